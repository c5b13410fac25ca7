/*
 * Shows the access history list set up by the base class and opens a document when the view
 * model's getDocumentState reports one. A Success state picks a navigation target by document
 * kind, and an Error state is passed to handleRequestError. isFetchSuccessful switches between the
 * list and an error layout whose retry button calls taskGetHistoryAccess again. The menu's filter
 * button opens the filter screen through the toFilters action.
 */
package fr.ixneria.dmp.ui.fragments.accesslist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import androidx.lifecycle.Observer
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.cva.repository.AutocompleteCache as LaboratoryCache
import app.ui.state.DocumentState
import fr.ixneria.dmp.R
import fr.ixneria.dmp.base.BaseAccessListFragment
import fr.ixneria.dmp.document.cda.DocumentFormat
import fr.ixneria.dmp.document.cda.referentiel.TypeCode
import fr.ixneria.dmp.ui.fragments.documents.DocumentsFragmentDirections
import fr.ixneria.dmp.ui.utils.SpecificCellDividerDecoration
import fr.ixneria.dmp.ui.utils.handleRequestError
import kotlinx.android.extensions.CacheImplementation
import kotlinx.android.extensions.ContainerOptions

// BaseAccessListFragment keeps its own view cache: the generated one is left out.
@ContainerOptions(CacheImplementation.NO_CACHE)
class AccessListFragment : BaseAccessListFragment() {

    override fun initObserver() {
        // Only Error and Success states are acted on.
        mViewModel.getDocumentState.observe(this, Observer { state ->
            when (state) {
                is DocumentState.Error -> handleRequestError(state.cause)
                is DocumentState.Success -> {

                    // Format is checked before type code, so an HR_XML document goes to the HR
                    // screen whatever its type code.
                    val directions = when {
                        state.document.documentFormat == DocumentFormat.HR_XML -> {
                            AccessListFragmentDirections.toHrFragment(state.document)
                        }
                        state.document.typeCode == TypeCode.TYPECODE_VACC -> {
                            // Cleared each time before a vaccination document is opened, so the
                            // flag is false whenever that screen starts.
                            LaboratoryCache.loaded = false
                            DocumentsFragmentDirections.toCvaFragment(state.document)
                        }
                        else -> {
                            AccessListFragmentDirections.toDocumentDetails(state.document)
                        }
                    }

                    NavHostFragment.findNavController(this).navigate(directions)
                }
            }
        })
    }

    override fun isFetchSuccessful(success: Boolean) {
        // Exactly one of the error layout and the list is visible after each call.
        requireView().findViewById<LinearLayout>(R.id.errorLayout).visibility = if(success) View.GONE else View.VISIBLE
        requireView().findViewById<RecyclerView>(R.id.accessListRecyclerView).visibility = if (success) View.VISIBLE else View.GONE
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return createView(R.layout.fragment_access_list, inflater, container)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Returns true to mark the item as handled; other items go on to the default handling.
        if (item.itemId == R.id.filterButton) {
            val directions = ActionOnlyNavDirections(R.id.toFilters)
            NavHostFragment.findNavController(this).navigate(directions)
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    override fun setupClickListener() {
        // The base setup runs first, and the retry button is added after it.
        super.setupClickListener()

        requireView().findViewById<Button>(R.id.btn_access_retry).setOnClickListener {
            mViewModel.taskGetHistoryAccess()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<RecyclerView>(R.id.accessListRecyclerView).run {
            layoutManager = LinearLayoutManager(activity)
            scrollToPosition(0)
            // Qualified because, inside run, a plain adapter would mean the RecyclerView's own
            // property; this takes the adapter inherited from the base class.
            adapter = this@AccessListFragment.adapter

            // The drawable is resolved with the theme of the fragment's context; if context is
            // null, no theme is passed.
            val drawable = this@AccessListFragment.resources.getDrawable(R.drawable.settings_divider,
                    this@AccessListFragment.context?.theme)
            addItemDecoration(SpecificCellDividerDecoration(drawable, 1))
        }
    }

}
