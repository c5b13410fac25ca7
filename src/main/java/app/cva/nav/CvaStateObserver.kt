/*
 * Forwards history-loading results for the vaccination screen: an error goes to the request-error
 * handler, a success hands the version list to CvaFragment.versionsHistory, and a null state does
 * nothing.
 */
package app.cva.nav

import androidx.lifecycle.Observer
import app.ui.state.HistoryState
import fr.ixneria.dmp.ui.fragments.cva.CvaFragment
import fr.ixneria.dmp.ui.utils.handleRequestError

class CvaStateObserver<T>(private val fragment : CvaFragment) : Observer<T> {

    override fun onChanged(t: T) {
        val state = t as HistoryState?
        when (state) {
            is HistoryState.Error -> {
                fragment.handleRequestError(state.cause)
            }
            is HistoryState.Success -> {
                CvaFragment.versionsHistory(fragment, state.versions)
            }
        }
    }
}
