package app.dmp.network.repository

import app.network.result.ApiClientFactory
import app.network.result.ApiError
import app.network.result.StatusResult
import app.dmp.core.client.config.ApiRequest
import app.dmp.core.patient.api.PatientAPI
import fr.ixneria.dmp.network.models.RequestFailedCause
import fr.ixneria.dmp.patient.network.dto.NotificationParameter
import fr.ixneria.dmp.patient.network.wrapper.NotificationParameterWrapper

suspend fun updateNotificationSubscription(
    notificationParameter: NotificationParameter
): Any {
    val request = ApiRequest()
    // A null base URL is passed on as an empty string rather than failing here.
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
    val response = patientServices.subscribeNotification(NotificationParameterWrapper(notificationParameter))
    val statusResponse = response.b?.statusResponse
    // A successful call whose body or statusResponse is null still returns ApiError, so callers
    // always get either StatusResult or ApiError, never null.
    return if (response.b() && statusResponse != null) StatusResult(statusResponse) else ApiError(RequestFailedCause.from(response.a()))
}
