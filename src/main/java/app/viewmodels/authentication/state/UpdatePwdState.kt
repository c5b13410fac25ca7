/*
 * Success carries nothing; Error carries the cause of the failed request.
 */
package app.viewmodels.authentication.state

import fr.ixneria.dmp.network.models.RequestFailedCause

/**
 * Outcome of the password change.
 */
sealed class UpdatePwdState {
    object Success : UpdatePwdState()

    data class Error(@JvmField val cause: RequestFailedCause) : UpdatePwdState()
}
