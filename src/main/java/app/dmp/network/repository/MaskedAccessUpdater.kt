/*
 * Sends the masked-access flag wrapper through PatientApi.accessMasked and keeps only whether the
 * call succeeded. Header interceptors go on both header sets of a new ApiRequest before
 * resolveChecked builds the API from it.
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

internal suspend fun maskedAccessUpdater(wrapper: BooleanRestWrapper): Any {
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
    val response = api.accessMasked(wrapper)
    // No body is read here. For example, a 403 reply returns
    // ApiError(RequestFailedCause.from(403)), and any successful code returns the shared
    // EmptyResponse.INSTANCE.
    return if (response.isSuccessful) EmptyResponse.INSTANCE
    else ApiError(RequestFailedCause.from(response.code()))
}
