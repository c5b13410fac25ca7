/*
 * Adds or updates a vaccination dose in the patient's vaccination document and reports each
 * outcome to the screen. launchGetDoc looks up the first current vaccination-type document for the
 * session patient, and launchGetCDA downloads the XML of documentForDisplay into xmlDocument.
 * taskAddVaccination then parses that XML into the existing doses, rejects a duplicate, and has
 * prepareAndCreateDoc rebuild and upload a FHIR bundle. documentForDisplay must be set and
 * launchGetCDA must succeed before an add for the earlier doses to be kept; otherwise the bundle
 * holds only the new dose. Add results go out as single events on addVaccinationLiveData, with
 * _isLoading set around the work.
 */
package app.ui.state

import android.app.Application
import androidx.lifecycle.LiveData
import fr.ixneria.dmp.R
import fr.ixneria.dmp.commons.SingleLiveEvent
import app.vaccination.cda.CdaParser
import app.vaccination.cda.VaccinationsFromFileContinuation
import app.cva.repository.AutocompleteCache
import fr.ixneria.dmp.cva.models.Vaccination
import fr.ixneria.dmp.data.utils.BundleMaker
import app.document.cda.ConversionResult as DocumentMetadata
import app.document.cda.XmlDocumentResponse as XmlDocument
import fr.ixneria.dmp.document.cda.referentiel.TypeCode
import fr.ixneria.dmp.document.models.DocumentForSearch
import fr.ixneria.dmp.document.models.DocumentForSearchKt.getAttachmentUrl
import app.document.network.AddDocumentCoroutine
import app.document.network.GetCdaDocumentCoroutine
import app.document.network.getDocumentByType as GetDocumentByType
import app.document.network.SealedDocumentListResponse
import app.document.network.SealedXmlDocumentResponse
import fr.ixneria.dmp.network.models.RequestFailedCause
import fr.ixneria.dmp.patient.models.PatientId
import app.network.result.ApiError
import app.network.result.BundleResponse
import fr.ixneria.dmp.session.SecuredSession
import fr.ixneria.dmp.ui.viewmodels.DefaultActivityViewModel
import helpers.extensions.DateParser
import kotlinx.coroutines.Dispatchers
import java.util.Date
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext
import app.cva.detail.cvaFhirContext

class AddVaccinationViewModel(application: Application) : DefaultActivityViewModel(application) {
    // valeurs persistentes
    var documentForDisplay: DocumentForSearch? = null
    /**
     * Set by launchGetCDA; its document is parsed for the existing doses and also passed to the
     * bundle maker.
     */
    var xmlDocument: XmlDocument? = null
    /**
     * Only read here: launchGetCDA hands back whatever it holds in its success state.
     */
    var metadata: DocumentMetadata? = null
    /**
     * When true, the dose with the same id is dropped from the parsed list before the duplicate
     * check, so the edited dose replaces its old version instead of matching itself.
     */
    var isUpdate: Boolean = false
    lateinit var job: Job
    /** The vaccine search running, cancelled by the next one. */
    var autoCompleteJob: Job? = null
    /** An update is made from the dose's detail screen, and goes back to it. */
    val isInCvaDetailsFragment: Boolean get() = isUpdate
    /**
     * Read once when the view model is built; launchGetDoc uses this value, while
     * taskAddVaccination reads the session again on each call.
     */
    private val patientIdObject = DateParser.patientIdFromSession(SecuredSession)

    private val _addVaccinationLiveData = SingleLiveEvent<AddVaccinationState>()
    val addVaccinationLiveData: LiveData<AddVaccinationState> = _addVaccinationLiveData
    private val _autoCompleteLiveData = SingleLiveEvent<AutoCompleteState>()
    val autoCompleteLiveData: LiveData<AutoCompleteState> = _autoCompleteLiveData
    /**
     * Expose the mutable autocomplete event and loading flag to code in the same module so it can
     * post to them directly.
     */
    internal val autoCompleteSingleEvent get() = _autoCompleteLiveData
    internal val loadingEvent get() = _isLoading

    /** A vaccine search, sent once the typing pauses. */
    suspend fun searchVaccines(text: String, date: Date) = debouncedAutoCompleteCoroutine(text, date)

    suspend fun saveVaccination(vaccination: Vaccination) = saveVaccinationCoroutine(vaccination)

    /**
     * Gives OTHERERROR when no document is displayed or it has no attachment URL; the download
     * itself runs on the IO dispatcher.
     */
    suspend fun launchGetCDA(): CDAState {
        try {
            val docRef = documentForDisplay?.docRef ?: return CDAState.Error(RequestFailedCause.OTHERERROR)
            val url = getAttachmentUrl(docRef) ?: return CDAState.Error(RequestFailedCause.OTHERERROR)
            val apiResult = withContext(Dispatchers.IO) {
                GetCdaDocumentCoroutine(
                    url
                )
            }
            if (apiResult is ApiError)
                return CDAState.Error(apiResult.cause)
            // A response that is neither an error nor XML is thrown here, caught below and mapped
            // by onRequestCatch like any other failure.
            if (apiResult !is SealedXmlDocumentResponse)
                throw IllegalArgumentException(
                    baseApplication.getString(
                        R.string.network_invalid_response,
                        "taskGetCDA",
                        apiResult.javaClass.name,
                        SealedXmlDocumentResponse::class.java.name,
                        ApiError::class.java.name
                    )
                )
            xmlDocument = apiResult.body
            // Success carries the metadata, not the XML; callers read the downloaded document from
            // xmlDocument.
            return CDAState.Success(metadata)
        } catch (e: Throwable) {
            return CDAState.Error(onRequestCatch(e))
        }
    }

    suspend fun launchGetDoc(): CvaState {
        try {
            val typeCode = TypeCode.TYPECODE_VACC
            // The type filter is the system OID and the code joined by a pipe, e.g. "oid|code",
            // and it is sent with the status "current".
            val param = "${typeCode.systemOid}|${typeCode.code}"
            val patientId = patientIdObject ?: return CvaState.Error(RequestFailedCause.OTHERERROR)
            val apiResult = withContext(Dispatchers.IO) {
                GetDocumentByType(
                    patientId,
                    param,
                    "current"
                )
            }
            if (apiResult is ApiError)
                return CvaState.Error(apiResult.cause)
            if (apiResult !is SealedDocumentListResponse)
                throw IllegalArgumentException(
                    baseApplication.getString(
                        R.string.network_invalid_response,
                        "taskCva",
                        apiResult.javaClass.name,
                        SealedDocumentListResponse::class.java.name,
                        ApiError::class.java.name
                    )
                )
            // Only the first document of the list is used; an empty list gives NoCva.
            val maybeCva = apiResult.body.firstOrNull()
            return if (maybeCva != null) CvaState.HasCva(maybeCva) else CvaState.NoCva.instance
        } catch (e: Throwable) {
            return CvaState.Error(onRequestCatch(e))
        }
    }

    private suspend fun prepareAndCreateDoc(vaccination: Vaccination, vaccinations: List<Vaccination>, patientId: PatientId, mobileId: String): AddVaccinationState {
        // The bundle is stamped with the current time and carries the previous docRef and XML so
        // the server can relate it to the existing document.
        val bundleMaker = BundleMaker(mobileId, patientId.identifier, DateParser.sessionValue(SecuredSession))
        val bodyObject = bundleMaker.makeBundleOfVaccinations(
            Date(),
            vaccinations,
            documentForDisplay?.docRef,
            xmlDocument?.document,
            mobileId
        )
        // A null bundle skips encoding and ends in OTHERERROR below.
        val jsonMap = bodyObject?.let {
            val jsonParser = cvaFhirContext.newJsonParser()
            // A serialisation failure is thrown as it is, so that its cause reaches the caller.
            val body = jsonParser.encodeResourceToString(it).toByteArray()
            val parser = com.google.gson.JsonParser()
            // The FHIR JSON text is parsed again with Gson, because AddDocumentCoroutine takes a
            // JsonObject.
            parser.parse(String(body, Charsets.UTF_8)).asJsonObject
        }
        if (jsonMap == null)
            return AddVaccinationState.Error(RequestFailedCause.OTHERERROR)

        val apiResult = withContext(Dispatchers.IO) {
            AddDocumentCoroutine(jsonMap)
        }
        if (apiResult is ApiError)
            return AddVaccinationState.Error(apiResult.cause)
        if (apiResult !is BundleResponse)
            throw IllegalArgumentException(
                baseApplication.getString(
                    R.string.network_invalid_response,
                    "taskAddVaccination",
                    apiResult.javaClass.name,
                    BundleResponse::class.java.name,
                    ApiError::class.java.name
                )
            )
        // Set only after the server has accepted the bundle.
        AutocompleteCache.loaded = true
        return AddVaccinationState.Success(vaccination)
    }

    /**
     * Every path, including a throw inside the try, ends in one state posted to
     * addVaccinationLiveData and the loading flag reset.
     */
    suspend fun taskAddVaccination(vaccination: Vaccination) {
        _isLoading.value = true
        val state = try {
            val patientId = DateParser.patientIdFromSession(SecuredSession)
            val mobileId = SecuredSession.get(SecuredSession.Info.MOBILE_ID)
            if (patientId != null) {
                if (mobileId != null) {
                    var vaccinations: MutableList<Vaccination> = ArrayList()
                    val cdaParser = xmlDocument?.document?.let { CdaParser(it) }
                    if (cdaParser != null) {
                        // Parsing runs in the parser's own coroutine context; without a downloaded
                        // XML the list stays empty.
                        vaccinations = withContext(cdaParser.coroutineContext) {
                            VaccinationsFromFileContinuation(cdaParser)
                        }.toMutableList()
                    }
                    if (isUpdate) {
                        // mode update, remplacement de la vaccination modifiée
                        vaccinations.removeIf { vaccinationInCDA -> vaccinationInCDA.id == vaccination.id}
                    }
                    // test de la nouvelle vaccination par rapport à toutes les précédentes
                    if (vaccinations.any { vaccine ->
                            vaccine.codeVaccin == vaccination.codeVaccin
                                    && DateParser.formatDate(
                                vaccination.doseDate
                            ) == DateParser.formatDate(vaccine.doseDate)
                        }) {
                        // doublon, erreur
                        AddVaccinationState.AlreadyExistsError.INSTANCE
                    } else {
                        // MAJ du doc CDA et service upsert
                        vaccinations += vaccination
                        prepareAndCreateDoc(vaccination, vaccinations, patientId, mobileId)
                    }
                } else
                    AddVaccinationState.Error(RequestFailedCause.OTHERERROR)
            } else {
                AddVaccinationState.Error(RequestFailedCause.OTHERERROR)
            }
        } catch (e: Throwable) {
            AddVaccinationState.Error(onRequestCatch(e))
        }
        // Posted after the try/catch, so AlreadyExistsError and network errors reach observers the
        // same way as success.
        _addVaccinationLiveData.value = state
        _isLoading.value = false
    }
}
