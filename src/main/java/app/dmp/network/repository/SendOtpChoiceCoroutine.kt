/*
 * Sends the given SendOtpParametersWrapper to AuthAPI and maps the reply to a StatusResult around
 * statusResponse, or to an ApiError from the status code. It uses HeaderInterceptor with
 * "FULL_HEADER" plus the session token interceptor, and adds no session timer interceptor.
 */
package app.dmp.network.repository

import app.network.result.ApiClientFactory
import app.network.result.ApiError
import app.network.result.StatusResult
import app.network.result.request.ApiRequest
import fr.ixneria.dmp.domain.network.request.AuthAPI
import fr.ixneria.dmp.domain.network.wrapper.SendOtpParametersWrapper
import fr.ixneria.dmp.network.models.RequestFailedCause
import fr.ixneria.dmp.network.wrapper.StatusResponseWrapper
import fr.ixneria.dmp.session.network.interceptor.HeaderInterceptor
import fr.ixneria.dmp.session.network.interceptor.SessionTokenInterceptor

suspend fun sendOtpChoice(parametersWrapper: SendOtpParametersWrapper): Any {
    val request = ApiRequest()
    request.headers.add(HeaderInterceptor(ApiClientFactory.baseUrl ?: "", "FULL_HEADER"))
    request.interceptors.add(SessionTokenInterceptor())
    val retrofit = ApiClientFactory.createRetrofit(request)
    val api = retrofit.create(AuthAPI::class.java)
    // parametersWrapper goes straight to suspendSendOTPChoice without validation, and any
    // exception from the call propagates to the caller.
    val response = api.suspendSendOTPChoice(parametersWrapper)
    val body = (response.body() as StatusResponseWrapper?)?.statusResponse

    return if (response.isSuccessful && body != null) {
        StatusResult(body)
    } else {
        ApiError(RequestFailedCause.from(response.code()))
    }
}
