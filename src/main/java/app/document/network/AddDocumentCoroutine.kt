/*
 * Sends a JSON document payload to the document API and wraps the outcome for the caller. The
 * request helpers attach headers and interceptors to an ApiRequest, and resolveChecked builds a
 * DocumentApi from it. The response becomes either a BundleResponse or an ApiError, so callers
 * must check the runtime type of the Any result.
 */
package app.document.network

import app.network.helpers.RequestHelpers
import app.network.request.ApiRequest
import app.network.result.ApiClientFactory
import app.network.result.ApiError
import app.network.result.BundleResponse
import fr.ixneria.dmp.network.models.RequestFailedCause
import org.hl7.fhir.instance.model.Bundle
import com.google.gson.JsonObject

object AddDocumentCoroutine {
    /**
     * Operator form, so callers can write AddDocumentCoroutine(file) to run addDocument.
     */
    suspend operator fun invoke(file: JsonObject): Any = addDocument(file)

    suspend fun addDocument(
        file: JsonObject
    ): Any {
        val request = ApiRequest().apply {
            RequestHelpers.addHeaderInterceptor(ApiClientFactory.baseUrl ?: "", headers)
            RequestHelpers.addSessionTimerInterceptor(headers)
            RequestHelpers.addSessionTokenInterceptor(interceptors)
            RequestHelpers.addSessionTimerInterceptor(interceptors)
        }

        val documentApi: DocumentApi = RequestHelpers.resolveChecked(
            ApiClientFactory, request, DocumentApi::class.java, "retrofit.create(DocumentAPI::class.java)"
        ) as DocumentApi

        val response  = documentApi.provideDocumentBundle(file)

        val documentBundle = response.body() as Bundle?
        return if (response.isSuccessful && documentBundle != null) {
            BundleResponse(documentBundle)
        } else {
            ApiError(RequestFailedCause.from(response.code()))
        }
    }
}
