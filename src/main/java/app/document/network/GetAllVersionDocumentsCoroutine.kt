/*
 * Fetches every version of one document for a patient and returns them as a
 * SealedDocumentListResponse, or as an ApiError. The search sends the patient identifier, the
 * fixed query name FindAllVersions and the document id. Each DocumentReference in the returned
 * Bundle then becomes a DocumentForSearch with its type loaded, and setIsAuthor marks the finished
 * list against the patient. Callers must check the runtime type of the Any result.
 */
package app.document.network

import app.network.helpers.RequestHelpers
import app.network.request.ApiRequest
import app.network.result.ApiClientFactory
import app.network.result.ApiError
import fr.ixneria.dmp.document.cda.repository.DocumentRepository
import fr.ixneria.dmp.document.models.DocumentForSearch
import fr.ixneria.dmp.network.models.RequestFailedCause
import fr.ixneria.dmp.patient.models.PatientId
import org.hl7.fhir.instance.model.Bundle
import app.document.error.ReferenceException
import org.hl7.fhir.instance.model.DocumentReference

object GetAllVersionDocumentsCoroutine {
    /**
     * Operator form, so the object can be called like a function with the same two arguments.
     */
    suspend operator fun invoke(patientId: PatientId, documentId: String): Any = getAllVersionDocuments(patientId, documentId)

    suspend fun getAllVersionDocuments(
        patientId: PatientId,
        documentId: String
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

        val response  = documentApi.searchDocumentsByQuery(patientId.identifier, "FindAllVersions", documentId)

        val bundle = response.body() as Bundle?
        val documentEntries: Iterable<Bundle.BundleEntryComponent>? = bundle?.entry

        // Success needs both a 2xx code and a non-null entry list; a Bundle with no entries gives
        // an empty list, not an error.
        return if (response.isSuccessful && documentEntries != null) {
            val documents = mutableListOf<DocumentForSearch>()

            // Entries whose resource is not a DocumentReference are skipped silently, and only the rest are turned into
            // documents.
            documentEntries
                .mapNotNull { it.resource as? DocumentReference }
                .forEach { resource ->
                    try {
                        val documentForSearch = DocumentForSearch(resource)
                        DocumentRepository.loadDocumentType(documentForSearch)
                        documents.add(documentForSearch)
                    } catch (e: ReferenceException) {
                        // Returning here abandons the whole call on the first bad reference, so a
                        // partial version list is never returned.
                        return ApiError(RequestFailedCause.OTHERERROR)
                    }
                }

            // Passes the patient id here, whereas GetDocumentCoroutine passes null to the same
            // method.
            DocumentRepository.setIsAuthor(documents, patientId)

            SealedDocumentListResponse(documents)
        } else {
            ApiError(RequestFailedCause.from(response.code()))
        }
    }
}
