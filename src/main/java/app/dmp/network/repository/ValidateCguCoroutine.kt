/*
 * Accepts the CGU by sending a BooleanRestWrapper to PatientAPI.acceptCgu, with header,
 * session-token and session-timer interceptors on the request. The unwrapped StatusResponse is
 * returned as a StatusResult, otherwise an ApiError is built from the status code. Thrown
 * exceptions are left to the caller.
 */
package app.dmp.network.repository

import app.api.PatientAPI
import app.network.helpers.RequestHelpers
import app.network.result.ApiClientFactory
import app.network.result.ApiError
import app.network.result.StatusResult
import app.network.result.request.ApiRequest
import fr.ixneria.dmp.network.dto.StatusResponse
import fr.ixneria.dmp.network.models.RequestFailedCause
import fr.ixneria.dmp.network.wrapper.BooleanRestWrapper
import fr.ixneria.dmp.network.wrapper.StatusResponseWrapper
import retrofit2.Response

suspend fun validateCgu(wrapper: BooleanRestWrapper): Any {
    val request = ApiRequest()

    RequestHelpers.addHeaderInterceptor(ApiClientFactory.baseUrl.orEmpty(), request.headers)
    RequestHelpers.addSessionTimerInterceptor(request.headers)

    RequestHelpers.addSessionTokenInterceptor(request.interceptors)
    RequestHelpers.addSessionTimerInterceptor(request.interceptors)

    val api = RequestHelpers.resolveChecked(ApiClientFactory, request, PatientAPI::class.java,
        "retrofit.create(PatientAPI::class.java)") as PatientAPI
    val response: Response<StatusResponseWrapper> = api.acceptCgu(wrapper)
    val data: StatusResponse? = response.body()?.statusResponse

    // A null body or statusResponse on a successful status still yields ApiError, carrying the 2xx
    // code.
    return if (response.isSuccessful && data != null)
        StatusResult(data)
    else
        ApiError(RequestFailedCause.from(response.code()))
}
