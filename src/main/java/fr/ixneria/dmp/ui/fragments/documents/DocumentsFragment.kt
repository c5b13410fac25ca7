/*
 * Shows the patient's documents in a list whose adapter header holds the category selector,
 * filtered through the activity-scoped DocumentsViewModel. Once the activity is created, it wires
 * the list and observes three things: loading, the documents state and the header's selected
 * category. It then redraws any documents already cached and requests a fresh load; refresh and
 * retry request it again. Every state change stores documents in the view model and calls
 * showDocuments. showDocuments pushes the selected category's title, empty text and the filtered
 * list to the adapter, then rebuilds the menu, whose filter icon reflects whether the filter is
 * cleared. A tap navigates by document format, then by type code.
 */
package fr.ixneria.dmp.ui.fragments.documents

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.documentnav.ClearDocumentsAction
import app.ui.state.AllDocumentsState
import com.google.android.material.bottomnavigation.BottomNavigationView
import fr.ixneria.dmp.R
import fr.ixneria.dmp.base.BaseFragment
import fr.ixneria.dmp.document.cda.DocumentFormat
import fr.ixneria.dmp.document.cda.referentiel.TypeCode
import fr.ixneria.dmp.document.cda.utils.DocumentFilter
import fr.ixneria.dmp.document.models.DocumentForSearch
import fr.ixneria.dmp.ui.utils.handleRequestError
import fr.ixneria.dmp.ui.viewmodels.DefaultActivityViewModel
import fr.ixneria.dmp.ui.viewmodels.DocumentsViewModel

/**
 * The documents tab: the patient's current documents by month under the category carousel, a
 * filter, and each document opened on a tap.
 */
class DocumentsFragment : BaseFragment(), DocumentBodyAdapter.OnDocumentItemListener,
    DocumentBodyAdapter.OnErrorLoaddingListener {

    /**
     * Activity-scoped, so the filter, selected category and documents outlive this fragment's
     * view, for instance across a visit to the filter screen.
     */
    val mViewModel: DocumentsViewModel by activityViewModels()
    private val activityViewModel: DefaultActivityViewModel by activityViewModels()

    /**
     * Lazy because requireContext only works once the fragment is attached; the adapter starts
     * with an empty list.
     */
    private val documentBodyAdapter: DocumentBodyAdapter by lazy {
        DocumentBodyAdapter(ArrayList(), requireContext(), this, this, mViewModel.lastConnectionDate)
    }

    /** Empties the list and shows the reload view, through [ClearDocumentsAction]. */
    inner class ClearListener {
        /**
         * Exposes the enclosing fragment to Java code as a plain field.
         */
        @JvmField
        val fragment = this@DocumentsFragment

        fun clear() {
            ClearDocumentsAction(this).invoke()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Without this call, onCreateOptionsMenu is not invoked for this fragment.
        setHasOptionsMenu(true)
        return inflater.inflate(R.layout.fragment_documents, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val list = requireView().findViewById<RecyclerView>(R.id.recyclerContent)
        list.layoutManager = LinearLayoutManager(requireContext())
        list.adapter = documentBodyAdapter

        // The documents tab is seen: the new documents' badge goes, for the rest of the session.
        activityViewModel.badgeWasHidden = true
        // findViewById returns null when the activity has no bottom bar, and then no badge is
        // removed.
        requireActivity().findViewById<BottomNavigationView>(R.id.bottomAppBar)?.removeBadge(R.id.documents_navigation)

        mViewModel.isLoading.observe(viewLifecycleOwner, Observer { setLoadingViewVisible(it) })
        mViewModel.getAllDocumentsState.observe(viewLifecycleOwner, Observer { state ->
            when (state) {
                is AllDocumentsState.HasDocuments -> {
                    // Header items from the state are dropped before storing, so only real
                    // documents are filtered and shown.
                    mViewModel.documents = state.documents.filter { !it.isHeader }
                    showDocuments()
                }
                is AllDocumentsState.NoDocument -> {
                    // Stores an empty list rather than keeping the previously loaded documents.
                    mViewModel.documents = ArrayList()
                    showDocuments()
                }
                is AllDocumentsState.Error -> handleRequestError(state.cause) { ClearListener().clear() }
            }
        })
        documentBodyAdapter.header.selectedType.observe(viewLifecycleOwner, Observer { category ->
            val filter = DocumentFilter.from(mViewModel.filter)
            filter.category = category?.label
            mViewModel.setDocumentFilter(filter)
            mViewModel.categorie = filter.category
            showDocuments()
        })
        // What the record holds now (a document added or masked since), shown in the filter and
        // category chosen.
        if (!mViewModel.documents.isNullOrEmpty()) {
            showDocuments()
        }
        // Requested after all observers are attached, so the result reaches them; cached documents
        // were already drawn just above.
        mViewModel.getAllDocuments()
    }

    override fun refresh() {
        mViewModel.getAllDocuments()
    }

    /** The documents that the filter keeps, with the selected category's title and empty text. */
    private fun showDocuments() {
        // selectedItemIndex must be a valid index into categories, otherwise this lookup throws.
        val category = mViewModel.categories[mViewModel.selectedItemIndex]
        documentBodyAdapter.header.selectedPosition = mViewModel.selectedItemIndex
        documentBodyAdapter.title = category.label
        documentBodyAdapter.emptyListText = category.emptyListMessage
        // Clears any earlier error display before the new list is set.
        documentBodyAdapter.setError(false)
        documentBodyAdapter.setDocuments(mViewModel.filteredList())
        // Rebuilds the options menu so that onCreateOptionsMenu sets the filter icon for the
        // current filter.
        requireActivity().invalidateOptionsMenu()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.documents_menu, menu)
        // The first menu item is the filter button: it shows the "off" icon when the filter is
        // cleared and the "on" icon otherwise.
        menu.getItem(0).setIcon(if (mViewModel.isCleared()) R.drawable.ic_filters_off else R.drawable.ic_filters_on)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.filterButton) {
            // The filter screen works on the same activity-scoped view model, so its choices are
            // visible here.
            findNavController().navigate(DocumentsFragmentDirections.toDocumentFilter())
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onRetryClicked() {
        mViewModel.getAllDocuments()
    }

    /**
     * A refund history opens the HR screen, the vaccination booklet the CVA screen, any other
     * document its details.
     */
    override fun onItemClick(document: DocumentForSearch, position: Int) {
        findNavController().navigate(
            when {
                // Order matters: an HR_XML document opens the HR screen even when its type code is
                // the vaccination one.
                document.documentFormat == DocumentFormat.HR_XML -> DocumentsFragmentDirections.toHrFragment(document)
                document.typeCode == TypeCode.TYPECODE_VACC -> DocumentsFragmentDirections.toCvaFragment(document)
                else -> DocumentsFragmentDirections.toDocumentDetails(document)
            }
        )
    }

    companion object {
        /**
         * Exposes the private adapter to Java code as a static method.
         */
        @JvmStatic
        fun getDocumentBodyAdapter(fragment: DocumentsFragment): DocumentBodyAdapter = fragment.documentBodyAdapter
    }
}
