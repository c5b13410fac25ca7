/*
 * Fetches access-history traces. It builds an ApiRequest with header, session-token and
 * session-timer interceptors, resolves a TraceApi client from it and calls getHistoryAccess with
 * the given parameters. The caller gets a SealedGetHistoryAccessResponse wrapping the unwrapped
 * body, or an ApiError derived from the HTTP status. Exceptions from resolving or calling are not
 * caught here.
 */
package app.dmp.network.repository

import app.network.helpers.RequestHelpers
import app.network.result.ApiClientFactory
import app.network.result.ApiError
import app.network.result.request.ApiRequest
import app.core.network.api.model.responses.SealedGetHistoryAccessResponse
import fr.ixneria.dmp.domain.network.request.TraceApi
import fr.ixneria.dmp.network.models.RequestFailedCause
import fr.ixneria.dmp.traces.network.dto.TraceResponseMobile
import fr.ixneria.dmp.traces.network.wrapper.TraceParametersWrapper
import fr.ixneria.dmp.traces.network.wrapper.TraceResponseWrapper
import retrofit2.Response

suspend fun getHistoryAccess(parameters: TraceParametersWrapper): Any {
    val request = ApiRequest()

    RequestHelpers.addHeaderInterceptor(ApiClientFactory.baseUrl.orEmpty(), request.headers)
    RequestHelpers.addSessionTimerInterceptor(request.headers)

    RequestHelpers.addSessionTokenInterceptor(request.interceptors)
    RequestHelpers.addSessionTimerInterceptor(request.interceptors)

    // resolveChecked returns an untyped value, so this cast throws ClassCastException if it is not
    // a TraceApi.
    val api = RequestHelpers.resolveChecked(ApiClientFactory, request, TraceApi::class.java,
        "retrofit.create(TraceApi::class.java)") as TraceApi
    val response: Response<TraceResponseWrapper> = api.getHistoryAccess(parameters)
    val data: TraceResponseMobile? = response.body()?.traceResponseMobile

    // A 2xx reply without a body or traceResponseMobile still ends as ApiError, e.g. 200 with an
    // empty body gives RequestFailedCause.from(200).
    return if (response.isSuccessful && data != null)
        SealedGetHistoryAccessResponse(data)
    else
        ApiError(RequestFailedCause.from(response.code()))
}
