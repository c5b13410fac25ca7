package fr.ixneria.dmp.ui.viewmodels.authentication

import android.app.Application
import androidx.annotation.Keep
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import fr.ixneria.dmp.R
import fr.ixneria.dmp.document.cda.referentiel.TypeCode
import fr.ixneria.dmp.document.cda.repository.DocumentRepository
import fr.ixneria.dmp.document.models.DocType
import fr.ixneria.dmp.domain.network.dto.OtpParameters
import fr.ixneria.dmp.domain.network.dto.OtpResponse
import fr.ixneria.dmp.domain.network.wrapper.OtpParametersWrapper
import fr.ixneria.dmp.network.models.RequestFailedCause
import fr.ixneria.dmp.patient.models.PatientInfo
import fr.ixneria.dmp.patient.network.dto.PreferencesPatientMobile
import fr.ixneria.dmp.session.SecuredSession
import fr.ixneria.dmp.session.Session
import fr.ixneria.dmp.session.SessionTimerSingleton
import fr.ixneria.dmp.session.network.SessionRepository
import fr.ixneria.dmp.ui.viewmodels.BaseViewModel
import fr.ixneria.dmp.commons.SingleLiveEvent
import app.cva.repository.ListRegroupementSuspend
import app.document.network.loadDocTypeGroup as LoadDocTypeGroup
import app.document.network.SealedDocTypeResponse
import app.dmp.network.repository.preferencePatientFetch as PreferencePatientFetch
import app.dmp.network.repository.sendOtp as SendOtpCoroutine
import app.core.network.api.model.responses.SealedOtpResponse
import app.network.result.ApiError
import app.codes.DmpStatusCode
import app.viewmodels.authentication.state.OtpSendState
import app.api.PreferencesPatientResponse
import app.file.FileUtils
import util.date.DateParser
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

@Keep
class OtpSendViewModel(application: Application) : BaseViewModel(application) {
    val otpTaskResult: LiveData<OtpSendState>
        get() = _otpTaskResult

    var otp: String? = null
    var isPasswordChanged = false
    private val _otpTaskResult = SingleLiveEvent<OtpSendState>()

    // The given date is read as UTC and returned in the device's time zone
    private fun convertUtcDateToLocalDate(utcDate: String): String? {
        // The "+0000" suffix makes the "Z" pattern read the text as UTC. On a device at UTC+1,
        // "10:00" comes back as "11:00".
        var utcDate = utcDate
        val dateFormatLocal = SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.FRANCE)
        utcDate = "$utcDate+0000"
        val format = SimpleDateFormat("dd/MM/yyyy HH:mmZ", Locale.FRANCE)
        var d: Date? = null
        try {
            d = format.parse(utcDate)
        } catch (e: ParseException) {
        }
        val localDate = if (d != null) dateFormatLocal.format(d) else null
        return localDate
    }

    private fun savePrefsPatient(prefsPatientMobile: PreferencesPatientMobile) {
        val hasAlreadyMaskedADoc = prefsPatientMobile.isHasAlreadyMaskedADocument

        // The flag is only ever raised here, never cleared.
        if (hasAlreadyMaskedADoc)
            Session.setChangePrivacyDone(true)

        SessionTimerSingleton.setDisconnectTimeout(prefsPatientMobile.timeoutAppli)
        FileUtils.maxDocSizeOctet = prefsPatientMobile.maxDocSizeOctet

        val visualisationTracesmineur = prefsPatientMobile.isVisualisationTracesMineur
        SecuredSession.set(SecuredSession.Info.VISUALISATION_TRACE_MINOR, visualisationTracesmineur.toString())
        SecuredSession.set(SecuredSession.Info.ACCEPTEDCGU, prefsPatientMobile.acceptedCgu.toString())
    }

    private fun setDocType(documentsTypes: List<DocType>) {
        for (documentType in documentsTypes) {
            val categoryType: DocumentRepository.CategoryType
            // Only these four type codes get their own category. Other types in the group are
            // dropped, and a later match for the same category replaces an earlier one.
            if (documentType.code == TypeCode.TYPECODE_EXPPAT_3.code) {
                categoryType = DocumentRepository.CategoryType.CODE_DIRECTIVE
            } else if (documentType.code == TypeCode.TYPECODE_EXPPAT_2.code) {
                categoryType = DocumentRepository.CategoryType.CODE_AJOUTS
            } else if (documentType.code == TypeCode.TYPECODE_CERT.code) {
                categoryType = DocumentRepository.CategoryType.CODE_CERTIFICATS
            } else if (documentType.code == TypeCode.TYPECODE_VACC.code) {
                categoryType = DocumentRepository.CategoryType.CODE_VACCINATION
            } else {
                continue
            }
            val list = listOf(documentType)
            DocumentRepository.docTypeMap[categoryType] = list
        }
    }

    suspend fun launchTaskGetPreference(): OtpSendState {
        // Both timers start before the fetch and keep running even if it fails.
        SessionRepository.startKeepAliveTimer()
        SessionTimerSingleton.startDisconnectTimer()

        return try {
            val networkResponse = withContext(Dispatchers.IO) { PreferencePatientFetch() }

            when (networkResponse) {
                is ApiError -> {
                    OtpSendState.RetrofitError(networkResponse.cause)
                }
                is PreferencesPatientResponse -> {
                    val prefPatientDto = networkResponse.body
                    savePrefsPatient(prefPatientDto)

                    // Its result is ignored, but anything it throws is caught below and turned
                    // into a RetrofitError.
                    withContext(Dispatchers.IO) { ListRegroupementSuspend()() }

                    OtpSendState.Success
                }
                else -> {
                    throw IllegalArgumentException(
                        baseApplication.getString(
                            R.string.network_invalid_response, "launchTaskGetPreference", networkResponse.javaClass.name,
                            PreferencesPatientResponse::class.java.name, ApiError::class.java.name
                        )
                    )
                }
            }
        } catch (e: Throwable) {
            return OtpSendState.RetrofitError(onRequestCatch(e))
        }
    }

    suspend fun loadDocTypeGroup(): OtpSendState {
        return try {
            val networkResponse = withContext(Dispatchers.IO) { LoadDocTypeGroup() }

            when (networkResponse) {
                is ApiError -> {
                    OtpSendState.RetrofitError(networkResponse.cause)
                }
                is SealedDocTypeResponse -> {
                    // The map is emptied before refilling, so categories from an earlier load
                    // don't survive. It stays empty when the body is empty.
                    DocumentRepository.docTypeMap.clear()

                    // An empty group list counts as a failure, and preferences are then never
                    // fetched.
                    if (networkResponse.body.isEmpty()) {
                        OtpSendState.RetrofitError(RequestFailedCause.OTHERERROR)
                    } else {
                        for (documentTypeGroup in networkResponse.body) {
                            // These two groups are split per document type through setDocType. Any
                            // other group is stored whole under its own category.
                            if (documentTypeGroup.code == "DOC_PATIENT" || documentTypeGroup.code == "certificats") {
                                documentTypeGroup.docTypes?.let {
                                    setDocType(it)
                                }
                            } else {
                                // A group with null docTypes is stored as an empty list rather
                                // than left out.
                                DocumentRepository.docTypeMap[DocumentRepository.CategoryType.getForTypeGroup(documentTypeGroup)] = documentTypeGroup.docTypes ?: emptyList()
                            }
                        }

                        // On success, the result of the preferences fetch becomes this method's
                        // result.
                        launchTaskGetPreference()
                    }
                }
                else -> {
                    throw IllegalArgumentException(
                        baseApplication.getString(
                            R.string.network_invalid_response, "loadDocTypeGroup", networkResponse.javaClass.name,
                            SealedDocTypeResponse::class.java.name, ApiError::class.java.name
                        )
                    )
                }
            }
        } catch (e: Throwable) {
            return OtpSendState.RetrofitError(onRequestCatch(e))
        }
    }

    suspend fun onOtpValid(otpResponse: OtpResponse): OtpSendState {
        with(otpResponse) {
            this@OtpSendViewModel.isPasswordChanged = otpResponse.isPasswordChanged

            val lastAccess = otpResponse.lastPatientAccessDate

            if (lastAccess != null) {
                convertUtcDateToLocalDate(lastAccess)?.let {
                    SecuredSession.set(SecuredSession.Info.LASTCONNECTIONDATE, it)
                }
            }

            // The session date is the moment the OTP was accepted, formatted by DateParser.
            SecuredSession.set(SecuredSession.Info.SESSIONDATE, DateParser.format(Date()))

            return loadDocTypeGroup()
        }
    }

    suspend fun onSendOtpResponse(otpResponse: OtpResponse): OtpSendState {
        if (DmpStatusCode.DMPOk.isCodeEqualTo(otpResponse)) {
            // The ENS case returns before initSessionDatas, so no patient data is stored in the
            // session for it.
            if (otpResponse.patientDemographicInfos?.rattachementEns == 1) {
                return OtpSendState.ShouldShowEnsScreen(otpResponse)
            }

            // Session data is stored before the majority popup, so continueOtpTask only has to run
            // onOtpValid afterwards.
            initSessionDatas(otpResponse)

            return if (otpResponse.patientDemographicInfos?.displayMajorityPopup == true) {
                OtpSendState.ShouldShowMajorityPopup(otpResponse)
            } else {
                onOtpValid(otpResponse)
            }
        } else if (DmpStatusCode.DMPPatientSessionAlreadyExist.isCodeEqualTo(otpResponse)) {
            // Loading is cleared here because the caller gets a popup state rather than a finished
            // task.
            this._isLoading.postValue(false)
            return OtpSendState.ShouldShowKillSessionPopup
        } else if (DmpStatusCode.DMPAuthenticationError.isCodeEqualTo(otpResponse)) {
            return OtpSendState.InvalidOtp
        } else if (DmpStatusCode.DMPOTPExpired.isCodeEqualTo(otpResponse)) {
            return OtpSendState.OtpExpired
        } else if (DmpStatusCode.DMPLoginPasswordOtpExpired.isCodeEqualTo(otpResponse)) {
            return OtpSendState.SessionExpired
        }

        // Any status code not handled above is reported as OTHERERROR.
        return OtpSendState.RetrofitError(RequestFailedCause.OTHERERROR)
    }

    private fun initSessionDatas(networkResponse: OtpResponse) {
        // A missing minor flag is stored as "false". A missing INS or NIR is stored as null.
        val isMinor = networkResponse.patientDemographicInfos?.minor ?: false
        val ins = networkResponse.patientDemographicInfos?.ins
        val nir = networkResponse.patientDemographicInfos?.nir

        SecuredSession.set(SecuredSession.Info.INSC, ins)
        SecuredSession.set(SecuredSession.Info.NIR, nir)
        SecuredSession.set(SecuredSession.Info.MINOR, isMinor.toString())

        networkResponse.patientDemographicInfos?.let { demographics ->
            PatientInfo(demographics.firstName, demographics.lastName, demographics.birthDate, demographics.sex).let {
                SecuredSession.set(SecuredSession.Info.FIRSTNAME, it.firstName)
                SecuredSession.set(SecuredSession.Info.LASTNAME, it.lastName)
                SecuredSession.set(SecuredSession.Info.BIRTHDATE, it.birthDate)
                SecuredSession.set(SecuredSession.Info.SEX, it.sex)
            }
        }

        // This runs even when patientDemographicInfos is null, after the identity fields were
        // skipped.
        SecuredSession.set(SecuredSession.Info.MOBILE_ID, networkResponse.mobileId.toString())
    }

    /**
     * This resumes the flow after the majority popup. Session data was already stored by
     * onSendOtpResponse.
     */
    fun continueOtpTask(otpResponse: OtpResponse) {
        viewModelScope.launch {
            val otpTaskState = onOtpValid(otpResponse)
            _isLoading.value = false
            _otpTaskResult.value = otpTaskState
        }
    }

    fun launchTaskOTP(needToKillOthersSessions: Boolean) {
        // A null otp is sent as an empty string.
        val otpParameters = OtpParameters(otp ?: "", needToKillOthersSessions)
        val otpParametersWrapper = OtpParametersWrapper(otpParameters)

        this.viewModelScope.launch {
            val otpTaskState = try {
                val networkResponse = withContext(Dispatchers.IO) { SendOtpCoroutine(otpParametersWrapper) }

                when (networkResponse) {
                    is ApiError -> {
                        OtpSendState.RetrofitError(networkResponse.cause)
                    }
                    is SealedOtpResponse -> {
                        this@OtpSendViewModel.onSendOtpResponse(networkResponse.body)
                    }
                    else -> {
                        // An unexpected response type is thrown so that the catch below maps it
                        // like any other failure.
                        throw IllegalArgumentException(
                            baseApplication.getString(
                                R.string.network_invalid_response, "launchTaskOTP", networkResponse.javaClass.name,
                                SealedOtpResponse::class.java.name, ApiError::class.java.name
                            )
                        )
                    }
                }
            } catch(e: Throwable) {
                OtpSendState.RetrofitError(onRequestCatch(e))
            }


            // viewModelScope runs on the main thread, so setting the values directly is allowed
            // here.
            _isLoading.value = false
            _otpTaskResult.value = otpTaskState
        }
    }
}
