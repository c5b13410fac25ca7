/*
 * Posts a JSON body to PatientApi.changeLegalRepresentative and maps the reply to StatusResult or
 * ApiError. The ApiRequest gets its plain and token header interceptors before it is handed to
 * resolveChecked, so every setup step comes before that call. The parsed StatusResponse is the
 * only part of the body used.
 */
package app.dmp.network.repository

import app.api.PatientApi
import app.network.result.ApiClientFactory
import app.network.result.ApiError
import app.network.result.StatusResult
import app.dmp.core.network.request.ApiRequest
import fr.ixneria.dmp.network.dto.StatusResponse
import fr.ixneria.dmp.network.models.RequestFailedCause
import fr.ixneria.dmp.network.wrapper.StatusResponseWrapper
import com.google.gson.JsonObject
import app.network.helpers.RequestHelpers

internal suspend fun legalRepresentativeSaver(body: JsonObject): Any {
    val request = ApiRequest()
    RequestHelpers.addHeaderInterceptor(ApiClientFactory.baseUrl ?: "", request.headers)
    RequestHelpers.addSessionTimerInterceptor(request.headers)
    RequestHelpers.addSessionTokenInterceptor(request.tokenHeaders)
    RequestHelpers.addSessionTimerInterceptor(request.tokenHeaders)
    val api = RequestHelpers.resolveChecked(
        ApiClientFactory,
        request,
        PatientApi::class.java,
        "retrofit.create(PatientAPI::class.java)",
    ) as PatientApi
    val response = api.changeLegalRepresentative(body)
    // The nullable cast turns a missing body into null but throws if the body is some other type.
    // For example, a 500 reply gives ApiError(RequestFailedCause.from(500)).
    val payload: StatusResponse? = (response.body() as StatusResponseWrapper?)?.statusResponse
    // A null statusResponse gives ApiError even when response.isSuccessful is true; the error cause always
    // comes from response.code().
    return if (response.isSuccessful && payload != null) StatusResult(payload)
    else ApiError(RequestFailedCause.from(response.code()))
}
