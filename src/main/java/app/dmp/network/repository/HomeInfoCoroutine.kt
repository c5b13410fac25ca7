/*
 * Fetches home information from GlobalAPI and unwraps homeResponse into a SealedHomeResponse, or
 * returns an ApiError keyed on the status code. Unlike the HealthWorkerAPI functions, it adds
 * HeaderInterceptor directly with "FULL_HEADER" instead of using
 * RequestHelpers.addHeaderInterceptor. It also registers the session token interceptor ahead of
 * the session timer.
 */
package app.dmp.network.repository

import app.core.network.api.model.responses.SealedHomeResponse
import app.network.result.ApiClientFactory
import app.network.result.ApiError
import app.network.result.request.ApiRequest
import fr.ixneria.dmp.data.model.util.HomeInfosWrapper
import fr.ixneria.dmp.domain.network.request.GlobalAPI
import fr.ixneria.dmp.network.models.RequestFailedCause
import fr.ixneria.dmp.session.network.interceptor.HeaderInterceptor
import fr.ixneria.dmp.session.network.interceptor.SessionTimerInterceptor
import fr.ixneria.dmp.session.network.interceptor.SessionTokenInterceptor

suspend fun homeInfo(): Any {
    val request = ApiRequest()
    request.headers.add(HeaderInterceptor(ApiClientFactory.baseUrl ?: "", "FULL_HEADER"))
    request.interceptors.add(SessionTokenInterceptor())
    request.headers.add(SessionTimerInterceptor())
    request.interceptors.add(SessionTimerInterceptor())
    val retrofit = ApiClientFactory.createRetrofit(request)
    val api = retrofit.create(GlobalAPI::class.java)
    // Any exception the call throws is not caught here and propagates to the caller of homeInfo.
    val response = api.getHomeInfos()
    val body = (response.body() as HomeInfosWrapper?)?.homeResponse

    // Only a 2xx status with a non-null homeResponse succeeds. Otherwise the code is mapped, so a
    // 500 becomes ApiError(RequestFailedCause.from(500)).
    return if (response.isSuccessful && body != null) {
        SealedHomeResponse(body)
    } else {
        ApiError(RequestFailedCause.from(response.code()))
    }
}
