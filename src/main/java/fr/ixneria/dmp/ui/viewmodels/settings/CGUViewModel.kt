/*
 * Records the user's acceptance of the terms of use in the secured session and sends that
 * acceptance to the server. validateCGU raises the loading flag and runs taskValidateCGU in
 * viewModelScope. The request runs on the IO dispatcher, and its result is mapped to a CGUState.
 * Loading is cleared only after that state has been published.
 */
package fr.ixneria.dmp.ui.viewmodels.settings

import android.app.Application
import androidx.annotation.Keep
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import fr.ixneria.dmp.commons.SingleLiveEvent
import app.dmp.network.repository.validateCgu as ValidateCguCoroutine
import app.network.result.ApiError
import app.network.result.StatusResult
import app.codes.DmpStatusCode
import app.ui.state2.CGUState
import fr.ixneria.dmp.network.dto.BooleanRest
import fr.ixneria.dmp.network.models.RequestFailedCause
import fr.ixneria.dmp.network.wrapper.BooleanRestWrapper
import fr.ixneria.dmp.session.SecuredSession
import fr.ixneria.dmp.ui.viewmodels.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@Keep
class CGUViewModel(application: Application) : BaseViewModel(application) {

	private val _cguState = SingleLiveEvent<CGUState>()
	val cguState: LiveData<CGUState>
		get() = _cguState

	fun setAcceptedCGU(isAcceptedCGU: Boolean) {
		// Stored as the string "true" or "false". validateCGU never reads this value.
		SecuredSession.set(SecuredSession.Info.ACCEPTEDCGU, isAcceptedCGU.toString())
	}

	fun validateCGU() {
		_isLoading.value = true
		viewModelScope.launch {
			taskValidateCGU()
			// Runs only after taskValidateCGU has returned, so observers get the new state before
			// loading goes false.
			_isLoading.value = false
		}
	}

	private suspend fun taskValidateCGU() {
		_cguState.value = (try {
			val cguParameters = BooleanRest()
			// The request always sends true, whatever flag setAcceptedCGU stored.
			cguParameters.value = true
			val wrapper = BooleanRestWrapper(cguParameters)
			val response = withContext(Dispatchers.IO) { ValidateCguCoroutine(wrapper) }
			// An ApiError keeps its cause, and a status other than DMPOk becomes OTHERERROR. Any
			// other type throws, and the catch turns it into an Error state.
			when (response) {
				is ApiError     -> CGUState.Error(response.cause)
				is StatusResult -> if (DmpStatusCode.DMPOk.isCodeEqualTo(response.status)) CGUState.Success
				else CGUState.Error(RequestFailedCause.OTHERERROR)
				else            -> throw IllegalArgumentException(
					"taskValidateCGU, response is invalid, response received is ${response::class.java.name}, valid response are : "
					+ "${StatusResult::class.java.name} or ${ApiError::class.java.name}")
			}
		} catch (throwable: Throwable) {
			// Exceptions thrown by the request or by the mapping end here as an Error state
			// instead of leaving the coroutine.
			CGUState.Error(throwable.onRequestCatch())
		})
	}
}
