package app.home.ui

import app.ui.state.DocumentUploadState
import fr.ixneria.dmp.ui.fragments.AddDocumentFragment
import fr.ixneria.dmp.ui.utils.handleRequestError
import o.p.s_2

/**
 * Forwards the request error of a [DocumentUploadState] to the fragment.
 */
class DocumentResultObserver(val fragment: AddDocumentFragment) : s_2<DocumentUploadState> {
    override fun onChanged(result: DocumentUploadState) {
        when (result) {
            is DocumentUploadState.UploadErrorState -> fragment.handleRequestError(result.cause)
            // Success needs no handling here; this branch keeps the when covering every state.
            DocumentUploadState.UploadSuccessState -> Unit
        }
    }
}
