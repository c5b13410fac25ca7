/*
 * Fetches the list of available document types over a session request and returns
 * SealedDocTypeResponse, or ApiError when the call fails or the list is absent. The return type is
 * Any, so callers must test which type came back.
 */
package app.document.network

import app.network.result.ApiClientFactory
import app.network.result.ApiError
import app.mobile.core.network.request.ApiRequest
import app.network.helpers.RequestHelpers
import fr.ixneria.dmp.network.models.RequestFailedCause

/**
 * Charge les types de documents disponibles.
 */
suspend fun loadDocTypeGroup(): Any {
    val sessionRequest = ApiRequest()

    RequestHelpers.addHeaderInterceptor(ApiClientFactory.baseUrl ?: "", sessionRequest.interceptors)
    RequestHelpers.addSessionTimerInterceptor(sessionRequest.interceptors)
    RequestHelpers.addSessionTokenInterceptor(sessionRequest.networkInterceptors)
    RequestHelpers.addSessionTimerInterceptor(sessionRequest.networkInterceptors)
    val documentApi = RequestHelpers.resolveChecked(ApiClientFactory, sessionRequest,
        DocumentApi::class.java, "retrofit.create(DocumentAPI::class.java)")

    val response = documentApi.listDocumentTypes()
    // The ?. chain yields null if the body, codeTypeDocResponse or typeCodeList is missing, and
    // any of these leads to the error branch.
    val docTypeList = response.body()?.codeTypeDocResponse?.typeCodeList

    return if (response.isSuccessful && null != docTypeList) {
        SealedDocTypeResponse(docTypeList)
    } else {
        ApiError(RequestFailedCause.from(response.code()))
    }
}
