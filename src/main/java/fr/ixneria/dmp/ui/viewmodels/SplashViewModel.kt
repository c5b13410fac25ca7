/*
 * Drives the splash screen by asking the server whether this build must update and by fetching an
 * information popup, and it also manages stored profiles. Each network call runs on the IO
 * dispatcher alongside a two-second delay, and its outcome is published through LiveData for the
 * screen to observe. The profile methods and isOnBoarding use a repository and shared preferences
 * obtained lazily from DmpApplication.
 */
package fr.ixneria.dmp.ui.viewmodels

import android.app.Application
import android.content.pm.PackageManager
import android.os.Build
import androidx.annotation.Keep
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.dmp.network.repository.mobileVersion
import app.dmp.network.repository.popupInfo
import app.network.result.ApiError
import app.network.result.PopupInfoResponse
import app.network.result.VersionResponse
import app.dmp.core.result.model.UpdateMode
import app.ui.state.MaintenanceState
import fr.ixneria.dmp.DmpApplication
import fr.ixneria.dmp.network.dto.MobileVersion
import fr.ixneria.dmp.network.dto.PopupInfo
import fr.ixneria.dmp.network.models.RequestFailedCause
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@Keep
class SplashViewModel(application: Application) : BaseViewModel(application) {

    /**
     * Receives the state picked by loadIsMaintenance once both the request and the two-second
     * delay have finished.
     */
    private val _state = MutableLiveData<MaintenanceState?>()
    private val _informationPopup = MutableLiveData<PopupInfo>()

    val state: LiveData<MaintenanceState?>
        get() = _state

    val isOnBoarding: Boolean
        get() = sharedPreferences.getBoolean("isOnboarding", false)

    /**
     * While true, loadIsMaintenance returns at once, so no request is sent and no state is posted.
     */
    var isPanicState = false

    fun loadIsMaintenance() {
        if (isPanicState) return
        viewModelScope.launch {
            // tempo de 2 secondes minimum
            val delayDeferred = async { delay(2000) }
            // on résout la requête et la tempo en parallèle
            val asyncDeferred = async {
                try {
                    val appVersionCode = getAppVersionCode()
                    // An ApiError becomes an Error carrying its cause, and a VersionResponse is
                    // mapped by manageMobileVersionResponse. Any other type throws, and the catch
                    // below turns it into an Error.
                    when (val response = withContext(Dispatchers.IO) { mobileVersion(appVersionCode) }) {
                        is ApiError -> MaintenanceState.Error(response.cause)
                        is VersionResponse -> manageMobileVersionResponse(response.version)
                        else -> throw IllegalArgumentException(
                            "loadIsMaintenance, response is invalid, response received is ${response::class.java.name}, valid response are : ${VersionResponse::class.java.name} or ${ApiError::class.java.name}"
                        )
                    }
                } catch (e: Throwable) {
                    // Every throwable, including the IllegalArgumentException above, passes
                    // through onRequestCatch to give the cause of the Error state.
                    MaintenanceState.Error(e.onRequestCatch())
                }
            }

            // awaitAll waits for both deferreds, so the state is posted no sooner than two
            // seconds. A 300 ms request still posts at about 2000 ms, while a 3 s request posts at
            // about 3 s. The delay yields Unit, which filterIsInstance drops, leaving the
            // request's state.
            val state = awaitAll(asyncDeferred, delayDeferred)
                .filterIsInstance<MaintenanceState>()
                .firstOrNull()
            _state.postValue(state)
        }
    }

    /**
     * The update mode and the device-compatibility flag together choose one of five states. The
     * compatibility flag is only read when a mode is present.
     */
    private fun manageMobileVersionResponse(response: MobileVersion): MaintenanceState {
        return if (response.updateMode != null) {
            val isAlwaysCompatibleWithThisDevice = response.isAlwaysCompatibleWithThisDevice()
            when (response.updateMode) {
                null -> MaintenanceState.Error(RequestFailedCause.OTHERERROR)
                UpdateMode.FORCE_UPDATE -> {
                    if (isAlwaysCompatibleWithThisDevice) {
                        /* Si force update + La version actuelle est compatible avec cette version */
                        MaintenanceState.Compatible
                    } else {
                        /* Si force update + La version actuelle n'est pas compatible avec cette version */
                        MaintenanceState.ForceUpdate
                    }
                }
                UpdateMode.INFO -> {
                    if (isAlwaysCompatibleWithThisDevice) {
                        /* si mode info + La version actuelle est compatible */
                        MaintenanceState.NoForceUpdate
                    } else {
                        /* si mode info + La version actuelle n'est pas compatible */
                        MaintenanceState.NotCompatible
                    }
                }
            }
        } else {
            /*  Si Pas d'info de MAj */
            MaintenanceState.NoUpdateInfo
        }
    }

    /**
     * Gives the version code sent with the mobileVersion request, or 1 when the package info is
     * null or the lookup throws NameNotFoundException.
     */
    private fun getAppVersionCode(): Long {
        try {
            return baseApplication.packageManager.getPackageInfo(baseApplication.packageName, 0)?.let {
                // From API 28, longVersionCode is read, which also carries the major version bits.
                // Older releases only offer the int versionCode, which is widened here.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    it.longVersionCode
                } else {
                    it.versionCode.toLong()
                }
            }
                ?: 1L
        } catch (e: PackageManager.NameNotFoundException) {
            return 1L
        }
    }

    val informationPopup: LiveData<PopupInfo>
        get() = _informationPopup

    /**
     * Uses the same two-second pairing as loadIsMaintenance, but the value is posted inside the
     * async block. A 500 ms request is therefore delivered at about 500 ms, and awaitAll only
     * keeps the coroutine running until the delay ends.
     */
    fun getInformationPopup() {
        viewModelScope.launch {
            // tempo de 2 secondes minimum
            val delayDeferred = async { delay(2000) }
            // on résout la requête et la tempo en parallèle
            val asyncDeferred = async {
                val info = try {
                    when (val response = withContext(Dispatchers.IO) { popupInfo() }) {
                        is PopupInfoResponse -> response.popupInfo
                        else -> {
                            PopupInfo(false, "")
                        }
                    }

                } catch (e: Throwable) {
                    null
                }

                // A response of another type and a thrown error both end up posting the default
                // PopupInfo(false, ""), so observers always receive a value.
                _informationPopup.postValue(info ?: PopupInfo(false, ""))
            }

            awaitAll(asyncDeferred, delayDeferred)
        }
    }

    private val profileRepository by lazy {
        (getApplication<DmpApplication>()).getProfileRepository()
    }

    /**
     * Created on first access, and read by isOnBoarding and alzheimer.
     */
    private val sharedPreferences by lazy {
        (getApplication<DmpApplication>()).getSharedPreferences()
    }

    fun checkProfileList() {
        val profilesList = profileRepository.getProfilesList()
        for (profile in profilesList) {
            profile.getName().length
        }
    }

    /**
     * Writes isFirstAccess as true with apply, which saves in the background. It then deletes
     * every profile returned by the repository, one by one by name.
     */
    fun alzheimer() {
        val profilesList = profileRepository.getProfilesList()
        val editor = sharedPreferences.edit()
        editor.putBoolean("isFirstAccess", true)
        editor.apply()

        for (profile in profilesList) {
            profileRepository.delete(profile.getName(), true)
        }
    }

    /**
     * Delegates directly to the repository and returns its result.
     */
    fun migrateOldProfiles() = profileRepository.migrateOldProfiles()
}
