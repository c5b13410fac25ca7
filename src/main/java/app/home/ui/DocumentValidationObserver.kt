package app.home.ui

import android.widget.Button
import app.ui.state.AddDocumentState
import fr.ixneria.dmp.R
import fr.ixneria.dmp.document.models.DocumentInfo
import fr.ixneria.dmp.ui.fragments.AddDocumentFragment
import fr.ixneria.dmp.ui.utils.handleRequestError
import o.p.s_2

/**
 * Re-enables validation after a failed request, or resets the document and closes the fragment on success.
 */
class DocumentValidationObserver(val fragment: AddDocumentFragment) : s_2<AddDocumentState> {
    override fun onChanged(result: AddDocumentState) {
        when (result) {
            is AddDocumentState.Error -> {
                fragment.handleRequestError(result.cause)
                // The button is made clickable again so the user can retry.
                fragment.requireView().findViewById<Button>(R.id.actionValider).isClickable = true
            }
            is AddDocumentState.Success -> {
                // The document info is reset before closing so the next add starts empty.
                fragment.getViewModelOf().setDocumentInfo(DocumentInfo())
                fragment.closeFragment()
            }
        }
    }
}
