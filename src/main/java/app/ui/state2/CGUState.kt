package app.ui.state2

import fr.ixneria.dmp.network.models.RequestFailedCause

/**
 * Outcome of the terms of use acceptance.
 */
sealed class CGUState {
    data class Error(@JvmField val cause: RequestFailedCause) : CGUState()

    object Success : CGUState()
}
