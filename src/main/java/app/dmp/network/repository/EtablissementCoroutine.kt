/*
 * Loads one establishment by id through HealthWorkerAPI and unwraps the etablissement field of the
 * reply. It builds an ApiRequest, attaches header and session interceptors, creates a Retrofit
 * client and makes the call. It then returns either a SealedEtablissementResponse or an ApiError
 * as Any.
 */
package app.dmp.network.repository

import app.network.helpers.RequestHelpers
import app.core.network.api.model.responses.SealedEtablissementResponse
import app.network.result.ApiClientFactory
import app.network.result.ApiError
import app.network.result.request.ApiRequest
import fr.ixneria.dmp.domain.network.request.HealthWorkerAPI
import fr.ixneria.dmp.healthworker.wrapper.EtablissementWrapper
import fr.ixneria.dmp.network.models.RequestFailedCause
import fr.ixneria.dmp.session.network.interceptor.SessionTimerInterceptor
import fr.ixneria.dmp.session.network.interceptor.SessionTokenInterceptor

suspend fun etablissement(etablissementId: String): Any {
    val request = ApiRequest()
    RequestHelpers.addHeaderInterceptor(ApiClientFactory.baseUrl ?: "", request.headers)
    request.headers.add(SessionTimerInterceptor())
    request.interceptors.add(SessionTokenInterceptor())
    request.interceptors.add(SessionTimerInterceptor())
    val retrofit = ApiClientFactory.createRetrofit(request)
    val api = retrofit.create(HealthWorkerAPI::class.java)
    // etablissementId is passed on without checks, so an empty or unknown id is left to the
    // server, and the returned status code then picks the ApiError cause.
    val response = api.getEtablissement(etablissementId)
    val body = (response.body() as EtablissementWrapper?)?.etablissement

    // Success needs both a 2xx status and a non-null etablissement; for example, a 200 whose
    // wrapper lacks the field returns ApiError(RequestFailedCause.from(200)).
    return if (response.isSuccessful && body != null) {
        SealedEtablissementResponse(body)
    } else {
        ApiError(RequestFailedCause.from(response.code()))
    }
}
