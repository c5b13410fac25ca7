/*
 * Requests an OTP through AuthAPI.suspendSendOTP. The request carries a HeaderInterceptor with
 * "FULL_HEADER" and a session-token interceptor. The reply is unwrapped to its OtpResponse and
 * returned as a SealedOtpResponse, or as an ApiError mapped from the status code. Exceptions from
 * building the client or the call are not caught, unlike logout, which turns them into false.
 */
package app.dmp.network.repository

import app.network.helpers.RequestHelpers
import app.network.result.ApiClientFactory
import app.network.result.ApiError
import app.network.result.request.ApiRequest
import app.core.network.api.model.responses.SealedOtpResponse
import fr.ixneria.dmp.domain.network.dto.OtpResponse
import fr.ixneria.dmp.domain.network.request.AuthAPI
import fr.ixneria.dmp.domain.network.wrapper.OtpParametersWrapper
import fr.ixneria.dmp.domain.network.wrapper.OtpResponseWrapper
import fr.ixneria.dmp.network.models.RequestFailedCause
import fr.ixneria.dmp.session.network.interceptor.HeaderInterceptor
import retrofit2.Response

suspend fun sendOtp(parameters: OtpParametersWrapper): Any {
    val request = ApiRequest()

    request.headers.add(HeaderInterceptor(ApiClientFactory.baseUrl.orEmpty(), "FULL_HEADER"))
    RequestHelpers.addSessionTokenInterceptor(request.interceptors)

    val api = RequestHelpers.resolveChecked(ApiClientFactory, request, AuthAPI::class.java,
        "retrofit.create(AuthAPI::class.java)") as AuthAPI
    val response: Response<OtpResponseWrapper> = api.suspendSendOTP(parameters)
    val data: OtpResponse? = response.body()?.otpResponse

    // An empty body or a null otpResponse on a 2xx reply also takes the ApiError branch.
    return if (response.isSuccessful && data != null)
        SealedOtpResponse(data)
    else
        ApiError(RequestFailedCause.from(response.code()))
}
