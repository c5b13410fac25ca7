/*
 * Sends the user's chosen one-time-password channel to the server and publishes the outcome as an
 * OtpChoiceState. sendOtpChoice raises the shared loading flag, builds the request and launches a
 * coroutine in viewModelScope. The network call runs on the IO dispatcher, and its result is
 * mapped to a state. Back in the coroutine, loading is cleared and then the state is published.
 */
package fr.ixneria.dmp.ui.viewmodels.authentication

import android.app.Application
import androidx.annotation.Keep
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import fr.ixneria.dmp.commons.SingleLiveEvent
import app.dmp.network.repository.sendOtpChoice as SendOtpChoiceCoroutine
import app.network.result.ApiError
import app.network.result.StatusResult
import app.codes.DmpStatusCode
import app.viewmodels.authentication.state.OtpChoiceState
import fr.ixneria.dmp.domain.network.dto.SendOtpParameters
import fr.ixneria.dmp.domain.network.wrapper.SendOtpParametersWrapper
import fr.ixneria.dmp.network.models.RequestFailedCause
import fr.ixneria.dmp.ui.viewmodels.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@Keep
class OtpChoiceViewModel(application: Application) : BaseViewModel(application) {

	@Keep
	companion object {
		const val OTP_TYPE_SMS   = 0
		const val OTP_TYPE_EMAIL = 1
	}

	/**
	 * Set only at the end of the launched coroutine, after the request has finished, and exposed
	 * to observers as read-only LiveData.
	 */
	private val _otpChoiceState = SingleLiveEvent<OtpChoiceState>()
	val otpChoiceState: LiveData<OtpChoiceState>
		get() = _otpChoiceState

	fun sendOtpChoice(isPhoneNumberSelected: Boolean) {
		_isLoading.value = true

		val sendOtpParameters = SendOtpParameters()
		// A true argument gives OTP_TYPE_SMS (0), and false gives OTP_TYPE_EMAIL (1).
		sendOtpParameters.otpType = if (isPhoneNumberSelected) OTP_TYPE_SMS else OTP_TYPE_EMAIL
		val wrapper = SendOtpParametersWrapper(sendOtpParameters)

		viewModelScope.launch {
			val state =
				try {
					val response = withContext(Dispatchers.IO) { SendOtpChoiceCoroutine(wrapper) }
					// An ApiError keeps its own cause, and a StatusResult succeeds only when its
					// status matches DMPOk, otherwise it becomes OTHERERROR. Any other type
					// throws, and the catch below turns that into an error state.
					when (response) {
						is ApiError     -> OtpChoiceState.RetrofitError(response.cause)
						is StatusResult -> if (DmpStatusCode.DMPOk.isCodeEqualTo(response.status))
							OtpChoiceState.OtpChoiceSuccess
						else
							OtpChoiceState.RetrofitError(RequestFailedCause.OTHERERROR)
						else            -> throw IllegalArgumentException(
							"sendOtpChoice, response is invalid, response received is ${response::class.java.name}, valid response are : "
							+ "${StatusResult::class.java.name} or ${ApiError::class.java.name}")
					}
				} catch (throwable: Throwable) {
					OtpChoiceState.RetrofitError(throwable.onRequestCatch())
				}
			// Both success and failure paths reach this point, so loading is always cleared before
			// the state is published.
			_isLoading.value = false
			_otpChoiceState.value = state
		}
	}

}
