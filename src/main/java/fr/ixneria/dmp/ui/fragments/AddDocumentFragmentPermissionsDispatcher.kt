@file:JvmName("AddDocumentFragmentPermissionsDispatcher")

package fr.ixneria.dmp.ui.fragments

import app.home.ui.DocumentPicker
import permissions.dispatcher.PermissionUtils

// The permission checks of AddDocumentFragment's @NeedsPermission methods, as PermissionsDispatcher
// makes them: the camera asks with request code 0, the files with 1 (DocumentPicker).

private const val REQUEST_OPENCAMERA = 0
private const val REQUEST_OPENDOCUMENTS = 1

fun AddDocumentFragment.openCameraWithPermissionCheck() {
    if (PermissionUtils.hasSelfPermissions(requireActivity(), *DocumentPicker.cameraPermissions)) {
        openCamera()
    } else {
        requestPermissions(DocumentPicker.cameraPermissions, REQUEST_OPENCAMERA)
    }
}

fun AddDocumentFragment.openDocumentsWithPermissionCheck() {
    DocumentPicker.openDocumentPicker(this)
}

/**
 * A granted permission runs the method that asked for it; a refusal that the system won't ask
 * again goes to the never-ask-again handler.
 */
fun AddDocumentFragment.onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
    val permissions = when (requestCode) {
        REQUEST_OPENCAMERA -> DocumentPicker.cameraPermissions
        REQUEST_OPENDOCUMENTS -> DocumentPicker.storagePermissions
        else -> return
    }
    if (PermissionUtils.verifyPermissions(*grantResults)) {
        if (requestCode == REQUEST_OPENCAMERA) openCamera() else openDocuments()
    } else if (!PermissionUtils.shouldShowRequestPermissionRationale(this, *permissions)) {
        if (requestCode == REQUEST_OPENCAMERA) setCameraNeverAskAgain() else setIsExternalStorageNeverAskAgain()
    }
}
