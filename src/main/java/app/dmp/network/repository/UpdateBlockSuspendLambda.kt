/*
 * Sends a block or unblock request for patientId through HealthWorkerAPI, using updateBlockBan
 * when blockMode is true and updateBlockUnBan when it is false. Both branches repeat the same
 * ApiRequest setup and service resolution, then the shared tail reads StatusResponse from the
 * body. The caller gets StatusResult on success and ApiError otherwise.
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

class UpdateBlockSuspendLambda(
	val blockMode: Boolean,
	val patientId: String
) : suspend (CoroutineScope) -> Any {
  override suspend fun invoke(scope: CoroutineScope): Any { // HealthWorkerRepository.getUpdateBlock
    // Both branches yield the same response type, so the if works as an expression whose value
    // feeds the shared unwrapping. A new ApiRequest is created on each call and is never reused.
    val response = if (blockMode) {
      val request = ApiRequest()
      RequestHelpers.addHeaderInterceptor(ApiClientFactory.baseUrl ?: "", request.headers)
      RequestHelpers.addSessionTimerInterceptor(request.headers)
      RequestHelpers.addSessionTokenInterceptor(request.sessionHeaders)
      RequestHelpers.addSessionTimerInterceptor(request.sessionHeaders)
      val retrofitService: HealthWorkerAPI = RequestHelpers.resolveChecked(ApiClientFactory, request, HealthWorkerAPI::class.java, "retrofit.create(HealthWorkerAPI::class.java)") as HealthWorkerAPI
      retrofitService.updateBlockBan(patientId)
    } else {
      val request = ApiRequest()
      RequestHelpers.addHeaderInterceptor(ApiClientFactory.baseUrl ?: "", request.headers)
      RequestHelpers.addSessionTimerInterceptor(request.headers)
      RequestHelpers.addSessionTokenInterceptor(request.sessionHeaders)
      RequestHelpers.addSessionTimerInterceptor(request.sessionHeaders)
      val retrofitService: HealthWorkerAPI = RequestHelpers.resolveChecked(ApiClientFactory, request, HealthWorkerAPI::class.java, "retrofit.create(HealthWorkerAPI::class.java)") as HealthWorkerAPI
      retrofitService.updateBlockUnBan(patientId)
    }
    val wrapper: StatusResponseWrapper? = response.body()
    val statusResponse: StatusResponse? = wrapper?.statusResponse
    // For example, blockMode true with a 403 reply gives ApiError(RequestFailedCause.from(403)),
    // and a 2xx reply with a null statusResponse also gives ApiError.
    return if (response.isSuccessful && statusResponse != null) StatusResult(statusResponse)
      else ApiError(RequestFailedCause.from(response.code()))
  }
}
