/*
 * Backs a settings screen for patient contact details and alerts. It loads the patient record, the
 * notification subscription and home info, and exposes each one as LiveData state. It also lets
 * the user clear the address, email, mobile or landline fields, or change the subscription. Each
 * request runs on Dispatchers.IO and maps to a Success or Error state; any other result type is
 * thrown as IllegalArgumentException, which the surrounding catch turns into Error through
 * onRequestCatch. The patient object inside the Success state is shared: the delete methods edit
 * it in place and save it, and the notification update reads its email, so getInfosAndAlert must
 * have produced a Success first.
 */
package fr.ixneria.dmp.ui.viewmodels.settings

import android.app.Application
import androidx.annotation.Keep
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.api.DmpDataMobileResponse
import app.dmp.network.repository.homeInfo as HomeInfoCoroutine
import app.dmp.network.repository.notificationSubscriptionFetch as NotificationSubscriptionFetch
import app.dmp.network.repository.patientInfoFetch as PatientInfoFetch
import app.dmp.network.repository.updateNotificationSubscription as UpdateNotificationSubscriptionCoroutine
import app.dmp.network.repository.updatePatientInfo as UpdatePatientInfoCoroutine
import app.core.network.api.model.responses.SealedHomeResponse
import app.network.result.ApiError
import app.network.result.ApiResult
import app.network.result.NotificationInfoResponse
import app.network.result.StatusResult
import app.codes.DmpStatusCode
import app.ui.state2.DmpDataMobileState
import app.ui.state2.HomeInfoState
import app.ui.state2.NotificationState
import fr.ixneria.dmp.R
import fr.ixneria.dmp.commons.SingleLiveEvent
import fr.ixneria.dmp.network.models.RequestFailedCause
import fr.ixneria.dmp.patient.network.dto.DMPDataMobile
import fr.ixneria.dmp.patient.network.dto.NotificationParameter
import fr.ixneria.dmp.session.SecuredSession
import fr.ixneria.dmp.ui.viewmodels.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@Keep
class SettingInfoAlertViewModel(application: Application) : BaseViewModel(application) {
    /**
     * Carries a string resource id to show when a contact field may not be removed.
     */
    private val _showPopupMessage = SingleLiveEvent<Int>()
    val showPopupMessage: LiveData<Int> = _showPopupMessage
    /**
     * Written both by the initial fetch and by every save, so a failed save replaces a loaded
     * record with an Error state.
     */
    private val _dmpDataMobileState: MutableLiveData<DmpDataMobileState> =
        MutableLiveData<DmpDataMobileState>()
    private val _homeInfoState: SingleLiveEvent<HomeInfoState> =
        SingleLiveEvent<HomeInfoState>()
    /**
     * Written by the subscription fetch and by each subscription update, so observers see the
     * latest of either.
     */
    private val _notificationStatus: SingleLiveEvent<NotificationState> =
        SingleLiveEvent<NotificationState>()

    /**
     * Posts exactly one state per call: the fetched record, the API error cause, or the cause
     * derived from any thrown exception, including the unexpected-type exception below.
     */
    private suspend fun getCurrentPatientInfo() {
        _dmpDataMobileState.postValue(
            try {
                val result = withContext(Dispatchers.IO) {
                    PatientInfoFetch()
                }
                when (result) {
                    is ApiError -> DmpDataMobileState.Error(result.cause)
                    is DmpDataMobileResponse -> DmpDataMobileState.Success(result.body)

                    else -> {
                        // The message is formatted with the method name, the actual result class
                        // and the two expected classes, then caught by the catch block below.
                        throw IllegalArgumentException(
                            baseApplication.getString(
                                R.string.network_invalid_response,
                                "getCurrentPatientInfo",
                                result::class.java.name,
                                DmpDataMobileResponse::class.java.name,
                                ApiError::class.java.name
                            )
                        )
                    }
                }
            } catch (e: Throwable) {
                DmpDataMobileState.Error(onRequestCatch(e))
            }
        )
    }

    val dmpDataMobileState: LiveData<DmpDataMobileState>
        get() = _dmpDataMobileState

    /**
     * Reads the current LiveData value, so it is null while loading, after any Error, or before a
     * posted value has reached the main thread.
     */
    val dmpDataMobile: DMPDataMobile?
        get() {
            val data: DmpDataMobileState? = _dmpDataMobileState.value
            return if (data is DmpDataMobileState.Success) {
                data.data
            } else {
                null
            }
        }

    /**
     * Maps a successful response to its isSubscribed flag only; other notification fields are
     * dropped.
     */
    private suspend fun getNotificationStatus() {
        _notificationStatus.postValue(
            try {
                val result = withContext(Dispatchers.IO) {
                    NotificationSubscriptionFetch()
                }
                when (result) {
                    is ApiError -> NotificationState.Error(result.cause)
                    is NotificationInfoResponse -> NotificationState.Success(
                        result.notification.isSubscribed
                    )

                    else -> {
                        throw IllegalArgumentException(
                            baseApplication.getString(
                                R.string.network_invalid_response,
                                "getNotificationStatus",
                                result::class.java.name,
                                NotificationInfoResponse::class.java.name,
                                ApiError::class.java.name
                            )
                        )
                    }
                }
            } catch (e: Throwable) {
                NotificationState.Error(onRequestCatch(e))
            }
        )
    }

    /**
     * Skips the network call when the session already holds both creator and creation date. For
     * example, creator "X" with an empty date still triggers the request.
     */
    private suspend fun launchTaskHomeInfo() {
        val createdBy: String? = SecuredSession.get(SecuredSession.Info.CREATEDBY)
        val createdDate: String? =
            SecuredSession.get(SecuredSession.Info.CREATEDDATE)
        // Home info already stored in the session: no request needed
        if (!(createdBy.isNullOrEmpty() || createdDate.isNullOrEmpty())) {
            _homeInfoState.postValue(HomeInfoState.Success.INSTANCE)
            return
        }

        _homeInfoState.postValue(
            try {
                val result = withContext(Dispatchers.IO) {
                    HomeInfoCoroutine()
                }
                when (result) {
                    is ApiError -> HomeInfoState.Error(result.cause)
                    is SealedHomeResponse -> {
                        // Saving these values lets later calls take the shortcut above; the two
                        // booleans are stored as their toString text, "true" or "false".
                        SecuredSession.set(
                            SecuredSession.Info.CREATEDBY,
                            result.body.dmpCreatorName
                        )
                        SecuredSession.set(
                            SecuredSession.Info.CREATEDDATE,
                            result.body.dmpCreationDate
                        )
                        SecuredSession.set(
                            SecuredSession.Info.REACTIVATION,
                            result.body.isReactivation.toString()
                        )
                        SecuredSession.set(
                            SecuredSession.Info.CREATEDBYCNAM,
                            result.body.isDmpCreatedByIxneria.toString()
                        )
                        HomeInfoState.Success.INSTANCE
                    }

                    else -> {
                        throw IllegalArgumentException(
                            baseApplication.getString(
                                R.string.network_invalid_response,
                                "launchTaskHomeInfo",
                                result::class.java.name,
                                SealedHomeResponse::class.java.name,
                                ApiError::class.java.name
                            )
                        )
                    }
                }
            } catch (e: Throwable) {
                HomeInfoState.Error(onRequestCatch(e))
            }
        )
    }

    /**
     * Serialises the record to JSON before the IO switch. On an OK status it posts the same object
     * as Success, so the edited record stays loaded. Any other status becomes OTHERERROR.
     */
    private suspend fun savePatient(dmpDataMobile: DMPDataMobile) {
        _dmpDataMobileState.postValue(
            try {
                val json = dmpDataMobile.toJson()
                val dmpServicesResult = withContext(Dispatchers.IO) {
                    UpdatePatientInfoCoroutine(json)
                }
                when (dmpServicesResult) {
                    is ApiError -> DmpDataMobileState.Error(dmpServicesResult.cause)
                    is StatusResult -> {
                        if (DmpStatusCode.DMPOk.isCodeEqualTo(dmpServicesResult.status)) {
                            DmpDataMobileState.Success(dmpDataMobile)
                        } else {
                            DmpDataMobileState.Error(RequestFailedCause.OTHERERROR)
                        }
                    }

                    else -> {
                        throw IllegalArgumentException(
                            baseApplication.getString(
                                R.string.network_invalid_response,
                                "savePatient",
                                dmpServicesResult::class.java.name,
                                StatusResult::class.java.name,
                                ApiError::class.java.name
                            )
                        )
                    }
                }
            } catch (e: Throwable) {
                DmpDataMobileState.Error(onRequestCatch(e))
            }
        )
    }

    val homeInfoState: LiveData<HomeInfoState>
        get() = _homeInfoState

    /**
     * Sets loading synchronously, so it must be called on the main thread.
     */
    fun getInfosAndAlert() {
        _isLoading.value = true
        viewModelScope.launch {
            // The three requests run concurrently as children of viewModelScope, and each posts to
            // its own LiveData.
            val infoTask = async { getCurrentPatientInfo() }
            val notifTask = async { getNotificationStatus() }
            val homeTask = async { launchTaskHomeInfo() }
            // The order of awaiting does not matter. Each task catches Throwable around its
            // request, so loading is normally cleared only after all three have posted.
            awaitAll(homeTask, infoTask, notifTask)
            _isLoading.postValue(false)
        }
    }


    val notificationStatus: LiveData<NotificationState>
        get() = _notificationStatus

    val insc: String?
        get() = SecuredSession.get(SecuredSession.Info.INSC)

    val nir: String?
        get() = SecuredSession.get(SecuredSession.Info.NIR)


    /**
     * The request carries the email of the currently loaded record, or null if none is loaded. On
     * a non-OK status it posts Failure with the opposite of the requested value: asking for true
     * then posts Failure(false), the state before the change.
     */
    private suspend fun taskUpdateNotificationStatus(isSubscribed: Boolean) {
        _notificationStatus.postValue(
            try {
                val notification = NotificationParameter()
                notification.isSubscribed = isSubscribed
                notification.email = dmpDataMobile?.email
                val result = withContext(Dispatchers.IO) {
                    UpdateNotificationSubscriptionCoroutine(
                        notification
                    )
                }
                when (result) {
                    is ApiError -> NotificationState.Error(result.cause)

                    is StatusResult -> {
                        if (DmpStatusCode.DMPOk.isCodeEqualTo(result.status)) {
                            NotificationState.Success(
                                isSubscribed
                            )
                        } else {
                            NotificationState.Failure(
                                !isSubscribed
                            )
                        }
                    }

                    else -> {
                        throw IllegalArgumentException(
                            baseApplication.getString(
                                R.string.network_invalid_response,
                                "taskUpdateNotificationStatus",
                                result::class.java.name,
                                StatusResult::class.java.name,
                                ApiError::class.java.name
                            )
                        )
                    }
                }
            } catch (e: Throwable) {
                NotificationState.Error(onRequestCatch(e))
            }
        )
    }

    /**
     * True only when a record is loaded and its email is neither null nor empty.
     */
    fun hasMail(): Boolean {
        return dmpDataMobile?.let {
            return !it.email.isNullOrEmpty()
        } == true
    }

    /**
     * Loading is cleared once the update has posted its state, whatever the outcome.
     */
    fun updateNotificationStatus(enabled: Boolean) {
        _isLoading.value = true
        viewModelScope.launch {
            taskUpdateNotificationStatus(enabled)
            _isLoading.postValue(false)
        }
    }

    /**
     * When no record is loaded nothing is sent, but loading is still reset.
     */
    fun deleteAddressData() {
        _isLoading.value = true
        viewModelScope.launch {
            dmpDataMobile?.let { dmpDataMobile ->
                dmpDataMobile.address = ""
                dmpDataMobile.addressPart2 = ""
                dmpDataMobile.zipCode = ""
                dmpDataMobile.city = ""
                dmpDataMobile.country = ""
                savePatient(dmpDataMobile)
            }
            _isLoading.postValue(false)
        }
    }

    /**
     * Removing the email is refused when no mobile phone is set, so the record keeps at least one
     * of the two contacts.
     */
    fun deleteEmailData(isChecked: Boolean) {
        _isLoading.value = true
        viewModelScope.launch {
            dmpDataMobile?.let { dmpDataMobile ->
                if (dmpDataMobile.mobilePhone.isNullOrEmpty()) {
                    _showPopupMessage.value = R.string.edit_infos_phone_info
                } else {
                    if (isChecked) {
                        // Unsubscribing before the email is cleared matters, because
                        // taskUpdateNotificationStatus reads the email from this same object. Both
                        // calls are suspend, so they run one after the other.
                        taskUpdateNotificationStatus(false)
                    }
                    // Saving afterwards replaces the notification state only in the separate
                    // patient state, not in notificationStatus.
                    dmpDataMobile.email = ""
                    savePatient(dmpDataMobile)
                }
            }
            _isLoading.postValue(false)
        }
    }

    /**
     * Mirrors the email rule: the mobile phone may only be cleared when an email remains.
     */
    fun deleteMobilePhoneData() {
        _isLoading.value = true
        viewModelScope.launch {
            dmpDataMobile?.let { dmpDataMobile ->
                if (dmpDataMobile.email.isNullOrEmpty()) {
                    _showPopupMessage.value = R.string.edit_infos_phone_info
                } else {
                    dmpDataMobile.mobilePhone = ""
                    savePatient(dmpDataMobile)
                }
            }
            _isLoading.postValue(false)
        }
    }


    /**
     * The landline has no such rule and is cleared whenever a record is loaded.
     */
    fun deletePhoneLandData() {
        _isLoading.value = true
        viewModelScope.launch {
            dmpDataMobile?.let { dmpDataMobile ->
                dmpDataMobile.landlinePhone = ""
                savePatient(dmpDataMobile)
            }
            _isLoading.postValue(false)
        }
    }
}
