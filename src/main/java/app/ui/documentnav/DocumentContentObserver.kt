/*
 * Renders loaded document content on the details screen: an error is passed to the request-error
 * handler, a success hands the document to DocumentDetailsFragment.renderDocumentContentOf, and a
 * null state changes nothing.
 */
package app.ui.documentnav

import androidx.lifecycle.Observer
import app.ui.state.CDAState
import fr.ixneria.dmp.ui.fragments.documents.DocumentDetailsFragment
import fr.ixneria.dmp.ui.utils.handleRequestError

class DocumentContentObserver<T>(private val fragment : DocumentDetailsFragment) : Observer<T> {
    override fun onChanged(t: T) {
        // Update UI with newly loaded data.
        val state = t as CDAState?
        when (state) {
            is CDAState.Error -> {
                fragment.handleRequestError(state.cause)
            }
            is CDAState.Success -> {
                DocumentDetailsFragment.renderDocumentContentOf(fragment, state.document)
            }
        }
    }

}
