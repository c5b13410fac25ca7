/*
 * Lists who may read the record and lets the user change it. Two adapters share one click listener
 * that opens the tapped professional's health worker screen. Their lists and empty labels are
 * filled from the authorizations state. The two switches follow flags that the fragment-scoped
 * view model holds once its mobile data arrives or an update fails. Observers are registered
 * before launchRequests starts the loads, and the switch listeners are attached only in
 * onViewStateRestored.
 */
package fr.ixneria.dmp.ui.fragments.accessrights

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import app.ps.model.PsListCellInfo
import app.ui.access.adapter.PsListAdapter
import app.ui.navigation.searchps.ToHealthWorkerRouteAction
import app.ui.state.AuthorizationsState
import app.ui.state.DmpDataMobileState
import app.ui.state.UpdateAccessEmergencyState
import app.ui.state.UpdateAccessMaskedState
import fr.ixneria.dmp.R
import fr.ixneria.dmp.base.BaseFragment
import fr.ixneria.dmp.ui.utils.handleRequestError
import fr.ixneria.dmp.ui.viewmodels.AccessRightsViewModel
import kotlinx.android.synthetic.main.fragment_access_rights.*

/**
 * Who may read the record: the emergency and masked access switches, the blocked and the allowed
 * professionals. A row opens the health worker, the block button the search of a professional.
 */
class AccessRightsFragment : BaseFragment() {

    // Scoped to this fragment, so it is not the view model the search screens share through the
    // activity.
    private val mViewModel by viewModels<AccessRightsViewModel>()

    // One listener for both lists: a row of either list opens the health worker for that
    // professional's national id.
    private val openHealthWorker = object : PsListAdapter.OnItemClickListener {
        override fun onItemClick(psListCellInfo: PsListCellInfo) {
            findNavController().navigate(ToHealthWorkerRouteAction(psListCellInfo.nationalId, null))
        }
    }
    // Built with the fragment, not with the view, and empty until the first authorizations state
    // arrives; each new view gets these same adapters back in onActivityCreated.
    private val blockedAdapter = PsListAdapter(emptyList(), openHealthWorker)
    private val allowedAdapter = PsListAdapter(emptyList(), openHealthWorker)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_access_rights, container, false)

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        blockedAdapter.setHeaderTitle(getString(R.string.access_rights_blocked_title))
        allowedAdapter.setHeaderTitle(getString(R.string.access_rights_allowed_title))
        blockedRecyclerView.layoutManager = LinearLayoutManager(context)
        blockedRecyclerView.adapter = blockedAdapter
        allowedRecyclerView.layoutManager = LinearLayoutManager(context)
        allowedRecyclerView.adapter = allowedAdapter

        mViewModel.isLoading.observe(viewLifecycleOwner, Observer { setLoadingViewVisible(it) })
        // Either outcome ends the wait, so both progress bars are hidden before the state is
        // looked at.
        mViewModel.getAuthorizationsState.observe(viewLifecycleOwner, Observer { state ->
            blockedProgressBar.visibility = View.GONE
            allowedProgressBar.visibility = View.GONE
            when (state) {
                is AuthorizationsState.Success -> {
                    blockedAdapter.setList(state.blockedPs)
                    allowedAdapter.setList(state.allowedPs)
                    // Each list has its own empty label: with no blocked and three allowed
                    // professionals, only the blocked label shows.
                    blockedPsEmpty.visibility = if (state.blockedPs.isEmpty()) View.VISIBLE else View.GONE
                    allowedPsEmpty.visibility = if (state.allowedPs.isEmpty()) View.VISIBLE else View.GONE
                }
                is AuthorizationsState.Error -> handleRequestError(state.cause)
            }
        })
        // The switches are set only once the mobile data has loaded the flags into the view model.
        mViewModel.getDmpDataMobileState.observe(viewLifecycleOwner, Observer { state ->
            when (state) {
                is DmpDataMobileState.Success -> showSwitches()
                is DmpDataMobileState.Error -> handleRequestError(state.cause)
            }
        })
        // On error the view model has rolled its flag back: the switch follows it.
        mViewModel.updateAccessEmergencyState.observe(viewLifecycleOwner, Observer { state ->
            if (state is UpdateAccessEmergencyState.Error) {
                showSwitches()
                handleRequestError(state.cause)
            }
        })
        mViewModel.updateAccessMaskedState.observe(viewLifecycleOwner, Observer { state ->
            if (state is UpdateAccessMaskedState.Error) {
                showSwitches()
                handleRequestError(state.cause)
            }
        })

        blockPsButton.setOnClickListener { findNavController().navigate(ActionOnlyNavDirections(R.id.toSearchPs)) }

        // Runs after every observer is in place, and again with each new view, so coming back from
        // the search reloads the lists and flags.
        mViewModel.launchRequests()
    }

    /** The switches hear taps only once their saved state is back: only a tap sends an update. */
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        switchEmergencyAccess.setOnCheckedChangeListener { _, checked -> mViewModel.updateEmergencyAccess(checked) }
        switchMaskedAccess.setOnCheckedChangeListener { _, checked -> mViewModel.updateAccessMasked(checked) }
    }

    // Copies both flags from the view model onto the switches; it is used after a load and after a
    // failed update.
    private fun showSwitches() {
        switchEmergencyAccess.setChecked(mViewModel.isEmergencyAccess, false)
        switchMaskedAccess.setChecked(mViewModel.isMaskedAccess, false)
    }
}
