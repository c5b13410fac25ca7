/*
 * Performs login through AuthAPI. The request gets a HeaderInterceptor with "TOKEN_HEADER" plus a
 * session-token interceptor, but no session-timer interceptor, unlike the trace and patient calls.
 * The result is a SealedLoginResponse around the AuthenticationResponse, or an ApiError built from
 * the status code, and thrown exceptions reach the caller.
 */
package app.dmp.network.repository

import app.network.helpers.RequestHelpers
import app.network.result.ApiClientFactory
import app.network.result.ApiError
import app.network.result.request.ApiRequest
import app.core.network.api.model.responses.SealedLoginResponse
import fr.ixneria.dmp.domain.network.dto.AuthenticationResponse
import fr.ixneria.dmp.domain.network.request.AuthAPI
import fr.ixneria.dmp.domain.network.wrapper.AuthParametersWrapper
import fr.ixneria.dmp.domain.network.wrapper.AuthenticationResponseWrapper
import fr.ixneria.dmp.network.models.RequestFailedCause
import fr.ixneria.dmp.session.network.interceptor.HeaderInterceptor
import retrofit2.Response

suspend fun login(parameters: AuthParametersWrapper): Any {
    val request = ApiRequest()

    request.headers.add(HeaderInterceptor(ApiClientFactory.baseUrl.orEmpty(), "TOKEN_HEADER"))
    RequestHelpers.addSessionTokenInterceptor(request.interceptors)

    val api = RequestHelpers.resolveChecked(ApiClientFactory, request, AuthAPI::class.java,
        "retrofit.create(AuthAPI::class.java)") as AuthAPI
    val response: Response<AuthenticationResponseWrapper> = api.login(parameters)
    val data: AuthenticationResponse? = response.body()?.authenticationResponse

    // A successful status alone is not enough: a missing body or authenticationResponse also
    // yields ApiError, built from that 2xx code.
    return if (response.isSuccessful && data != null)
        SealedLoginResponse(data)
    else
        ApiError(RequestFailedCause.from(response.code()))
}
