/*
 * Sends the emergency-access flag wrapper through PatientApi.accessEmergency and reduces the reply
 * to a status-only result. A fresh ApiRequest gets both of its header sets filled, then goes to
 * RequestHelpers.resolveChecked to obtain the API, and the call's HTTP outcome becomes
 * EmptyResponse.INSTANCE or an ApiError.
 */
package app.dmp.network.repository

import app.api.PatientApi
import app.network.result.ApiClientFactory
import app.network.result.ApiError
import app.network.result.EmptyResponse
import app.dmp.core.network.request.ApiRequest
import fr.ixneria.dmp.network.models.RequestFailedCause
import fr.ixneria.dmp.network.wrapper.BooleanRestWrapper
import app.network.helpers.RequestHelpers

/**
 * No body is read here: response.isSuccessful alone decides between EmptyResponse and ApiError.
 */
internal suspend fun emergencyAccessUpdater(wrapper: BooleanRestWrapper): Any {
    val request = ApiRequest()
    RequestHelpers.addHeaderInterceptor(ApiClientFactory.baseUrl ?: "", request.headers)
    RequestHelpers.addSessionTimerInterceptor(request.headers)
    RequestHelpers.addSessionTokenInterceptor(request.tokenHeaders)
    RequestHelpers.addSessionTimerInterceptor(request.tokenHeaders)
    // The cast throws if resolveChecked yields anything other than a PatientApi.
    val api = RequestHelpers.resolveChecked(
        ApiClientFactory,
        request,
        PatientApi::class.java,
        "retrofit.create(PatientAPI::class.java)",
    ) as PatientApi
    // There is no try/catch, so exceptions thrown by this call reach the caller.
    val response = api.accessEmergency(wrapper)
    return if (response.isSuccessful) EmptyResponse.INSTANCE
    else ApiError(RequestFailedCause.from(response.code()))
}
