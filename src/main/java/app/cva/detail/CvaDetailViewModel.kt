/*
 * Removes one vaccination dose from the patient's vaccination booklet by rewriting the whole
 * booklet document on the server. loadAndDeleteVaccination runs three steps in order: launchGetDoc
 * finds the current booklet document, launchGetCDA downloads its CDA into xmlDocument, and
 * deleteVaccination parses the doses, drops one, builds a FHIR Bundle and posts it. The steps
 * share state through documentForDisplay and xmlDocument, so each step relies on the one before
 * it. Failures become Error states carrying a RequestFailedCause. Only the delete outcome reaches
 * observers, through deleteVaccinationLiveData.
 */
package app.cva.detail

import android.app.Application
import androidx.lifecycle.LiveData
import com.google.gson.JsonParser
import fr.ixneria.dmp.R
import fr.ixneria.dmp.cva.models.Vaccination
import fr.ixneria.dmp.data.utils.BundleMaker
import fr.ixneria.dmp.document.cda.referentiel.TypeCode
import fr.ixneria.dmp.document.models.DocumentForSearch
import fr.ixneria.dmp.document.models.DocumentForSearchKt.getAttachmentUrl
import fr.ixneria.dmp.network.models.RequestFailedCause
import fr.ixneria.dmp.session.SecuredSession
import fr.ixneria.dmp.ui.viewmodels.BaseViewModel
import fr.ixneria.dmp.commons.SingleLiveEvent
import app.cva.repository.AutocompleteCache
import app.document.cda.ConversionResult
import app.document.cda.XmlDocumentResponse
import app.document.network.AddDocumentCoroutine
import app.document.network.GetCdaDocumentCoroutine
import app.document.network.getDocumentByType as GetDocumentByType
import app.document.network.SealedDocumentListResponse
import app.document.network.SealedXmlDocumentResponse
import app.network.result.ApiError
import app.network.result.BundleResponse
import fr.ixneria.dmp.session.patientIdOf
import fr.ixneria.dmp.session.patientInfoOf as sessionInfoOf
import app.ui.state.CDAState
import app.ui.state.CvaState
import app.vaccination.cda.CdaParser
import app.vaccination.cda.VaccinationsFromFileContinuation
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ca.uhn.fhir.context.FhirContext
import org.hl7.fhir.instance.model.Bundle

/** The FHIR model the booklet's Bundles are written with, scanned once, on the first one sent. */
internal val cvaFhirContext by lazy { FhirContext.forDstu2Hl7Org() }

class CvaDetailViewModel(application: Application) :
    BaseViewModel(application) {

    /**
     * Set by loadAndDeleteVaccination before launchGetCDA and deleteVaccination read it. Reading
     * it earlier throws, and the try blocks of those methods turn that into an Error state.
     */
    lateinit var documentForDisplay: DocumentForSearch
    /**
     * Filled by launchGetCDA. While it is null, deleteVaccination parses no doses and builds its
     * bundle from an empty list.
     */
    private var xmlDocument: XmlDocumentResponse? = null
    private var metadata: ConversionResult? = null

    /**
     * Read once, when the view model is created. isPatientAuthor and launchGetDoc use this copy,
     * while deleteVaccination reads the session again.
     */
    private val patientIdObject = patientIdOf(SecuredSession)

    /**
     * Tells if the patient is the author of the vaccination
     */

    fun isPatientAuthor(vaccination: Vaccination): Boolean {
        val patientId = patientIdObject
        return if (patientId != null) {
            // If healthcareProvider is null, the left side is null and cannot equal the
            // identifier, so the result is false.
            vaccination.healthcareProvider?.identifier == patientId.formattedIdentifier
        } else {
            false
        }
    }

    /**
     * Holds the result of a delete. It is private and mutable here and is exposed read-only below.
     */
    private val deleteVaccinationEvent = SingleLiveEvent<DeleteVaccinationState>()

    val deleteVaccinationLiveData: LiveData<DeleteVaccinationState>
        get() = deleteVaccinationEvent

    /*
        Get Document
     */

    private suspend fun launchGetDoc(): CvaState {
        // Builds a FHIR token search value in the form "systemOid|code" for the vaccination
        // document type.
        val system = TypeCode.TYPECODE_VACC.systemOid + '|' + TypeCode.TYPECODE_VACC.code
        return try {
            val patientId = patientIdObject
                ?: return CvaState.Error(RequestFailedCause.OTHERERROR)

            // The network call runs on the IO dispatcher, so the main thread is not blocked.
            val result = withContext(Dispatchers.IO) { GetDocumentByType(patientId, system, "current") }

            if (result is ApiError) {
                CvaState.Error(result.cause)
            } else if (result is SealedDocumentListResponse) {
                // Only the first returned document is used. An empty list means the patient has no
                // booklet (NoCva).
                val doc = result.body.firstOrNull()
                if (doc != null) {
                    CvaState.HasCva(doc)
                } else {
                    CvaState.NoCva.instance
                }
            } else {
                // Any result type other than the two expected ones throws here. The catch below
                // turns it into an Error state.
                throw IllegalArgumentException(
                    baseApplication.getString(
                        R.string.network_invalid_response,
                        "taskCva",
                        result::class.java.name,
                        SealedDocumentListResponse::class.java.name,
                        ApiError::class.java.name
                    )
                )
            }
        } catch (throwable: Throwable) {
            CvaState.Error(onRequestCatch(throwable))
        }
    }

    /*
        Get CDA
     */

    private suspend fun launchGetCDA(): CDAState {
        return try {
            // If the document has no docRef, or no attachment URL can be resolved, this returns
            // OTHERERROR without making a network call.
            val attachmentUrl = documentForDisplay.docRef?.let { getAttachmentUrl(it) }
                ?: return CDAState.Error(RequestFailedCause.OTHERERROR)

            val result = withContext(Dispatchers.IO) { GetCdaDocumentCoroutine(attachmentUrl) }

            if (result is ApiError) {
                CDAState.Error(result.cause)
            } else if (result is SealedXmlDocumentResponse) {
                // Keeps the downloaded CDA so that deleteVaccination can rebuild the booklet from
                // it.
                xmlDocument = result.body
                CDAState.Success(metadata)
            } else {
                throw IllegalArgumentException(
                    baseApplication.getString(
                        R.string.network_invalid_response,
                        "taskGetCDA",
                        result::class.java.name,
                        SealedXmlDocumentResponse::class.java.name,
                        ApiError::class.java.name
                    )
                )
            }
        } catch (throwable: Throwable) {
            CDAState.Error(onRequestCatch(throwable))
        }
    }

    /*
        Delete vaccination
     */

    suspend fun taskDeleteVaccination(vaccination: Vaccination) {
        // The loading flag stays set for the whole delete and is cleared only after the result is
        // posted.
        _isLoading.value = true
        val state = deleteVaccination(vaccination)
        deleteVaccinationEvent.value = state
        _isLoading.value = false
    }

    private suspend fun deleteVaccination(vaccination: Vaccination): DeleteVaccinationState {
        return try {
            val patientId = patientIdOf(SecuredSession)
            val mobileId = SecuredSession.get(SecuredSession.Info.MOBILE_ID)
            if (patientId == null || mobileId == null) {
                return DeleteVaccinationState.Error(RequestFailedCause.OTHERERROR)
            }

            // Building of document start here
            val cda = xmlDocument?.document

            // Vaccination from document WITHOUT the deleted one
            val vaccinationsFromFileParser = cda?.let { cda ->
                CdaParser(cda)
            }

            // Parsing runs in the parser's own coroutine context. With no CDA, the list is empty.
            val vaccinationsFromFile = vaccinationsFromFileParser?.let { parser ->
                withContext(parser.coroutineContext) {
                    VaccinationsFromFileContinuation(parser)
                }
            } ?: emptyList()

            val vaccineId = vaccination.id
            // The deleted dose is dropped by its id, other doses of the same vaccine stay. The rest
            // are rebuilt into a new document that replaces the current one.
            val vaccinations =
                ArrayList(vaccinationsFromFile.filter { vac -> vac.id != vaccineId })

            // The bundle is made with the mobile id, the raw patient identifier (not the formatted
            // one) and the session's patient info.
            val bundleMaker =
                BundleMaker(
                    mobileId,
                    patientId.identifier,
                    sessionInfoOf(SecuredSession)
                )

            // The current time, the existing docRef and the old CDA are passed in with the
            // remaining doses. A null bundle ends the delete with OTHERERROR.
            val bundle: Bundle =
                bundleMaker.makeBundleOfVaccinations(
                    Date(),
                    vaccinations,
                    documentForDisplay.docRef,
                    xmlDocument?.document,
                    mobileId
                )
                    ?: return DeleteVaccinationState.Error(RequestFailedCause.OTHERERROR)

            // A bundle that cannot be serialized gives an empty body
            val jsonParser = cvaFhirContext.newJsonParser()
            val body: ByteArray = try {
                jsonParser.encodeResourceToString(bundle).toByteArray()
            } catch (exception: Exception) {
                ByteArray(0)
            }
            // If the body is empty, Gson parses it to JsonNull, and asJsonObject then throws. The
            // outer catch reports this as an Error state.
            val bundleJson = JsonParser().parse(String(body)).asJsonObject

            // Posts the rebuilt booklet on the IO dispatcher. It takes the place of the current
            // document.
            val result = withContext(Dispatchers.IO) { AddDocumentCoroutine(bundleJson) }

            if (result is ApiError) {
                DeleteVaccinationState.Error(result.cause)
            } else if (result is BundleResponse) {
                // AutocompleteCache.loaded is set only when the server returns a BundleResponse.
                AutocompleteCache.loaded = true
                DeleteVaccinationState.Success.INSTANCE
            } else {
                // The message uses the label "taskAddVaccination" because the delete is sent as an
                // add of the rewritten document.
                throw IllegalArgumentException(
                    baseApplication.getString(
                        R.string.network_invalid_response,
                        "taskAddVaccination",
                        result::class.java.name,
                        BundleResponse::class.java.name,
                        ApiError::class.java.name
                    )
                )
            }
        } catch (throwable: Throwable) {
            DeleteVaccinationState.Error(onRequestCatch(throwable))
        }
    }

    /**
     * The delete confirmed on the detail screen (LoadVaccinationCoroutine): the current booklet and
     * its CDA are loaded first, then rewritten without the dose; a failed load only ends the
     * loading.
     */
    suspend fun loadAndDeleteVaccination(vaccination: Vaccination) {
        val state = launchGetDoc()
        if (state is CvaState.HasCva) {
            // launchGetCDA reads docRef from this field, so it must be assigned before that call.
            documentForDisplay = state.cva
            if (launchGetCDA() is CDAState.Success) {
                // taskDeleteVaccination clears the loading flag itself, so the method returns
                // here.
                taskDeleteVaccination(vaccination)
                return
            }
        }
        // Reached if the booklet or its CDA cannot be loaded. Nothing is posted to
        // deleteVaccinationLiveData in that case.
        _isLoading.value = false
    }
}
