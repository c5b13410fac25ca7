/*
 * Sends a confidentiality code for the document named by documentUuid and turns the returned
 * entries into DocumentForSearch objects. Each DocumentReference is wrapped, its type is loaded
 * through DocumentRepository, and it is collected. After the loop, setIsAuthor runs over the whole
 * list, which is then wrapped in SealedDocumentListResponse. A failed response yields ApiError
 * built from the status code, and a ReferenceException on any entry yields ApiError with
 * OTHERERROR.
 */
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
import org.hl7.fhir.instance.model.DocumentReference

/**
 * Mise à jour de la confidentialité d'un document.
 */
suspend fun updateConfidentiality(confidentialityCode: JsonObject, documentUuid: String): Any {
    val sessionRequest = ApiRequest()

    RequestHelpers.addHeaderInterceptor(ApiClientFactory.baseUrl ?: "", sessionRequest.interceptors)
    RequestHelpers.addSessionTimerInterceptor(sessionRequest.interceptors)
    RequestHelpers.addSessionTokenInterceptor(sessionRequest.networkInterceptors)
    RequestHelpers.addSessionTimerInterceptor(sessionRequest.networkInterceptors)
    val documentApi = RequestHelpers.resolveChecked(ApiClientFactory, sessionRequest,
        DocumentApi::class.java, "retrofit.create(DocumentAPI::class.java)")


    val response = documentApi
            .updateConfidentiality(confidentialityCode, documentUuid)
    val documentReferences = response.body()?.entry
    // An empty entry list still returns an empty SealedDocumentListResponse. A null one goes to
    // the error from code().
    if (response.isSuccessful && null != documentReferences) {
        val sourceList = ArrayList<DocumentForSearch>()
        documentReferences
                .mapNotNull { entry ->
                    val value = entry.resource
                    // Entries whose resource is not a DocumentReference are dropped.
                    if (value is DocumentReference) {
                        value
                    } else {
                        null
                    }
                }
                .forEach { value: DocumentReference ->
                    try {
                        // loadDocumentType runs before the add, so a document is listed only if
                        // loading its type did not throw.
                        val result = DocumentForSearch(value)
                        DocumentRepository.loadDocumentType(result)
                        sourceList.add(result)
                    } catch (e: ReferenceException) {
                        // forEach is inline, so this returns from updateConfidentiality itself.
                        // Documents already built are discarded, so one bad entry fails the whole
                        // call.
                        return ApiError(RequestFailedCause.OTHERERROR)
                    }
                }
        // Unlike the search functions, this one takes no PatientId, so null is passed as the
        // patient argument.
        DocumentRepository.setIsAuthor(sourceList, null)
        return SealedDocumentListResponse(sourceList)
    }
    return ApiError(RequestFailedCause.from(response.code()))
}
