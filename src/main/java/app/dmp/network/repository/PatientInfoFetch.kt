/*
 * Loads the patient's DMP mobile data through PatientApi.getDmpData, returning
 * DmpDataMobileResponse on success and ApiError otherwise. The return type is Any, so callers must
 * test which of the two they received. Exceptions thrown by the API call are not caught and reach
 * the caller.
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

internal suspend fun patientInfoFetch(): Any {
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
    val response = api.getDmpData()
    // A null wrapper or a null dmpDataMobile leads to ApiError even when response.isSuccessful is true.
    val payload = (response.body() as DMPDataMobileWrapper?)?.dmpDataMobile
    // The failure cause always comes from the HTTP code; for example, a 401 gives
    // ApiError(RequestFailedCause.from(401)).
    return if (response.isSuccessful && payload != null) DmpDataMobileResponse(payload)
    else ApiError(RequestFailedCause.from(response.code()))
}
