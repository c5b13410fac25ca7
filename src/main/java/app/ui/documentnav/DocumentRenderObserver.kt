/*
 * Fills the version choice on the document details screen from history loading: a success passes
 * the versions to DocumentDetailsFragment.initVersionSpinnerOf, an error goes to the request-error
 * handler, and a null state is ignored.
 */
package app.ui.documentnav

import androidx.lifecycle.Observer
import app.ui.state.HistoryState
import fr.ixneria.dmp.ui.fragments.documents.DocumentDetailsFragment
import fr.ixneria.dmp.ui.utils.handleRequestError

class DocumentRenderObserver<T>(private val fragment : DocumentDetailsFragment) : Observer<T> {
    override fun onChanged(t: T) {
        // Update UI with newly loaded data.
        val state = t as HistoryState?
        when (state) {
            is HistoryState.Error -> {
                fragment.handleRequestError(state.cause)
            }
            is HistoryState.Success -> {
                DocumentDetailsFragment.initVersionSpinnerOf(fragment, state.versions)
            }
        }
    }
}
