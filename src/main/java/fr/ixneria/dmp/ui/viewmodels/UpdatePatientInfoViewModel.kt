/*
 * Saves a patient's DMPDataMobile to the server and, if asked to, then subscribes the patient's
 * email to notifications. The result is published as an UpdateState through LiveData. The caller
 * sets dmpDataMobile, and optionally calls setActivateNotification, before calling savePatient.
 * savePatient raises the loading flag and launches the save in viewModelScope, with the network
 * calls run on Dispatchers.Default. Any thrown error, including an unexpected response type,
 * becomes an Error through onRequestCatch. dismissLoading lowers the loading flag that savePatient
 * raises.
 */
package fr.ixneria.dmp.ui.viewmodels

import android.app.Application
import androidx.annotation.Keep
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import fr.ixneria.dmp.network.models.RequestFailedCause
import fr.ixneria.dmp.patient.network.dto.DMPDataMobile
import fr.ixneria.dmp.patient.network.dto.NotificationParameter
import app.dmp.network.repository.updateNotificationSubscription as UpdateNotificationSubscriptionCoroutine
import app.dmp.network.repository.updatePatientInfo as UpdatePatientInfoCoroutine
import app.network.result.ApiError
import app.network.result.StatusResult
import app.codes.DmpStatusCode
import app.ui.state.UpdateState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@Keep
class UpdatePatientInfoViewModel(application: Application) : BaseViewModel(application) {

    private val _updatePatientInfoState = MutableLiveData<UpdateState>()
    val updatePatientInfoState: LiveData<UpdateState>
        get() = _updatePatientInfoState

    /**
     * Read at the start of taskSavePatient and read again for the email in
     * taskUpdateNotificationStatus, so a change made mid-save would send the new email with the
     * old record.
     */
    var dmpDataMobile: DMPDataMobile? = null
    /**
     * Read when the save response arrives, not when savePatient is called.
     */
    private var activateNotification: Boolean = false

    fun setActivateNotification(activateNotification: Boolean) {
        this.activateNotification = activateNotification
    }

    fun dismissLoading() {
        _isLoading.value = false
    }

    /*
     ********************
    TASK SAVE PATIENT
     ********************
    */

    fun savePatient() {
        _isLoading.value = true
        viewModelScope.launch {
            taskSavePatient()
        }
    }

    private suspend fun taskSavePatient() {
        // Copied to a local so the null check smart-casts, since the mutable property could change
        // between check and use.
        val localDmpDataMobile = dmpDataMobile
        // Without patient data there is nothing to save
        if (localDmpDataMobile == null) {
            _updatePatientInfoState.postValue(UpdateState.Error(RequestFailedCause.OTHERERROR))
            return
        }

        // Every branch yields one state, which is posted once at the end; postValue is safe to
        // call off the main thread.
        val state: UpdateState = try {
            val json = localDmpDataMobile.toJson()
            val response = withContext(Dispatchers.Default) {
                UpdatePatientInfoCoroutine(json)
            }
            when (response) {
                is ApiError -> UpdateState.Error(response.cause)
                is StatusResult -> {
                    if (!DmpStatusCode.DMPOk.isCodeEqualTo(response.status)) {
                        UpdateState.Error(RequestFailedCause.OTHERERROR)
                    } else if (!activateNotification) {
                        UpdateState.Success.instance
                    } else {
                        taskUpdateNotificationStatus()
                    }
                }
                else ->
                    throw IllegalArgumentException(
                        "taskSavePatient, response is invalid, response received is ${response::class.java.name}, valid response are : ${StatusResult::class.java.name} or ${ApiError::class.java.name}")
            }
        } catch (throwable: Throwable) {
            UpdateState.Error(onRequestCatch(throwable))
        }
        _updatePatientInfoState.postValue(state)
    }

    /**
     * Returns the state instead of posting it, so taskSavePatient posts a single combined outcome;
     * email is null if dmpDataMobile was cleared meanwhile.
     */
    private suspend fun taskUpdateNotificationStatus() = try {
        val params = NotificationParameter().apply {
            subscribed = true
            email = dmpDataMobile?.email
        }
        val response = withContext(Dispatchers.Default) {
            UpdateNotificationSubscriptionCoroutine(params)
        }
        when (response) {
            is ApiError -> UpdateState.Error(response.cause)
            is StatusResult -> {
                if (DmpStatusCode.DMPOk.isCodeEqualTo(response.status)) UpdateState.Success.instance
                else UpdateState.Error(RequestFailedCause.OTHERERROR)
            }

            else -> throw IllegalArgumentException(
                "taskUpdateNotificationStatus, response is invalid, response received is ${response::class.java.name}, valid response are : ${StatusResult::class.java.name} or ${ApiError::class.java.name}")
        }
    } catch (throwable: Throwable) {
        UpdateState.Error(onRequestCatch(throwable))
    }
}
