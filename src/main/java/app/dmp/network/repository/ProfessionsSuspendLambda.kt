/*
 * Loads the profession list through HealthWorkerAPI.getAllProfessions and maps the reply to
 * SealedProfessionsResponse or ApiError. No input is taken, so every invocation sends the same
 * request, with a new ApiRequest built each time.
 */
package app.dmp.network.repository

import app.core.network.api.model.responses.SealedProfessionsResponse
import app.network.result.ApiClientFactory
import app.network.result.ApiError
import app.network.helpers.RequestHelpers
import app.network.request.ApiRequest
import fr.ixneria.dmp.domain.network.request.HealthWorkerAPI
import fr.ixneria.dmp.healthworker.dto.Professions
import fr.ixneria.dmp.healthworker.wrapper.ProfessionsResponseMobileWrapper
import fr.ixneria.dmp.network.models.RequestFailedCause
import kotlinx.coroutines.CoroutineScope

class ProfessionsSuspendLambda : suspend (CoroutineScope) -> Any {
  override suspend fun invoke(scope: CoroutineScope): Any { // HealthWorkerRepository.getProfessions
    val request = ApiRequest()
    // baseUrl is read from ApiClientFactory on each call and falls back to an empty string when
    // null.
    RequestHelpers.addHeaderInterceptor(ApiClientFactory.baseUrl ?: "", request.headers)
    RequestHelpers.addSessionTimerInterceptor(request.headers)
    RequestHelpers.addSessionTokenInterceptor(request.sessionHeaders)
    RequestHelpers.addSessionTimerInterceptor(request.sessionHeaders)
    val retrofitService: HealthWorkerAPI = RequestHelpers.resolveChecked(ApiClientFactory, request, HealthWorkerAPI::class.java, "retrofit.create(HealthWorkerAPI::class.java)") as HealthWorkerAPI
    val response = retrofitService.getAllProfessions()
    val wrapper: ProfessionsResponseMobileWrapper? = response.body()
    val professionsReponseMobile: Professions? = wrapper?.professionsReponseMobile
    // Success needs a successful status and a non-null professionsReponseMobile. For example, a
    // 204 with no body gives ApiError(RequestFailedCause.from(204)), and a 500 gives
    // ApiError(RequestFailedCause.from(500)).
    return if (response.isSuccessful && professionsReponseMobile != null) SealedProfessionsResponse(professionsReponseMobile)
      else ApiError(RequestFailedCause.from(response.code()))
  }
}
