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
import w.b.a.a.b.z0

/**
 * Recherche des documents par type.
 */
suspend fun getDocumentByType(patientId: PatientId, classCode: String, typeCode: String): Any {
    val sessionRequest = ApiRequest()

    RequestHelpers.addHeaderInterceptor(ApiClientFactory.baseUrl ?: "", sessionRequest.interceptors)
    RequestHelpers.addSessionTimerInterceptor(sessionRequest.interceptors)
    RequestHelpers.addSessionTokenInterceptor(sessionRequest.networkInterceptors)
    RequestHelpers.addSessionTimerInterceptor(sessionRequest.networkInterceptors)
    val documentApi = RequestHelpers.resolveChecked(ApiClientFactory, sessionRequest,
        DocumentApi::class.java, "retrofit.create(DocumentAPI::class.java)")
    val patientIdString = patientId.identifier
    val response = documentApi.searchDocumentsByType(patientIdString, classCode, typeCode)
    val documentReferences = response.body()?.entry

    // Only b() being true together with a non-null entry list builds documents. Otherwise the
    // cause comes from a(). An empty list yields an empty response.
    if (response.isSuccessful && null != documentReferences) {
        val sourceList = ArrayList<DocumentForSearch>()
        // Entries whose l_2 is not a z0 are dropped silently.
        val objectList = documentReferences
                .mapNotNull { it.l_2 as? z0 }

        objectList.forEach { value: z0 ->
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
