package app.dmp.network.repository

import app.network.result.ApiClientFactory
import app.network.result.request.ApiRequest
import fr.ixneria.dmp.domain.network.request.AuthAPI
import fr.ixneria.dmp.session.network.interceptor.HeaderInterceptor
import fr.ixneria.dmp.session.network.interceptor.SessionTokenInterceptor
import kotlin.coroutines.cancellation.CancellationException

/**
 * Any exception other than cancellation, from building the client or from the call, is reported
 * as false, the same as a non-2xx status.
 */
suspend fun logout(): Boolean = runCatching {
    val request = ApiRequest()

    request.headers.add(
        HeaderInterceptor(
            ApiClientFactory.baseUrl.orEmpty(),
            "FULL_HEADER"
        )
    )

    request.interceptors.add(SessionTokenInterceptor())

    ApiClientFactory.createRetrofit(request)
        .create(AuthAPI::class.java)
        .logout()
        .isSuccessful
}.getOrElse { if (it is CancellationException) throw it; false }
