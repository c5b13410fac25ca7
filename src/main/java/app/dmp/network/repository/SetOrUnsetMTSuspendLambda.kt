/*
 * Sends a set or unset request for medecinId by calling updatesetMT or updateunsetMT on
 * HealthWorkerAPI, as chosen by setMode. Each branch builds its own ApiRequest and service with
 * the same helper setup. Both calls return a response whose body is a StatusResponseWrapper, so
 * the unwrapping after the if is shared, giving StatusResult on success or ApiError otherwise.
 */
package app.dmp.network.repository

import app.network.result.ApiClientFactory
import app.network.result.ApiError
import app.network.result.StatusResult
import app.network.helpers.RequestHelpers
import app.network.request.ApiRequest
import fr.ixneria.dmp.domain.network.request.HealthWorkerAPI
import fr.ixneria.dmp.network.dto.StatusResponse
import fr.ixneria.dmp.network.models.RequestFailedCause
import fr.ixneria.dmp.network.wrapper.StatusResponseWrapper
import kotlinx.coroutines.CoroutineScope

/**
 * setMode true selects updatesetMT and false selects updateunsetMT, and medecinId goes unchanged
 * to whichever call runs.
 */
class SetOrUnsetMTSuspendLambda(
	val setMode: Boolean,
	val medecinId: String
) : suspend (CoroutineScope) -> Any {
  override suspend fun invoke(scope: CoroutineScope): Any { // HealthWorkerRepository.getSetOrUnsetMT
    // Only one branch runs per invocation, so exactly one network call is made. Both branches must
    // keep the same response type for the shared code below to compile.
    val response = if (setMode) {
      val request = ApiRequest()
      RequestHelpers.addHeaderInterceptor(ApiClientFactory.baseUrl ?: "", request.headers)
      RequestHelpers.addSessionTimerInterceptor(request.headers)
      RequestHelpers.addSessionTokenInterceptor(request.sessionHeaders)
      RequestHelpers.addSessionTimerInterceptor(request.sessionHeaders)
      val retrofitService: HealthWorkerAPI = RequestHelpers.resolveChecked(ApiClientFactory, request, HealthWorkerAPI::class.java, "retrofit.create(HealthWorkerAPI::class.java)") as HealthWorkerAPI
      retrofitService.updatesetMT(medecinId)
    } else {
      val request = ApiRequest()
      RequestHelpers.addHeaderInterceptor(ApiClientFactory.baseUrl ?: "", request.headers)
      RequestHelpers.addSessionTimerInterceptor(request.headers)
      RequestHelpers.addSessionTokenInterceptor(request.sessionHeaders)
      RequestHelpers.addSessionTimerInterceptor(request.sessionHeaders)
      val retrofitService: HealthWorkerAPI = RequestHelpers.resolveChecked(ApiClientFactory, request, HealthWorkerAPI::class.java, "retrofit.create(HealthWorkerAPI::class.java)") as HealthWorkerAPI
      retrofitService.updateunsetMT(medecinId)
    }
    val wrapper: StatusResponseWrapper? = response.body()
    val statusResponse: StatusResponse? = wrapper?.statusResponse
    return if (response.isSuccessful && statusResponse != null) StatusResult(statusResponse)
      else ApiError(RequestFailedCause.from(response.code()))
  }
}
