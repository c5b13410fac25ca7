/*
 * Sends a notification subscription update for the patient and maps the HTTP reply to a result. It
 * builds an ApiRequest, adds interceptors to its two header lists, resolves a PatientAPI client
 * from that request, then calls subscribeNotification.
 */
package app.dmp.network.repository

import app.network.helpers.RequestHelpers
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
    RequestHelpers.addHeaderInterceptor(ApiClientFactory.baseUrl ?: "", request.headers)
    RequestHelpers.addSessionTimerInterceptor(request.headers)
    // The session token goes only on sessionHeaders, while the session timer is added to both
    // header lists.
    RequestHelpers.addSessionTokenInterceptor(request.sessionHeaders)
    RequestHelpers.addSessionTimerInterceptor(request.sessionHeaders)
    // Creates the patient API client configured by this request
    val patientServices = RequestHelpers.resolveChecked(
        ApiClientFactory,
        request,
        PatientAPI::class.java,
        "retrofit.create(PatientAPI::class.java)"
    ) as PatientAPI
    // The parameter is wrapped in NotificationParameterWrapper before it is sent.
    val response = patientServices.subscribeNotification(NotificationParameterWrapper(notificationParameter))
    val statusResponse = response.body()?.statusResponse
    // A 2xx reply whose body has no statusResponse still returns ApiError, built from that 2xx
    // code.
    return if (response.isSuccessful && statusResponse != null) StatusResult(statusResponse) else ApiError(RequestFailedCause.from(response.code()))
}
