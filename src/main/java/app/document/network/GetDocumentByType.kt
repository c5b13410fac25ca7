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
 * Recherche des documents par type.
 * typeCode is "system|code"; version is the status of the documents ("current").
 */
suspend fun getDocumentByType(patientId: PatientId, typeCode: String, version: String): Any {
    val sessionRequest = ApiRequest()

    RequestHelpers.addHeaderInterceptor(ApiClientFactory.baseUrl ?: "", sessionRequest.interceptors)
    RequestHelpers.addSessionTimerInterceptor(sessionRequest.interceptors)
    RequestHelpers.addSessionTokenInterceptor(sessionRequest.networkInterceptors)
    RequestHelpers.addSessionTimerInterceptor(sessionRequest.networkInterceptors)
    val documentApi = RequestHelpers.resolveChecked(ApiClientFactory, sessionRequest,
        DocumentApi::class.java, "retrofit.create(DocumentAPI::class.java)")
    val patientIdString = patientId.identifier
    val response = documentApi.searchDocumentsByType(patientIdString, typeCode, version)
    val documentReferences = response.body()?.entry

    // Only isSuccessful being true together with a non-null entry list builds documents. Otherwise the
    // cause comes from code(). An empty list yields an empty response.
    if (response.isSuccessful && null != documentReferences) {
        val sourceList = ArrayList<DocumentForSearch>()
        // Entries whose resource is not a DocumentReference are dropped silently.
        val objectList = documentReferences
                .mapNotNull { it.resource as? DocumentReference }

        objectList.forEach { value: DocumentReference ->
            try {
                val result = DocumentForSearch(value)
                DocumentRepository.loadDocumentType(result)
                sourceList.add(result)
            } catch (e: ReferenceException) {
                // This is a non-local return out of the inline forEach. A single
                // ReferenceException turns the whole search into OTHERERROR.
                return ApiError(RequestFailedCause.OTHERERROR)
            }
        }
        // Runs only after every entry has loaded, with the patient id of this search.
        DocumentRepository.setIsAuthor(sourceList, patientId)
        return SealedDocumentListResponse(sourceList)
    }
    return ApiError(RequestFailedCause.from(response.code()))
}
