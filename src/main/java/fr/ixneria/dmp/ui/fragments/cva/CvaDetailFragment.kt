/*
 * Displays one vaccination from the arguments and, for doses the patient authored, offers edit and
 * delete. onActivityCreated fills each text view through a local helper that turns null or blank
 * text into the unknown label, then binds the vaccinator and author cards. Edit and delete show
 * only when the booklet is not an old version and the view model reports the patient as author.
 * Delete confirms in a two-button dialog before LoadVaccinationLambda runs. The view model's
 * delete state either reports the error or pops back to the list.
 */
package fr.ixneria.dmp.ui.fragments.cva

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.cva.detail.CvaDetailViewModel
import app.cva.detail.DeleteVaccinationState
import app.cva.nav.CvaDetailFragmentArgs
import app.cva.nav.HealthWorkerClickListener
import app.cva.nav.LoadVaccinationLambda
import app.cva.nav.UnitResultLambda
import app.cva.nav.VaccinationEditClickListener
import fr.ixneria.dmp.R
import fr.ixneria.dmp.base.BaseFragment
import fr.ixneria.dmp.healthworker.models.Healthworker
import fr.ixneria.dmp.ui.utils.handleRequestError
import fr.ixneria.dmp.ui.utils.twoButtonDialog

/**
 * One dose of the booklet: its fields, the vaccinator and the author opening the health worker
 * screen, and for the patient's own doses of the current version, edit and delete.
 */
class CvaDetailFragment : BaseFragment() {
    /**
     * viewModels() scopes this view model to this fragment alone.
     */
    val viewModel: CvaDetailViewModel by viewModels()
    val args: CvaDetailFragmentArgs by navArgs()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_cva_detail, container, false)

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val vaccination = args.vaccination
        val view = requireView()
        // A local helper: null, empty or whitespace-only text shows the cva_unknown label.
        fun show(id: Int, text: String?) {
            view.findViewById<TextView>(id).text = if (text.isNullOrBlank()) getString(R.string.cva_unknown) else text
        }
        show(R.id.vaccinationInfo, vaccination.name)
        // A formatted date that comes out null or blank also shows the unknown label.
        show(R.id.cvaDetailDate, common.extensions.DateParser.formatDate(vaccination.date))
        show(R.id.cvaDetailPathology, vaccination.details())
        show(R.id.cvaDetailLotNumber, vaccination.lotNumber)
        show(R.id.cvaDetailAdministrationType, vaccination.administrationType?.label)
        show(R.id.cvaDetailAdministrationRoute, vaccination.administrationRoute?.label)
        show(R.id.cvaDetailAdministrationSite, vaccination.administrationSite?.label)
        show(R.id.cvaDetailComment, vaccination.comment)
        bindHealthworker(R.id.cvaDetailVaccinatorCard, R.id.cvaDetailVaccinatorTitle, vaccination.vaccinator, vaccination.vaccinatorName)
        bindHealthworker(R.id.cvaDetailAuthorCard, R.id.cvaDetailAuthorTitle, vaccination.author, vaccination.authorName)

        // Both conditions must hold: a dose on an old version, or one by another author, stays
        // read-only.
        val editable = !args.isOldVersion && viewModel.isPatientAuthor(vaccination)
        // The info text tells the reader which case applies, using the same flag as the buttons.
        show(R.id.cvaDetailInfo, getString(if (editable) R.string.cva_detail_info else R.string.cva_detail_info_other))
        val visibility = if (editable) View.VISIBLE else View.GONE
        // The listener is set even when the button is hidden; a GONE view cannot be clicked.
        view.findViewById<View>(R.id.cvaDetailUpdate).apply {
            this.visibility = visibility
            setOnClickListener(VaccinationEditClickListener(vaccination, this@CvaDetailFragment))
        }
        view.findViewById<View>(R.id.deleteButton).apply {
            this.visibility = visibility
            setOnClickListener {
                requireContext().twoButtonDialog(
                    title = getString(R.string.cva_delete_title),
                    message = getString(R.string.cva_delete_message),
                    onClicked = { LoadVaccinationLambda(this@CvaDetailFragment).invoke() },
                    onCanceled = { UnitResultLambda.INSTANCE.invoke() },
                    buttonText = getString(R.string.cva_detail_delete),
                    buttonCancel = getString(R.string.cancel)
                )
            }
        }

        // Comparing with true treats a null loading value as not loading.
        viewModel.isLoading.observe(viewLifecycleOwner, Observer { setLoadingViewVisible(it == true) })
        viewModel.deleteVaccinationLiveData.observe(viewLifecycleOwner, Observer { state ->
            when (state) {
                is DeleteVaccinationState.Error -> handleRequestError(state.cause)
                // Back to the list, which loads the booklet's new version.
                is DeleteVaccinationState.Success -> findNavController().popBackStack()
            }
        })
    }

    /**
     * The title prefers the explicit name, then the health worker's display name, then the unknown
     * label. For example, name "" and a display name "X" give "X".
     */
    private fun bindHealthworker(cardId: Int, titleId: Int, healthworker: Healthworker?, name: String?) {
        val card = requireView().findViewById<View>(cardId)
        requireView().findViewById<TextView>(titleId).text = name?.takeIf { it.isNotBlank() }
            ?: healthworker?.displayName()?.takeIf { it.isNotBlank() } ?: getString(R.string.cva_unknown)
        val nationalId = healthworker?.identifier
        // Without an identifier, the card gets no click listener and the health worker screen
        // cannot open.
        if (nationalId != null) {
            card.setOnClickListener(HealthWorkerClickListener(this, nationalId))
        }
    }
}
