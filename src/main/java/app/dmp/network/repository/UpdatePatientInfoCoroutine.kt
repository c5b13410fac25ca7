package app.dmp.network.repository

import app.network.result.ApiClientFactory
import app.network.result.ApiError
import app.network.result.StatusResult
import app.dmp.core.client.config.ApiRequest
import app.dmp.core.patient.api.PatientAPI
import fr.ixneria.dmp.network.models.RequestFailedCause
import q.h.c.m

suspend fun updatePatientInfo(patientInfo: m): Any {
    val request = ApiRequest()
    // Falls back to an empty string when no base URL is set.
    q.a.a.a.a.a(ApiClientFactory.baseUrl ?: "", request.headers)
    q.a.a.a.a.a(request.headers)
    q.a.a.a.a.b(request.sessionHeaders)
    q.a.a.a.a.a(request.sessionHeaders)
    // Creates the patient API client configured by this request
    val patientServices = q.a.a.a.a.a(
        ApiClientFactory,
        request,
        PatientAPI::class.java,
        "retrofit.create(PatientAPI::class.java)"
    ) as PatientAPI
    val response = patientServices.changeContactInformation(patientInfo)
    val statusResponse = response.b?.statusResponse
    // Returns StatusResult or ApiError. A successful response without a statusResponse is treated
    // as a failure.
    return if (response.b() && statusResponse != null) StatusResult(statusResponse) else ApiError(RequestFailedCause.from(response.a()))
}
