/*
 * Fetches authorizations from HealthWorkerAPI and unwraps the habilitationsResponseMobile field of
 * the reply. Each call builds a fresh ApiRequest, attaches header and session interceptors, and
 * creates a Retrofit client from it. The result is typed Any and is either a
 * SealedAuthorizationsResponse or an ApiError, so callers must check its type.
 */
package app.dmp.network.repository

import app.network.helpers.RequestHelpers
import app.core.network.api.model.responses.SealedAuthorizationsResponse
import app.network.result.ApiClientFactory
import app.network.result.ApiError
import app.network.result.request.ApiRequest
import fr.ixneria.dmp.domain.network.request.HealthWorkerAPI
import fr.ixneria.dmp.network.models.RequestFailedCause
import fr.ixneria.dmp.patient.network.wrapper.AuthorizationsWrapper
import fr.ixneria.dmp.session.network.interceptor.SessionTimerInterceptor
import fr.ixneria.dmp.session.network.interceptor.SessionTokenInterceptor

suspend fun authorizations(): Any {
    val request = ApiRequest()
    // Every header and interceptor is set on request before the Retrofit client is built from it
    // below.
    RequestHelpers.addHeaderInterceptor(ApiClientFactory.baseUrl ?: "", request.headers)
    request.headers.add(SessionTimerInterceptor())
    request.interceptors.add(SessionTokenInterceptor())
    request.interceptors.add(SessionTimerInterceptor())
    val retrofit = ApiClientFactory.createRetrofit(request)
    val api = retrofit.create(HealthWorkerAPI::class.java)
    // Nothing here catches an exception thrown by the call, so it reaches the caller of
    // authorizations.
    val response = api.getAuthorizations()
    // The safe cast gives null for an absent body, but a body of another type throws
    // ClassCastException instead of producing an ApiError.
    val body = (response.body() as AuthorizationsWrapper?)?.habilitationsResponseMobile

    // A 2xx reply with an empty body or a null habilitationsResponseMobile still fails: for
    // example, a 204 returns ApiError(RequestFailedCause.from(204)).
    return if (response.isSuccessful && body != null) {
        SealedAuthorizationsResponse(body)
    } else {
        ApiError(RequestFailedCause.from(response.code()))
    }
}
