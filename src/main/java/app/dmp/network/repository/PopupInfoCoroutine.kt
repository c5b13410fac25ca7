/*
 * Retrieves popup information from GlobalAPI and returns a PopupInfoResponse around
 * popupInfoResponse, or an ApiError derived from the HTTP status. The header interceptor is given
 * "NONE" and only the session token interceptor is added, so this call carries no session timer
 * interceptor.
 */
package app.dmp.network.repository

import app.network.result.ApiClientFactory
import app.network.result.ApiError
import app.network.result.PopupInfoResponse
import app.network.result.request.ApiRequest
import fr.ixneria.dmp.domain.network.request.GlobalAPI
import fr.ixneria.dmp.network.models.RequestFailedCause
import fr.ixneria.dmp.network.wrapper.PopupInfoWrapper
import fr.ixneria.dmp.session.network.interceptor.HeaderInterceptor
import fr.ixneria.dmp.session.network.interceptor.SessionTokenInterceptor

suspend fun popupInfo(): Any {
    val request = ApiRequest()
    request.headers.add(HeaderInterceptor(ApiClientFactory.baseUrl ?: "", "NONE"))
    request.interceptors.add(SessionTokenInterceptor())
    val retrofit = ApiClientFactory.createRetrofit(request)
    val api = retrofit.create(GlobalAPI::class.java)
    val response = api.getPopupInfo()
    val body = (response.body() as PopupInfoWrapper?)?.popupInfoResponse

    // A successful status with a missing popupInfoResponse still returns an ApiError.
    return if (response.isSuccessful && body != null) {
        PopupInfoResponse(body)
    } else {
        ApiError(RequestFailedCause.from(response.code()))
    }
}
