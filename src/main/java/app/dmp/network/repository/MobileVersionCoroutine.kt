/*
 * Asks GlobalAPI for version information for the given versionCode, always with the platform
 * string "ANDROID". It returns a VersionResponse around mobileVersionResponse, or an ApiError from
 * the status code. Only the header and session token interceptors are attached, and no session
 * timer interceptor is added.
 */
package app.dmp.network.repository

import app.network.result.ApiClientFactory
import app.network.result.ApiError
import app.network.result.VersionResponse
import app.network.result.request.ApiRequest
import fr.ixneria.dmp.domain.network.request.GlobalAPI
import fr.ixneria.dmp.network.models.RequestFailedCause
import fr.ixneria.dmp.network.wrapper.MobileVersionWrapper
import fr.ixneria.dmp.session.network.interceptor.HeaderInterceptor
import fr.ixneria.dmp.session.network.interceptor.SessionTokenInterceptor

/**
 * Perform a request to get the mobile version.
 */
suspend fun mobileVersion(versionCode: Long): Any {
    val request = ApiRequest()
    request.headers.add(HeaderInterceptor(ApiClientFactory.baseUrl ?: "", "TOKEN_HEADER"))
    request.interceptors.add(SessionTokenInterceptor())
    val retrofit = ApiClientFactory.createRetrofit(request)
    val api = retrofit.create(GlobalAPI::class.java)
    // versionCode is forwarded as is, so any Long, including zero or a negative value, reaches the
    // server unchanged.
    val response = api.getMobileVersion(versionCode, "ANDROID")
    val body = (response.body() as MobileVersionWrapper?)?.mobileVersionResponse

    return if (response.isSuccessful && body != null) {
        VersionResponse(body)
    } else {
        ApiError(RequestFailedCause.from(response.code()))
    }
}
