/*
 * LoginSuccess carries where the one-time code can be sent and RetrofitError the failed request's
 * cause; the other three carry nothing and are singletons, while @JvmField exposes the data as
 * plain Java fields.
 */
package app.viewmodels.authentication.state

import fr.ixneria.dmp.data.model.authentication.OtpDataMobile
import fr.ixneria.dmp.network.models.RequestFailedCause

/**
 * Outcome of the login call, one state per screen reaction.
 */
sealed class LoginState {
    data class LoginSuccess(@JvmField val otpDataMobile: OtpDataMobile) : LoginState()

    data class RetrofitError(@JvmField val cause: RequestFailedCause) : LoginState()

    object ShouldShowMajorityPopup : LoginState()

    object CredentialError : LoginState()

    object NoOtpChoiceAvailable : LoginState()
}
