/*
 * Handles the result of submitting a document. An error is reported through handleRequestError and
 * the validate button becomes clickable again so the user can retry. On success the view model's
 * document info is reset before the fragment closes.
 */
package app.home.ui

import android.widget.Button
import androidx.lifecycle.Observer
import app.ui.state.AddDocumentState
import fr.ixneria.dmp.R
import fr.ixneria.dmp.document.models.DocumentInfo
import fr.ixneria.dmp.ui.fragments.AddDocumentFragment
import fr.ixneria.dmp.ui.utils.handleRequestError

/**
 * Re-enables validation after a failed request, or resets the document and closes the fragment on success.
 */
class DocumentValidationObserver(val fragment: AddDocumentFragment) : Observer<AddDocumentState> {
    override fun onChanged(result: AddDocumentState) {
        when (result) {
            is AddDocumentState.Error -> {
                fragment.handleRequestError(result.cause)
                fragment.requireView().findViewById<Button>(R.id.actionValider).isClickable = true
            }
            is AddDocumentState.Success -> {
                // Replaces the submitted document with an empty DocumentInfo so the view model no
                // longer holds it once the fragment is gone.
                fragment.getViewModelOf().documentInfo = DocumentInfo()

                fragment.closeFragment()
            }
        }
    }
}
