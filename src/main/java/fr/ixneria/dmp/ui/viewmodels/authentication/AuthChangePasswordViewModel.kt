/*
 * Submits a password change for the logged-in user and publishes the outcome as a one-shot
 * UpdatePwdState. updatePassword raises the loading flag and launches a coroutine that runs
 * taskUpdatePassword. That task runs the service call on the IO dispatcher, maps the result to
 * Success or Error and posts it. The loading flag is lowered only after the state has been posted.
 * The old password is read once from SecuredSession at construction, and the session copy is
 * cleared when the change succeeds.
 */
package fr.ixneria.dmp.ui.viewmodels.authentication

import android.app.Application

import androidx.annotation.Keep
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope

import app.dmp.network.repository.updatePassword as UpdatePasswordCoroutine
import fr.ixneria.dmp.commons.SingleLiveEvent
import app.network.result.ApiError
import app.network.result.StatusResult
import app.codes.DmpStatusCode
import app.viewmodels.authentication.state.UpdatePwdState

import fr.ixneria.dmp.network.models.RequestFailedCause
import fr.ixneria.dmp.patient.network.dto.UpdatePwdParameters
import fr.ixneria.dmp.patient.network.wrapper.UpdatePwdParametersWrapper
import fr.ixneria.dmp.session.SecuredSession
import fr.ixneria.dmp.ui.viewmodels.BaseViewModel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@Keep
class AuthChangePasswordViewModel(application: Application) : BaseViewModel(application) {
    /** Ancien mot de passe (de session). */
    private val oldPassword: String? = SecuredSession.get(SecuredSession.Info.PASSWORD)

    private val _updatePwdState = SingleLiveEvent<UpdatePwdState?>()

    /**
     * Read-only view of the state that observers subscribe to.
     */
    val updatePwdState: LiveData<UpdatePwdState?> get() = _updatePwdState

    /** Tâche de changement de mot de passe. */
    private suspend fun taskUpdatePassword(updatePwdParameters: UpdatePwdParameters) {
        // Every throwable, including the IllegalArgumentException thrown below for an unexpected
        // result type, ends up as an Error state, so a state is always posted.
        val effectiveState = try {
            // Appel du service de changement de mot de passe.
            val authWrapper = UpdatePwdParametersWrapper(updatePwdParameters)
            val callData =
                withContext(Dispatchers.IO) { UpdatePasswordCoroutine(authWrapper) }
            when (callData) {
                is ApiError ->
                    UpdatePwdState.Error(callData.cause)

                is StatusResult ->
                    when {
                        // Only the DMPOk status counts as success, and any other status becomes
                        // OTHERERROR.
                        DmpStatusCode.DMPOk isCodeEqualTo callData.status -> {
                            // Effacement en session de l'ancien mot de passe.
                            SecuredSession.set(SecuredSession.Info.PASSWORD, "")
                            // Succès.
                            UpdatePwdState.Success
                        }

                        else ->
                            UpdatePwdState.Error(RequestFailedCause.OTHERERROR)
                    }

                else -> {
                    // A null result makes callData!! throw a NullPointerException instead, which
                    // the catch below also turns into an Error state.
                    throw IllegalArgumentException(
                        "taskUpdatePassword, response is invalid, response received is ${callData!!::class.java.name}, valid response are : ${StatusResult::class.java.name} or ${ApiError::class.java.name}",
                    )
                }
            }
        } catch (throwable: Throwable) {
            UpdatePwdState.Error(onRequestCatch(throwable))
        }
        // This runs back on the coroutine's original dispatcher after withContext returns, which
        // is where LiveData.value must be set.
        _updatePwdState.value = effectiveState
    }

    /**
     * Compares against the session password captured at construction, so a null stored password
     * makes every new password count as different.
     */
    fun isNotOldPassword(newPassword: String): Boolean = newPassword != oldPassword

    /**
     * A missing stored password is sent as an empty string.
     */
    fun updatePassword(newPassword: String, newPasswordConfirm: String) {
        // Gestion loader de fond.
        _isLoading.value = true
        // Mise à jour du mot de passe en async.
        viewModelScope.launch {
            // Mise à jour du mot de passe.
            taskUpdatePassword(
                UpdatePwdParameters(oldPassword ?: "", newPassword, newPasswordConfirm),
            )
            // Arrêt du loader de fond.
            _isLoading.value = false
        }
    }
}
