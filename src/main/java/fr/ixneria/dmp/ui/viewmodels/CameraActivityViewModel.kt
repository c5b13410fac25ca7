package fr.ixneria.dmp.ui.viewmodels

import android.app.Application

/**
 * State of the camera activity: whether it opened on a preview, whether that preview shows a
 * converted or compressed file or one from the file chooser, and whether a photo was just taken.
 */
class CameraActivityViewModel(application: Application) : BaseViewModel(application) {
    var isPreview = false
    var isCompressionConversion = false
    var isFromFileChooser = false
    var isFromPhoto = false
}
