/*
 * Logs a user in and publishes the outcome as a one-shot LoginState, keeping SecuredSession in
 * step with the selected profile, password, login and token. login first marks any stored profile
 * whose login matches as selected. It then launches a coroutine that calls the login service on
 * the IO dispatcher. On a SealedLoginResponse it stores the password and passes the body to
 * onTaskLoginResponse, which maps the status code to a state and stores the login and token on
 * DMPOk. selectedProfile and selectedProfileLogin read that selection back through the profile
 * repository.
 */
package fr.ixneria.dmp.ui.viewmodels.authentication

import android.app.Application

import androidx.annotation.Keep
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope

import app.dmp.network.repository.login as LoginCoroutine
import app.core.network.api.model.responses.SealedLoginResponse
import fr.ixneria.dmp.commons.SingleLiveEvent
import app.network.result.ApiError
import app.codes.DmpStatusCode
import app.viewmodels.authentication.state.LoginState

import fr.ixneria.dmp.DmpApplication
import fr.ixneria.dmp.data.model.authentication.OtpDataMobile
import fr.ixneria.dmp.domain.network.dto.AuthenticationParameters
import fr.ixneria.dmp.domain.network.dto.AuthenticationResponse
import fr.ixneria.dmp.domain.network.wrapper.AuthParametersWrapper
import fr.ixneria.dmp.model.Profile
import fr.ixneria.dmp.network.models.RequestFailedCause
import fr.ixneria.dmp.patient.network.dto.DMPDataMobile
import fr.ixneria.dmp.session.SecuredSession
import fr.ixneria.dmp.session.Session
import fr.ixneria.dmp.ui.viewmodels.BaseViewModel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@Keep
class AuthViewModel(application: Application) : BaseViewModel(application) {

    private val _loginState = SingleLiveEvent<LoginState?>()

    /**
     * The cast assumes the running Application is a DmpApplication, and the repository is fetched
     * once per view model.
     */
    private val profileRepository = (getApplication<Application?>() as DmpApplication).getProfileRepository()

    /** Traitement de la réponse de login. */
    private fun onTaskLoginResponse(
        login: String,
        response: AuthenticationResponse,
    ): LoginState {
        val effectiveState = when {
            // Status codes are tested in order: DMPOk, then DMPAuthenticationError, then
            // DMPPatientMajorityLocked, and anything else gives OTHERERROR.
            DmpStatusCode.DMPOk isCodeEqualTo response -> {
                // Mise à jour en session du login.
                SecuredSession.set(SecuredSession.Info.LOGIN, login)
                // Mise à jour en session du jeton.
                SecuredSession.set(
                    SecuredSession.Info.TOKEN_SESSION,
                    response.tokenSession,
                )
                // The login and token are written before the mobile data is checked, so they stay
                // set even when the result is NoOtpChoiceAvailable or an error.
                Session.setTokenSession(response.tokenSession)

                val dmpDataMobile: DMPDataMobile? = response.dmpDataMobile
                when {
                    dmpDataMobile != null -> {
                        // Login succeeds when at least one contact is non-empty; for example, an
                        // empty email with a filled phone number gives LoginSuccess.
                        when {
                            // aucune email et aucun n° de tel, erreur
                            dmpDataMobile.email.isNullOrEmpty() && dmpDataMobile.mobilePhone.isNullOrEmpty() ->
                                LoginState.NoOtpChoiceAvailable

                            else -> {
                                // Login success.
                                LoginState.LoginSuccess(OtpDataMobile(dmpDataMobile))
                            }
                        }
                    }

                    else ->
                        LoginState.RetrofitError(RequestFailedCause.OTHERERROR)
                }
            }

            DmpStatusCode.DMPAuthenticationError isCodeEqualTo response ->
                LoginState.CredentialError

            DmpStatusCode.DMPPatientMajorityLocked isCodeEqualTo response ->
                LoginState.ShouldShowMajorityPopup

            else ->
                LoginState.RetrofitError(RequestFailedCause.OTHERERROR)
        }
        return effectiveState
    }

    private fun setSelectedProfile(profileName: String) {
        SecuredSession.set(SecuredSession.Info.SELECTED_PROFILE, profileName)
    }

    val loginState: LiveData<LoginState?> get() = _loginState

    val selectedProfile: Profile?
        get() {
            // Returns null when no profile name is stored; otherwise it returns whatever getByName
            // yields for that name.
            return SecuredSession.get(SecuredSession.Info.SELECTED_PROFILE)?.let {
                profileRepository.getByName(it)
            }
        }

    val selectedProfileLogin: String?
        get() {
            // Null whenever no profile is selected.
            return selectedProfile?.let { profileRepository.getLoginFrom(it) }
        }

    fun login(login: String, password: String) {
        // Gestion loader de fond.
        _isLoading.value = true
        // Paramètres de connexion.
        val authParametersWrapper =
            AuthParametersWrapper(AuthenticationParameters(login, password))
        // Runs synchronously before the network call, so the selection changes even if the login
        // later fails.
        checkIfProfileAlreadyExist(login)

        viewModelScope.launch {
            val loginState = try {
                // Appel du service de login.
                val callData =
                    withContext(Dispatchers.IO) { LoginCoroutine(authParametersWrapper) }
                when {
                    callData is ApiError ->
                        LoginState.RetrofitError(callData.cause)
                    // The password is stored before the status is checked, so it is kept even for
                    // a credential error or majority lock.
                    callData is SealedLoginResponse -> {
                        // Mise à jour en session du mot de passe.
                        SecuredSession.set(SecuredSession.Info.PASSWORD, password)
                        // Traitement de la réponse.
                        onTaskLoginResponse(
                            login,
                            callData.body,
                        )
                    }
                    else -> {
                        throw IllegalArgumentException(
                            "login, response is invalid, response received is ${callData!!::class.java.name}, valid response are : ${SealedLoginResponse::class.java.name} or ${ApiError::class.java.name}",
                        )
                    }
                }
            } catch (throwable: Throwable) {
                // Catches the IllegalArgumentException thrown above and any network failure, so a
                // state is always posted.
                LoginState.RetrofitError(onRequestCatch(throwable))
            }
            // Arrêt du loader de fond.
            _isLoading.value = false
            // Publication de l'état de login.
            _loginState.value = loginState
        }
    }

    private fun checkIfProfileAlreadyExist(loginProfile: String) {
        // Sélectionne le profil dont le login correspond.
        profileRepository.getProfilesList().map {
            // Every profile is checked, so when several share the login the last match wins; with
            // no match, the previous selection stays.
            if (profileRepository.getLoginFrom(it) == loginProfile) {
                setSelectedProfile(it.name)
            }
        }
    }
}
