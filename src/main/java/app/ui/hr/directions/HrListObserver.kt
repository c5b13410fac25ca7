/*
 * Fills HrFragment's list when cells from a document arrive: the adapter gets the new refunds, the
 * list scrolls back to the top, the options menu is offered only for HR_XML documents and the
 * loading view is hidden. Errors go to handleRequestError, with OTHERERROR when no cause is given.
 */
package app.ui.hr.directions

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import app.ui.state.CellsFromDocumentState
import fr.ixneria.dmp.R
import fr.ixneria.dmp.document.cda.DocumentFormat
import fr.ixneria.dmp.network.models.RequestFailedCause
import fr.ixneria.dmp.ui.fragments.hr.HrFragment
import fr.ixneria.dmp.ui.utils.handleRequestError

/**
 * Observer on status for HR list.
 *
 * @param T The output type of the observable.
 * @property fragment The fragment itself.
 *
 * @see CellsFromDocumentState
 */
class HrListObserver<T>(private val fragment: HrFragment) : Observer<CellsFromDocumentState> {

    /**
     * @see Observer.onChanged
     */
    override fun onChanged(status: CellsFromDocumentState?) {
        when (status) {
            is CellsFromDocumentState.Error -> fragment.handleRequestError(status.cause ?: RequestFailedCause.OTHERERROR)
            is CellsFromDocumentState.Success -> {
                fragment.adapter.setMDataSet(status.refunds)
                fragment.requireView().findViewById<RecyclerView>(R.id.hrRecyclerView)
                    .scrollToPosition(0)
                // A Fragment only rebuilds its options menu when this flag changes, so clearing it
                // first makes a true result below refresh the menu.
                fragment.setHasOptionsMenu(false)
                fragment.setHasOptionsMenu(
                    fragment.viewModel.documentForDisplay.documentFormat ==
                            DocumentFormat.HR_XML
                )
                fragment.setLoadingViewVisible(false)
            }
        }
    }
}
