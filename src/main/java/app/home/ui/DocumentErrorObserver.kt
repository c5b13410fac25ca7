/*
 * Turns each file-check result into either a preview or an error popup. The four accepted variants
 * return early through fragment.openPreviewFor, with flags that say whether the file was
 * compressed, converted or both. A plain valid file opens the simple view. The failure variants
 * each pick a string resource that is shown in an info popup under a shared error title.
 */
package app.home.ui

import androidx.lifecycle.Observer
import app.file.FileUtils.FileUploadCheckStatus
import fr.ixneria.dmp.R
import fr.ixneria.dmp.ui.fragments.AddDocumentFragment
import fr.ixneria.dmp.ui.utils.newInfoPopup

/**
 * Shows an error popup for a rejected file or opens the preview of an accepted one.
 */
class DocumentErrorObserver(val fragment: AddDocumentFragment) : Observer<FileUploadCheckStatus> {

    override fun onChanged(result: FileUploadCheckStatus) {
        // The when is an expression, and the preview branches return from onChanged, so
        // errorMessage is only ever a failure message.
        val errorMessage = when (result) {
            FileUploadCheckStatus.TooBig -> R.string.add_doc_max_size_error
            FileUploadCheckStatus.BadType -> R.string.add_doc_type_file_error
            FileUploadCheckStatus.HeicUnsupported -> R.string.add_doc_heic_unsupported_error
            is FileUploadCheckStatus.Converted -> return fragment.openPreviewFor(result.path, isCompress = false, isConvert = true)
            is FileUploadCheckStatus.Compressed -> return fragment.openPreviewFor(result.path, isCompress = true, isConvert = false)
            is FileUploadCheckStatus.ConvertedCompressed -> return fragment.openPreviewFor(result.path, isCompress = true, isConvert = true)
            is FileUploadCheckStatus.Valid -> return fragment.openPreviewFor(result.path, isCompress = false, isConvert = false, isSimpleView = true)
            FileUploadCheckStatus.CompressionFailure -> R.string.add_doc_compression_error
            FileUploadCheckStatus.ConversionFailure -> R.string.add_doc_conversion_error
        }

        // A detached fragment has no context, so the error is dropped without a popup.
        val context = fragment.context ?: return
        context.newInfoPopup(
            fragment.getString(R.string.add_doc_error),
            fragment.getString(errorMessage)
        )
    }
}
