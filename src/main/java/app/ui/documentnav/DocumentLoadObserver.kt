/*
 * Binds document details once loading succeeds. The Success state carries nothing used here: the
 * bound data comes from the view model's documentForDisplay, so that value must be set before
 * Success is emitted. Errors go to the request-error handler.
 */
package app.ui.documentnav

import androidx.lifecycle.Observer
import app.ui.state.DocumentState
import fr.ixneria.dmp.ui.fragments.documents.DocumentDetailsFragment
import fr.ixneria.dmp.ui.utils.handleRequestError

class DocumentLoadObserver<T>(private val fragment : DocumentDetailsFragment) : Observer<T> {
    override fun onChanged(t: T) {
        val state = t as DocumentState?
        // Update UI.
       when (state) {
           is DocumentState.Error -> {
               fragment.handleRequestError(state.cause)
           }
           is DocumentState.Success -> {
               fragment.bindDocumentDetails(DocumentDetailsFragment.documentDetailsViewModel(fragment).documentForDisplay)
           }
       }
    }
}
