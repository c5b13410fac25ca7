package fr.ixneria.dmp.ui.viewmodels.authentication

import android.app.Application
import androidx.annotation.Keep
import androidx.lifecycle.LiveData
import fr.ixneria.dmp.DmpApplication
import fr.ixneria.dmp.commons.SingleLiveEvent
import fr.ixneria.dmp.session.SecuredSession
import fr.ixneria.dmp.ui.viewmodels.BaseViewModel

/**
 * Shared by the screens of the login journey: once the one-time code is accepted, it decides
 * which step comes next, in this order: terms of use, password change, profile creation, first
 * access as an adult, then the main screen.
 */
@Keep
class GlobalAuthentViewModel(application: Application) : BaseViewModel(application) {

    enum class ConnectionStep {
        CGU,
        CHANGE_PASSWORD,
        SELECT_PROFILE,
        CREATE_ADULT,
        HOME
    }

    /**
     * Whether the password was already changed, as the one-time code response says.
     */
    var isPasswordChanged = false

    /**
     * Set once the user has changed the password during this connection.
     */
    var hasChangedPassword = false

    // The profile and adult steps are offered once per connection.
    private var isProfileStepDone = false
    private var isAdultStepDone = false

    private val _whenStepChanges = SingleLiveEvent<ConnectionStep>()
    val whenStepChanges: LiveData<ConnectionStep>
        get() = _whenStepChanges

    /**
     * The name of the profile chosen on the profile screen, if any.
     */
    fun getSelectedProfile(): String? = SecuredSession.get(SecuredSession.Info.SELECTED_PROFILE)

    fun getNextStep() {
        val step = when {
            SecuredSession.get(SecuredSession.Info.ACCEPTEDCGU) != "true" -> ConnectionStep.CGU
            !isPasswordChanged && !hasChangedPassword -> ConnectionStep.CHANGE_PASSWORD
            !isProfileStepDone && !hasProfileForLogin() -> {
                isProfileStepDone = true
                ConnectionStep.SELECT_PROFILE
            }
            !isAdultStepDone && SecuredSession.get(SecuredSession.Info.VISUALISATION_TRACE_MINOR) == "true" -> {
                isAdultStepDone = true
                ConnectionStep.CREATE_ADULT
            }
            else -> ConnectionStep.HOME
        }
        _whenStepChanges.value = step
    }

    private fun hasProfileForLogin(): Boolean {
        val login = SecuredSession.get(SecuredSession.Info.LOGIN) ?: return false
        val repository = getApplication<DmpApplication>().getProfileRepository()
        return repository.getProfilesList().any { repository.getLoginFrom(it) == login }
    }
}
