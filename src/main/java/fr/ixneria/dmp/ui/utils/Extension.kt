/*
 * Extension functions that turn security and network failure signals into popups on screens. The
 * activity hook watches InitState.readyState for as long as the activity's lifecycle is active.
 * The two handleRequestError variants map a RequestFailedCause to a reaction. Token and session
 * failures send the user back to login, cancellations are ignored, and any other cause goes to the
 * caller's handler or to a generic system-error popup.
 */
package fr.ixneria.dmp.ui.utils

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import app.codes.DmpStatusCode as DMPErrorCodes
import app.security.InitState
import fr.ixneria.dmp.R
import fr.ixneria.dmp.base.BaseActivity
import fr.ixneria.dmp.base.BaseFragment
import fr.ixneria.dmp.network.models.RequestFailedCause
import fr.ixneria.dmp.security.SecureSharedPref

// Wipes the stored preferences and warns the user once the security check reports a compromised device.
fun AppCompatActivity.onBlackAndWhite(listener: () -> Unit) {
    InitState.readyState.observe(this, Observer { isPanic ->
        if (isPanic) {
            // Every step is a safe call, so a missing instance or missing preferences skips the
            // wipe but still shows the popup.
            SecureSharedPref.instance?.sharedPreferences?.edit()?.clear()?.apply()
            newInfoPopup(
                getString(R.string.security_check_failure_title),
                getString(R.string.security_check_failure),
                listener
            )
        }
    })
}

fun BaseActivity.handleRequestError(
    failureCode: RequestFailedCause,
    defaultErrorHandler: (() -> Unit)? = null
) {
    // Invoking a non-null default handler yields Unit, which is non-null, so the elvis falls
    // through to the generic popup only when no handler was passed.
    when (failureCode) {
        RequestFailedCause.CANCEL -> {
        }
        RequestFailedCause.INVALIDJWTTOKEN -> newInfoPopup(
            title = null,
            message = getString(R.string.DMPInvalidJWTTokenError),
            listener = { forceShowLogin() }
        )
        RequestFailedCause.DMPPATIENTSESSIONEXPIRED -> newInfoPopup(
            title = getString(R.string.expired_session_popup_title),
            message = getString(R.string.DMPPatientSessionExpired),
            listener = { forceShowLogin() }
        )
        else -> defaultErrorHandler?.invoke() ?: newInfoPopup(
            getString(R.string.DMPSystemErrorTitle),
            getString(DMPErrorCodes.DMPSystemError.id)
        )
    }
}

fun BaseFragment.handleRequestError(
    failureCode: RequestFailedCause,
    defaultErrorHandler: (() -> Unit)? = null
) {
    // Without a context the fragment shows nothing: the two login cases return early and the else
    // branch's safe call is skipped.
    when (failureCode) {
        RequestFailedCause.CANCEL -> {
        }
        RequestFailedCause.INVALIDJWTTOKEN -> (context ?: return).newInfoPopup(
            title = null,
            message = getString(R.string.DMPInvalidJWTTokenError),
            listener = { forceRedirectToLogin() }
        )
        RequestFailedCause.DMPPATIENTSESSIONEXPIRED -> (context ?: return).newInfoPopup(
            title = getString(R.string.expired_session_popup_title),
            message = getString(R.string.DMPPatientSessionExpired),
            listener = { forceRedirectToLogin() }
        )
        else -> defaultErrorHandler?.invoke() ?: context?.newInfoPopup(
            getString(R.string.DMPSystemErrorTitle),
            getString(DMPErrorCodes.DMPSystemError.id)
        )
    }
}

/**
 * Throws if the fragment is detached or its host is not a BaseActivity.
 */
fun BaseFragment.requireDmpActivity(): BaseActivity = requireActivity() as BaseActivity
