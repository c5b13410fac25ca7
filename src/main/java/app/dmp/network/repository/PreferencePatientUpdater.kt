/*
 * Sends a JSON object to PatientApi.updatePreferencesPatient and returns the preferences from the
 * reply as PreferencesPatientResponse, the same type preferencePatientFetch yields. A fresh
 * ApiRequest receives its header and token-header interceptors, then resolveChecked supplies the
 * API.
 */
package app.dmp.network.repository

import app.api.PatientApi
import app.api.PreferencesPatientResponse
import app.network.result.ApiClientFactory
import app.network.result.ApiError
import app.dmp.core.network.request.ApiRequest
import fr.ixneria.dmp.network.models.RequestFailedCause
import fr.ixneria.dmp.patient.network.wrapper.PreferencesPatientMobileWrapper
import com.google.gson.JsonObject
import app.network.helpers.RequestHelpers

internal suspend fun preferencePatientUpdater(body: JsonObject): Any {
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
    val response = api.updatePreferencesPatient(body)
    // The cast throws if the parsed body is not a PreferencesPatientMobileWrapper. For example, a
    // 400 reply gives ApiError(RequestFailedCause.from(400)).
    val payload = (response.body() as PreferencesPatientMobileWrapper?)?.preferencesPatientMobile
    // Both response.isSuccessful and a non-null preferencesPatientMobile are required; if either fails, the
    // result is ApiError built from response.code().
    return if (response.isSuccessful && payload != null) PreferencesPatientResponse(payload)
    else ApiError(RequestFailedCause.from(response.code()))
}
