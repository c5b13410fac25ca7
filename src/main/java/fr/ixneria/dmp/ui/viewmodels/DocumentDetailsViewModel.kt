package fr.ixneria.dmp.ui.viewmodels

import android.app.Application
import android.util.Base64
import ca.uhn.fhir.context.FhirContext
import androidx.annotation.Keep
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import app.api.DmpDataMobileResponse
import app.api.PreferencesPatientResponse
import app.document.cda.ConversionResult
import app.document.cda.DocumentCode
import app.document.cda.XmlDocumentResponse
import app.document.network.ConvertDocumentCoroutine
import app.document.network.GetAllVersionDocumentsCoroutine
import app.document.network.GetCdaDocumentCoroutine
import app.document.network.SealedConversionResponse
import app.document.network.SealedDocumentListResponse
import app.document.network.SealedXmlDocumentResponse
import app.document.network.getLastVersionDocument as GetLastVersionDocument
import app.document.network.updateAccessDocument as UpdateAccessDocument
import app.document.network.updateConfidentiality as UpdateConfidentiality
import app.dmp.network.repository.preferencePatientFetch as PreferencePatientFetch
import app.dmp.network.repository.preferencePatientUpdater as PreferencePatientUpdater
import app.network.result.ApiError
import app.ui.state.CDAState
import app.ui.state.ConversionState
import app.ui.state.DocumentState
import app.ui.state.HistoryState
import app.ui.state.UpdateConfidentialityState
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import fr.ixneria.dmp.R
import fr.ixneria.dmp.commons.SingleLiveEvent
import fr.ixneria.dmp.document.cda.DocumentFormat
import fr.ixneria.dmp.document.cda.documents.CdaDocumentDecoder
import fr.ixneria.dmp.document.cda.documents.createUpdateResource
import fr.ixneria.dmp.document.models.DocumentForSearch
import fr.ixneria.dmp.document.models.getAttachmentUrl
import fr.ixneria.dmp.network.dto.BooleanRest
import fr.ixneria.dmp.network.models.RequestFailedCause
import fr.ixneria.dmp.network.wrapper.BooleanRestWrapper
import fr.ixneria.dmp.session.SecuredSession
import fr.ixneria.dmp.session.Session
import fr.ixneria.dmp.session.getPatientId
import fr.ixneria.dmp.session.getPatientInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.hl7.fhir.instance.model.Bundle
import org.hl7.fhir.instance.model.CodeableConcept
import org.hl7.fhir.instance.model.Coding
import org.hl7.fhir.instance.model.DocumentReference
import org.hl7.fhir.instance.model.Identifier
import java.util.Date

/**
 * A document's details: its content downloaded and decoded by format, its versions, the formats
 * the app doesn't show converted by the server, and its masking to health workers.
 */
@Keep
class DocumentDetailsViewModel(application: Application) : DefaultActivityViewModel(application) {

    lateinit var documentForDisplay: DocumentForSearch
    lateinit var xmlDocument: XmlDocumentResponse
    var viewWidth: Float = 0f
    var fullscreenDocData: ByteArray? = null
    var fullscreenDocHtml: String? = null
    var fullscreenDocFormat: DocumentFormat? = null
    var wasFullScreen: Boolean = false
    var update: Boolean = false
    var metadata: ConversionResult? = null
    var versions: List<DocumentForSearch> = emptyList()
    val patientIdentifier: String? get() = SecuredSession.getPatientId()?.formattedIdentifier

    // The mask asked for by the switch, applied once the first-time popup is answered.
    private var requestedMask = false

    fun isXmlDocumentInitialized(): Boolean = this::xmlDocument.isInitialized

    private val _updateConfidentialityState = SingleLiveEvent<UpdateConfidentialityState>()
    val updateConfidentialityState: LiveData<UpdateConfidentialityState> = _updateConfidentialityState
    private val _getLastVersionState = SingleLiveEvent<DocumentState>()
    val getLastVersionState: LiveData<DocumentState> = _getLastVersionState
    private val _historyState = SingleLiveEvent<HistoryState>()
    val historyState: LiveData<HistoryState> = _historyState
    private val _cdaDocumentState = SingleLiveEvent<CDAState>()
    val cdaDocumentState: LiveData<CDAState> = _cdaDocumentState
    private val _conversionState = SingleLiveEvent<ConversionState>()
    val conversionState: LiveData<ConversionState> = _conversionState

    /** A version other than the last one. */
    fun isOldVersion(document: DocumentForSearch): Boolean =
        document.docRef?.id != documentForDisplay.lastVersionDocument?.docRef?.id

    /**
     * Downloads and decodes the shown version; a format the app doesn't show is converted by the
     * server. With [update], the versions are loaded again.
     */
    fun launchGetDoc(update: Boolean = true) {
        _isLoading.value = true
        viewModelScope.launch {
            val state = taskGetCDA()
            _cdaDocumentState.value = state
            val format = (state as? CDAState.Success)?.document?.format
            if (format == DocumentFormat.RTF || format == DocumentFormat.TIFF) {
                _conversionState.value = taskConvert()
            }
            if (update && state is CDAState.Success) {
                taskAllVersion()
            }
            _isLoading.value = false
        }
    }

    fun launchConfidentialityUpdate(masked: Boolean) {
        _isLoading.value = true
        requestedMask = masked
        viewModelScope.launch {
            val state = if (Session.isChangePrivacyDone) {
                taskUpdateConfidentiality(masked)
            } else {
                val preference = taskGetPreference()
                if (preference is UpdateConfidentialityState.Success) taskUpdateConfidentiality(masked) else preference
            }
            onUpdateDone(state)
        }
    }

    /** Saves that the patient has been told, [enhanced] masking their record too, then masks. */
    fun launchSavePatientPreference(enhanced: Boolean, masked: Boolean) {
        _isLoading.value = true
        viewModelScope.launch {
            val saved = taskSavePreference(enhanced)
            onUpdateDone(if (saved is UpdateConfidentialityState.Success) taskUpdateConfidentiality(masked) else saved)
        }
    }

    /** The first-time popup's answer, for the mask the switch asked for. */
    suspend fun setAsEnhancedConfidentiality(enhanced: Boolean) {
        withContext(Dispatchers.Main) { launchSavePatientPreference(enhanced, requestedMask) }
    }

    private suspend fun onUpdateDone(state: UpdateConfidentialityState) {
        if (state is UpdateConfidentialityState.Success && taskLastVersionDocument() is DocumentState.Success) {
            taskAllVersion()
        }
        _updateConfidentialityState.value = state
        _isLoading.value = false
    }

    private suspend fun taskGetCDA(): CDAState = try {
        val url = documentForDisplay.docRef?.getAttachmentUrl()
        if (url == null) {
            CDAState.Error(RequestFailedCause.OTHERERROR)
        } else when (val raw = withContext(Dispatchers.IO) { GetCdaDocumentCoroutine(url) }) {
            is ApiError -> CDAState.Error(raw.cause)
            is SealedXmlDocumentResponse -> {
                xmlDocument = raw.body
                val app = getApplication<Application>()
                metadata = withContext(Dispatchers.Default) {
                    CdaDocumentDecoder(documentForDisplay.docRef, xmlDocument, app).decode(app.resources.openRawResource(R.raw.cda_structure))
                }
                CDAState.Success(metadata)
            }
            else -> throw IllegalArgumentException(invalid("taskGetCDA", raw, SealedXmlDocumentResponse::class.java))
        }
    } catch (ex: Throwable) {
        CDAState.Error(onRequestCatch(ex))
    }

    private suspend fun taskConvert(): ConversionState = try {
        when (val raw = withContext(Dispatchers.IO) { ConvertDocumentCoroutine.convertDocument(documentForDisplay.docRef?.idElement?.idPart.orEmpty()) }) {
            is ApiError -> ConversionState.Error(raw.cause)
            is SealedConversionResponse -> {
                val bytes = Base64.decode(raw.body.base64, Base64.DEFAULT)
                if (raw.body.mimeType == DocumentFormat.PDF.cdaMediaType) {
                    ConversionState.ConvertedPdfDoc(bytes)
                } else {
                    ConversionState.ConvertedHTMLDoc(String(bytes, Charsets.UTF_8))
                }
            }
            else -> throw IllegalArgumentException(invalid("taskConvert", raw, SealedConversionResponse::class.java))
        }
    } catch (ex: Throwable) {
        ConversionState.Error(onRequestCatch(ex))
    }

    /** Every version of the document, newest first. */
    private suspend fun taskAllVersion(): HistoryState {
        val state = try {
            val logical = documentForDisplay.lastVersionDocument?.identifierLogical ?: documentForDisplay.identifierLogical
            val patientId = SecuredSession.getPatientId()
            if (logical == null || patientId == null) {
                HistoryState.Error(RequestFailedCause.OTHERERROR)
            } else when (val raw = withContext(Dispatchers.IO) { GetAllVersionDocumentsCoroutine(patientId, logical) }) {
                is ApiError -> HistoryState.Error(raw.cause)
                is SealedDocumentListResponse -> HistoryState.Success(raw.body.sortedByDescending { it.creationDate })
                else -> throw IllegalArgumentException(invalid("taskAllVersion", raw, SealedDocumentListResponse::class.java))
            }
        } catch (ex: Throwable) {
            HistoryState.Error(onRequestCatch(ex))
        }
        if (state is HistoryState.Success) {
            versions = state.versions
        }
        _historyState.value = state
        return state
    }

    private suspend fun taskLastVersionDocument(): DocumentState {
        val state = try {
            val patientId = SecuredSession.getPatientId()
            val uniqueId = documentForDisplay.docRef?.masterIdentifier?.value.orEmpty()
            if (patientId == null) {
                DocumentState.Error(RequestFailedCause.OTHERERROR)
            } else when (val raw = withContext(Dispatchers.IO) { GetLastVersionDocument(patientId, uniqueId) }) {
                is ApiError -> DocumentState.Error(raw.cause)
                is SealedDocumentListResponse -> raw.body.firstOrNull()?.let {
                    documentForDisplay = it
                    it.lastVersionDocument = it
                    DocumentState.Success(it)
                } ?: DocumentState.Error(RequestFailedCause.OTHERERROR)
                else -> throw IllegalArgumentException(invalid("taskLastVersionDocument", raw, SealedDocumentListResponse::class.java))
            }
        } catch (ex: Throwable) {
            DocumentState.Error(onRequestCatch(ex))
        }
        _getLastVersionState.value = state
        return state
    }

    private suspend fun taskGetPreference(): UpdateConfidentialityState = try {
        when (val raw = withContext(Dispatchers.IO) { PreferencePatientFetch() }) {
            is ApiError -> UpdateConfidentialityState.Error(raw.cause)
            is PreferencesPatientResponse -> if (!raw.body.isHasAlreadyMaskedADocument) {
                UpdateConfidentialityState.ShowPopup.instance
            } else {
                Session.isChangePrivacyDone = true
                UpdateConfidentialityState.Success.instance
            }
            else -> throw IllegalArgumentException(invalid("taskGetPreference", raw, PreferencesPatientResponse::class.java))
        }
    } catch (ex: Throwable) {
        UpdateConfidentialityState.Error(onRequestCatch(ex))
    }

    private suspend fun taskSavePreference(enhanced: Boolean): UpdateConfidentialityState = try {
        val body = JsonObject()
        body.add("preferencesPatientMobile", JsonObject().apply { addProperty("hasAlreadyMaskedADocument", true) })
        when (val raw = withContext(Dispatchers.IO) { PreferencePatientUpdater(body) }) {
            is ApiError -> UpdateConfidentialityState.Error(raw.cause)
            is PreferencesPatientResponse -> {
                Session.isChangePrivacyDone = true
                taskSaveAccessMasked(enhanced)
            }
            else -> throw IllegalArgumentException(invalid("taskSavePreference", raw, PreferencesPatientResponse::class.java))
        }
    } catch (ex: Throwable) {
        UpdateConfidentialityState.Error(onRequestCatch(ex))
    }

    private suspend fun taskSaveAccessMasked(masked: Boolean): UpdateConfidentialityState = try {
        val data = BooleanRest()
        data.value = masked
        when (val raw = withContext(Dispatchers.IO) { UpdateAccessDocument(BooleanRestWrapper(data)) }) {
            is ApiError -> UpdateConfidentialityState.Error(raw.cause)
            is DmpDataMobileResponse -> UpdateConfidentialityState.Success.instance
            else -> throw IllegalArgumentException(invalid("taskSaveAccessMasked", raw, DmpDataMobileResponse::class.java))
        }
    } catch (ex: Throwable) {
        UpdateConfidentialityState.Error(onRequestCatch(ex))
    }

    /** Sends the last version's metadata with the MASQUE_PS label added or removed. */
    private suspend fun taskUpdateConfidentiality(masked: Boolean): UpdateConfidentialityState = try {
        val document = documentForDisplay.lastVersionDocument?.docRef?.copy()
        val secondary = document?.identifier?.lastOrNull { it.use == Identifier.IdentifierUse.SECONDARY }?.value.orEmpty()
        val body = JsonParser.parseString(FhirContext.forDstu2Hl7Org().newJsonParser().encodeResourceToString(updateBundle(document, masked))).asJsonObject
        when (val raw = withContext(Dispatchers.IO) { UpdateConfidentiality(body, secondary) }) {
            is ApiError -> UpdateConfidentialityState.Error(raw.cause)
            is SealedDocumentListResponse -> UpdateConfidentialityState.Success.instance
            else -> throw IllegalArgumentException(invalid("taskUpdateConfidentiality", raw, SealedDocumentListResponse::class.java))
        }
    } catch (ex: Throwable) {
        UpdateConfidentialityState.Error(onRequestCatch(ex))
    }

    private fun updateBundle(document: DocumentReference?, masked: Boolean): Bundle {
        val mask = DocumentCode.MASQUE_PS
        document?.securityLabel?.removeAll { label -> label.coding.any { it.code == mask.code } }
        if (masked) {
            document?.addSecurityLabel(CodeableConcept().addCoding(Coding().setCode(mask.code).setDisplay(mask.label).setSystem(mask.systemOid)))
        }
        document?.identifier?.filter { it.use == Identifier.IdentifierUse.OFFICIAL }?.forEach { it.value = "doc01" }
        val bundle = Bundle().setType(Bundle.BundleType.TRANSACTION)
        bundle.addEntry().setResource(document)
        bundle.addEntry().setResource(createUpdateResource(document, Date(), SecuredSession.get(SecuredSession.Info.MOBILE_ID) ?: "", SecuredSession.getPatientInfo()))
        return bundle
    }

    private fun invalid(task: String, raw: Any, expected: Class<*>): String =
        getApplication<Application>().getString(R.string.network_invalid_response, task, raw::class.java.name, expected.name, ApiError::class.java.name)
}
