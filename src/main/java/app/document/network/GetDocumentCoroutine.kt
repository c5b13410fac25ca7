/*
 * Looks up a single document by id and returns a SealedDocumentListResponse or an ApiError. The
 * Bundle body is filtered to DocumentReference resources, and each is wrapped in a
 * DocumentForSearch with its type loaded by DocumentRepository. setIsAuthor is then called with no
 * patient id, since only the document id is known here. The Any result must be checked by type.
 */
package app.document.network

import app.network.helpers.RequestHelpers
import app.network.request.ApiRequest
import app.network.result.ApiClientFactory
import app.network.result.ApiError
import fr.ixneria.dmp.document.cda.repository.DocumentRepository
import fr.ixneria.dmp.document.models.DocumentForSearch
import fr.ixneria.dmp.network.models.RequestFailedCause
import org.hl7.fhir.instance.model.Bundle
import app.document.error.ReferenceException
import org.hl7.fhir.instance.model.DocumentReference

object GetDocumentCoroutine {
    /**
     * Operator form, so GetDocumentCoroutine(id) runs getDocument(id).
     */
    suspend operator fun invoke(documentId: String): Any = getDocument(documentId)

    suspend fun getDocument(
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

        // A single id still produces a list, because every DocumentReference entry in the Bundle becomes a
        // DocumentForSearch.
        val response  = documentApi.getDocument(documentId)

        val bundle = response.body() as Bundle?
        val documentEntries: Iterable<Bundle.BundleEntryComponent>? = bundle?.entry

        // Both a 2xx code and a non-null entry list are required; zero entries give an empty list
        // as a success.
        return if (response.isSuccessful && documentEntries != null) {
            val documents = mutableListOf<DocumentForSearch>()

            // Resources of other types in the Bundle are dropped without error before any
            // conversion.
            documentEntries
                .mapNotNull { it.resource as? DocumentReference }
                .forEach { resource ->
                    try {
                        val documentForSearch = DocumentForSearch(resource)
                        DocumentRepository.loadDocumentType(documentForSearch)
                        documents.add(documentForSearch)
                    } catch (e: ReferenceException) {
                        // Non-local return from the inlined forEach: one failing entry turns the
                        // whole lookup into an ApiError with OTHERERROR, and entries already
                        // converted are discarded.
                        return ApiError(RequestFailedCause.OTHERERROR)
                    }
                }

            // setIsAuthor receives the list only after every entry has converted without a
            // ReferenceException.
            DocumentRepository.setIsAuthor(documents, null)

            SealedDocumentListResponse(documents)
        } else {
            ApiError(RequestFailedCause.from(response.code()))
        }
    }
}
