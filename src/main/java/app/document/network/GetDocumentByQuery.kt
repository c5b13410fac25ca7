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
 * Recherche des documents par requête.
 */
suspend fun getDocumentByQuery(patientId: PatientId, queryRef: String): Any {
    val sessionRequest = ApiRequest()

    RequestHelpers.addHeaderInterceptor(ApiClientFactory.baseUrl ?: "", sessionRequest.interceptors)
    RequestHelpers.addSessionTimerInterceptor(sessionRequest.interceptors)
    RequestHelpers.addSessionTokenInterceptor(sessionRequest.networkInterceptors)
    RequestHelpers.addSessionTimerInterceptor(sessionRequest.networkInterceptors)
    val documentApi = RequestHelpers.resolveChecked(ApiClientFactory, sessionRequest,
        DocumentApi::class.java, "retrofit.create(DocumentAPI::class.java)")

    val patientIdString = patientId.identifier
    // The last argument is null for a free query; getLastVersionDocument fills that slot with a
    // document id.
    val response = documentApi.searchDocumentsByQuery(patientIdString, queryRef, null)

    val documentReferences = response.body()?.entry

    // Any other outcome, including a null entry list, returns the cause derived from code(). An empty
    // entry list still succeeds with no documents.
    if (response.isSuccessful && null != documentReferences) {
        val sourceList = ArrayList<DocumentForSearch>()
        // Entries whose resource is not a DocumentReference are skipped without error.
        val objectList = documentReferences
                .mapNotNull { it.resource as? DocumentReference }
        objectList.forEach { value: DocumentReference ->
            try {
                val result = DocumentForSearch(value)
                DocumentRepository.loadDocumentType(result)
                sourceList.add(result)
            } catch (e: ReferenceException) {
                // forEach is inline, so this return leaves the whole function and discards every
                // document already built.
                return ApiError(RequestFailedCause.OTHERERROR)
            }
        }
        DocumentRepository.setIsAuthor(sourceList, patientId)
        return SealedDocumentListResponse(sourceList)
    }
    return ApiError(RequestFailedCause.from(response.code()))
}
