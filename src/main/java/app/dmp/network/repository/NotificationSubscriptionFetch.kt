/*
 * Fetches the patient's notification settings through PatientApi.getNotificationInformations and
 * wraps them as NotificationInfoResponse or ApiError. The setup matches the other repository
 * calls: a new ApiRequest gets its headers and token headers filled, then resolveChecked's result
 * is cast to PatientApi.
 */
package app.dmp.network.repository

import app.api.PatientApi
import app.network.result.ApiClientFactory
import app.network.result.ApiError
import app.network.result.NotificationInfoResponse
import app.dmp.core.network.request.ApiRequest
import fr.ixneria.dmp.network.models.RequestFailedCause
import fr.ixneria.dmp.network.wrapper.NotificationResponseWrapper
import app.network.helpers.RequestHelpers

internal suspend fun notificationSubscriptionFetch(): Any {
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
    val response = api.getNotificationInformations()
    // Both a successful status and a non-null notificationResponse are required, so a 200 whose
    // wrapper is null still yields ApiError(RequestFailedCause.from(200)).
    val payload = (response.body() as NotificationResponseWrapper?)?.notificationResponse
    return if (response.isSuccessful && payload != null) NotificationInfoResponse(payload)
    else ApiError(RequestFailedCause.from(response.code()))
}
