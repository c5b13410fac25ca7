/*
 * Holds the view state for a patient's access-rights screen. It loads the list of health
 * professionals' authorizations and the patient's emergency and masked access flags, and it sends
 * updates to those two flags. Each request runs on Dispatchers.IO and turns its result into a
 * state object. That state is set on its own SingleLiveEvent on the main dispatcher. The two
 * Boolean flags are shared state: the fetch fills them in, and each update writes the confirmed
 * value, or writes the opposite of the requested value when the update fails.
 */
package fr.ixneria.dmp.ui.viewmodels

import android.app.Application
import androidx.annotation.Keep
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import core.extensions.orFalse
import fr.ixneria.dmp.R
import fr.ixneria.dmp.commons.SingleLiveEvent
import fr.ixneria.dmp.network.dto.BooleanRest
import fr.ixneria.dmp.network.wrapper.BooleanRestWrapper
import fr.ixneria.dmp.patient.network.dto.Authorizations
import app.dmp.network.repository.authorizations as AuthorizationsCoroutine
import app.dmp.network.repository.emergencyAccessUpdater as EmergencyAccessUpdater
import app.dmp.network.repository.maskedAccessUpdater as MaskedAccessUpdater
import app.dmp.network.repository.patientInfoFetch as PatientInfoFetch
import app.core.network.api.model.responses.SealedAuthorizationsResponse
import app.ps.model.PsListCellInfo
import app.network.result.ApiError
import app.network.result.EmptyResponse
import app.api.DmpDataMobileResponse
import app.ui.state.AuthorizationsState as GetAuthorizationsState
import app.ui.state.DmpDataMobileState as GetDmpDataMobileState
import app.ui.state.UpdateAccessEmergencyState
import app.ui.state.UpdateAccessMaskedState
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@Keep
class AccessRightsViewModel(application: Application) :
    BaseViewModel(application) {

    /**
     * Filled in by taskGetDmpDataMobile and rewritten by updateEmergencyAccess, so it only holds
     * the server value after one of those has finished.
     */
    var isEmergencyAccess: Boolean = false
    /**
     * Kept the same way as isEmergencyAccess, through taskGetDmpDataMobile and updateAccessMasked.
     */
    var isMaskedAccess: Boolean = false

    private val _getAuthorizationsState = SingleLiveEvent<GetAuthorizationsState>()
    val getAuthorizationsState: LiveData<GetAuthorizationsState>
        get() = _getAuthorizationsState

    private val _getDmpDataMobileState = SingleLiveEvent<GetDmpDataMobileState>()
    val getDmpDataMobileState: LiveData<GetDmpDataMobileState>
        get() = _getDmpDataMobileState

    private val _updateAccessEmergencyState = SingleLiveEvent<UpdateAccessEmergencyState>()
    val updateAccessEmergencyState: LiveData<UpdateAccessEmergencyState>
        get() = _updateAccessEmergencyState

    private val _updateAccessMaskedState = SingleLiveEvent<UpdateAccessMaskedState>()
    val updateAccessMaskedState: LiveData<UpdateAccessMaskedState>
        get() = _updateAccessMaskedState

    private suspend fun taskGetAuthorizations() {
        val result = try {
            // An ApiError becomes an Error state and a SealedAuthorizationsResponse is split into
            // lists. Any other response type throws, and the catch below turns that into an Error
            // state too, so the LiveData always gets a value.
            when (val r = withContext(Dispatchers.IO) { AuthorizationsCoroutine() }) {
                is ApiError -> GetAuthorizationsState.Error(r.cause)
                is SealedAuthorizationsResponse -> splitAuthorizationsToList(r.body)

                else -> throw IllegalArgumentException(
                    baseApplication.getString(
                        R.string.network_invalid_response,
                        ::taskGetAuthorizations.name,
                        r::class.java.name,
                        SealedAuthorizationsResponse::class.java.name,
                        ApiError::class.java.name
                    )
                )
            }
        } catch (t: Throwable) {
            // Errors are not rethrown here, so the async job in launchRequests completes normally
            // and awaitAll can finish.
            GetAuthorizationsState.Error(onRequestCatch(t))
        }

        _getAuthorizationsState.value = result
    }

    private suspend fun taskGetDmpDataMobile() {
        val result = try {
            when (val r = withContext(Dispatchers.IO) { PatientInfoFetch() }) {
                is ApiError -> GetDmpDataMobileState.Error(r.cause)

                is DmpDataMobileResponse -> {
                    // These flags are set only on a successful response, so an error leaves the
                    // earlier values in place.
                    isEmergencyAccess = r.body.isAccessEmergency().orFalse()
                    isMaskedAccess = r.body.isAccessMasked().orFalse()
                    GetDmpDataMobileState.Success.INSTANCE
                }

                else -> throw IllegalArgumentException(
                    baseApplication.getString(
                        R.string.network_invalid_response,
                        ::taskGetDmpDataMobile.name,
                        r::class.java.name,
                        DmpDataMobileResponse::class.java.name,
                        ApiError::class.java.name
                    )
                )
            }
        } catch (t: Throwable) {
            GetDmpDataMobileState.Error(onRequestCatch(t))
        }

        _getDmpDataMobileState.value = result
    }

    private fun splitAuthorizationsToList(authorizations: Authorizations): GetAuthorizationsState {
        val blockedPs = ArrayList<PsListCellInfo>()
        val allowedPs = ArrayList<PsListCellInfo>()

        // When listAuthorization is null, both lists stay empty and the result is still a Success.
        authorizations.listAuthorization?.forEach { authorization ->
            val userName = authorization.firstName + " " + authorization.lastName
            val dateOfAuthorization = authorization.startOfAuthorization
            // Each authorization goes into exactly one list. Blocked entries use the blocked-date
            // string, and all others use the allowed-date string.
            if (authorization.isBlocked) {
                blockedPs.add(
                    PsListCellInfo(
                        authorization.nationalId ?: "",
                        userName,
                        authorization.libSpeciality?.joinToString() ?: "",
                        baseApplication.getString(
                            R.string.access_rights_blocked_date,
                            dateOfAuthorization
                        )
                    )
                )
            } else {
                allowedPs.add(
                    PsListCellInfo(
                        authorization.nationalId ?: "",
                        userName,
                        authorization.libSpeciality?.joinToString() ?: "",
                        baseApplication.getString(
                            R.string.access_rights_allowed_date,
                            dateOfAuthorization
                        )
                    )
                )
            }
        }
        // The constructor takes the blocked list first and the allowed list second.
        return GetAuthorizationsState.Success(blockedPs, allowedPs)
    }

    fun launchRequests() {
        // postValue queues the update for the main thread, so the loader shows before the
        // coroutine starts.
        _isLoading.postValue(true)

        viewModelScope.launch {
            // lancement des requêtes en parallèle mais attente de l'ensemble pour laisser le loader
            // tourner tant que ce n'a pas fini
            val taskGetAuthorizations = async { taskGetAuthorizations() }
            val taskGetDmpDataMobile = async { taskGetDmpDataMobile() }
            // Each task catches its own errors, so awaitAll returns once both requests have set
            // their states. Only then is the loader hidden.
            awaitAll(taskGetAuthorizations, taskGetDmpDataMobile)
            _isLoading.value = false
        }
    }

    fun updateAccessMasked(masked: Boolean) {
        // The requested value is wrapped as the request body.
        val wrappedBoolean = BooleanRestWrapper(BooleanRest().apply { value = masked })

        viewModelScope.launch {
            val result = try {
                when (val r = withContext(Dispatchers.IO) { MaskedAccessUpdater(wrappedBoolean) }) {
                    is ApiError -> {
                        // On failure the flag is set to the opposite of the request. This treats
                        // the call as a toggle away from the current value, so true that fails
                        // leaves false.
                        isMaskedAccess = !masked
                        UpdateAccessMaskedState.Error(r.cause)
                    }

                    is EmptyResponse -> {
                        // The flag is changed only once the server confirms with an empty
                        // response.
                        isMaskedAccess = masked
                        UpdateAccessMaskedState.Success.instance
                    }

                    else -> {
                        isMaskedAccess = !masked
                        // The exception carries the method name, the actual response class and
                        // both expected classes, and the catch below turns it into an Error state.
                        throw IllegalArgumentException(
                            baseApplication.getString(
                                R.string.network_invalid_response,
                                ::updateAccessMasked.name,
                                r::class.java.name,
                                EmptyResponse::class.java.name,
                                ApiError::class.java.name
                            )
                        )
                    }
                }
            } catch (t: Throwable) {
                // Cancellation is passed on, so a cancelled scope leaves the flag as it was and
                // sets no state.
                if (t is CancellationException) throw t
                isMaskedAccess = !masked

                UpdateAccessMaskedState.Error(onRequestCatch(t))
            }

            // The result is set after withContext has returned to the viewModelScope dispatcher.
            _updateAccessMaskedState.value = result
        }
    }

    fun updateEmergencyAccess(emergency: Boolean) {
        val wrappedBoolean = BooleanRestWrapper(BooleanRest().apply { value = emergency })

        viewModelScope.launch {
            val result = try {
                // Works like updateAccessMasked, applied to the emergency access flag and its
                // state.
                when (val r = withContext(Dispatchers.IO) { EmergencyAccessUpdater(wrappedBoolean) }) {
                    is ApiError -> {
                        isEmergencyAccess = !emergency
                        UpdateAccessEmergencyState.Error(r.cause)
                    }

                    is EmptyResponse -> {
                        isEmergencyAccess = emergency
                        UpdateAccessEmergencyState.Success.instance
                    }

                    else -> {
                        isEmergencyAccess = !emergency
                        throw IllegalArgumentException(
                            baseApplication.getString(
                                R.string.network_invalid_response,
                                ::updateEmergencyAccess.name,
                                r::class.java.name,
                                EmptyResponse::class.java.name,
                                ApiError::class.java.name
                            )
                        )
                    }
                }
            } catch (t: Throwable) {
                // Any throwable, including the invalid-response exception thrown above, sets the
                // flag back to the opposite of the request before the error state is built.
                isEmergencyAccess = !emergency

                UpdateAccessEmergencyState.Error(onRequestCatch(t))
            }

            // Observers of updateAccessEmergencyState can read isEmergencyAccess, which is already
            // updated when this value is set.
            _updateAccessEmergencyState.value = result
        }
    }
}
