package app.home.ui

import androidx.lifecycle.Observer
import app.ui.state.PreferencePatientState as DocumentUploadState
import fr.ixneria.dmp.ui.fragments.AddDocumentFragment
import fr.ixneria.dmp.ui.utils.handleRequestError

/**
 * Forwards the request error of a [DocumentUploadState] to the fragment.
 */
class DocumentResultObserver(val fragment: AddDocumentFragment) : Observer<DocumentUploadState> {
    override fun onChanged(result: DocumentUploadState) {
        when (result) {
            is DocumentUploadState.Error -> fragment.handleRequestError(result.cause)
            // Success needs no handling here.
            is DocumentUploadState.Success -> Unit

        }
    }
}
