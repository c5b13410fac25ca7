/*
 * The screen reacts to one of these per check; only Error carries data, the failed request's
 * cause, and the others are singletons compared by identity.
 */
package app.ui.state

import fr.ixneria.dmp.network.models.RequestFailedCause

/**
 * Outcome of the launch screen's version check.
 */
sealed class MaintenanceState {
    data class Error(val cause: RequestFailedCause) : MaintenanceState()
    object Success : MaintenanceState()
    object Compatible : MaintenanceState()
    object NotCompatible : MaintenanceState()
    object ForceUpdate : MaintenanceState()
    object NoForceUpdate : MaintenanceState()
    object NoUpdateInfo : MaintenanceState()
}
