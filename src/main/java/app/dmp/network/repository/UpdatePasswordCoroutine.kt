package app.dmp.network.repository

import app.network.helpers.RequestHelpers
import app.network.result.ApiClientFactory
import app.network.result.ApiError
import app.network.result.StatusResult
import app.dmp.core.client.config.ApiRequest
import app.dmp.core.patient.api.PatientAPI
import fr.ixneria.dmp.network.models.RequestFailedCause
import fr.ixneria.dmp.patient.network.wrapper.UpdatePwdParametersWrapper

suspend fun updatePassword(updatePwdParametersWrapper: UpdatePwdParametersWrapper): Any {
    val request = ApiRequest()
    // When ApiClientFactory.baseUrl is null, an empty string is passed instead.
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
    val response = patientServices.changePassword(updatePwdParametersWrapper)
    val statusResponse = response.body()?.statusResponse
    // Only a successful call with a non-null statusResponse yields StatusResult. Every other
    // outcome becomes an ApiError built from response.code().
    return if (response.isSuccessful && statusResponse != null) StatusResult(statusResponse) else ApiError(RequestFailedCause.from(response.code()))
}
