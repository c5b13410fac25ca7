/*
 * Calls closeDmp on PatientAPI once and folds the Retrofit response into a single Any result,
 * which is DmpDataMobileResponse on success and ApiError otherwise. The ApiRequest is filled with
 * header and session helpers before resolveChecked turns it into the service.
 */
package app.dmp.network.repository

import app.network.result.ApiClientFactory
import app.network.result.ApiError
import app.network.helpers.RequestHelpers
import app.network.request.ApiRequest
import app.api.DmpDataMobileResponse
import app.patient.api.PatientAPI
import fr.ixneria.dmp.network.models.RequestFailedCause
import fr.ixneria.dmp.patient.network.dto.DMPDataMobile
import fr.ixneria.dmp.patient.network.wrapper.DMPDataMobileWrapper
import kotlinx.coroutines.CoroutineScope

class CloseDMPSuspendLambda : suspend (CoroutineScope) -> Any {
  override suspend fun invoke(scope: CoroutineScope): Any { // PatientRepository.closeDMP
    val request = ApiRequest()
    RequestHelpers.addHeaderInterceptor(ApiClientFactory.baseUrl ?: "", request.headers)
    RequestHelpers.addSessionTimerInterceptor(request.headers)
    RequestHelpers.addSessionTokenInterceptor(request.sessionHeaders)
    RequestHelpers.addSessionTimerInterceptor(request.sessionHeaders)
    // The cast assumes resolveChecked returns a PatientAPI, and any other object throws
    // ClassCastException here.
    val retrofitService: PatientAPI = RequestHelpers.resolveChecked(ApiClientFactory, request, PatientAPI::class.java, "retrofit.create(PatientAPI::class.java)") as PatientAPI
    val response = retrofitService.closeDmp()
    val wrapper: DMPDataMobileWrapper? = response.body()
    val dmpDataMobile: DMPDataMobile? = wrapper?.dmpDataMobile
    // Both checks must pass, so a 2xx reply whose body or dmpDataMobile is null still yields
    // ApiError, built from that 2xx code.
    return if (response.isSuccessful && dmpDataMobile != null) DmpDataMobileResponse(dmpDataMobile)
      else ApiError(RequestFailedCause.from(response.code()))
  }
}
