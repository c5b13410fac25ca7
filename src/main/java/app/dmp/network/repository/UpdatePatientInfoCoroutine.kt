/*
 * Sends the patient's changed contact information, given as a Gson JsonObject, to
 * changeContactInformation and maps the reply to StatusResult or ApiError. Header setup, client
 * resolution and result mapping follow the same order as the other update calls.
 */
package app.dmp.network.repository

import app.network.helpers.RequestHelpers
import app.network.result.ApiClientFactory
import app.network.result.ApiError
import app.network.result.StatusResult
import app.dmp.core.client.config.ApiRequest
import app.dmp.core.patient.api.PatientAPI
import fr.ixneria.dmp.network.models.RequestFailedCause
import com.google.gson.JsonObject

suspend fun updatePatientInfo(patientInfo: JsonObject): Any {
    val request = ApiRequest()
    RequestHelpers.addHeaderInterceptor(ApiClientFactory.baseUrl ?: "", request.headers)
    RequestHelpers.addSessionTimerInterceptor(request.headers)
    RequestHelpers.addSessionTokenInterceptor(request.sessionHeaders)
    RequestHelpers.addSessionTimerInterceptor(request.sessionHeaders)
    // Creates the patient API client configured by this request
    val patientServices = RequestHelpers.resolveChecked(
        ApiClientFactory,
        request,
        PatientAPI::class.java,
        "retrofit.create(PatientAPI::class.java)"
    ) as PatientAPI
    // The JsonObject is passed unchanged, with no wrapper or field checks in this function.
    val response = patientServices.changeContactInformation(patientInfo)
    val statusResponse = response.body()?.statusResponse
    // A failed reply such as 404 returns ApiError(RequestFailedCause.from(404)), whatever the body
    // holds.
    return if (response.isSuccessful && statusResponse != null) StatusResult(statusResponse) else ApiError(RequestFailedCause.from(response.code()))
}
