package app.ui.hr.directions

import androidx.lifecycle.Observer
import app.ui.state.DocumentState
import fr.ixneria.dmp.ui.fragments.hr.HrFragment
import fr.ixneria.dmp.ui.utils.handleRequestError

/**
 * Observer for refreshing document.
 *
 * @param T The output type of the observable.
 * @property fragment The fragment itself.
 */
class HrRefreshObserver<T>(private val fragment: HrFragment) : Observer<DocumentState> {

    /**
     * @see Observer.onChanged
     */
    override fun onChanged(status: DocumentState?) {
        // Success asks the view model to refresh its cells rather than touching views here; Error
        // is reported with its cause; null is ignored.
        when (status) {
            is DocumentState.Error -> fragment.handleRequestError(status.cause)
            is DocumentState.Success -> HrFragment.viewModelOf(fragment).refreshCells()
        }
    }
}
