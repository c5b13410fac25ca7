/*
 * Runs the manual logout. The server logout call runs on the IO dispatcher, then local session
 * data is wiped and the outcome is posted through hasManualLogoutSucceded.
 */
package fr.ixneria.dmp.ui.viewmodels.settings

import android.app.Application
import androidx.annotation.Keep
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import fr.ixneria.dmp.commons.SingleLiveEvent
import app.dmp.network.repository.logout as LogoutCoroutine
import fr.ixneria.dmp.session.SecuredSession
import fr.ixneria.dmp.session.Session
import fr.ixneria.dmp.ui.viewmodels.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@Keep
class SettingsViewModel(application: Application) : BaseViewModel(application) {
    private val _manualLogoutSucceded = SingleLiveEvent<Boolean>()
    val hasManualLogoutSucceded: LiveData<Boolean> = _manualLogoutSucceded

    fun manualLogout() {
        _isLoading.postValue(true)
        viewModelScope.launch {
            val success: Boolean = withContext(Dispatchers.IO) { LogoutCoroutine() }
            // Both sessions are cleared whatever the server call returned, so the user is logged
            // out locally even when success is false.
            Session.reset()
            SecuredSession.clearSession()
            _manualLogoutSucceded.postValue(success)
            _isLoading.postValue(false)
        }
    }
}
