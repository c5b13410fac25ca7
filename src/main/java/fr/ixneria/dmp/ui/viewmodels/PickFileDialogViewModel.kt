package fr.ixneria.dmp.ui.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import fr.ixneria.dmp.commons.SingleLiveEvent

/**
 * The choice made in the pick-file sheet, shared at the activity's scope: 100 for the camera, 120
 * for the files.
 */
class PickFileDialogViewModel : ViewModel() {
    private val _whenUserPickFile = SingleLiveEvent<Int>()
    val whenUserPickFile: LiveData<Int>
        get() = _whenUserPickFile

    fun pickFile(operation: Int) {
        _whenUserPickFile.value = operation
    }
}
