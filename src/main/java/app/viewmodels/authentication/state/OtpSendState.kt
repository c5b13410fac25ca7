/*
 * Five outcomes carry nothing and are singletons; ShouldShowEnsScreen and ShouldShowMajorityPopup
 * carry the server's code response so the next step can use it, and RetrofitError the failed
 * request's cause.
 */
package app.viewmodels.authentication.state

import fr.ixneria.dmp.domain.network.dto.OtpResponse
import fr.ixneria.dmp.network.models.RequestFailedCause

/**
 * Outcome of the one-time code check and of the loads that follow it.
 */
sealed class OtpSendState {
    object Success : OtpSendState()

    object SessionExpired : OtpSendState()

    object OtpExpired : OtpSendState()

    object InvalidOtp : OtpSendState()

    object ShouldShowKillSessionPopup : OtpSendState()

    data class ShouldShowEnsScreen(@JvmField val otpResponse: OtpResponse) : OtpSendState()

    data class ShouldShowMajorityPopup(@JvmField val otpResponse: OtpResponse) : OtpSendState()

    data class RetrofitError(@JvmField val cause: RequestFailedCause) : OtpSendState()
}
