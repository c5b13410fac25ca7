package fr.ixneria.dmp.ui.viewmodels

import android.app.Application
import androidx.annotation.Keep
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import fr.ixneria.dmp.DmpApplication
import fr.ixneria.dmp.session.SecuredSession

/**
 * The profile edited on the profile screens: its pseudo and photo. The default profile is the one
 * already stored for the login of the session; its photo changes are saved at once.
 */
@Keep
class ProfileRootViewModel(application: Application) : BaseViewModel(application) {

    private val profileRepository = getApplication<DmpApplication>().getProfileRepository()

    var isDefault = false

    val name = MutableLiveData<String>()

    val title = MutableLiveData<String>()

    private val _currentPhotoPath = MutableLiveData<String?>()
    val currentPhotoPathObservable: LiveData<String?>
        get() = _currentPhotoPath

    var currentPhotoPath: String?
        get() = _currentPhotoPath.value
        set(value) {
            _currentPhotoPath.value = value
        }

    var isSetPhoto = false

    private val login = MutableLiveData<String>(SecuredSession.get(SecuredSession.Info.LOGIN) ?: "")

    fun getLogin(): LiveData<String> = login

    /**
     * True when no other stored profile has this pseudo.
     */
    fun validate(pseudo: String): Boolean {
        val existing = profileRepository.getByName(pseudo.trim()) ?: return true
        return isDefault && existing.name == name.value
    }

    fun savePhoto() {
        name.value?.let { profileRepository.smartUpdate(it, it, currentPhotoPath) }
    }

    fun deletePhoto() {
        val profile = name.value?.let { profileRepository.getByName(it) } ?: return
        profile.photoPath = null
        profileRepository.smartUpdate(profile.name, profile.name, null)
        isSetPhoto = false
    }
}
