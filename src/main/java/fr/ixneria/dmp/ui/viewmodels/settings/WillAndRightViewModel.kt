/*
 * Loads the patient's contacts from two sources, the current will-and-rights CDA (its informants
 * sorted into four sections) and the legal representative call, and publishes each load's outcome
 * on its own LiveData. Each load replaces only its own sections of the immutable contacts snapshot
 * through copy, so the two can finish in any order. An edit to one of the four CDA sections builds
 * the new list from the last loaded snapshot, wraps all four lists with the stored document and
 * CDA in a FHIR bundle, and sends it; the representative is saved through its own call. Every save
 * goes through update, which shows the loader, emits one UpdateContactState and reloads the
 * matching source only on success.
 */
package fr.ixneria.dmp.ui.viewmodels.settings

import android.app.Application
import androidx.annotation.Keep
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.api.DmpDataMobileResponse
import app.codes.DmpStatusCode
import app.dmp.network.repository.legalRepresentativeFetch
import app.dmp.network.repository.legalRepresentativeSaver
import app.dmp.network.repository.updateRightsPerson
import app.document.network.GetCdaDocumentCoroutine
import app.document.network.SealedDocumentListResponse
import app.document.network.SealedXmlDocumentResponse
import app.document.network.getDocumentByType
import app.network.result.ApiError
import app.network.result.BundleResponse
import app.network.result.StatusResult
import app.ui.state2.LegalRepState
import app.ui.state2.SettingsState
import app.ui.state2.UpdateContactState
import ca.uhn.fhir.context.FhirContext
import com.google.gson.JsonParser
import fr.ixneria.dmp.commons.SingleLiveEvent
import fr.ixneria.dmp.data.utils.BundleMaker
import fr.ixneria.dmp.document.cda.referentiel.TypeCode
import fr.ixneria.dmp.document.models.DocumentForSearchKt
import fr.ixneria.dmp.network.models.RequestFailedCause
import fr.ixneria.dmp.patient.network.dto.DMPDataMobile
import fr.ixneria.dmp.session.SecuredSession
import fr.ixneria.dmp.session.patientIdOf
import fr.ixneria.dmp.session.patientInfoOf
import fr.ixneria.dmp.ui.viewmodels.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.hl7.fhir.instance.model.DocumentReference
import org.w3c.dom.Document
import org.w3c.dom.Element
import java.util.Date

/**
 * The patient's contacts: those of the will-and-rights document (emergency, trusted, helping,
 * helped: the informants of its CDA) and the legal representative. A change of the former sends
 * a new version of the document; the latter has its own call.
 */
@Keep
class WillAndRightViewModel(application: Application) : BaseViewModel(application) {

    /** The contacts last loaded; a section not loaded yet is empty. */
    var contacts = Contacts()
        /**
         * Replaced only by the two loads, always through copy, so one load never clears the
         * sections of the other.
         */
        private set

    /** The current will-and-rights document and its CDA, which a new version replaces. */
    private var willAndRightDocument: DocumentReference? = null
    /**
     * Both are set together after a successful CDA fetch and cleared together when no current
     * document exists, so a save never pairs a document with another document's CDA.
     */
    private var willAndRightCda: Document? = null

    private val _willAndRightState = MutableLiveData<SettingsState>()
    val willAndRightState: LiveData<SettingsState>
        get() = _willAndRightState

    private val _legalRepState = MutableLiveData<LegalRepState>()
    val legalRepState: LiveData<LegalRepState>
        get() = _legalRepState

    /**
     * A one-shot event, so the result of a save is delivered once and not replayed to a new
     * observer.
     */
    private val _updateContactState = SingleLiveEvent<UpdateContactState>()
    val updateContactState: LiveData<UpdateContactState>
        get() = _updateContactState

    /**
     * The two loads run as separate coroutines; a failure of one leaves the other's state and
     * sections untouched.
     */
    fun loadContacts() {
        retryLoadWillAndRights()
        retryRepresentative()
    }

    fun retryLoadWillAndRights() {
        viewModelScope.launch { _willAndRightState.postValue(taskWillAndRights()) }
    }

    fun retryRepresentative() {
        viewModelScope.launch { _legalRepState.postValue(taskRepresentative()) }
    }

    private suspend fun taskWillAndRights(): SettingsState = try {
        // A missing patient id throws here and is turned into an Error state by the catch below,
        // so no request is sent.
        val patientId = patientIdOf(SecuredSession) ?: throw IllegalStateException("no patient id")
        // The type filter is the token form "system OID|code".
        val type = TypeCode.TYPECODE_EXPPAT_1.systemOid + '|' + TypeCode.TYPECODE_EXPPAT_1.code
        // The "current" argument asks only for current documents; the call runs on the IO
        // dispatcher.
        when (val found = withContext(Dispatchers.IO) { getDocumentByType(patientId, type, "current") }) {
            is ApiError -> SettingsState.Error(found.cause)
            is SealedDocumentListResponse -> {
                // Only the first document of the list is read; any others are ignored.
                val docRef = found.body.firstOrNull()?.docRef
                // No current document counts as a success: the four sections become empty and the
                // saved references are cleared, so the next save passes no document or CDA to
                // replace.
                if (docRef == null) {
                    willAndRightDocument = null
                    willAndRightCda = null
                    contacts = contacts.copy(emergencyPersons = emptyList(), trustedPersons = emptyList(), helpingPersons = emptyList(), helpedPersons = emptyList())
                    SettingsState.Success.INSTANCE
                } else {
                    // The CDA XML is fetched from the attachment URL of the chosen document
                    // reference.
                    when (val xml = withContext(Dispatchers.IO) { GetCdaDocumentCoroutine(DocumentForSearchKt.getAttachmentUrl(docRef)) }) {
                        is ApiError -> SettingsState.Error(xml.cause)
                        is SealedXmlDocumentResponse -> {
                            willAndRightDocument = docRef
                            willAndRightCda = xml.body.document
                            // readInformants sets exactly one section flag per contact, so each
                            // contact falls into exactly one of the four lists.
                            val informants = readInformants(xml.body.document)
                            contacts = contacts.copy(
                                emergencyPersons = informants.filter { it.emergencyPerson },
                                trustedPersons = informants.filter { it.trustedPerson },
                                helpingPersons = informants.filter { it.helpingPerson },
                                helpedPersons = informants.filter { it.helpedPerson })
                            SettingsState.Success.INSTANCE
                        }
                        else -> throw IllegalArgumentException("taskGetCDA, response is invalid: ${xml::class.java.name}")
                    }
                }
            }
            else -> throw IllegalArgumentException("taskWillAndRights, response is invalid: ${found::class.java.name}")
        }
    } catch (throwable: Throwable) {
        // Every throwable, including the IllegalArgumentException for an unexpected response type,
        // ends as an Error state built by onRequestCatch.
        SettingsState.Error(onRequestCatch(throwable))
    }

    private suspend fun taskRepresentative(): LegalRepState = try {
        when (val result = withContext(Dispatchers.IO) { legalRepresentativeFetch() }) {
            is DmpDataMobileResponse -> {
                // A representative whose last name is null or empty is stored as no
                // representative.
                contacts = contacts.copy(legalRepresentative = result.body?.takeUnless { it.lastName.isNullOrEmpty() })
                LegalRepState.Success.INSTANCE
            }
            is ApiError -> LegalRepState.Error(result.cause)
            else -> throw IllegalArgumentException("taskRepresentative, response is invalid: ${result::class.java.name}")
        }
    } catch (throwable: Throwable) {
        LegalRepState.Error(onRequestCatch(throwable))
    }

    /**
     * After a successful save only the representative is reloaded; the will-and-rights sections
     * are left as they are.
     */
    fun saveLegalRepresentative(contact: DMPDataMobile) = update({ retryRepresentative() }) {
        when (val result = withContext(Dispatchers.IO) { legalRepresentativeSaver(contact.toJson()) }) {
            is StatusResult -> if (DmpStatusCode.DMPOk.isCodeEqualTo(result.status)) UpdateContactState.Success.INSTANCE
                else UpdateContactState.Error(RequestFailedCause.OTHERERROR)
            is ApiError -> UpdateContactState.Error(result.cause)
            else -> throw IllegalArgumentException("saveLegalRepresentative, response is invalid: ${result::class.java.name}")
        }
    }

    /**
     * Only the edited section changes; the other three go out as last loaded. saving matches on
     * internalId, e.g. ids [0, 2] with a contact of id 2 replace that entry, while id 5 gives [0,
     * 2, 5].
     */
    fun saveEmergencyContact(contact: DMPDataMobile) = saveWillAndRights(emergency = contacts.emergencyPersons.saving(contact))

    fun saveTrustedContact(contact: DMPDataMobile) = saveWillAndRights(trusted = contacts.trustedPersons.saving(contact))

    fun saveHelpingContact(contact: DMPDataMobile) = saveWillAndRights(helping = contacts.helpingPersons.saving(contact))

    fun saveHelpedContact(contact: DMPDataMobile) = saveWillAndRights(helped = contacts.helpedPersons.saving(contact))

    /**
     * Deleting an id not in the list still sends a new version with the list unchanged.
     */
    fun deleteEmergencyContact(internalId: Int) = saveWillAndRights(emergency = contacts.emergencyPersons.filter { it.internalId != internalId })

    fun deleteTrustedContact(internalId: Int) = saveWillAndRights(trusted = contacts.trustedPersons.filter { it.internalId != internalId })

    fun deleteHelpingContact(internalId: Int) = saveWillAndRights(helping = contacts.helpingPersons.filter { it.internalId != internalId })

    fun deleteHelpedContact(internalId: Int) = saveWillAndRights(helped = contacts.helpedPersons.filter { it.internalId != internalId })

    /** The list with [contact] in place of the one of its internalId, or added at its end. */
    private fun List<DMPDataMobile>.saving(contact: DMPDataMobile): List<DMPDataMobile> =
        if (any { it.internalId == contact.internalId }) map { if (it.internalId == contact.internalId) contact else it } else this + contact

    /**
     * Sends a new version of the will-and-rights document naming these contacts, replacing the
     * current one (its CDA kept, its informants rewritten).
     */
    private fun saveWillAndRights(emergency: List<DMPDataMobile> = contacts.emergencyPersons, trusted: List<DMPDataMobile> = contacts.trustedPersons,
                                  helping: List<DMPDataMobile> = contacts.helpingPersons, helped: List<DMPDataMobile> = contacts.helpedPersons) =
        update({ retryLoadWillAndRights() }) {
            val patientId = patientIdOf(SecuredSession)
            val mobileId = SecuredSession.get(SecuredSession.Info.MOBILE_ID)
            // Without a patient id or mobile id in the session the save stops here with OTHERERROR
            // and sends nothing.
            if (patientId == null || mobileId == null) return@update UpdateContactState.Error(RequestFailedCause.OTHERERROR)
            // The new version is stamped with the current time; a null bundle from BundleMaker
            // ends the save with OTHERERROR.
            val bundle = BundleMaker(mobileId, patientId.identifier, patientInfoOf(SecuredSession)).makeBundleOfVolontesEtDroits(
                Date(), emergency, trusted, helping, helped, willAndRightDocument, willAndRightCda, mobileId)
                ?: return@update UpdateContactState.Error(RequestFailedCause.OTHERERROR)
            // The DSTU2 bundle is encoded to a JSON string with HAPI FHIR and parsed again into a
            // Gson object, the form updateRightsPerson takes.
            val json = JsonParser.parseString(fhirContext.newJsonParser().encodeResourceToString(bundle)).asJsonObject
            when (val result = withContext(Dispatchers.IO) { updateRightsPerson(json) }) {
                is BundleResponse -> UpdateContactState.Success.INSTANCE
                is ApiError -> UpdateContactState.Error(result.cause)
                else -> throw IllegalArgumentException("updateRightsPerson, response is invalid: ${result::class.java.name}")
            }
        }

    /** Runs [task] under the loader and hands its state on; [reload] after a success. */
    private fun update(reload: () -> Unit, task: suspend () -> UpdateContactState) {
        // Set with value, not postValue, so update must be called on the main thread; the loader
        // shows before the coroutine starts.
        _isLoading.value = true
        viewModelScope.launch {
            val state = try {
                task()
            } catch (throwable: Throwable) {
                UpdateContactState.Error(onRequestCatch(throwable))
            }
            // The loader is hidden and the state posted before any reload, so a failed save keeps
            // the last loaded contacts on screen.
            _isLoading.postValue(false)
            _updateContactState.postValue(state)
            if (state is UpdateContactState.Success) reload()
        }
    }

    companion object {
        /**
         * Built lazily once, on the first save, and shared by all instances, since a FhirContext
         * is costly to create.
         */
        private val fhirContext by lazy { FhirContext.forDstu2Hl7Org() }

        private const val HL7 = "urn:hl7-org:v3"

        /**
         * The contacts that a will-and-rights CDA names as informants, each numbered in
         * internalId; the related entity's class code tells the section (as CdaUtils writes it).
         */
        fun readInformants(cda: Document): List<DMPDataMobile> {
            // getElementsByTagNameNS searches all descendants, so informants are collected from
            // anywhere in the CDA, in document order.
            val informants = cda.documentElement.getElementsByTagNameNS(HL7, "informant")
            val contacts = ArrayList<DMPDataMobile>()
            for (index in 0 until informants.length) {
                // An informant without a relatedEntity is skipped.
                val entity = (informants.item(index) as Element).getElementsByTagNameNS(HL7, "relatedEntity").item(0) as Element? ?: continue
                // internalId is the count of contacts already kept, so ids run 0, 1, 2 across all
                // sections: informants ECON, QUAL, ECON give emergency ids 0 and 2 and trusted id
                // 1.
                val contact = DMPDataMobile(contacts.size)
                // An unknown class code skips the informant without using up an id, as the list
                // size does not grow.
                when (entity.getAttribute("classCode")) {
                    "ECON" -> contact.emergencyPerson = true
                    "QUAL" -> contact.trustedPerson = true
                    "CAREGIVER" -> contact.helpingPerson = true
                    "PAT" -> contact.helpedPerson = true
                    else -> continue
                }
                // child takes the first matching descendant at any depth, not only a direct child
                // of the entity.
                child(entity, "code")?.let {
                    contact.tie = it.getAttribute("code")
                    contact.tieDisplay = it.getAttribute("displayName")
                    // DOM's getAttribute gives an empty string for a missing attribute, so an
                    // absent code system becomes null here while tie and tieDisplay stay empty
                    // strings.
                    contact.tieCodeSystem = it.getAttribute("codeSystem").ifEmpty { null }
                }
                child(entity, "addr")?.let {
                    contact.address = text(it, "streetAddressLine")
                    contact.zipCode = text(it, "postalCode")
                    contact.city = text(it, "city")
                    contact.country = text(it, "country")
                }
                val telecoms = entity.getElementsByTagNameNS(HL7, "telecom")
                for (t in 0 until telecoms.length) {
                    val telecom = telecoms.item(t) as Element
                    val value = telecom.getAttribute("value")
                    // A mailto value sets the email, a tel value with use MC the mobile phone and
                    // any other tel value the landline; a later telecom of the same kind
                    // overwrites an earlier one.
                    when {
                        value.startsWith("mailto:") -> contact.email = value.removePrefix("mailto:")
                        value.startsWith("tel:") && telecom.getAttribute("use") == "MC" -> contact.mobilePhone = value.removePrefix("tel:")
                        value.startsWith("tel:") -> contact.landlinePhone = value.removePrefix("tel:")
                    }
                }
                child(entity, "relatedPerson")?.let {
                    contact.civility = text(it, "prefix")
                    contact.firstName = text(it, "given")
                    contact.lastName = text(it, "family")
                }
                contacts.add(contact)
            }
            return contacts
        }

        /**
         * item(0) of an empty NodeList is null, so a missing element gives null instead of an
         * exception.
         */
        private fun child(parent: Element, name: String): Element? = parent.getElementsByTagNameNS(HL7, name).item(0) as Element?

        private fun text(parent: Element, name: String): String? = child(parent, name)?.textContent?.trim()
    }
}

/** The patient's contacts, by section. */
data class Contacts(
    val emergencyPersons: List<DMPDataMobile> = emptyList(),
    val legalRepresentative: DMPDataMobile? = null,
    val trustedPersons: List<DMPDataMobile> = emptyList(),
    val helpingPersons: List<DMPDataMobile> = emptyList(),
    val helpedPersons: List<DMPDataMobile> = emptyList()
)
