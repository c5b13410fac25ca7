/*
 * Hosts the sign-in navigation graph and decides, screen by screen, what back and up presses do:
 * some go straight to logout or to the OTP choice, and others ask first in a confirmation popup.
 * On a fixed list of eleven destinations, each user interaction restarts the disconnect timer and
 * stores the current time. On those same destinations, a forced-logout signal from the timer
 * triggers logout. Every logout result restarts this activity in a fresh task without the
 * expired-session popup. A one-thread coroutine scope lives as long as the activity and is
 * cancelled and closed in onDestroy.
 */
package fr.ixneria.dmp.ui.activities

import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.navigation.NavController
import androidx.navigation.findNavController
import fr.ixneria.dmp.R
import fr.ixneria.dmp.base.BaseActivity
import fr.ixneria.dmp.security.SecureSharedPref
import fr.ixneria.dmp.session.SessionTimerSingleton
import fr.ixneria.dmp.session.network.SessionRepository
import fr.ixneria.dmp.ui.utils.newConfirmPopup
import fr.ixneria.dmp.ui.utils.newInfoPopup
import fr.ixneria.dmp.ui.utils.onBlackAndWhite
import fr.ixneria.dmp.ui.viewmodels.authentication.GlobalAuthentViewModel
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.newFixedThreadPoolContext
import navigation.otp.OtpExpiredFragmentDirections

class AuthActivity : BaseActivity(){

    /**
     * Lazy because the fragment container exists only after setContentView in onCreate, so reading
     * it earlier would find no controller.
     */
    private val currentNavController: NavController by lazy { findNavController(R.id.fragment_container) }
    private val viewModel by viewModels<GlobalAuthentViewModel>()

    /**
     * No branch except else calls super. The three popup branches leave the back stack untouched,
     * and anything further happens only if the user confirms the popup.
     */
    override fun onBackPressed() {
        when (currentNavController.currentDestination?.id) {
            null -> return
            R.id.CreateProfileFragment,
            R.id.firstAccessAsAdultFragment -> return
            // The expired-OTP screen leads forward to the OTP choice instead of popping the stack.
            R.id.otpExpiredFragment -> { currentNavController.navigate(OtpExpiredFragmentDirections.toOtpChoice()); return }
            R.id.CGUFragmentLogin -> showLogoutPopup(getString(R.string.cancel_connexion_cgu))
            R.id.otpChoiceFragment -> showLogoutPopup(getString(R.string.cancel_connexion_otp))
            R.id.authChangePasswordFragment -> showLogoutPopup(getString(R.string.cancel_connexion_update_password))
            R.id.ensAttachedFragment -> { viewModel.logout(); return }
            else -> super.onBackPressed()
        }
    }

    /**
     * Every custom branch returns false, so only the else branch can report a handled up
     * navigation.
     */
    override fun onSupportNavigateUp(): Boolean {
        return when (currentNavController.currentDestination?.id) {
            R.id.otpExpiredFragment -> { currentNavController.navigate(OtpExpiredFragmentDirections
                .toOtpChoice()); false }
            R.id.ensAttachedFragment -> { viewModel.logout(); false }
            R.id.otpChoiceFragment ->{ showLogoutPopup(getString(R.string.cancel_connexion_otp)); false }
            R.id.CGUFragmentLogin ->{ showLogoutPopup(getString(R.string.cancel_connexion_cgu)) ; false}
            R.id.authChangePasswordFragment -> {
                showLogoutPopup(getString(R.string.cancel_connexion_update_password))
                false
            }
            null -> false
            else -> {
                // The && short-circuits, so super is consulted only when the nav controller
                // actually moved up.
                currentNavController.navigateUp() && super.onSupportNavigateUp()
            }
        }
    }

    /**
     * Android calls this before dispatching each touch or key event. This list must match the one
     * in the shouldForceLogout observer, because the timer is only kept alive where a forced
     * logout applies.
     */
    override fun onUserInteraction() {
        val navController = currentNavController
        when (navController.currentDestination?.id) {
            R.id.CGUFragmentLogin,
            R.id.CreateProfileFragment,
            R.id.accessFilterFragment2,
            R.id.authChangePasswordFragment,
            R.id.authChangePasswordValidateFragment,
            R.id.documentDetailsFragment,
            R.id.documentViewFragment,
            R.id.editDocumentFragment,
            R.id.firstAccessAsAdultFragment,
            R.id.firstAccessListFragment,
            R.id.healthWorkerFragment -> {
                SessionTimerSingleton.startDisconnectTimer() // Relance le minuteur de déconnexion
                val currentDate = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.FRANCE).format(Calendar.getInstance().time)
                // The safe call skips the save when no SecureSharedPref instance exists. The value
                // is stored under the key timer_disconnect.
                SecureSharedPref.instance?.save("timer_disconnect", currentDate) // Sauvegarde la date actuelle
            }
            else -> {}
        }
    }

    /**
     * Logout runs only in the confirm callback, after both the disconnect timer and the keep-alive
     * timer are stopped.
     */
    private fun showLogoutPopup(body: String) {
        newConfirmPopup(getString(R.string.cancel_connexion), body, {
            SessionTimerSingleton.stopDisconnectTimer()
            SessionRepository.stopKeepAliveTimer()
            viewModel.logout()
        })

    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_auth)
        overridePendingTransition(R.anim.none, R.anim.none)

        onBlackAndWhite {
            viewModel.logout()
        }

        // The flag is true only when set by the launcher. The popup's callback stops both timers
        // when it runs.
        if (intent.getBooleanExtra("automatic_deconnect", false)) {
            newInfoPopup(
                getString(R.string.expired_session_popup_title),
                getString(R.string.expired_session_popup_message)
            ) {
                SessionTimerSingleton.stopDisconnectTimer()
                SessionRepository.stopKeepAliveTimer()
            }
            // On n'affiche plus la popup à chaque recréation d'activité
            intent.putExtra("automatic_deconnect", false)
        }

        window.navigationBarColor = ContextCompat.getColor(this, R.color.background_auth)
        window.statusBarColor = ContextCompat.getColor(this, R.color.background_auth)
        // The observer does nothing unless the signal is true and a destination is shown. Screens
        // outside the list ignore the signal.
        SessionTimerSingleton.shouldForceLogout.observe(this) {
            if (it && currentNavController.currentDestination?.id != null) {
                when (currentNavController.currentDestination?.id) {
                    R.id.CGUFragmentLogin,
                    R.id.CreateProfileFragment,
                    R.id.accessFilterFragment2,
                    R.id.authChangePasswordFragment,
                    R.id.authChangePasswordValidateFragment,
                    R.id.documentDetailsFragment,
                    R.id.documentViewFragment,
                    R.id.editDocumentFragment,
                    R.id.firstAccessAsAdultFragment,
                    R.id.firstAccessListFragment,
                    R.id.healthWorkerFragment -> {
                        viewModel.logout()
                    }
                    else -> {}
                }
            }
        }
        // Fires on every emission whatever its value. The clear-task and new-task flags replace
        // the whole task with a fresh AuthActivity.
        viewModel.isLogoutSucceeded.observe(this) {
            val returnIntent = Intent(this@AuthActivity, AuthActivity::class.java)
            returnIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)

            // Pas de popup de session expirée au retour dans l'activité
            returnIntent.putExtra("automatic_deconnect", false)

            startActivity(returnIntent)
        }
    }

    /**
     * One dedicated thread that is not shared with other dispatchers and must be closed
     * explicitly.
     */
    private val authThreadPoolDispatcher = newFixedThreadPoolContext(1, "MyOwnThread")
    val coroutineContext: CoroutineContext = Job() + authThreadPoolDispatcher
    val scope = CoroutineScope(coroutineContext)

    /**
     * The scope is cancelled before the dispatcher is closed, so pending coroutines are told to
     * stop before their thread goes away.
     */
    override fun onDestroy() {
        scope.cancel()
        authThreadPoolDispatcher.close()
        super.onDestroy()
    }
}
