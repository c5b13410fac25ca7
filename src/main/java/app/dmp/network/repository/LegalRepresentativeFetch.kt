/*
 * Fetches the legal representative in one GET through a fresh interceptor and service, then folds
 * the HTTP outcome into either a response object or an error built from the status code.
 */
package app.dmp.network.repository

import app.api.DmpDataMobileResponse
import app.api.PatientApi
import app.network.result.ApiClientFactory
import app.network.result.ApiError
import app.dmp.core.network.request.ApiRequest
import fr.ixneria.dmp.network.models.RequestFailedCause
import fr.ixneria.dmp.patient.network.wrapper.DMPDataMobileWrapper
import app.network.helpers.RequestHelpers

/**
 * The patient's legal representative: DmpDataMobileResponse (a null body when there is none) or
 * ApiError, as Any.
 */
internal suspend fun legalRepresentativeFetch(): Any {
    val request = ApiRequest()
    // An unset baseUrl is passed on as an empty string rather than null.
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
    val response = api.getLegalRepresentative()
    // The body is null on a failed call, so the check below needs both conditions.
    val wrapper = response.body() as DMPDataMobileWrapper?
    return if (response.isSuccessful && wrapper != null) DmpDataMobileResponse(wrapper.dmpDataMobile)
    else ApiError(RequestFailedCause.from(response.code()))
}
