package fr.ixneria.dmp.ui.viewmodels.settings

import android.app.Application

import androidx.annotation.Keep
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import fr.ixneria.dmp.DmpApplication
import app.dmp.network.repository.CloseDMPSuspendLambda
import app.api.DmpDataMobileResponse
import app.ui.state2.CloseDmpState
import app.network.result.ApiError
import app.network.result.ApiResult
import fr.ixneria.dmp.session.SecuredSession
import fr.ixneria.dmp.session.Session
import fr.ixneria.dmp.ui.viewmodels.BaseViewModel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@Keep
class CloseDmpViewModel(application: Application) : BaseViewModel(application) {

    private val _closeDmpState = MutableLiveData<CloseDmpState>()
    val closeDmpState: LiveData<CloseDmpState>
        get() = _closeDmpState

    /**
     * Launches the close DMP request task
     */
    private suspend fun taskCloseDMP() {
        // Any throwable, including the rejection of an unexpected result type, ends as an Error
        // state, so the screen gets a state either way.
        val state = try {
            val result: ApiResult = withContext(Dispatchers.IO) { CloseDMPSuspendLambda()(this) as ApiResult }

            when (result) {
                is DmpDataMobileResponse -> CloseDmpState.Success(result.body)
                is ApiError -> CloseDmpState.Error(result.cause)
                else -> throw IllegalArgumentException("closeDMP, response is invalid, response received is ${result::class.java.name}, valid response are : ${DmpDataMobileResponse::class.java.name} or ${ApiError::class.java.name}")
            }
        } catch (throwable: Throwable) {
            // on met à jour l'interface selon le throwable
            CloseDmpState.Error(onRequestCatch(throwable))
        }
        _closeDmpState.postValue(state)
    }

    /**
     * Deletes the current account from the BDD
     */
    fun deleteAccount() {
        // The login is read before the sessions are cleared, since clearing them would leave
        // nothing to name the profiles to delete.
        val userIdentifier =
            SecuredSession.get(SecuredSession.Info.LOGIN)
        Session.reset()
        SecuredSession.clearSession()
        // on supprime les informations de la personne dans la BDD
        userIdentifier?.let {
            // Nothing is deleted from the database when no login was stored.
            getApplication<DmpApplication>().getProfileRepository().deleteProfilesFor(it)
        }
    }

    fun loadCloseDmp(){
        _isLoading.value = true
        // lancement de la coroutine dans le viewModelScope (qui sera detruit lorsque le viewModel le sera)
        viewModelScope.launch {
            // The loading flag is only reset once the request has finished and its state has been
            // posted.
            taskCloseDMP()
            _isLoading.postValue(false)
        }
    }

}
