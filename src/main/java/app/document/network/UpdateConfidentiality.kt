package app.document.network

import app.document.error.ReferenceException
import app.network.result.ApiClientFactory
import app.network.result.ApiError
import app.mobile.core.network.request.ApiRequest
import app.network.helpers.RequestHelpers
import fr.ixneria.dmp.document.cda.repository.DocumentRepository
import fr.ixneria.dmp.document.models.DocumentForSearch
import fr.ixneria.dmp.network.models.RequestFailedCause
import com.google.gson.JsonObject
import w.b.a.a.b.z0

/**
 * Mise à jour de la confidentialité d'un document.
 */
suspend fun updateConfidentiality(confidentialityCode: m, documentUuid: String): Any {
    val sessionRequest = ApiRequest()

    RequestHelpers.addHeaderInterceptor(ApiClientFactory.baseUrl ?: "", sessionRequest.interceptors)
    RequestHelpers.addSessionTimerInterceptor(sessionRequest.interceptors)
    RequestHelpers.addSessionTokenInterceptor(sessionRequest.networkInterceptors)
    RequestHelpers.addSessionTimerInterceptor(sessionRequest.networkInterceptors)
    val documentApi = RequestHelpers.resolveChecked(ApiClientFactory, sessionRequest,
        DocumentApi::class.java, "retrofit.create(DocumentAPI::class.java)")


    // The response carries an entry list that is rebuilt into documents as in the search calls.
    val response = documentApi
            .updateConfidentiality(confidentialityCode, documentUuid)
    val documentReferences = response.body()?.entry
    // An empty entry list still returns an empty SealedDocumentListResponse. A null one goes to
    // the error from a().
    if (response.isSuccessful && null != documentReferences) {
        val sourceList = ArrayList<DocumentForSearch>()
        documentReferences
                .mapNotNull { entry ->
                    val value = entry.l_2
                    // Entries whose l_2 is not a z0 are dropped.
                    if (value is z0) {
                        value
                    } else {
                        null
                    }
                }
                .forEach { value: z0 ->
                    try {
                        val result = DocumentForSearch(value)
                        DocumentRepository.loadDocumentType(result)
                        sourceList.add(result)
                    } catch (e: ReferenceException) {
                        // This is a non-local return from the inline forEach, so one failing entry
                        // discards the whole list.
                        return ApiError(RequestFailedCause.OTHERERROR)
                    }
                }
        // No patient id is passed to this function, so setIsAuthor receives null.
        DocumentRepository.setIsAuthor(sourceList, null)
        return SealedDocumentListResponse(sourceList)
    }
    return ApiError(RequestFailedCause.from(response.code()))
}
