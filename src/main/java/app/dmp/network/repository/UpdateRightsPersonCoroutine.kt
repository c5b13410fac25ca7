/*
 * Sends a rights JsonObject to PatientAPI.provideDocumentBundle with header, session-token and
 * session-timer interceptors attached. It returns a BundleResponse holding the returned FHIR
 * Bundle, or an ApiError mapped from the HTTP status.
 */
package app.dmp.network.repository

import com.google.gson.JsonObject
import app.api.PatientAPI
import app.network.helpers.RequestHelpers
import app.network.result.ApiClientFactory
import app.network.result.ApiError
import app.network.result.BundleResponse
import app.network.result.request.ApiRequest
import fr.ixneria.dmp.network.models.RequestFailedCause
import org.hl7.fhir.instance.model.Bundle

suspend fun updateRightsPerson(rights: JsonObject): Any {
    val request = ApiRequest()

    RequestHelpers.addHeaderInterceptor(ApiClientFactory.baseUrl.orEmpty(), request.headers)
    RequestHelpers.addSessionTimerInterceptor(request.headers)

    RequestHelpers.addSessionTokenInterceptor(request.interceptors)
    RequestHelpers.addSessionTimerInterceptor(request.interceptors)

    val api = RequestHelpers.resolveChecked(ApiClientFactory, request, PatientAPI::class.java,
        "retrofit.create(PatientAPI::class.java)") as PatientAPI
    val response = api.provideDocumentBundle(rights)
    val bundle = response.body()

    // Success also requires the Bundle type to be TRANSACTIONRESPONSE. For example, a 200 reply
    // whose bundle has another or null type gives ApiError(RequestFailedCause.from(200)).
    return if (response.isSuccessful && bundle != null && Bundle.BundleType.TRANSACTIONRESPONSE == bundle.type)
        BundleResponse(bundle)
    else
        ApiError(RequestFailedCause.from(response.code()))
}
