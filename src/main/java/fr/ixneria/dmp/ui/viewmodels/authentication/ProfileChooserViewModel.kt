package fr.ixneria.dmp.ui.viewmodels.authentication

import android.app.Application
import androidx.annotation.Keep
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import fr.ixneria.dmp.DmpApplication
import fr.ixneria.dmp.model.Profile
import fr.ixneria.dmp.session.SecuredSession
import fr.ixneria.dmp.ui.viewmodels.BaseViewModel

/**
 * The stored profiles offered on the first login screen, and the choice made among them.
 */
@Keep
class ProfileChooserViewModel(application: Application) : BaseViewModel(application) {

    private val profileRepository = getApplication<DmpApplication>().getProfileRepository()

    private val _profileRemoved = MutableLiveData<Boolean>()

    /**
     * The stored profiles; a new list is published after each change.
     */
    fun loadProfiles(): LiveData<List<Profile>> = profileRepository.getProfileList()

    /**
     * True once a profile was removed: no profile stays selected.
     */
    fun whenProfileRemoved(): LiveData<Boolean> = _profileRemoved

    /**
     * Removes the profile and its photo file.
     */
    fun deleteProfile(profile: Profile) {
        profileRepository.delete(profile.name, true)
        _profileRemoved.value = true
    }

    fun setSelectedProfile(name: String) {
        SecuredSession.set(SecuredSession.Info.SELECTED_PROFILE, name)
    }

    fun removeSelectedProfile() {
        SecuredSession.remove(SecuredSession.Info.SELECTED_PROFILE)
    }
}
