package app.document.network

import app.document.error.ReferenceException
import app.network.result.ApiClientFactory
import app.network.result.ApiError
import app.mobile.core.network.request.ApiRequest
import app.network.helpers.RequestHelpers
import fr.ixneria.dmp.document.cda.repository.DocumentRepository
import fr.ixneria.dmp.document.models.DocumentForSearch
import fr.ixneria.dmp.network.models.RequestFailedCause
import fr.ixneria.dmp.patient.models.PatientId
import org.hl7.fhir.instance.model.DocumentReference

/**
 * Recherche la dernière version d'un document.
 */
suspend fun getLastVersionDocument(patientId: PatientId, documentId: String): Any {
    val sessionRequest = ApiRequest()

    RequestHelpers.addHeaderInterceptor(ApiClientFactory.baseUrl ?: "", sessionRequest.interceptors)
    RequestHelpers.addSessionTimerInterceptor(sessionRequest.interceptors)
    RequestHelpers.addSessionTokenInterceptor(sessionRequest.networkInterceptors)
    RequestHelpers.addSessionTimerInterceptor(sessionRequest.networkInterceptors)
    val documentApi = RequestHelpers.resolveChecked(ApiClientFactory, sessionRequest,
        DocumentApi::class.java, "retrofit.create(DocumentAPI::class.java)")

    val patientIdString = patientId.identifier
    // Reuses the query endpoint with the fixed query name "FindLastVersion" and the document id as
    // its third argument.
    val response = documentApi.searchDocumentsByQuery(patientIdString, "FindLastVersion", documentId)

    val documentReferences = response.body()?.entry

    // A null entry list falls through to the error built from code(). An empty list still returns an
    // empty SealedDocumentListResponse.
    if (response.isSuccessful && null != documentReferences) {
        val sourceList = ArrayList<DocumentForSearch>()
        // Entries whose resource is not a DocumentReference are left out, so the result may hold fewer documents than
        // entries.
        val objectList = documentReferences
                .mapNotNull { it.resource as? DocumentReference }

        objectList.forEach { value: DocumentReference ->
            try {
                val result = DocumentForSearch(value)
                DocumentRepository.loadDocumentType(result)
                sourceList.add(result)
            } catch (e: ReferenceException) {
                // Returning here exits the function, not just the lambda. No partial list is ever
                // returned.
                return ApiError(RequestFailedCause.OTHERERROR)
            }
        }
        DocumentRepository.setIsAuthor(sourceList, patientId)
        return SealedDocumentListResponse(sourceList)
    }
    return ApiError(RequestFailedCause.from(response.code()))
}
