/*
 * Handles the three buttons of AccessFilterFragment, picked by the type given at construction: 0
 * leaves the screen, 1 empties the fragment's filters and date bounds in place, and 2 stores the
 * edited filter in the view model, refreshes the list cells and leaves. Only type 2 changes the
 * view model.
 */
package fr.ixneria.dmp.ui.fragments.accesslist

import android.view.View
import androidx.navigation.fragment.NavHostFragment
import fr.ixneria.dmp.traces.AccessFilter

class FilterClickListener(private val type: Int, private val fragment: AccessFilterFragment): View.OnClickListener {

    override fun onClick(view: View?) {
        when(type) {
            0 -> {
                NavHostFragment.findNavController(fragment).navigateUp()
            }
            1 -> {
                // Clearing changes only the fragment's working filter; the view model keeps its
                // own until a save.
                fragment.filters.run {
                    startDate = null
                    endDate = null
                    author = null
                }
                fragment.apply {
                    // -1 removes both bounds, so each dialog falls back to its defaults.
                    minEndDate = -1
                    maxStartDate = -1
                }
                fragment.updateViewsFromFilters()
            }
            2 -> {
                fragment.mViewModel.accessFilter = AccessFilter.from(fragment.filters)
                fragment.mViewModel.refreshCells()
                NavHostFragment.findNavController(fragment).navigateUp()
            }
            else -> throw NullPointerException()
        }
    }
}
