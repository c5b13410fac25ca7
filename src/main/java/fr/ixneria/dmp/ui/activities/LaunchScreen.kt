/*
 * Runs the app's start-up sequence: onCreate asks the view model for an information popup, and
 * when it arrives setupSecurity installs the security service and secure preferences, then asks
 * for the maintenance status. InitState.readyState is observed separately and either wipes secure
 * preferences or checks stored profiles. Each maintenance result in viewModel.state becomes a
 * dialog, a popup or a direct move on. Continuing leads to openNextScreen, which starts either the
 * auth or the onboarding activity and finishes this one. The required order is informationPopup,
 * then setupSecurity, then loadIsMaintenance, then the state observer.
 */
package fr.ixneria.dmp.ui.activities

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import app.codes.DmpStatusCode
import app.security.BWService
import app.security.InitState
import app.ui.state.MaintenanceState
import fr.ixneria.dmp.DmpApplication
import fr.ixneria.dmp.R
import fr.ixneria.dmp.base.BaseActivity
import fr.ixneria.dmp.security.SecureSharedPref
import fr.ixneria.dmp.session.SecuredSession
import fr.ixneria.dmp.session.network.SessionRepository
import fr.ixneria.dmp.ui.utils.newInfoPopup
import fr.ixneria.dmp.ui.utils.twoButtonDialog
import fr.ixneria.dmp.ui.viewmodels.SplashViewModel
import app.crypto.base.NotInitializedException

class LaunchScreen : BaseActivity() {

    private val viewModel: SplashViewModel by viewModels()
    /**
     * Negative action for the Compatible and NotCompatible dialogs, so declining an update still
     * continues into the app.
     */
    private val dismissListener: () -> Unit = { openNextScreen() }

    /**
     * Finishes only this activity. It is used where continuing without updating is not offered.
     */
    private val closeAppListener: () -> Unit = {
        finish()
    }

    private val updateListener: () -> Unit = {
        val appPackageName = packageName
        try {
            // Tries the store app's market scheme first. If no installed activity handles it, the
            // ActivityNotFoundException branch opens the same package id as a web URL instead.
            this@LaunchScreen.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$appPackageName")))
        } catch (e: ActivityNotFoundException) {
            this@LaunchScreen.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=$appPackageName")))
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.launchscreen)
        // The result arrives through the informationPopup observer below, and that observer is
        // what starts setupSecurity.
        viewModel.getInformationPopup()

        InitState.readyState.observe(this, object : Observer<Boolean> {
            override fun onChanged(value: Boolean) {
                // A true value is handled as a failed security check: all secure preferences are
                // cleared, the panic flag is set, and dismissing the popup closes the activity.
                if (value) {
                    val ssp = SecureSharedPref.getInstance()
                    ssp?.sharedPreferences?.edit()?.clear()?.apply()
                    viewModel.isPanicState = true
                    newInfoPopup(getString(R.string.security_check_failure_title),
                            getString(R.string.security_check_failure)) { finish() }
                } else {
                    try {
                        SecureSharedPref.getInstance()?.let {
                            // The marker is written only when the key reads back as the empty
                            // default, so an existing value is kept.
                            if (it.get("key_check_bw", "").isEmpty()) {
                                it.save("key_check_bw", "temoin")
                            }
                        }
                        viewModel.checkProfileList()
                    } catch (e: Exception) {
                        // Any exception from preference access or checkProfileList lands here
                        // instead of crashing the observer.
                        viewModel.alzheimer()
                    }
                    // This runs on both the normal and the exception path. setupSecurity also
                    // calls it, so it can run more than once per launch.
                    viewModel.migrateOldProfiles()
                }
            }
        })

        window.statusBarColor = ContextCompat.getColor(this, R.color.background_auth)
        window.navigationBarColor = ContextCompat.getColor(this, R.color.background_auth)

        viewModel.state.observe(this) {
            val message: String
            val positiveAction: (() -> Unit)?
            val negativeAction: (() -> Unit)?
            val positiveButtonText: String?
            val negativeButtonText: String

            // Every branch that reaches the shared dialog assigns all five locals. Branches that
            // show their own popup return early instead.
            when (it) {
                is MaintenanceState.Compatible -> {
                    message = getString(R.string.dialog_maintenance_update_available)
                    positiveAction = updateListener
                    negativeAction = dismissListener
                    positiveButtonText = getString(R.string.dialog_maintenance_updatebtn)
                    negativeButtonText = getString(R.string.dialog_maintenance_cancelbtn)
                }
                is MaintenanceState.NotCompatible -> {
                    message = getString(R.string.dialog_maintenance_update_unavailable)
                    positiveAction = null
                    negativeAction = dismissListener
                    positiveButtonText = null
                    negativeButtonText = getString(R.string.dialog_maintenance_continuebtn)
                }
                is MaintenanceState.ForceUpdate -> {
                    message = getString(R.string.dialog_maintenance_forceupdate_available)
                    positiveAction = updateListener
                    negativeAction = closeAppListener
                    positiveButtonText = getString(R.string.dialog_maintenance_updatebtn)
                    negativeButtonText = getString(R.string.dialog_maintenance_closeappbtn)
                }
                is MaintenanceState.Success -> {
                    message = getString(R.string.dialog_maintenance_forceupdate_unavailable)
                    positiveAction = null
                    negativeAction = closeAppListener
                    positiveButtonText = null
                    negativeButtonText = getString(R.string.dialog_maintenance_closeappbtn)
                }
                is MaintenanceState.NoForceUpdate -> {
                    // If the security check has already finished, this state is treated as expired
                    // keys and the activity closes after the popup. Otherwise it moves straight
                    // on.
                    if (InitState.isSecurityCheckFinished) {
                        viewModel.alzheimer()
                        newInfoPopup(getString(R.string.expired_keys_title),
                                getString(R.string.expired_keys_message)) { finish() }
                    } else {
                        openNextScreen()
                    }
                    return@observe

                }
                is MaintenanceState.Error -> {
                    // The status code at ordinal 3 only shows the token message, without an action
                    if (it.cause.ordinal == 3) {
                        // No callback is passed here, so the activity stays open after this popup.
                        newInfoPopup(null, getString(R.string.DMPInvalidJWTTokenError))
                    } else {
                        newInfoPopup(getString(R.string.DMPSystemErrorTitle),
                                getString(DmpStatusCode.DMPSystemError.id)) { finish() }
                    }
                    return@observe
                }
                else -> return@observe
            }

            // Only the Compatible, NotCompatible, ForceUpdate and Success states reach this call.
            twoButtonDialog(null, message, positiveAction, negativeAction, positiveButtonText,
                    negativeButtonText, false)
        }

        viewModel.informationPopup.observe(this) {
            // Null values are ignored. With activationMsg set, setupSecurity waits for the popup's
            // callback; otherwise it runs immediately.
            if (it != null) {
                if (it.activationMsg) {
                    newInfoPopup(null, it.message) { setupSecurity(this@LaunchScreen) }
                } else {
                    setupSecurity(this)
                }
            }
        }
    }

    /**
     * Throws IllegalStateException when the application is not a DmpApplication.
     */
    private fun setupSecurity(activity: LaunchScreen) {
        if (activity.application is DmpApplication) {
            val dmpApp = (activity.application as DmpApplication)
            // NotInitializedException and IllegalAccessException are caught with no handling, so
            // migration and the maintenance load still run after a partial setup.
            try {
                val securityService = BWService(dmpApp)
                // The same BWService instance is given to both SecuredSession and
                // SecureSharedPref.
                SecuredSession.setSecurityService(securityService)
                SecureSharedPref.setupInstance(securityService, dmpApp.preferences())
                SessionRepository.stopKeepAliveTimer()
            } catch (e: NotInitializedException) {
            } catch (e: IllegalAccessException) {
            }
            viewModel.migrateOldProfiles()
            // The result of this call comes back through the viewModel.state observer in onCreate.
            viewModel.loadIsMaintenance()
        } else {
            throw IllegalStateException("${(activity.application)} is not a DmpApplication")
        }
    }

    private fun openNextScreen() {
        // A true isOnBoarding opens AuthActivity, and any other value opens OnboardingActivity.
        // finish() then removes the launch screen from the back stack.
        startActivity(when (viewModel.isOnBoarding) {
            true -> Intent(this@LaunchScreen, AuthActivity::class.java)
            else -> Intent(this@LaunchScreen, OnboardingActivity::class.java)
        })
        finish()
    }

}
