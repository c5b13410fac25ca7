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
 * Recherche la dernière version d'un document.
 */
suspend fun getLastVersionDocument(patientId: PatientId, patientLastName: String): Any {
    val sessionRequest = ApiRequest()

    RequestHelpers.addHeaderInterceptor(ApiClientFactory.baseUrl ?: "", sessionRequest.interceptors)
    RequestHelpers.addSessionTimerInterceptor(sessionRequest.interceptors)
    RequestHelpers.addSessionTokenInterceptor(sessionRequest.networkInterceptors)
    RequestHelpers.addSessionTimerInterceptor(sessionRequest.networkInterceptors)
    val documentApi = RequestHelpers.resolveChecked(ApiClientFactory, sessionRequest,
        DocumentApi::class.java, "retrofit.create(DocumentAPI::class.java)")

    val patientIdString = patientId.identifier
    // Reuses the query endpoint with the fixed query name "FindLastVersion" and the last name as
    // its third argument.
    val response = documentApi.searchDocumentsByQuery(patientIdString, "FindLastVersion", patientLastName)

    val documentReferences = response.body()?.entry

    // A null entry list falls through to the error built from a(). An empty list still returns an
    // empty SealedDocumentListResponse.
    if (response.isSuccessful && null != documentReferences) {
        val sourceList = ArrayList<DocumentForSearch>()
        // Entries whose l_2 is not a z0 are left out, so the result may hold fewer documents than
        // entries.
        val objectList = documentReferences
                .mapNotNull { it.l_2 as? z0 }

        objectList.forEach { value: z0 ->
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
