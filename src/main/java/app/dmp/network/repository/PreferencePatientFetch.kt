/*
 * Reads the patient's preferences through PatientApi.getPreferencesPatient and returns
 * PreferencesPatientResponse or ApiError. The request object is set up and passed to
 * resolveChecked before the call, and preferencePatientUpdater builds the same result type from
 * its reply.
 */
package app.dmp.network.repository

import app.api.PatientApi
import app.api.PreferencesPatientResponse
import app.network.result.ApiClientFactory
import app.network.result.ApiError
import app.dmp.core.network.request.ApiRequest
import fr.ixneria.dmp.network.models.RequestFailedCause
import fr.ixneria.dmp.patient.network.wrapper.PreferencesPatientMobileWrapper
import app.network.helpers.RequestHelpers

internal suspend fun preferencePatientFetch(): Any {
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
    val response = api.getPreferencesPatient()
    // A null body or a null preferencesPatientMobile falls through to ApiError even on a
    // successful status, with the cause built from that success code.
    val payload = (response.body() as PreferencesPatientMobileWrapper?)?.preferencesPatientMobile
    return if (response.isSuccessful && payload != null) PreferencesPatientResponse(payload)
    else ApiError(RequestFailedCause.from(response.code()))
}
