/*
 * Asks the document API to convert the given resource string and returns a
 * SealedConversionResponse holding the pj field of the ConversionResponse body, or an ApiError.
 * The client comes from RequestHelpers.resolveChecked, with the same header and interceptor setup
 * as the other calls in this package.
 */
package app.document.network

import app.network.helpers.RequestHelpers
import app.network.request.ApiRequest
import app.network.result.ApiClientFactory
import app.network.result.ApiError
import fr.ixneria.dmp.document.models.ConversionResponse
import fr.ixneria.dmp.network.models.RequestFailedCause

object ConvertDocumentCoroutine {
    suspend fun convertDocument(
        resource: String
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

        val response  = documentApi.getConversion(resource)

        val sealedResource = response.body() as ConversionResponse?
        val pj = sealedResource?.pj
        // A 2xx answer whose body or pj is null still yields an ApiError, built from the response
        // code.
        return if (response.isSuccessful && pj != null) {
            SealedConversionResponse(pj)
        } else {
            ApiError(RequestFailedCause.from(response.code()))
        }
    }
}
