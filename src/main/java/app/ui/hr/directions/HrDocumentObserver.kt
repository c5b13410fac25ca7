package app.ui.hr.directions

import androidx.lifecycle.Observer
import app.ui.state.HistoryState
import fr.ixneria.dmp.ui.fragments.hr.HrFragment
import fr.ixneria.dmp.ui.utils.handleRequestError

/**
 * Observer for document.
 *
 * @param T The output type of the observable.
 * @property fragment The Fragment itself.
 */
class HrDocumentObserver<T>(private val fragment: HrFragment) : Observer<HistoryState> {

    /**
     * @see Observer.onChanged
     */
    override fun onChanged(status: HistoryState?) {
        // Success fills the version spinner from status.versions; Error is reported with its
        // cause; a null status is ignored.
        when (status) {
            is HistoryState.Error -> fragment.handleRequestError(status.cause)
            is HistoryState.Success -> HrFragment.updateVersionSpinner(fragment, status.versions)
        }
    }
}
