package fr.ixneria.dmp.ui.viewmodels.settings

import android.app.Application
import androidx.annotation.Keep
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import fr.ixneria.dmp.DmpApplication
import fr.ixneria.dmp.commons.SingleLiveEvent
import fr.ixneria.dmp.model.Profile
import fr.ixneria.dmp.session.SecuredSession
import fr.ixneria.dmp.ui.viewmodels.BaseViewModel

/**
 * The connection profile stored on this device for the logged-in patient (its pseudo, its photo):
 * shown, created, renamed and deleted from the settings.
 */
@Keep
class MyConnectionViewModel(application: Application) : BaseViewModel(application) {

    enum class ConnectionStatus {
        /** A profile may be stored: on to the profile creation screen. */
        RedirectSetCode,
        /** The device already holds the most profiles it may. */
        ShowErrorSetCode
    }

    private val profileRepository = getApplication<DmpApplication>().getProfileRepository()

    private val selectedProfile = MutableLiveData<Profile?>()

    private val connectionStatus = SingleLiveEvent<ConnectionStatus>()

    fun getSelectedProfile(): LiveData<Profile?> = selectedProfile

    fun getSelectedProfileName(): String? = selectedProfile.value?.name

    fun whenTryingToCreateProfile(): LiveData<ConnectionStatus> = connectionStatus

    /** The stored profile whose login is the session's, or none. */
    fun loadProfile() {
        val login = SecuredSession.get(SecuredSession.Info.LOGIN)
        selectedProfile.value = profileRepository.getProfilesList().firstOrNull { login != null && profileRepository.getLoginFrom(it) == login }
    }

    fun createProfile() {
        connectionStatus.value = if (profileRepository.getProfilesList().size < MAX_PROFILES) ConnectionStatus.RedirectSetCode
            else ConnectionStatus.ShowErrorSetCode
    }

    fun deleteCurrentProfile() {
        selectedProfile.value?.let { profileRepository.delete(it.name, true) }
        SecuredSession.set(SecuredSession.Info.SELECTED_PROFILE, null as String?)
        selectedProfile.value = null
    }

    /** Renames the profile [oldName] to [newName]; false when another profile has that name. */
    fun updatePseudo(oldName: String, newName: String): Boolean {
        if (newName != oldName && profileRepository.profileExistsForUsername(newName)) return false
        profileRepository.smartUpdate(oldName, newName, null)
        SecuredSession.set(SecuredSession.Info.SELECTED_PROFILE, newName)
        return true
    }

    companion object {
        /** The most profiles a device stores, as the profile chooser counts them. */
        const val MAX_PROFILES = 20
    }
}
