/*
 * Fetches the medecin traitant through HealthWorkerAPI.getMedecinTraitant and returns either
 * SealedAuthorizationsResponse wrapping habilitationsResponseMobile or ApiError. It follows the
 * same sequence as the other suspend lambdas here: build an ApiRequest, attach helpers to headers
 * and sessionHeaders, resolve the service, call it once, then unwrap the body.
 */
package app.dmp.network.repository

import app.core.network.api.model.responses.SealedAuthorizationsResponse
import app.network.result.ApiClientFactory
import app.network.result.ApiError
import app.network.helpers.RequestHelpers
import app.network.request.ApiRequest
import fr.ixneria.dmp.domain.network.request.HealthWorkerAPI
import fr.ixneria.dmp.network.models.RequestFailedCause
import fr.ixneria.dmp.patient.network.dto.Authorizations
import fr.ixneria.dmp.patient.network.wrapper.AuthorizationsWrapper
import kotlinx.coroutines.CoroutineScope

class MedecinTraitantSuspendLambda : suspend (CoroutineScope) -> Any {
  override suspend fun invoke(scope: CoroutineScope): Any { // HealthWorkerRepository.getMedecinTraitant
    val request = ApiRequest()
    RequestHelpers.addHeaderInterceptor(ApiClientFactory.baseUrl ?: "", request.headers)
    RequestHelpers.addSessionTimerInterceptor(request.headers)
    // The session token and timer go on sessionHeaders, separate from the headers list filled just
    // above, and the timer helper is added to both lists.
    RequestHelpers.addSessionTokenInterceptor(request.sessionHeaders)
    RequestHelpers.addSessionTimerInterceptor(request.sessionHeaders)
    val retrofitService: HealthWorkerAPI = RequestHelpers.resolveChecked(ApiClientFactory, request, HealthWorkerAPI::class.java, "retrofit.create(HealthWorkerAPI::class.java)") as HealthWorkerAPI
    val response = retrofitService.getMedecinTraitant()
    val wrapper: AuthorizationsWrapper? = response.body()
    val habilitationsResponseMobile: Authorizations? = wrapper?.habilitationsResponseMobile
    return if (response.isSuccessful && habilitationsResponseMobile != null) SealedAuthorizationsResponse(habilitationsResponseMobile)
      else ApiError(RequestFailedCause.from(response.code()))
  }
}
