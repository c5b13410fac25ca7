/*
 * Looks up the establishment linked to the author in authorId and publishes the outcome as one
 * ESState event. loadStructure raises the loading flag, then starts a coroutine that runs the
 * request on the IO dispatcher. It maps the reply to Success or Error and clears the flag
 * afterwards. Set authorId before calling; while it is null, an Error is emitted and no request is
 * sent.
 */
package fr.ixneria.dmp.ui.viewmodels

import android.app.Application
import androidx.annotation.Keep
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import fr.ixneria.dmp.commons.SingleLiveEvent
import fr.ixneria.dmp.network.models.RequestFailedCause
import app.dmp.network.repository.etablissement as EtablissementCoroutine
import app.core.network.api.model.responses.SealedEtablissementResponse
import app.network.result.ApiError
import app.codes.DmpStatusCode.DMPOk
import app.ui.state.ESState
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@Keep
class ESViewModel @JvmOverloads constructor(application: Application
): BaseViewModel(application) {
    /**get structure search*/
    private val _healthWorkerState: SingleLiveEvent<ESState> = SingleLiveEvent< ESState>()
    val healthWorkerState: LiveData<ESState>
        get() = _healthWorkerState

    private suspend fun taskLoadStructure() {
        val hwState: ESState = try {
            authorId?.let { idAuthor ->
                // The request runs on the IO dispatcher, the response is mapped afterwards
                withContext(Dispatchers.IO){
                    EtablissementCoroutine(idAuthor)
                }.run {
                    when (this) {
                        is ApiError -> {
                            ESState.Error(cause)
                        }
                        is SealedEtablissementResponse -> {
                            // Success needs the body's code to match DMPOk; any other code becomes
                            // OTHERERROR.
                            if (DMPOk.isCodeEqualTo(body)) {
                                ESState.Success(body)
                            } else {
                                ESState.Error(RequestFailedCause.OTHERERROR)
                            }
                        }
                        else -> {
                            // This exception is caught below and turned into an Error state like
                            // any other failure.
                            throw IllegalArgumentException("taskLoadStructure, response is invalid, response received is ${this.javaClass.name}, valid response are : ${SealedEtablissementResponse::class.java.name} or ${ApiError::class.java.name}")
                        }
                    }
                }
            } ?: run {
                // A null authorId ends here without a network call.
                ESState.Error(RequestFailedCause.OTHERERROR)
            }
        } catch (exception: CancellationException) {
            // Rethrown so the Throwable catch below does not turn coroutine cancellation into an
            // error state.
            throw exception
        } catch (exception: Throwable) {
            ESState.Error(exception.onRequestCatch())
        }
        // Set directly because execution is back on the launching dispatcher once withContext
        // returns.
        this._healthWorkerState.value = hwState
    }

    var authorId: String? = null

    fun loadStructure() {
        this._isLoading.postValue(true)
        viewModelScope.launch {
            taskLoadStructure()
            this@ESViewModel._isLoading.postValue(false)
        }
    }

}
