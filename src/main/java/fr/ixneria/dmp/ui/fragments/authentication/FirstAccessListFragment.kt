/*
 * Fills the shared access list base with the accesses made while the person was a minor and
 * handles what follows from them. Marking them seen leads to the next login step through the
 * activity-scoped authentication view model, whose step event navigateToStep turns into a screen.
 * Opening a document goes to the HR screen or to the general document screen, according to the
 * document's format. A failed fetch swaps the list for an error layout whose retry button fetches
 * again.
 */
package fr.ixneria.dmp.ui.fragments.authentication

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.auth.nav.FirstAccessListHandler
import app.home.ui.DocumentDetailsAction
import app.home.ui.HrDocumentAction
import app.ui.access.adapter.AccessListAdapter
import app.ui.state.DocumentState
import app.ui.state.UpdateTraceMinorState
import fr.ixneria.dmp.R
import fr.ixneria.dmp.base.BaseAccessListFragment
import fr.ixneria.dmp.document.cda.DocumentFormat
import fr.ixneria.dmp.ui.adapters.FirstAccessListAdapter
import fr.ixneria.dmp.ui.utils.handleRequestError
import fr.ixneria.dmp.ui.viewmodels.AccessListViewModel
import fr.ixneria.dmp.ui.viewmodels.authentication.GlobalAuthentViewModel
import kotlinx.android.extensions.CacheImplementation
import kotlinx.android.extensions.ContainerOptions

/**
 * The accesses to the record made while the person was a minor, shown once after they came of
 * age; the continue footer marks them seen and goes on with the login journey. BaseAccessListFragment
 * keeps its own view cache, so the generated one is left out and views are looked up by id.
 */
@ContainerOptions(CacheImplementation.NO_CACHE)
class FirstAccessListFragment : BaseAccessListFragment() {

    /**
     * Shared with the other login screens, so getNextStep continues the same journey.
     */
    private val authViewModel: GlobalAuthentViewModel by activityViewModels()

    /**
     * Built on first use by FirstAccessListHandler, which serves as the lazy initializer.
     */
    private val firstAccessAdapter: FirstAccessListAdapter by lazy(FirstAccessListHandler(this))

    /**
     * The base class gets the list adapter through this override.
     */
    override fun getAdapter(): AccessListAdapter = firstAccessAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        createView(R.layout.fragment_first_access_list, inflater, container)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With the view cache turned off, views are found by id on each call.
        view.findViewById<RecyclerView>(R.id.accessListRecyclerView).run {
            layoutManager = LinearLayoutManager(requireContext())
            // The qualifier points to the fragment's adapter, not to the RecyclerView's own
            // adapter property inside run.
            adapter = this@FirstAccessListFragment.adapter
        }
    }

    override fun initObserver() {
        // The filter screen offers no "me" entry here: the patient's own accesses came later.
        mViewModel.isFirstAccess = true
        mViewModel.accessAsAdult.observe(viewLifecycleOwner, Observer { state ->
            when (state) {
                is UpdateTraceMinorState.Success -> authViewModel.getNextStep()
                is UpdateTraceMinorState.Error -> handleRequestError(state.cause)
            }
        })
        mViewModel.getDocumentState.observe(viewLifecycleOwner, Observer { state ->
            when (state) {
                is DocumentState.Error -> handleRequestError(state.cause)
                is DocumentState.Success -> findNavController().navigate(
                    if (state.document.documentFormat == DocumentFormat.HR_XML) HrDocumentAction(state.document, null)
                    else DocumentDetailsAction(state.document, null)
                )
            }
        })
        authViewModel.whenStepChanges.observe(viewLifecycleOwner, Observer { navigateToStep(it, authViewModel) })
    }

    override fun isFetchSuccessful(success: Boolean) {
        // The error layout and the list are shown one at a time.
        requireView().findViewById<View>(R.id.errorLayout).visibility = if (success) View.GONE else View.VISIBLE
        requireView().findViewById<View>(R.id.accessListRecyclerView).visibility = if (success) View.VISIBLE else View.GONE
    }

    override fun setupClickListener() {
        super.setupClickListener()
        // Retry runs the access history fetch again.
        requireView().findViewById<Button>(R.id.btn_access_retry).setOnClickListener { mViewModel.taskGetHistoryAccess() }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Only the filter item is handled here; any other item goes to the parent.
        if (item.itemId == R.id.filterButton) {
            findNavController().navigate(ActionOnlyNavDirections(R.id.toFilters))
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Exposes the base class's view model to code outside this class through a static call.
     */
    companion object {
        @JvmStatic
        fun getViewModel(fragment: FirstAccessListFragment): AccessListViewModel = fragment.mViewModel
    }
}
