/*
 * Sends a BooleanRestWrapper to TraceApi.updateTraceMinor using the same interceptor setup as the
 * other trace call: headers, session token and session timer. The StatusResponse inside the reply
 * becomes a StatusResult, and any non-2xx status or missing payload becomes an ApiError. Errors
 * thrown while resolving the client or calling propagate.
 */
package app.dmp.network.repository

import app.network.helpers.RequestHelpers
import app.network.result.ApiClientFactory
import app.network.result.ApiError
import app.network.result.StatusResult
import app.network.result.request.ApiRequest
import fr.ixneria.dmp.domain.network.request.TraceApi
import fr.ixneria.dmp.network.dto.StatusResponse
import fr.ixneria.dmp.network.models.RequestFailedCause
import fr.ixneria.dmp.network.wrapper.BooleanRestWrapper
import fr.ixneria.dmp.network.wrapper.StatusResponseWrapper
import retrofit2.Response

suspend fun updateTraceMinor(wrapper: BooleanRestWrapper): Any {
    val request = ApiRequest()

    RequestHelpers.addHeaderInterceptor(ApiClientFactory.baseUrl.orEmpty(), request.headers)
    RequestHelpers.addSessionTimerInterceptor(request.headers)

    RequestHelpers.addSessionTokenInterceptor(request.interceptors)
    RequestHelpers.addSessionTimerInterceptor(request.interceptors)

    val api = RequestHelpers.resolveChecked(ApiClientFactory, request, TraceApi::class.java,
        "retrofit.create(TraceApi::class.java)") as TraceApi
    val response: Response<StatusResponseWrapper> = api.updateTraceMinor(wrapper)
    val data: StatusResponse? = response.body()?.statusResponse

    // Both conditions must hold, so a 204 or an empty wrapper maps to ApiError with that 2xx code.
    return if (response.isSuccessful && data != null)
        StatusResult(data)
    else
        ApiError(RequestFailedCause.from(response.code()))
}
