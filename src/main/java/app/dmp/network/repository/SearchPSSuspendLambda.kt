/*
 * Searches health workers with caller-supplied criteria through HealthWorkerAPI.searchPS and
 * returns SealedSearchPSResponse holding the Authors payload. It returns ApiError when the status
 * fails or no payload comes back. The parameters are fixed at construction, so one instance always
 * repeats the same search.
 */
package app.dmp.network.repository

import app.core.network.api.model.responses.SealedSearchPSResponse
import app.network.result.ApiClientFactory
import app.network.result.ApiError
import app.network.helpers.RequestHelpers
import app.network.request.ApiRequest
import fr.ixneria.dmp.domain.network.request.HealthWorkerAPI
import fr.ixneria.dmp.domain.network.request.parameter.search.HealthworkersSearchParameterWrapper
import fr.ixneria.dmp.healthworker.dto.Authors
import fr.ixneria.dmp.healthworker.wrapper.AuthorsResponseWrapper
import fr.ixneria.dmp.network.models.RequestFailedCause
import kotlinx.coroutines.CoroutineScope

/**
 * searchParameters is passed as is to searchPS, with no checks in this class.
 */
class SearchPSSuspendLambda(
	val searchParameters: HealthworkersSearchParameterWrapper
) : suspend (CoroutineScope) -> Any {
  override suspend fun invoke(scope: CoroutineScope): Any { // HealthWorkerRepository.searchPS
    val request = ApiRequest()
    RequestHelpers.addHeaderInterceptor(ApiClientFactory.baseUrl ?: "", request.headers)
    RequestHelpers.addSessionTimerInterceptor(request.headers)
    RequestHelpers.addSessionTokenInterceptor(request.sessionHeaders)
    RequestHelpers.addSessionTimerInterceptor(request.sessionHeaders)
    val retrofitService: HealthWorkerAPI = RequestHelpers.resolveChecked(ApiClientFactory, request, HealthWorkerAPI::class.java, "retrofit.create(HealthWorkerAPI::class.java)") as HealthWorkerAPI
    val response = retrofitService.searchPS(searchParameters)
    val wrapper: AuthorsResponseWrapper? = response.body()
    val healthworkersSearchResponseMobile: Authors? = wrapper?.healthworkersSearchResponseMobile
    // Empty results are not told apart here, so any non-null healthworkersSearchResponseMobile
    // counts as success even if it holds no authors. Only a null payload or a non-2xx status falls
    // to ApiError.
    return if (response.isSuccessful && healthworkersSearchResponseMobile != null) SealedSearchPSResponse(healthworkersSearchResponseMobile)
      else ApiError(RequestFailedCause.from(response.code()))
  }
}
