/*
 * Shows one document's details as a recycler list, backed by a view model scoped to the activity.
 * When the activity is created, the fragment either refreshes the cells of the document the view
 * model already holds or stores the navigation-argument document and starts fetching it. Adapter
 * click events and view-model state streams are each handed to an observer class built with this
 * fragment. The refreshOnly flag links the filter screen to this one, and onDestroy resets the
 * view model's state because the view model outlives the fragment.
 */
package fr.ixneria.dmp.ui.fragments.hr

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Spinner
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.NavHostFragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.hr.directions.ConfidentialityObserver
import app.ui.hr.directions.FullscreenReadyObserver
import app.ui.hr.directions.HrDocumentObserver
import app.ui.hr.directions.HrFragmentArgs
import app.ui.hr.directions.HrListObserver
import app.ui.hr.directions.HrPrivacyObserver
import app.ui.hr.directions.HrRefreshObserver
import app.ui.hr.directions.LoadingStateObserver
import app.ui.hr.directions.RefundChangeObserver
import app.ui.hr.directions.VersionSelectObserver
import fr.ixneria.dmp.R
import fr.ixneria.dmp.base.BaseFragment
import fr.ixneria.dmp.document.cda.DocumentFormat
import fr.ixneria.dmp.document.models.DocumentForSearch
import fr.ixneria.dmp.hr.ui.HrRecyclerAdapter
import fr.ixneria.dmp.ui.utils.SpecificCellDividerDecoration
import fr.ixneria.dmp.ui.utils.requireDmpActivity
import fr.ixneria.dmp.ui.viewmodels.HRDocumentDetailsViewModel
import kotlinx.android.synthetic.main.fragment_hr.*

class HrFragment : BaseFragment() {


    // Lazy because getString and requireContext need an attached fragment; the first access comes
    // in onViewCreated, after attachment.
    val adapter by lazy {
        HrRecyclerAdapter(
            getString(R.string.hr_mandatory_default),
            getString(R.string.hr_optional_default),
            this@HrFragment.requireContext(),
        )
    }

    private val args: HrFragmentArgs by navArgs()

    // Shared through the activity, so its fields survive this fragment; onDestroy resets them by
    // hand.
    val viewModel: HRDocumentDetailsViewModel by activityViewModels()

    // Exposed as a plain public field with no accessors for Java callers.
    @JvmField
    var isVersionSpinnerInitialized = false


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The loading view is shown before either branch below requests data.
        setLoadingViewVisible(true, false)

        // On a return from the filter screen, refreshOnly is true and the view model's document is
        // reused; otherwise the navigation argument is used.
        val document = if(viewModel.refreshOnly) viewModel.documentForDisplay else args.document
        if(viewModel.refreshOnly) {
            viewModel.refreshCells()
            // Cleared right after use so the next creation fetches the document again.
            viewModel.refreshOnly = false
        } else {
            // A document with no latest version set is made to point at itself.
            if(document.lastVersionDocument == null) {
                document.lastVersionDocument = document
            }

            viewModel.documentForDisplay = document
            viewModel.launchGetDoc()
        }

        // The filter menu appears only for documents in HR_XML format.
        setHasOptionsMenu(viewModel.documentForDisplay.documentFormat == DocumentFormat.HR_XML)

        requireDmpActivity().supportActionBar?.title = document.title

        // Bound to viewLifecycleOwner, so the observers stop when the view is destroyed, not the
        // fragment.
        adapter.refundClicked.observe(viewLifecycleOwner, RefundChangeObserver(this))
        adapter.confidentialityClicked.observe(viewLifecycleOwner, ConfidentialityObserver(this))
        adapter.pdfViewClicked.observe(viewLifecycleOwner, FullscreenReadyObserver(this))
        adapter.versionSelected.observe(viewLifecycleOwner, VersionSelectObserver(this))

        viewModel.isLoading.observe(viewLifecycleOwner, LoadingStateObserver(this))
        viewModel.getCellsFromDocument.observe(viewLifecycleOwner, HrListObserver<Any>(this))
        viewModel.getUpdateConfidentialityState().observe(viewLifecycleOwner, HrPrivacyObserver<Any>(this))
        viewModel.historyState.observe(viewLifecycleOwner, HrDocumentObserver<Any>(this))
        viewModel.getLastVersionState.observe(viewLifecycleOwner, HrRefreshObserver<Any>(this))
    }

    // Selects the displayed document's version in the version spinner when an old version is shown
    fun versionsHistory(versionsHistory: List<DocumentForSearch>) {
        // Does nothing unless the displayed document is an old version. Entries map to their
        // master identifier value, with "" when it is null. For example, for versions with
        // identifiers A, B and C, a displayed B selects position 1.
        if (viewModel.isOldVersion(viewModel.documentForDisplay)) {
            val dataAdapter = versionsHistory.map { document ->
                document.docRef?.masterIdentifier?.value ?: ""
            }

            requireView().findViewById<Spinner>(R.id.documentDetailsVersionSpinner)?.apply {
                setSelection(dataAdapter.indexOf(viewModel.documentForDisplay.docRef?.masterIdentifier?.value ?: ""))
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.filterButton -> {
                val action = HrFragmentDirections.toHrFilterFragment()
                // Set before navigating so that, on return, onActivityCreated refreshes the cells
                // instead of fetching the document again.
                viewModel.refreshOnly = true
                findNavController(this).navigate(action)
                return true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.access_list_menu, menu)
        val isActiveFilter = viewModel.haveActiveFilter()
        // Takes the first menu item as the filter button and sets its icon by whether a filter is
        // active.
        menu.getItem(0).setIcon(
            if (isActiveFilter) R.drawable.ic_filters_on else R.drawable.ic_filters_off
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        inflater.inflate(R.layout.fragment_hr, container, false)

    override fun onDestroy() {
        // Resets the shared view model's version position, fullscreen data and filter so the next
        // opened document starts clean.
        viewModel.refreshOnly = false
        viewModel.versionPosition = 0
        viewModel.fullscreenDocFormat = null
        viewModel.fullscreenDocData = null
        viewModel.fullscreenDocHtml = null
        viewModel.filter.clear(null, null)
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        hrRecyclerView.apply {
            layoutManager = LinearLayoutManager(this@HrFragment.activity)
            hrRecyclerView.scrollToPosition(0)
            adapter = this@HrFragment.adapter
            // Divider drawable is themed from the fragment's context.
            addItemDecoration(
                SpecificCellDividerDecoration(
                    this@HrFragment.resources.getDrawable(R.drawable.settings_divider, this@HrFragment.context?.theme),
                    1,
                )
            )
        }
    }

    // JvmStatic helpers give static access to the view model, the loading view and the version
    // spinner update.
    companion object {
        @JvmStatic
        fun viewModelOf(fragment: HrFragment): HRDocumentDetailsViewModel = fragment.viewModel

        /**
         * Passes only the visibility, leaving setLoadingViewVisible's second argument at its
         * default.
         */
        @JvmStatic
        fun applyLoadingVisible(fragment: HrFragment, visible: Boolean) = fragment.setLoadingViewVisible(visible)

        @JvmStatic
        fun updateVersionSpinner(fragment: HrFragment, versions: List<DocumentForSearch>) = fragment.versionsHistory(versions)
    }
}
