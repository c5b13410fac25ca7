package fr.ixneria.dmp.ui.viewmodels.settings

import android.app.Application
import androidx.annotation.Keep
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import fr.ixneria.dmp.DmpApplication
import fr.ixneria.dmp.commons.SingleLiveEvent
import fr.ixneria.dmp.session.SecuredSession
import fr.ixneria.dmp.ui.viewmodels.BaseViewModel

/**
 * Stores a profile (pseudo, photo) for the login of the session.
 */
@Keep
class CreateProfileViewModel(application: Application) : BaseViewModel(application) {

    /**
     * What follows a creation, by ordinal: an error, back to the settings, or the next step of the
     * login journey.
     */
    enum class Status {
        ERROR,
        BACK,
        NEXT
    }

    private val _login = MutableLiveData<String>(SecuredSession.get(SecuredSession.Info.LOGIN) ?: "")
    val login: LiveData<String>
        get() = _login

    private val _status = SingleLiveEvent<Status>()
    val status: LiveData<Status>
        get() = _status

    fun createProfile(pseudo: String, photoPath: String?, isAuth: Boolean) {
        val login = _login.value
        _status.value = if (login.isNullOrEmpty()) {
            Status.ERROR
        } else {
            getApplication<DmpApplication>().getProfileRepository().store(login, pseudo.trim(), photoPath?.takeIf { it.isNotEmpty() })
            SecuredSession.set(SecuredSession.Info.SELECTED_PROFILE, pseudo.trim())
            if (isAuth) Status.NEXT else Status.BACK
        }
    }
}
