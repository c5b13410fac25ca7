/*
 * Shows one health worker's details for the national id passed as a navigation argument, and lets
 * the user block that worker or set them as treating doctor. onActivityCreated hands the id to an
 * activity-scoped view model, starts the load and observes four LiveData: the loading flag, the
 * worker info, the block result and the treating-doctor result. A successful info load fills the
 * texts, rebuilds the structure views, sets both switches and builds psInfo, which the block
 * confirmation dialog quotes. Changing the doctor switch sends a request at once, while the block
 * switch first asks for confirmation.
 */
package fr.ixneria.dmp.ui.fragments

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.navArgs
import fr.ixneria.dmp.R
import fr.ixneria.dmp.base.BaseFragment
import app.ui.state.BlockedState
import app.ui.state.MTUpdatedState
import app.ui.state.PSState
import app.home.ui.HealthWorkerFragmentArgs
import app.home.ui.HealthWorkerFragmentHideLoading
import app.ui.structure.StructureView
import fr.ixneria.dmp.ui.utils.handleRequestError
import fr.ixneria.dmp.ui.utils.newConfirmPopup
import fr.ixneria.dmp.ui.viewmodels.HealthWorkerViewModel
import kotlinx.android.synthetic.main.fragment_health_worker.*

class HealthWorkerFragment : BaseFragment() {

    private val args: HealthWorkerFragmentArgs by navArgs()

    // Scoped to the activity, so the same instance and its LiveData are shared with anything else
    // in that activity using this view model class.
    private val mViewModel by activityViewModels<HealthWorkerViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_health_worker, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val psID: String = args.nationalId

        setLoadingViewVisible(true, false)
        // Set before loadPS below, so the view model already holds the id when the load starts.
        mViewModel.authorId = psID
        mViewModel.isLoading.observe(this, HealthWorkerFragmentLoader(this))

        // Get the information of the HealthWorker (biolvl like firstname, lastname, etc)
        mViewModel.loadPS()


        mViewModel.healthWorkerInfoState.observe(this, Observer { infoState ->
            when(infoState) {
                is PSState.Error -> {
                    // The lambda switches the screen to the error layout, where the retry button
                    // can start a new load.
                    handleRequestError(infoState.cause) {
                        toggleErrorAndContent(false)
                    }

                }
                is PSState.Success -> {
                    // A success after an error brings the content back and hides the error layout.
                    toggleErrorAndContent(true)
                    val healthWorker = infoState.response
                    toolbarView?.title = healthWorker.getFormattedName()
                    tvFirstName.text = healthWorker.firstName
                    tvName.text = healthWorker.lastName
                    tvWork.text = healthWorker.profession

                    // Create structures
                    val structures = healthWorker.structureDatas
                    // One StructureView per structure. A null list adds none. A new load replaces
                    // those of the previous one.
                    structureContainer.removeAllViews()
                    structures?.forEach {
                        val stView = StructureView(requireContext())
                        stView.setAuthor(it)
                        structureContainer.addView(stView)

                    }

                    // Working copies, so the blank checks below can swap values without touching
                    // the loaded object.
                    var lastName = healthWorker.lastName
                    var firstName = healthWorker.firstName
                    var profession = healthWorker.profession
                    // A blank value is replaced by an empty string.
                    if (healthWorker.lastName.isNullOrBlank()) {
                        lastName = ""
                    }
                    if (healthWorker.firstName.isNullOrBlank()) {
                        firstName = ""
                    }
                    if (healthWorker.profession.isNullOrBlank()) {
                        profession = ""
                    }
                    // Cleared first so that repeated loads rebuild the text rather than append to
                    // it.
                    psInfo.setLength(0)
                    psInfo.append(lastName).append(" ").append(firstName)

                    // Example: lastName "Martin", firstName "Anne" and no profession give "Martin
                    // Anne "; with profession "Nurse" they give "Martin Anne" and "Nurse" on a new
                    // line.
                    if (profession == "") {
                        psInfo.append(" ")
                    } else {
                        psInfo.append("\n").append(profession)
                    }
                    // An empty city list joins to "", so no city line is added; cities "Lyon" and
                    // "Paris" join to "Lyon, Paris", which is inserted into the string resource.
                    val cities = TextUtils.join(", ", healthWorker.citiesOfExercice)
                    val formattedCities =
                        if (cities.isEmpty())
                            null
                        else
                            getString(R.string.health_worker_ps_block_msg, cities)

                    formattedCities?.let {
                        psInfo.append("\n").append(it)

                    }
                    setDoctorVisibility(if (healthWorker.isMedecinTraitantAvailable) View.VISIBLE else View.GONE)

                    // The doctor switch is only updated when its row is offered; otherwise it
                    // keeps its earlier state, but the info text below still follows that state.
                    if (healthWorker.isMedecinTraitantAvailable) {
                        switchDoctor.setCheckedSilently(healthWorker.isMedecinTraitant, false)
                    }
                    tvDoctorAccessInfo.setText(
                        if (switchDoctor.isChecked)
                            R.string.health_worker_permission_info
                        else
                            R.string.health_worker_permission_info_blocked
                    )
                    switchBlock.setCheckedSilently(healthWorker.isBlockedPS, false)
                    tvBlockInfo.setText(
                        if (switchBlock.isChecked)
                            R.string.health_worker_block_info
                        else
                            R.string.health_worker_block_info_blocked
                    )

                    if (healthWorker.isBlockedPS) {
                        setDoctorVisibility(View.GONE)
                    }
                }
            }
        })

        mViewModel.isBlockedStatus.observe(this, Observer { blocked ->
            when(blocked){
                is BlockedState.Success -> updateBlockSwitch(blocked.response)
                is BlockedState.Error -> {
                    handleRequestError(blocked.cause)
                    // On error the switch is still set from the response carried by the error
                    // state, so it follows whatever the view model reports.
                    updateBlockSwitch(blocked.response)
                }
            }
        })

        mViewModel.isMTupdatedStatus.observe(this, Observer { mt ->
            when(mt){
                is MTUpdatedState.Success -> updateDoctorSwitch(mt.response)
                is MTUpdatedState.Error -> {
                    handleRequestError(mt.cause)
                    updateDoctorSwitch(mt.response)
                }
            }
        })


        // There is no confirmation here: each change sends a request, and the text updates before
        // the answer; the isMTupdatedStatus observer then sets the final state.
        switchDoctor.setOnCheckedChangeListener { _, checked ->
            mViewModel.loadSetOrUnsetMT(checked)
            tvDoctorAccessInfo.setText(if (checked)
                R.string.health_worker_permission_info

            else
                R.string.health_worker_permission_info_blocked)
        }

    }

    private fun setDoctorVisibility(visibility: Int) {
        switchDoctor.visibility = visibility
        tvDoctorAccessInfo.visibility = visibility
    }

    private fun toggleErrorAndContent(showContent: Boolean){
        errorLayout.visibility = if (!showContent) View.VISIBLE else View.GONE
        contentLayout.visibility = if (showContent) View.VISIBLE else View.GONE
    }

    override fun setupClickListener(){
        super.setupClickListener()
        // Reloads with the authorId already held by the view model.
        btHealthWorkerRetry.setOnClickListener {
            mViewModel.loadPS()
        }
    }

    private fun updateBlockSwitch (blocked: Boolean) {
        // silent is raised only around this one assignment and lowered right after it.
        switchBlock.let { switch ->
            switch.silent = true
            switch.isChecked = blocked
            switch.silent = false
        }
        tvBlockInfo.setText(
            if (blocked)
                R.string.health_worker_block_info
            else
                R.string.health_worker_block_info_blocked
        )

        // Blocking hides the doctor row; unblocking does not show it again until the next
        // successful load.
        if (blocked) {
            setDoctorVisibility(View.GONE)
        }
    }

    private fun updateDoctorSwitch (mt: Boolean) {
        switchDoctor.let { switch ->
            switch.silent = true
            switch.isChecked = mt
            switch.silent = false
        }
        tvDoctorAccessInfo.setText(
            if (mt)
                R.string.health_worker_permission_info
            else
                R.string.health_worker_permission_info_blocked
        )
    }

    override fun onResume() {
        super.onResume()

        // The listener is set again on each resume, replacing the previous one.
        switchBlock.setOnCheckedChangeListener { _, checked ->
            //Poser la pop-up
            val message: String
            val title: String
            if (checked) {
                // psInfo holds what the last successful load built and stays empty before that.
                message = getString(R.string.dialog_block_ps_message, psInfo.toString())
                title = getString(R.string.dialog_ps_block_title)
                tvBlockInfo.setText(R.string.health_worker_block_info_blocked)
            } else {
                message = getString(R.string.dialog_unblock_ps_message)
                title = getString(R.string.dialog_ps_unblock_title)
                tvBlockInfo.setText(R.string.health_worker_block_info)
            }
            context?.let {
                // Confirming sends the block or unblock request; cancelling puts the switch back
                // to !checked.
                it.newConfirmPopup(
                    title, message, {mViewModel.loadBlockOrUnblockPS(checked) },
                    { switchBlock.setCheckedSilently(!checked, false) })
            }

        }
    }
    // Shared between the info observer, which fills it, and the block confirmation dialog, which
    // reads it.
    private val psInfo: StringBuilder = StringBuilder()

    /**
     * Shows the loading view while the view model loads, and hides it when it is done.
     */
    class HealthWorkerFragmentLoader(@JvmField val fragment: HealthWorkerFragment) : Observer<Boolean> {
        // true shows the loading view through setLoading; false hands this observer to
        // HealthWorkerFragmentHideLoading and invokes it.
        override fun onChanged(loading: Boolean) {
            if (loading) setLoading(fragment, true) else HealthWorkerFragmentHideLoading(this).invoke()
        }
    }

    companion object {
        /**
         * Static so it can be called from the nested loader class with just a fragment reference,
         * using the one-argument form of setLoadingViewVisible.
         */
        @JvmStatic
        fun setLoading(fragment: HealthWorkerFragment, visible: Boolean) = fragment.setLoadingViewVisible(visible)
    }

}
