/*
 * Shared Android view-model base that gives subclasses the application, loading and logout
 * LiveData, session-backed values and a mapping from request exceptions to a RequestFailedCause.
 * The date and timer values are read from and written to SecuredSession on each access rather than
 * held in fields, and permission flags go through SecureSharedPref. Logout runs its network call
 * on the IO dispatcher, then clears Session and SecuredSession and publishes the outcome.
 * Subclasses call onRequestCatch from their catch blocks; it checks connectivity before looking at
 * the exception, so an offline device reports NONETWORKERROR whatever was thrown.
 */
package fr.ixneria.dmp.ui.viewmodels

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import androidx.annotation.Keep
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import fr.ixneria.dmp.network.models.RequestFailedCause
import fr.ixneria.dmp.security.SecureSharedPref
import fr.ixneria.dmp.session.SecuredSession
import fr.ixneria.dmp.session.Session
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.net.SocketTimeoutException
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.CancellationException

@Keep
open class BaseViewModel(application: Application) : AndroidViewModel(application) {
    fun getBaseApplication(): Application {
        return getApplication()
    }

    val baseApplication: Application
        /**
         * The JVM getter is renamed because the default name, getBaseApplication, would clash with
         * the function of that name above.
         */
        @JvmName("baseApplication") get() = getApplication()

    protected val _isLoading = MutableLiveData<Boolean>()
    val isLoading: LiveData<Boolean>
        get() = _isLoading

    private val _logoutSucceeded = MutableLiveData<Boolean>()
    val isLogoutSucceeded: LiveData<Boolean>
        get() = _logoutSucceeded

    /**
     * Parses the stored "dd/MM/yyyy HH:mm" string on every read; when nothing is stored or parsing
     * fails, the current time is returned instead of null.
     */
    val lastConnectionDate: Date
        get() {
            val lastConnectionDateString =
                SecuredSession.get(SecuredSession.Info.LASTCONNECTIONDATE)
            val format = SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.FRANCE)
            var date: Date? = null
            if (lastConnectionDateString != null) {
                try {
                    date = format.parse(lastConnectionDateString)
                } catch (e: ParseException) {
                }

            }
            return date ?: Date()
        }

    /**
     * Log the user out.
     * Clears the [Session] and publishes whether the logout succeeded through [isLogoutSucceeded].
     */
    fun logout() {
        // Set on the calling thread so observers see loading before the coroutine starts.
        _isLoading.value = true

        // viewModelScope resumes on the main dispatcher after withContext, so the LiveData value
        // can be set directly at the end.
        viewModelScope.launch {
            val logoutSucceeded = withContext(Dispatchers.IO) {
                app.dmp.network.repository.logout()
            }

            // reset the session
            Session.reset()
            // Both session stores are cleared after the call returns, whether or not the server
            // logout succeeded.
            SecuredSession.clearSession()

            _logoutSucceeded.value = logoutSucceeded
        }
    }

    fun setIsNeverAskAgain(permission: String, isNever: Boolean) {
        // Stored as the string "true" or "false" under the permission name; if no SecureSharedPref
        // instance exists, nothing is saved.
        val value = isNever.toString()
        SecureSharedPref.getInstance()?.save(permission, value)

    }

    fun getIsNeverAskAgain(permission: String): Boolean {
        // A null instance gives a null string, which toBoolean reads as false.
        return SecureSharedPref.getInstance()?.get(permission, "false").toBoolean()
    }

    var timer: String?
        get() = SecuredSession.get(SecuredSession.Info.BACKGROUND_TIMER)
        set(timer) {
            SecuredSession.set(SecuredSession.Info.BACKGROUND_TIMER, timer)
        }

    /**
     * Connectivity comes first in the decision below. Example: a SocketTimeoutException on a
     * device with no active network yields NONETWORKERROR, not TIMEOUTERROR. An
     * IllegalArgumentException is rethrown only when the network counts as available; offline it
     * is also reported as NONETWORKERROR.
     */
    protected fun onRequestCatch(t: Throwable): RequestFailedCause {
        val connectivityManager =
            getBaseApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        // the network counts as available when the active one uses one of the known transports
        var networkAvailable = false
        if (connectivityManager != null) {
            // Below API 23 the older NetworkInfo check is used, because activeNetwork and
            // getNetworkCapabilities exist only from M.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                val activeNetworkInfo = connectivityManager.activeNetworkInfo
                if (activeNetworkInfo != null) {
                    networkAvailable = activeNetworkInfo.isConnected
                }
            } else {
                val activeNetwork = connectivityManager.activeNetwork
                if (activeNetwork != null) {
                    val networkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork)
                    if (networkCapabilities != null) {
                        val transports = mutableListOf(
                            NetworkCapabilities.TRANSPORT_BLUETOOTH,
                            NetworkCapabilities.TRANSPORT_CELLULAR,
                            NetworkCapabilities.TRANSPORT_WIFI,
                            NetworkCapabilities.TRANSPORT_ETHERNET,
                            NetworkCapabilities.TRANSPORT_VPN
                        )
                        // WIFI_AWARE and LOWPAN are added only on the API levels that define them.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            transports.add(NetworkCapabilities.TRANSPORT_WIFI_AWARE)
                        }
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                            transports.add(NetworkCapabilities.TRANSPORT_LOWPAN)
                        }
                        // Example: an active network with only TRANSPORT_CELLULAR counts as
                        // available.
                        networkAvailable = transports.any { networkCapabilities.hasTransport(it) }
                    }
                }
            }
        }

        return when {
            !networkAvailable -> {
                RequestFailedCause.NONETWORKERROR
            }
            t is SocketTimeoutException -> {
                RequestFailedCause.TIMEOUTERROR
            }
            t is IllegalArgumentException -> {
                throw t
            }
            t is CancellationException -> {
                RequestFailedCause.CANCEL
            }
            else -> {
                RequestFailedCause.OTHERERROR
            }
        }
    }

    /**
     * Renamed for the JVM because the receiver becomes the first parameter, giving the same
     * signature as the member onRequestCatch(Throwable).
     */
    @JvmName("onRequestCatchOf")
    protected fun Throwable.onRequestCatch(): RequestFailedCause = onRequestCatch(this)

    protected val isConnected: Boolean
        get() {
            // Uses only the NetworkInfo check, on every API level, unlike the transport check in
            // onRequestCatch.
            val cm = getBaseApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val activeNetwork = cm.activeNetworkInfo
            return activeNetwork != null && activeNetwork.isConnected
        }
}
