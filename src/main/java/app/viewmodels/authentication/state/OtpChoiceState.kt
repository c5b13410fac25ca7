package app.viewmodels.authentication.state

import fr.ixneria.dmp.network.models.RequestFailedCause

/**
 * Outcome of the request that sends the one-time code by SMS or e-mail.
 */
sealed class OtpChoiceState {
    object OtpChoiceSuccess : OtpChoiceState()

    data class RetrofitError(@JvmField val cause: RequestFailedCause) : OtpChoiceState()
}
