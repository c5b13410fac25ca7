package fr.ixneria.dmp.session.network

import android.os.Handler
import android.os.Looper
import fr.ixneria.dmp.session.SessionTimerSingleton

/**
 * Keeps the server session open while the user works without making requests: every half
 * disconnect timeout, if the user was active since the last tick, keepAlive is called. Each
 * request stops the timer and its response restarts it (SessionTimerInterceptor).
 */
object SessionRepository {
    private val handler = Handler(Looper.getMainLooper())

    @Volatile
    private var active = false

    /**
     * The light authenticated call that keeps the server session open. No API interface declares
     * a keep-alive endpoint: the app sets this to the call it uses.
     */
    var keepAlive: () -> Unit = {}

    private val tick = object : Runnable {
        override fun run() {
            if (active) {
                active = false
                keepAlive()
            }
            schedule(this)
        }
    }

    private fun schedule(runnable: Runnable) {
        val period = SessionTimerSingleton.getDisconnectTimeout() / 2
        if (period > 0) {
            handler.postDelayed(runnable, period)
        }
    }

    fun startKeepAliveTimer() {
        handler.removeCallbacks(tick)
        schedule(tick)
    }

    fun stopKeepAliveTimer() {
        handler.removeCallbacks(tick)
    }

    fun setActive(active: Boolean) {
        this.active = active
    }
}
