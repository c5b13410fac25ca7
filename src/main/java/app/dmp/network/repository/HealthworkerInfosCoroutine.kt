/*
 * Requests a health worker's details by id from HealthWorkerAPI and turns the author field into a
 * SealedAuthorResponse. If the call fails or the field is missing, it returns an ApiError built
 * from the HTTP status. Each call builds a new ApiRequest and Retrofit client, so calls share
 * nothing except the ApiClientFactory base URL.
 */
package app.dmp.network.repository

import app.network.helpers.RequestHelpers
import app.core.network.api.model.responses.SealedAuthorResponse
import app.network.result.ApiClientFactory
import app.network.result.ApiError
import app.network.result.request.ApiRequest
import fr.ixneria.dmp.domain.network.request.HealthWorkerAPI
import fr.ixneria.dmp.healthworker.wrapper.AuthorResponseWrapper
import fr.ixneria.dmp.network.models.RequestFailedCause
import fr.ixneria.dmp.session.network.interceptor.SessionTimerInterceptor
import fr.ixneria.dmp.session.network.interceptor.SessionTokenInterceptor

suspend fun healthworkerInfos(healthworkerId: String): Any {
    val request = ApiRequest()
    RequestHelpers.addHeaderInterceptor(ApiClientFactory.baseUrl ?: "", request.headers)
    request.headers.add(SessionTimerInterceptor())
    request.interceptors.add(SessionTokenInterceptor())
    request.interceptors.add(SessionTimerInterceptor())
    val retrofit = ApiClientFactory.createRetrofit(request)
    val api = retrofit.create(HealthWorkerAPI::class.java)
    val response = api.getHealthworkerInfos(healthworkerId)
    // The wrapper and author are both nullable, so an empty body and a missing author end in the
    // same ApiError branch.
    val body = (response.body() as AuthorResponseWrapper?)?.author

    return if (response.isSuccessful && body != null) {
        SealedAuthorResponse(body)
    } else {
        ApiError(RequestFailedCause.from(response.code()))
    }
}
