/*
 * Sends the given BooleanRestWrapper to the maskAccess endpoint over a session request and returns
 * DmpDataMobileResponse on success or ApiError otherwise. The return type is Any, so callers tell
 * the two apart by type check.
 */
package app.document.network

import app.api.DmpDataMobileResponse
import app.network.result.ApiClientFactory
import app.network.result.ApiError
import app.mobile.core.network.request.ApiRequest
import app.network.helpers.RequestHelpers
import fr.ixneria.dmp.network.models.RequestFailedCause
import fr.ixneria.dmp.network.wrapper.BooleanRestWrapper

/**
 * Mise à jour de l'acces aux documents.
 */
suspend fun updateAccessDocument(maskDataList: BooleanRestWrapper): Any {
    val sessionRequest = ApiRequest()

    RequestHelpers.addHeaderInterceptor(ApiClientFactory.baseUrl ?: "", sessionRequest.interceptors)
    RequestHelpers.addSessionTimerInterceptor(sessionRequest.interceptors)
    // The token interceptor goes on networkInterceptors only, while the timer interceptor is added
    // to both lists.
    RequestHelpers.addSessionTokenInterceptor(sessionRequest.networkInterceptors)
    RequestHelpers.addSessionTimerInterceptor(sessionRequest.networkInterceptors)
    val medecinAuteurApi = RequestHelpers.resolveChecked(ApiClientFactory, sessionRequest,
        DocumentApi::class.java, "retrofit.create(DocumentAPI::class.java)")

    val response = medecinAuteurApi.maskAccess(maskDataList)
    // A missing dmpDataMobile counts as failure even when isSuccessful is true. The cause then comes from
    // code().
    val dmpDataMobile = response.body()?.dmpDataMobile

    return if (response.isSuccessful && null != dmpDataMobile) {
        DmpDataMobileResponse(dmpDataMobile)
    } else {
        // When isSuccessful is true but dmpDataMobile is missing, code() is a success code, so the
        // cause is whatever RequestFailedCause.from gives for it.
        ApiError(RequestFailedCause.from(response.code()))
    }
}
