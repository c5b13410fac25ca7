/*
 * Shows a converted document on the details screen. HTML or PDF output is stored on the view model
 * for the full-screen view and displayed in the document view. An info popup with the conversion
 * message follows. Errors go to the request-error handler.
 */
package app.ui.documentnav

import androidx.lifecycle.Observer
import app.ui.state.ConversionState
import fr.ixneria.dmp.R
import fr.ixneria.dmp.ui.fragments.documents.DocumentDetailsFragment
import fr.ixneria.dmp.ui.utils.handleRequestError
import fr.ixneria.dmp.ui.utils.newInfoPopup

class DocumentConversionObserver<T>(private val fragment : DocumentDetailsFragment) : Observer<T> {
    override fun onChanged(t: T) {
        // Update UI with newly loaded data.
        val state = t as ConversionState?
        when (state) {
            is ConversionState.Error -> {
                fragment.handleRequestError(state.cause)
            }
            is ConversionState.ConvertedHTMLDoc -> {
                // The HTML branch fixes the document view's height to the fragment's default
                // before loading content, while the PDF branch leaves the height unchanged.
                DocumentDetailsFragment.getDocumentViewOf(fragment).setFixedHeight(fragment.requireActivity(), fragment.defaultHeight)
                fragment.viewModel.apply {
                    // Save the full screen document
                    fullscreenDocHtml = state.html
                }
                fragment.apply {
                    documentView.displayHtmlDocument(state.html)
                    context?.newInfoPopup(null,getString(R.string.dialog_conversion))
                }
            }
            is ConversionState.ConvertedPdfDoc -> {
                fragment.apply {
                    // The bytes are stored before display so the full-screen view can reuse the
                    // same data.
                    DocumentDetailsFragment.documentDetailsViewModel(this).fullscreenDocData = state.bytes

                    // Display the document
                    documentView.displayPdfDocument(state.bytes, false, 0.0f)
                    context?.newInfoPopup(null,getString(R.string.dialog_conversion))
                }
            }
        }
    }
}
