/*
 * Loads a health-record reimbursement document, turns it into display cells and lets the user mask
 * or unmask it. The document is fetched from its attachment URL and kept in shared fields. XML
 * documents become refund cells grouped by month or by type. PDF documents are decoded into bytes
 * plus author, validator and confidentiality cells. Each network call runs on Dispatchers.IO and
 * is mapped to a sealed state, and that state is published through single-shot LiveData. A
 * confidentiality change checks the patient preference, then sends a FHIR transaction bundle, then
 * reloads the last version and the version history.
 */
package fr.ixneria.dmp.ui.viewmodels

import android.app.Application
import androidx.annotation.Keep
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import fr.ixneria.dmp.R
import fr.ixneria.dmp.commons.SingleLiveEvent
import app.ui.access.cell.CellItem as CellInfo
import app.ui.access.cell.ConfidentialityCellItem
import app.ui.access.cell.IntCellItem
import app.ui.access.cell.LabelCellItem
import app.ui.access.cell.ListCellItem
import app.ui.access.cell.PairCellItem
import app.ui.access.cell.StringCellItem
import fr.ixneria.dmp.document.cda.DocumentFormat
import fr.ixneria.dmp.document.cda.documents.CdaDocumentDecoder
import app.document.cda.DocumentCode
import app.document.cda.ConversionResult as DocumentMetadata
import app.document.cda.XmlDocumentResponse as XmlDocument
import fr.ixneria.dmp.document.cda.documents.createUpdateResource
import fr.ixneria.dmp.document.models.DocumentForSearch
import fr.ixneria.dmp.document.models.getAttachmentUrl
import app.document.network.GetAllVersionDocumentsCoroutine
import app.document.network.GetCdaDocumentCoroutine
import app.document.network.getLastVersionDocument as GetLastVersionDocument
import app.document.network.SealedDocumentListResponse
import app.document.network.SealedXmlDocumentResponse
import app.document.network.updateAccessDocument as UpdateAccessDocument
import app.document.network.updateConfidentiality as UpdateConfidentiality
import fr.ixneria.dmp.hr.holders.AuthorItem
import app.hr.holders.BytesItem
import app.hr.holders.DocumentItem
import app.hr.holders.RefundItem
import app.hr.holders.TextItem
import fr.ixneria.dmp.hr.models.HrFilter
import fr.ixneria.dmp.hr.models.HrFilterPriority
import fr.ixneria.dmp.hr.models.Refund
import app.hr.HRFactory
import app.hr.buildRefunds
import app.hr.getText
import app.ui.state.CDAState
import app.ui.state.CellsFromDocumentState as GetCellsFromDocumentState
import app.ui.state.DocumentState as GetDocumentState
import app.ui.state.HistoryState
import app.ui.state.UpdateConfidentialityState
import app.network.result.ApiError
import fr.ixneria.dmp.network.dto.BooleanRest
import fr.ixneria.dmp.network.models.RequestFailedCause
import fr.ixneria.dmp.network.wrapper.BooleanRestWrapper
import app.api.DmpDataMobileResponse
import app.api.PreferencesPatientResponse
import app.dmp.network.repository.preferencePatientFetch as PreferencePatientFetch
import app.dmp.network.repository.preferencePatientUpdater as PreferencePatientUpdater
import fr.ixneria.dmp.session.SecuredSession
import fr.ixneria.dmp.session.Session
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ca.uhn.fhir.context.FhirContext
import org.hl7.fhir.instance.model.Bundle
import org.hl7.fhir.instance.model.CodeableConcept
import org.hl7.fhir.instance.model.Coding
import org.hl7.fhir.instance.model.DocumentReference
import org.hl7.fhir.instance.model.Identifier
import fr.ixneria.dmp.commons.utils.getAuthors as authorsExcept
import utils.extensions.compareMonthTo
import utils.extensions.formatDate
import fr.ixneria.dmp.session.getPatientId
import fr.ixneria.dmp.session.getPatientInfo
import fr.ixneria.dmp.commons.utils.getValidator
import app.extensions.orDefault
import core.extensions.orFalse
import java.text.SimpleDateFormat
import java.util.Collections
import java.util.Date
import java.util.Locale
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * Most state lives in public or private mutable fields, and the launch methods share it.
 * documentForDisplay must be set before any launch method runs, and taskGetCDA must succeed before
 * refreshCells can build cells for an HR_XML document.
 */
@Keep
class HRDocumentDetailsViewModel(application: Application) : DefaultActivityViewModel(application) {

    /**
     * Receives the list of cells each time refreshCells finishes building one.
     */
    private val _getCellsFromDocument = SingleLiveEvent<GetCellsFromDocumentState>()
    val getCellsFromDocument: LiveData<GetCellsFromDocumentState> = _getCellsFromDocument

    /**
     * Holds the result of taskLastVersionDocument after a confidentiality change.
     */
    private val _getLastVersionState = SingleLiveEvent<GetDocumentState>()
    val getLastVersionState: LiveData<GetDocumentState> = _getLastVersionState

    /**
     * Holds confidentiality outcomes other than plain success, such as errors or ShowPopup. It is
     * exposed only through getUpdateConfidentialityState.
     */
    private val _updateConfidentialityState = SingleLiveEvent<UpdateConfidentialityState>()
    private val _historyState = SingleLiveEvent<HistoryState>()
    val historyState: LiveData<HistoryState> = _historyState

    /**
     * Returns an empty list until taskAllVersion has published a Success, so the version list may
     * be empty before the history loads.
     */
    fun getVersions(): List<DocumentForSearch> =
            when (val u = historyState.value) {
                is HistoryState.Success -> u.versions
                else -> emptyList()
            }

    /**
     * Gives one label per version, in the history's newest-first order, with "-" for a version
     * that has no creation date. versionPosition is shown against this list.
     */
    private fun getListOfDate(): List<String> {
        val list = mutableListOf<String>()
        getVersions().forEach { doc -> list.add(doc.creationDate?.formatDate()
                ?: "-") }
        return list
    }

    /**
     * Returns null when no patient is in the secured session. Callers replace null with an empty
     * string or compare it to a validator id.
     */
    private fun getPatientIdentifier(): String? {
        val p = SecuredSession.getPatientId()
        return p?.formattedIdentifier
    }

    /**
     * Collects the type labels of all refunds in refund order, then drops duplicates with
     * distinct, which keeps the first occurrence.
     */
    fun getTypes(): List<String> {
        val types = mutableListOf<String>()
        refunds.forEach { refund -> types.add(refund.type.label) }
        return types.distinct()
    }

    /**
     * Builds a two-entry FHIR transaction. The first entry is the edited DocumentReference, and
     * the second is the update resource made from it. Masking is applied to the held last-version
     * DocumentReference itself before it is copied, so the in-memory document also changes.
     */
    private fun createMetadataUpdateBundle(masked: Boolean): Bundle {
        val bundle : Bundle = Bundle()
        bundle.setType(Bundle.BundleType.TRANSACTION)
        bundle.setTotal(2)

        val documentRef: DocumentReference? = documentForDisplay.lastVersionDocument?.docRef

        // Masking adds the MASQUE_PS security label, unmasking removes it
        if (masked) {
            val maskCode = DocumentCode.MASQUE_PS
            documentRef?.addSecurityLabel(CodeableConcept().apply {
                addCoding(Coding().apply {
                    setCode(maskCode.code)
                    setDisplay(maskCode.label)
                    setSystem(maskCode.systemOid)
                })
            })
        } else {
            // Of all codings equal to MASQUE_PS, the last one found wins, because later matches
            // overwrite these two variables.
            var codedValue: CodeableConcept? = null
            var coding: Coding? = null
            documentRef?.securityLabel?.let {
                it.forEach { value ->
                    value.coding.forEach { code ->
                        if(DocumentCode.MASQUE_PS.code == code.code) {
                            codedValue = value
                            coding = code
                        }
                    }
                }
            }
            if (null != codedValue) {
                if (coding != null)
                {
                    codedValue!!.coding.remove(coding)
                }

                // A CodeableConcept left with no coding after the removal is removed from the
                // label list, so no empty label is sent.
                if (codedValue!!.isEmpty() && documentRef != null) {
                    documentRef.securityLabel?.remove(codedValue)
                }
            }
        }

        // The copy is taken after the label change, so it carries the new masking state.
        val resource = documentForDisplay.lastVersionDocument?.docRef?.copy()

        bundle.addEntry(Bundle.BundleEntryComponent().apply {
            // Each OFFICIAL identifier on the copy is given a fixed value. The held document keeps
            // its own identifiers.
            resource?.identifier?.forEach {
                if (Identifier.IdentifierUse.OFFICIAL == it.use) {
                    it.setValue("doc01")
                }
            }
            setResource(resource)
            })
        bundle.addEntry(Bundle.BundleEntryComponent().apply {
            val dateNow = Date()
            // The update resource uses the current time, the mobile id from the session (or an
            // empty string when there is none) and the patient info.
            setResource(createUpdateResource(resource, dateNow, SecuredSession.get(SecuredSession.Info.MOBILE_ID) ?: "", SecuredSession.getPatientInfo()))
        })

        return bundle
    }

    /**
     * Builds the HR_XML cell list in display order: the period, the version picker, the refund
     * cells, confidentiality (latest version only), and then the document text or a default title.
     * It needs xmlDocument to have been loaded by taskGetCDA.
     */
    private suspend fun getCellsFromXmlDocument(): List<CellInfo> {
        val manager = HRFactory(xmlDocument.document)
        val cells = mutableListOf<CellInfo>()
        val labelTitle = getBaseApplication().getString(R.string.hr_mandatory_default)

        cells.add(DocumentItem(documentForDisplay.startDate?.formatDate()
                ?: "-", documentForDisplay.endDate?.formatDate()
                ?: "-", "", false))

        cells.add(ListCellItem(getListOfDate(), versionPosition))

        // With refreshOnly set, the refunds already parsed are reused. Only the filtering and
        // grouping are redone.
        if (!refreshOnly) {
            refunds = manager.buildRefunds()
        }

        cells.addAll(getCellsFromRefunds())

        // Confidentiality can only be changed on the latest version, so older versions get no
        // toggle.
        if (!isOldVersion(documentForDisplay)) {
            cells.add(ConfidentialityCellItem(documentForDisplay.lastVersionDocument?.isMasked.orFalse()))
        }

        cells.add(TextItem(manager.getText().orDefault(labelTitle)))
        // The factory is made for this reading only: its threads end with it.
        manager.mainExecutor.shutdown()
        manager.sneakyExecutor.shutdown()

        return cells
    }

    /**
     * A plain Success does not reach _updateConfidentialityState. Instead, the last version is
     * reloaded and then the history is reloaded, and observers see the change through
     * _getLastVersionState and _historyState. Every other state, including ShowPopup, is posted as
     * is. The loading flag is cleared on every path.
     */
    private suspend fun onUpdateSuccess(u: UpdateConfidentialityState) {
        when (u) {
            UpdateConfidentialityState.Success.instance -> {
                documentForDisplay.docRef?.masterIdentifier?.value?.let {
                    // The history is reloaded only when the last version came back, because
                    // taskAllVersion reads the lastVersionDocument that this call replaces.
                    val ou = taskLastVersionDocument()
                    if (ou is GetDocumentState.Success) {
                        taskAllVersion()
                    }
                    _isLoading.postValue(false)
                } ?: run {
                    _updateConfidentialityState.postValue(UpdateConfidentialityState.Error(RequestFailedCause.OTHERERROR))
                    _isLoading.postValue(false)
                }
            }
            else -> {
                _updateConfidentialityState.postValue(u)
                _isLoading.postValue(false)
            }
        }
    }

    /**
     * Loads every version of the document, sorted newest first by creation date, and publishes the
     * result. An exception is mapped to an Error by onRequestCatch. A missing logical id or a
     * missing patient gives an OTHERERROR.
     */
    private suspend fun taskAllVersion(): HistoryState {
        fun HistoryState.wrappedAndSet(): HistoryState {
            // This uses setValue rather than postValue, so the state is visible as soon as this
            // call returns. That holds because the call resumes on viewModelScope's dispatcher
            // after withContext.
            _historyState.value = this
            return this
        }

        return try {
            // An older version is asked for the history of its latest version's logical id, so
            // every version lists the same history.
            val identifierLogical = when (isOldVersion(documentForDisplay)) {
                true -> documentForDisplay.lastVersionDocument?.identifierLogical
                else -> documentForDisplay.identifierLogical
            }

            identifierLogical?.let {
                SecuredSession.getPatientId()?.let { patientId ->
                    val raw = withContext(Dispatchers.IO) {
                        GetAllVersionDocumentsCoroutine(patientId, it)
                    }

                    when (raw) {
                        is ApiError -> HistoryState.Error(raw.cause)
                        is SealedDocumentListResponse -> {
                            val versions = ArrayList(raw.body)
                            // A list of zero or one version needs no sorting.
                            if (versions.size > 1) {
                                versions.sortByDescending { version -> version.creationDate }
                            }
                            HistoryState.Success(versions)
                        }
                        else -> throw IllegalArgumentException(
                                getBaseApplication().getString(R.string.network_invalid_response, "taskAllVersion", raw::class.java.name, SealedDocumentListResponse::class.java.name, ApiError::class.java.name)
                        )
                    }
                } ?: HistoryState.Error(RequestFailedCause.OTHERERROR)
            } ?: HistoryState.Error(RequestFailedCause.OTHERERROR)
        } catch (ex: Throwable) {
            HistoryState.Error(onRequestCatch(ex))
        }.wrappedAndSet()
    }

    /**
     * Downloads the document from its attachment URL and stores the response in xmlDocument. Only
     * a PDF is then decoded, and its content, format and file name are copied into the fullscreen
     * fields. For other formats metadata is left as it was, so Success may carry null.
     */
    private suspend fun taskGetCDA(): CDAState {
        return try {
            val attachmentUrl = documentForDisplay.docRef?.getAttachmentUrl() ?: return CDAState.Error(RequestFailedCause.OTHERERROR)
            val raw = withContext(Dispatchers.IO) {
                GetCdaDocumentCoroutine(attachmentUrl)
            }

            when (raw) {
                is ApiError -> CDAState.Error(raw.cause)
                is SealedXmlDocumentResponse -> {
                    xmlDocument = raw.body

                    if (documentForDisplay.documentFormat == DocumentFormat.PDF) {
                        metadata = decodeCda()

                        fullscreenDocData = metadata?.content
                        fullscreenDocFormat = metadata?.format
                        fullscreenDocHtml = metadata?.fileName
                    }

                    CDAState.Success(metadata)
                }
                else -> throw IllegalArgumentException(
                        getBaseApplication().getString(R.string.network_invalid_response, "taskGetCDA", raw::class.java.name, SealedXmlDocumentResponse::class.java.name, ApiError::class.java.name)
                )
            }

        } catch (ex: Throwable) {
            CDAState.Error(onRequestCatch(ex))
        }
    }

    /**
     * Reads the patient preference. If the patient has never masked a document, the result is
     * ShowPopup. Otherwise the session is marked as having made a privacy change, so later updates
     * skip this check.
     */
    private suspend fun taskGetPreference(): UpdateConfidentialityState {
        return try {
            val raw = withContext(Dispatchers.IO) {
                PreferencePatientFetch()
            }

            when (raw) {
                is ApiError -> UpdateConfidentialityState.Error(raw.cause)
                is PreferencesPatientResponse -> {
                    when {
                        !raw.body.isHasAlreadyMaskedADocument -> UpdateConfidentialityState.ShowPopup.instance
                        else -> {
                            Session.isChangePrivacyDone = true
                            UpdateConfidentialityState.Success.instance
                        }
                    }
                }
                else -> throw IllegalArgumentException(
                        getBaseApplication().getString(R.string.network_invalid_response, "taskGetPreference", raw::class.java.name, PreferencesPatientResponse::class.java.name, ApiError::class.java.name)
                )
            }
        } catch (ex: Throwable) {
            UpdateConfidentialityState.Error(onRequestCatch(ex))
        }
    }

    /**
     * Fetches the latest version by the master identifier, falling back to an empty string when it
     * is absent. The first result becomes documentForDisplay and also its own lastVersionDocument.
     * isOldVersion(documentForDisplay) then compares one object's logical id with itself and
     * returns false. Every outcome is posted to _getLastVersionState.
     */
    private suspend fun taskLastVersionDocument(): GetDocumentState {
        fun GetDocumentState.wrappedAndSet(): GetDocumentState {
            _getLastVersionState.postValue(this)
            return this
        }

        val identifierLogical = documentForDisplay.docRef?.masterIdentifier?.value ?: ""

        return try {
            SecuredSession.getPatientId()?.let { patientId ->
                val raw = withContext(Dispatchers.IO) {
                    GetLastVersionDocument(patientId, identifierLogical)
                }

                when (raw) {
                    is ApiError -> GetDocumentState.Error(raw.cause)
                    is SealedDocumentListResponse -> {
                        // An empty response list gives an OTHERERROR rather than an exception.
                        val v: DocumentForSearch? = raw.body.firstOrNull()

                        v?.let {
                            documentForDisplay = it
                            documentForDisplay.lastVersionDocument = it
                            GetDocumentState.Success(documentForDisplay)
                        } ?: GetDocumentState.Error(RequestFailedCause.OTHERERROR)
                    }
                    else -> throw IllegalArgumentException(
                            getBaseApplication().getString(R.string.network_invalid_response, "taskLastVersionDocument", raw::class.java.name, SealedDocumentListResponse::class.java.name, ApiError::class.java.name)
                    )
                }
            } ?: GetDocumentState.Error(RequestFailedCause.OTHERERROR)
        } catch (ex: Throwable) {
            GetDocumentState.Error(onRequestCatch(ex))
        }.wrappedAndSet()
    }

    /**
     * Sends the masked flag wrapped in a BooleanRest. On success, the session is marked so the
     * preference check is skipped next time.
     */
    private suspend fun taskSaveAccessMasked(masked: Boolean): UpdateConfidentialityState {
        return try {
            val data = BooleanRest()
            data.value = masked
            val booleanRestWrapper = BooleanRestWrapper(data)

            val raw = withContext(Dispatchers.IO) {
                UpdateAccessDocument(booleanRestWrapper)
            }

            when (raw) {
                is ApiError -> UpdateConfidentialityState.Error(raw.cause)
                is DmpDataMobileResponse -> {
                    Session.isChangePrivacyDone = true
                    UpdateConfidentialityState.Success.instance
                }
                else -> throw IllegalArgumentException(
                        getBaseApplication().getString(R.string.network_invalid_response, "taskSaveAccessMasked", raw::class.java.name, DmpDataMobileResponse::class.java.name, ApiError::class.java.name)
                )
            }
        } catch (ex: Throwable) {
            UpdateConfidentialityState.Error(onRequestCatch(ex))
        }
    }

    /**
     * Always records that the patient has already masked a document, whatever the flag. It then
     * goes straight on to taskSaveAccessMasked with the given flag, so an error from either call
     * ends the chain.
     */
    private suspend fun taskSavePreference(masked: Boolean): UpdateConfidentialityState {
        return try {
            val body: JsonObject = JsonObject()
            val param: JsonObject = JsonObject()
            param.addProperty("hasAlreadyMaskedADocument", true)
            body.add("preferencesPatientMobile", param)
            val raw = withContext(Dispatchers.IO) {
                PreferencePatientUpdater(body)
            }

            when (raw) {
                is ApiError -> UpdateConfidentialityState.Error(raw.cause)
                is PreferencesPatientResponse -> {
                    Session.isChangePrivacyDone = true
                    taskSaveAccessMasked(masked)
                }
                else -> throw IllegalArgumentException(
                        getBaseApplication().getString(R.string.network_invalid_response, "taskSavePreference", raw::class.java.name, PreferencesPatientResponse::class.java.name, ApiError::class.java.name)
                )
            }
        } catch (ex: Throwable) {
            UpdateConfidentialityState.Error(onRequestCatch(ex))
        }
    }

    /**
     * The bundle is built before the request, so the held document's labels change even if the
     * request later fails.
     */
    private suspend fun taskUpdateConfidentiality(masked : Boolean): UpdateConfidentialityState {
        val bundle = createMetadataUpdateBundle(masked)
        var identifier = ""
        // The value of the last SECONDARY identifier is used. The variable stays empty if there is
        // no such identifier or no DocumentReference.
        documentForDisplay.docRef?.let { resource->
            resource.identifier?.forEach{
                if (Identifier.IdentifierUse.SECONDARY == it.use) {
                    identifier = it.value
                }

            }
        }
        // The FHIR JSON text is parsed back into a Gson JsonObject because the update call takes a
        // JsonObject.
        val body = JsonParser().parse(String(getBody(bundle))).asJsonObject

        return try {
            val raw = withContext(Dispatchers.IO) {
                UpdateConfidentiality(body, identifier)
            }

            when (raw) {
                is ApiError -> UpdateConfidentialityState.Error(raw.cause)
                is SealedDocumentListResponse -> UpdateConfidentialityState.Success.instance
                else -> throw IllegalArgumentException(
                        getBaseApplication().getString(R.string.network_invalid_response, "taskUpdateConfidentiality", raw::class.java.name, SealedDocumentListResponse::class.java.name, ApiError::class.java.name)
                )
            }
        } catch (ex: Throwable) {
            UpdateConfidentialityState.Error(onRequestCatch(ex))
        }
    }

    /**
     * Serialises the bundle with a FHIR DSTU2 (HL7Org) JSON parser. Any Exception during encoding
     * gives an empty byte array instead.
     */
    private fun getBody(bundle: Bundle): ByteArray = try {
        val jsonParser = FhirContext.forDstu2Hl7Org().newJsonParser()
        val bytes = jsonParser.encodeResourceToString(bundle).toByteArray()
        bytes
    }catch (e: Exception) {
        byteArrayOf()
    }

    /**
     * Builds the PDF cell list in this order: a title, the period, the decoded bytes (if present),
     * the version picker, the authors, the validator and then confidentiality.
     */
    private fun getCellsForPdf(): List<CellInfo> {
        val list = mutableListOf<CellInfo>()
        list.add(LabelCellItem("Historique de remboursement"))
        list.add(DocumentItem(documentForDisplay.startDate?.formatDate()
                ?: "-", documentForDisplay.endDate?.formatDate()
                ?: "-", "Historique de remboursement", true))
        fullscreenDocData?.let {
            list.add(BytesItem(it))
        }

        list.add(ListCellItem(getListOfDate(), versionPosition))

        // Authors whose identifier matches the patient are left out. When there is no patient, an
        // empty identifier is passed.
        val author = documentForDisplay.authorsExcept(getPatientIdentifier()?:"")
        if (author.isNotEmpty()) {
            var label = getBaseApplication().getString(R.string.doc_details_author)
            // A single author gets the singular label, and two or more get the plural one.
            if (author.size > 1)
                label = getBaseApplication().getString(R.string.auteurs)
            list.add(LabelCellItem(label))
            for (a in author) {
                // Last names are upper-cased with French rules, and a missing name becomes an
                // empty string.
                list.add(AuthorItem(a.lastName?.uppercase(Locale.FRANCE) ?: "", null, null, true))
            }
        }
        val validator = documentForDisplay.getValidator()
        validator?.let {
            // The validator is shown only when it is someone other than the patient. This includes
            // the case where no patient identifier is available, since null then differs from the
            // validator's id.
            if (validator.nationalId != getPatientIdentifier()) {
                list.add(LabelCellItem(getBaseApplication().getString(R.string.doc_details_validate_by)))
                list.add(AuthorItem(it.lastName?.uppercase(Locale.FRANCE) ?: "", null, null, true))
            }
        }
        if (!isOldVersion(documentForDisplay)) {
            list.add(ConfidentialityCellItem(documentForDisplay.lastVersionDocument?.isMasked.orFalse()))
        }
        return list
    }

    /**
     * Produces the refund cells. With no refunds, or with none left after filtering, it returns a
     * single empty-state message instead. Refunds are sorted by the filter's priority and then
     * walked in order, adding a header only when the group changes. Example under PRIORITY_MONTH:
     * sorted refunds (mars 2023, Pharmacie), (mars 2023, Pharmacie), (mars 2023, Dentaire) and
     * (février 2023, Pharmacie) give Pair(mars 2023, Pharmacie), Refund, Refund, String(Dentaire),
     * Refund, Pair(février 2023, Pharmacie) and Refund.
     */
    private fun getCellsFromRefunds(): List<CellInfo> {
        val list = mutableListOf<CellInfo>()
        if (refunds.isEmpty()) {
            list.add(IntCellItem(R.string.empty_hr))
            return list
        }
        val filteredRefunds = filter.applyFilter(refunds)
        if (filteredRefunds.isEmpty()) {
            list.add(IntCellItem(R.string.empty_hr_w_filter))
            return list
        }
        // Grouping only works because equal months or types end up next to each other after this
        // sort.
        Collections.sort(filteredRefunds, RefundListComparator(filter.priority))

        val formatPattern = "MMMM yyyy"
        val locale = Locale.FRANCE
        val dateFormat = SimpleDateFormat(formatPattern, locale)
        // Both trackers start empty, so the first refund always opens with a PairCellItem.
        var lastDate = ""
        var lastType = ""

        filteredRefunds.forEach { refund ->
            val newDate = refund.date?.let { dateFormat.format(it) } ?: "Date inconnue"

            val newType =
                    refund.type.label

            // Composition PriorityItem + Item
            when (filter.priority) {

                HrFilterPriority.PRIORITY_MONTH -> {
                    if (newDate == lastDate) {
                        if (newType != lastType) {
                            list.add(
                                StringCellItem(newType)
                            )
                            lastType = newType
                        }
                    } else {
                        list.add(
                            PairCellItem(
                                newDate,
                                newType
                            )
                        )
                        lastDate = newDate
                        lastType = newType
                    }
                }

                HrFilterPriority.PRIORITY_REFUND_TYPE -> {
                    if (newType == lastType) {
                        if (newDate != lastDate) {
                            list.add(
                                StringCellItem(newDate)
                            )
                            lastDate = newDate
                        }
                    } else {
                        list.add(
                            PairCellItem(
                                newType,
                                newDate
                            )
                        )
                        lastDate = newDate
                        lastType = newType
                    }
                }
            }

            list.add(RefundItem(refund))
        }

        return list
    }

    /**
     * Hands the raw continuation to the decoder's await and returns whatever await returns, so the
     * caller either gets the metadata at once or stays suspended until await resumes the
     * continuation.
     */
    private suspend fun decodeCda(): DocumentMetadata? = suspendCoroutineUninterceptedOrReturn {
        CdaDocumentDecoder(documentForDisplay.docRef, xmlDocument, getApplication<Application>()).await(getApplication<Application>(), it)
    }

    /**
     * Set by taskGetCDA. Reading it before a successful download throws, because it is lateinit.
     */
    private lateinit var xmlDocument: XmlDocument

    private var metadata: DocumentMetadata? = null

    /**
     * Parsed from the XML document by getCellsFromXmlDocument. It stays empty for PDF documents.
     */
    private var refunds = listOf<Refund>()

    /**
     * Lists, alphabetically and without duplicates, the authors of the refunds that pass the
     * filter. The default is this view model's own filter.
     */
    fun getAuthors(filter: HrFilter = this.filter): List<String> = filter.applyFilter(refunds, false).map { it.authors }.flatten().distinct().sorted()

    val filter = HrFilter()

    /**
     * A date bound equal to the document's own start or end date does not count as a filter. For
     * example, a startDate equal to documentForDisplay.startDate with no author, type or end date
     * gives false.
     */
    fun haveActiveFilter(): Boolean {
        val hasAuthorOrType = filter.author != null || filter.type != null
        val hasEndDate = filter.endDate != null && filter.endDate != documentForDisplay.endDate
        val hasStartDate = filter.startDate != null && filter.startDate != documentForDisplay.startDate
        return hasAuthorOrType || hasEndDate || hasStartDate
    }

    /**
     * Compares logical identifiers. If lastVersionDocument is null, any document with a non-null
     * logical id counts as old.
     */
    fun isOldVersion(raw : DocumentForSearch): Boolean {
        return raw.identifierLogical != documentForDisplay.lastVersionDocument?.identifierLogical
    }

    /**
     * Goes straight to the update when a privacy change was already made in this session.
     * Otherwise it first reads the preference and updates only on Success. A ShowPopup or Error
     * from that read goes to onUpdateSuccess and is posted for the UI.
     */
    fun launchConfidentialityUpdate(masked: Boolean) {
        _isLoading.apply { setValue(true) }
        viewModelScope.launch {
            // The loading flag was set synchronously above, so the UI shows progress before this
            // coroutine starts.
            val ou : UpdateConfidentialityState = if (Session.isChangePrivacyDone) {
               taskUpdateConfidentiality(masked)
            } else {
                val response = taskGetPreference()
              if (response is UpdateConfidentialityState.Success ) {
                taskUpdateConfidentiality(masked)
            } else {
                response
            }
            }
            onUpdateSuccess(ou)
        }
    }

    /**
     * Fetches the document and then builds cells. When update is true, the version history is
     * loaded first, and cells are built only if it succeeds. On a failure, loading is cleared and
     * no cells are posted.
     */
    fun launchGetDoc(update : Boolean = true) {
        _isLoading.apply { setValue(true) }
        viewModelScope.launch {
           val i= taskGetCDA()
            if(i !is CDAState.Success) {
                _isLoading.apply { postValue(false) }
                return@launch
            }
            if(!update) {
                refreshCells()
                return@launch
            }
            val u =  taskAllVersion()
            if(u is HistoryState.Success) {
                refreshCells()
            }else{
                _isLoading.apply { postValue(false) }
            }
        }
    }

    /**
     * Saves the preference, then sends the bundle only if saving succeeded. The set flag goes to
     * taskSavePreference, which passes it on as the masked value for the access call, while masked
     * is used for the bundle.
     */
    fun launchSavePatientPreference(set : Boolean, masked: Boolean) {
        _isLoading.apply { setValue(true) }
        viewModelScope.launch {
            val ou = taskSavePreference(set)
            val i = if(ou is UpdateConfidentialityState.Success){
                taskUpdateConfidentiality(masked)
            }else ou
            onUpdateSuccess(i)
        }
    }

    /**
     * Chooses the XML refund layout only for HR_XML. Every other format, PDF included, gets the
     * PDF layout. The cells are posted as a Success.
     */
    fun refreshCells() {
        _isLoading.apply { postValue(true) }
        viewModelScope.launch {
            val cells = when (documentForDisplay.documentFormat) {
                DocumentFormat.HR_XML -> getCellsFromXmlDocument()
                else -> getCellsForPdf()
            }

            _getCellsFromDocument.postValue(GetCellsFromDocumentState.Success(cells))
        }
    }

    fun getUpdateConfidentialityState(): LiveData<UpdateConfidentialityState> = _updateConfidentialityState

    /**
     * Orders refunds newest first, grouped first by month or by type depending on the priority.
     */
    inner class RefundListComparator(val priority: HrFilterPriority) : Comparator<Refund> {

        /**
         * Under PRIORITY_MONTH the order is month, then type, then exact date. Under
         * PRIORITY_REFUND_TYPE it is type, then month, then exact date. The month and exact-date
         * comparisons are negated to reverse their order, while types keep their natural order. A
         * null date is compared as the epoch.
         */
        override fun compare(left: Refund, right: Refund): Int {
            return when (priority) {
                HrFilterPriority.PRIORITY_MONTH -> {
                    val leftDate = left.date ?: Date(0L)
                    val monthOrder = leftDate.compareMonthTo(right.date ?: Date(0L))
                    if (monthOrder != 0) {
                        -monthOrder
                    } else {
                        val typeOrder = left.type.compareTo(right.type)
                        if (typeOrder != 0) typeOrder else -leftDate.compareTo(right.date ?: Date(0L))
                    }
                }
                HrFilterPriority.PRIORITY_REFUND_TYPE -> {
                    val typeOrder = left.type.compareTo(right.type)
                    if (typeOrder != 0) {
                        typeOrder
                    } else {
                        val leftDate = left.date ?: Date(0L)
                        val monthOrder = leftDate.compareMonthTo(right.date ?: Date(0L))
                        if (monthOrder != 0) -monthOrder else -leftDate.compareTo(right.date ?: Date(0L))
                    }
                }
            }
        }
    }

    /**
     * Set from outside before any launch. taskLastVersionDocument replaces it.
     */
    lateinit var documentForDisplay : DocumentForSearch
    /**
     * When true, refresh cells from the refunds already parsed instead of re-reading the XML.
     */
    var refreshOnly : Boolean = false
    /**
     * Index into the version date list that the version picker shows as selected.
     */
    var versionPosition : Int =0
    /**
     * Filled from the decoded PDF by taskGetCDA. Only when it is non-null does getCellsForPdf add
     * a bytes cell.
     */
    var fullscreenDocData: ByteArray? = null
    var fullscreenDocFormat: DocumentFormat? = null
    var fullscreenDocHtml: String? = null
}
