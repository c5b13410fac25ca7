package fr.ixneria.dmp.session

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import fr.ixneria.dmp.security.SecureSharedPref
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * The disconnect timer: after disconnectTimeout ms without a user interaction or a request,
 * shouldForceLogout becomes true and the screens log out.
 */
object SessionTimerSingleton {
    private var disconnectTimeout = 0L
    private val handler = Handler(Looper.getMainLooper())
    private val forceLogout = MutableLiveData<Boolean>()
    val shouldForceLogout: LiveData<Boolean> = forceLogout
    private val timeout = Runnable { setForceLogout(true) }

    /**
     * In milliseconds; 0 until the patient's preferences give it.
     */
    fun getDisconnectTimeout(): Long = disconnectTimeout

    /**
     * Takes the server's timeoutAppli, in milliseconds.
     */
    fun setDisconnectTimeout(timeout: Number) {
        disconnectTimeout = timeout.toLong()
    }

    /**
     * Restarts the countdown, once the timeout is known. A new countdown clears an earlier forced
     * logout, so that the next screens don't receive it again.
     */
    fun startDisconnectTimer() {
        handler.removeCallbacks(timeout)
        if (forceLogout.value == true) {
            forceLogout.postValue(false)
        }
        if (disconnectTimeout > 0) {
            handler.postDelayed(timeout, disconnectTimeout)
        }
    }

    fun stopDisconnectTimer() {
        handler.removeCallbacks(timeout)
    }

    /**
     * Stores now as the date BaseActivity.checkTimer counts the timeout from.
     */
    fun resetTimerSP() {
        val now = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.FRANCE).format(Calendar.getInstance().time)
        SecureSharedPref.getInstance()?.save("timer_disconnect", now)
    }

    fun setForceLogout(force: Boolean) {
        forceLogout.postValue(force)
    }
}
