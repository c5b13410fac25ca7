/*
 * Each view model LiveData is observed by an observer class that is given this fragment. The
 * companion's static helpers read the view model's lastAccess and isMinor to update the views. The
 * click listeners read data the view model keeps (lastSynthesisData, lastDocumentData, refundData,
 * cvaData, lastAccess) and navigate from it; where that data is null, a tap does nothing. The
 * treating doctors' list shares psList with psListAdapter, so refilling the list in place changes
 * what the adapter shows.
 */
package fr.ixneria.dmp.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import app.home.ui.CvaDocumentAction
import app.home.ui.CvaStateObserver
import app.home.ui.DocumentDetailsAction
import app.home.ui.HealthWorkerAction
import app.home.ui.HrDocumentAction
import app.home.ui.LastAccessStateObserver
import app.home.ui.LastDocumentStateObserver
import app.home.ui.MedecinTraitantObserver
import app.home.ui.MedicalSynthesisObserver
import app.home.ui.RefundStateObserver
import app.home.ui.StructureAction
import app.ps.model.PsListCellInfo
import app.ui.access.adapter.PsListAdapter
import fr.ixneria.dmp.R
import fr.ixneria.dmp.base.BaseFragment
import fr.ixneria.dmp.data.model.util.HomeInfos
import fr.ixneria.dmp.document.cda.DocumentFormat
import fr.ixneria.dmp.document.cda.referentiel.TypeCode
import fr.ixneria.dmp.document.models.DocumentForSearch
import fr.ixneria.dmp.traces.Trace
import fr.ixneria.dmp.ui.viewmodels.DefaultActivityViewModel
import fr.ixneria.dmp.ui.viewmodels.DefaultActivityViewModel.NaviGationOption
import fr.ixneria.dmp.ui.viewmodels.HomeViewModel
import kotlinx.android.synthetic.main.fragment_home.*

/**
 * The home tab: one card per view model state (medical synthesis, new documents, last access,
 * treating doctors, refunds, vaccinations), each with its retry button. The observers in
 * app.home.ui fill the cards.
 */
class HomeFragment : BaseFragment() {

    // Not private: the companion helpers read isMinor, lastAccess and getLastAccessDate through
    // it.
    val mViewModel: HomeViewModel by viewModels()

    private val activityViewModel: DefaultActivityViewModel by activityViewModels()

    /**
     * The treating doctors' rows, refilled in place by MedecinTraitantObserver.
     */
    @JvmField
    val psList = ArrayList<PsListCellInfo>()

    // The adapter is a field, so it outlives the view, and each new RecyclerView is given the same
    // adapter and list. A tapped row opens that health worker's screen from its nationalId.
    @JvmField
    val psListAdapter = PsListAdapter(psList, PsListAdapter.OnItemClickListener {
        navigate(HealthWorkerAction(it.nationalId, null))
    })

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_home, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        medecinTraitantRecyclerView.layoutManager = LinearLayoutManager(requireContext())
        medecinTraitantRecyclerView.adapter = psListAdapter

        // The observers are bound to viewLifecycleOwner, so they are removed with the view, and a
        // new view registers fresh ones.
        mViewModel.homeInfoState.observe(viewLifecycleOwner, LastAccessStateObserver<Any>(this))
        mViewModel.lastDocumentState.observe(viewLifecycleOwner, LastDocumentStateObserver<Any>(this))
        mViewModel.lastSynthesisState.observe(viewLifecycleOwner, MedicalSynthesisObserver<Any>(this))
        mViewModel.refundState.observe(viewLifecycleOwner, RefundStateObserver<Any>(this))
        mViewModel.medecinTraitantState.observe(viewLifecycleOwner, MedecinTraitantObserver<Any>(this))
        mViewModel.cvaState.observe(viewLifecycleOwner, CvaStateObserver<Any>(this))
        // The base fragment's loading view follows the view model's isLoading flag.
        mViewModel.isLoading.observe(viewLifecycleOwner, Observer { setLoadingViewVisible(it) })

        // Each state is delivered once, so a view made again (back on this tab) loads the cards
        // again.
        mViewModel.launchRequest()
    }

    // A refresh runs the same full load as a view creation, not the per-card retries.
    override fun refresh() {
        mViewModel.launchRequest()
    }

    override fun setupClickListener() {
        // Each retry reloads only the card it belongs to.
        btMedicalSynthesisRetry.setOnClickListener { mViewModel.retryLastSynthesis() }
        btLastDocRetry.setOnClickListener { mViewModel.retryLastDocument() }
        btLastAccessRetry.setOnClickListener { mViewModel.retryLastAccess() }
        btMedecinTraitantRetry.setOnClickListener { mViewModel.retryMedecinTraitant() }
        btRefundRetry.setOnClickListener { mViewModel.retryRefund() }
        btCvaRetry.setOnClickListener { mViewModel.retryCva() }

        // Show more switches tabs through the activity's view model, not through this fragment's
        // nav controller.
        btLastDocShowMore.setOnClickListener { activityViewModel.goTo(NaviGationOption.DOCUMENT) }
        btLastAccessShowMore.setOnClickListener { activityViewModel.goTo(NaviGationOption.ACCESS) }

        cardMedicalSynthesis.setOnClickListener {
            mViewModel.lastSynthesisData?.let { navigate(DocumentDetailsAction(it, null)) }
        }
        // The cards map to indexes 0 to 2 of lastDocumentData. With two documents, a tap on the
        // third card finds null from getOrNull and does nothing.
        listOf(cardLastDoc1, cardLastDoc2, cardLastDoc3).forEachIndexed { index, card ->
            card.setOnClickListener {
                mViewModel.lastDocumentData?.getOrNull(index)?.let { openDocument(it) }
            }
        }
        cardViewRefund.setOnClickListener {
            mViewModel.refundData?.let { navigate(HrDocumentAction(it, null)) }
        }
        cardViewCva.setOnClickListener {
            mViewModel.cvaData?.let { navigate(CvaDocumentAction(it, null)) }
        }
        // As in the access history: a health worker opens their screen, any other author their
        // structure's.
        cardLastAccess.setOnClickListener {
            // With no last access, or an access without an author id, the tap is ignored.
            val access = mViewModel.lastAccess ?: return@setOnClickListener
            val nationalId = access.authorId ?: return@setOnClickListener
            // Only the label "PS" opens HealthWorkerAction. Example: authorType "ES" or "PATIENT"
            // leads to StructureAction with the same id.
            navigate(
                if (access.authorType == Trace.AuthorType.PS.label) HealthWorkerAction(nationalId, null)
                else StructureAction(nationalId, null)
            )
        }
    }

    /**
     * The screen a document opens, as in the access history: a refund history opens HR, a
     * vaccination the booklet, any other document its details.
     */
    private fun openDocument(document: DocumentForSearch) {
        navigate(
            when {
                // The format is tested first, so an HR_XML document that also has the vaccination
                // type code opens the refund screen.
                document.documentFormat == DocumentFormat.HR_XML -> HrDocumentAction(document, null)
                document.typeCode == TypeCode.TYPECODE_VACC -> CvaDocumentAction(document, null)
                else -> DocumentDetailsAction(document, null)
            }
        )
    }

    private fun navigate(directions: NavDirections) {
        findNavController().navigate(directions)
    }

    companion object {

        /**
         * Shows whether the record is a minor's, read from the session.
         */
        @JvmStatic
        fun updateHomeInfos(fragment: HomeFragment, homeInfos: HomeInfos?) {
            fragment.tvMinor.visibility = if (fragment.mViewModel.isMinor) View.VISIBLE else View.GONE
        }

        /**
         * Shows the last access card: who opened the record and when, flagged when it was an
         * emergency access.
         */
        @JvmStatic
        fun showLastAccess(fragment: HomeFragment, isEmergency: Boolean) {
            // Shows the card with its show-more button and hides the placeholder text and the
            // retry button that an error state uses.
            with(fragment) {
                layoutLastAccess.visibility = View.VISIBLE
                tvLastAccessTitle.visibility = View.VISIBLE
                cardLastAccess.visibility = View.VISIBLE
                btLastAccessShowMore.visibility = View.VISIBLE
                tvLastAccessBody.visibility = View.GONE
                btLastAccessRetry.visibility = View.GONE
                // The emergency flag is set before lastAccess is read. If lastAccess is null, the
                // card stays visible with the title and body it already had.
                cardLastAccessEmergency.visibility = if (isEmergency) View.VISIBLE else View.GONE
                val access = mViewModel.lastAccess ?: return
                cardLastAccessTitle.text = access.authorName
                // The date text is made by the view model's getLastAccessDate and placed into the
                // home_last_access_date string.
                cardLastAccessBody.text = getString(R.string.home_last_access_date, mViewModel.getLastAccessDate(access))
            }
        }
    }
}
