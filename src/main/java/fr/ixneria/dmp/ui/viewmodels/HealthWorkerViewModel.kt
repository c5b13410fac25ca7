/*
 * Loads a health worker's details and switches two of its flags, block and MT, for the author held
 * in authorId, publishing each outcome as a state on its own event stream. Each public load method
 * starts a coroutine in viewModelScope, raises _isLoading, runs the matching private task and then
 * lowers _isLoading. Each task makes its request on Dispatchers.IO, then maps a status-carrying
 * result or an ApiError to a Success or Error state, and any thrown error to an Error. authorId
 * must be set before a load call, or the task publishes an OTHERERROR state without making any
 * request.
 */
package fr.ixneria.dmp.ui.viewmodels

import android.app.Application
import androidx.annotation.Keep
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import fr.ixneria.dmp.R
import fr.ixneria.dmp.commons.SingleLiveEvent
import app.core.network.api.model.responses.SealedAuthorResponse
import app.dmp.network.repository.healthworkerInfos as getHealthWorkerInfos
import app.dmp.network.repository.SetOrUnsetMTSuspendLambda
import app.dmp.network.repository.UpdateBlockSuspendLambda
import fr.ixneria.dmp.network.models.RequestFailedCause
import app.network.result.ApiError
import app.network.result.StatusResult
import app.codes.DmpStatusCode
import app.ui.state.BlockedState
import app.ui.state.MTUpdatedState
import app.ui.state.PSState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@Keep
class HealthWorkerViewModel(application: Application) : BaseViewModel(application) {

    /**
     * Each task reads this once at its start, so a change made while a request is running does not
     * affect that request.
     */
    var authorId: String? = null

    /**
     * The mutable streams stay private, and only the read-only LiveData views below are exposed to
     * observers.
     */
    private val _healthWorkerInfoState: SingleLiveEvent<PSState> = SingleLiveEvent()
    private val _isBlockedStatus: SingleLiveEvent<BlockedState> = SingleLiveEvent()
    private val _isMTupdatedStatus: SingleLiveEvent<MTUpdatedState> = SingleLiveEvent()

    val healthWorkerInfoState: LiveData<PSState> get() = _healthWorkerInfoState
    val isBlockedStatus: LiveData<BlockedState> get() = _isBlockedStatus
    val isMTupdatedStatus: LiveData<MTUpdatedState> get() = _isMTupdatedStatus

    /**
     * Errors carry !shouldBlockPs, the negation of the request, so a failed request to block
     * (true) reports false.
     */
    private suspend fun taskBlockOrUnblockPS(shouldBlockPs: Boolean) {
        // The local copy lets the null check smart-cast it to String for the rest of the method.
        val authorId = authorId

        if (authorId == null) {
            _isBlockedStatus.value = BlockedState.Error(
                RequestFailedCause.OTHERERROR,
                !shouldBlockPs
            )
            return
        }

        // The whole try expression yields the state, so exactly one value is assigned on every
        // path after withContext returns.
        _isBlockedStatus.value = try {

            val updateBlockResult = withContext(Dispatchers.IO) {
                // The lambda is built from the flag and author, then invoked with the IO coroutine
                // scope as its receiver.
                UpdateBlockSuspendLambda(shouldBlockPs, authorId)(this)
            }

            when (updateBlockResult) {
                is StatusResult -> {
                    // Only a DMPOk status counts as success, and any other status becomes
                    // OTHERERROR rather than a more specific cause.
                    if (DmpStatusCode.DMPOk.isCodeEqualTo(updateBlockResult.status)) {
                        BlockedState.Success(shouldBlockPs)
                    } else BlockedState.Error(
                        RequestFailedCause.OTHERERROR,
                        !shouldBlockPs
                    )
                }
                is ApiError -> BlockedState.Error(updateBlockResult.cause, !shouldBlockPs)
                else -> throw IllegalArgumentException(
                    baseApplication.getString(
                        R.string.network_invalid_response, "taskBlockOrUnblockPS",
                        updateBlockResult::class.java.name, StatusResult::class.java.name, ApiError::class.java.name
                    )
                )
            }

        } catch (throwable: Throwable) {
            // This also catches the IllegalArgumentException thrown for an unexpected result type,
            // so that case ends as an Error whose cause comes from onRequestCatch.
            BlockedState.Error(throwable.onRequestCatch(), !shouldBlockPs)
        }

    }

    /**
     * Follows the same steps as the block task, but the Error state carries no requested value.
     */
    private suspend fun taskLoadPS() {
        val authorId = authorId
        if (authorId == null) {
            _healthWorkerInfoState.value = PSState.Error(RequestFailedCause.OTHERERROR)
            return
        }

        _healthWorkerInfoState.value = try {
            val authorResult = withContext(Dispatchers.IO) {
                // getHealthWorkerInfos is an import alias of healthworkerInfos from the repository
                // package.
                getHealthWorkerInfos(authorId)
            }
            when (authorResult) {
                is SealedAuthorResponse -> {
                    // The status code is read from body, and the same body is published on
                    // success.
                    if (DmpStatusCode.DMPOk.isCodeEqualTo(authorResult.body)) {
                        PSState.Success(authorResult.body)
                    } else PSState.Error(RequestFailedCause.OTHERERROR)
                }
                is ApiError -> PSState.Error(authorResult.cause)
                else -> throw java.lang.IllegalArgumentException(
                    baseApplication.getString(
                        R.string.network_invalid_response, "taskLoadPS",
                        authorResult::class.java.name, SealedAuthorResponse::class.java.name, ApiError::class.java.name
                    )
                )
            }

        } catch (throwable: Throwable) {
            // Any failure, including an unexpected response type, is published as PSState.Error.
            PSState.Error(throwable.onRequestCatch())
        }
    }

    /**
     * Mirrors the block task, using the MT lambda and MTUpdatedState, with !shouldSetMT carried on
     * every error.
     */
    private suspend fun taskSetOrUnsetMT(shouldSetMT: Boolean) {
        val authorId = authorId

        if (authorId == null) {
            _isMTupdatedStatus.value = MTUpdatedState.Error(
                RequestFailedCause.OTHERERROR,
                !shouldSetMT
            )
            return
        }

        _isMTupdatedStatus.value = try {
            val updateMTResult = withContext(Dispatchers.IO) {
                SetOrUnsetMTSuspendLambda(shouldSetMT, authorId)(this)
            }

            when (updateMTResult) {
                is StatusResult -> {
                    if (DmpStatusCode.DMPOk.isCodeEqualTo(updateMTResult.status)) {
                        // Success echoes the requested value, so a successful shouldSetMT of true
                        // publishes Success(true).
                        MTUpdatedState.Success(shouldSetMT)
                    } else MTUpdatedState.Error(RequestFailedCause.OTHERERROR, !shouldSetMT)
                }
                is ApiError -> {
                    MTUpdatedState.Error(updateMTResult.cause, !shouldSetMT)
                }
                else -> throw java.lang.IllegalArgumentException(
                    baseApplication.getString(
                        R.string.network_invalid_response, "taskSetOrUnsetMT",
                        updateMTResult::class.java.name, StatusResult::class.java.name, ApiError::class.java.name
                    )
                )
            }

        } catch (throwable: Throwable) {
            MTUpdatedState.Error(throwable.onRequestCatch(), !shouldSetMT)
        }
    }

    fun loadBlockOrUnblockPS(shouldBlockPs: Boolean) {
        // Loading is raised on the main dispatcher before the task runs and lowered only after the
        // task has published its state.
        viewModelScope.launch {
            _isLoading.value = true
            taskBlockOrUnblockPS(shouldBlockPs)
            _isLoading.value = false
        }
    }

    /**
     * Two overlapping calls can interleave, and the first to finish sets _isLoading to false while
     * the other is still running.
     */
    fun loadPS() {
        viewModelScope.launch {
            _isLoading.value = true
            taskLoadPS()
            _isLoading.value = false
        }
    }

    /**
     * Like the other load methods, the state is published before loading is lowered, because the
     * task is awaited inside the coroutine.
     */
    fun loadSetOrUnsetMT(shouldSetMT: Boolean) {
        viewModelScope.launch {
            _isLoading.value = true
            taskSetOrUnsetMT(shouldSetMT)
            _isLoading.value = false
        }
    }
}
