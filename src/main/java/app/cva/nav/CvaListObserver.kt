/*
 * Feeds the vaccination list screen from the cell-loading state. Errors go to the request-error
 * handler. A success replaces the adapter's data, scrolls back to the top and hides the loading
 * overlay.
 */
package app.cva.nav

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import app.navigation.ResourceIds
import app.ui.state.CellsFromDocumentState
import fr.ixneria.dmp.ui.fragments.cva.CvaFragment
import fr.ixneria.dmp.ui.utils.handleRequestError
import fr.ixneria.dmp.network.models.RequestFailedCause

class CvaListObserver<T>(private val fragment : CvaFragment) : Observer<T> {

    override fun onChanged(t: T) {
        // A null emission is ignored before the cast.
        t ?: return
        val state = t as CellsFromDocumentState
        when (state) {
            is CellsFromDocumentState.Error -> {
                // A missing cause falls back to OTHERERROR, so the handler always receives a
                // value.
                fragment.handleRequestError(state.cause ?: RequestFailedCause.OTHERERROR)
            }
            is CellsFromDocumentState.Success -> {
                fragment.adapter.setMDataSet(state.refunds)
                fragment.requireView().findViewById<RecyclerView>(ResourceIds.cvaRecyclerView).scrollToPosition(0)

                // set the loading overlay INVISIBLE
                fragment.setLoadingViewVisible(false)
            }
        }
    }
}
