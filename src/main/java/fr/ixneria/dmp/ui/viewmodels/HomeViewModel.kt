/*
 * Loads the six home-screen sections (last synthesis, recent documents, home info with last
 * access, refund data, MedecinTraitantSuspendLambda authorizations and the TYPECODE_VACC document)
 * and publishes each as a sealed state. Each private task runs its request on Dispatchers.IO, maps
 * the response to a state and writes it back on the coroutine's own context into one private
 * SingleLiveEvent, exposed read-only as LiveData. An ApiError becomes that section's Error state
 * with its own cause; any other response type or thrown error goes through onRequestCatch, so no
 * task lets an error escape. launchRequest runs all six tasks concurrently and clears the loading
 * flag once they finish, while each retry method reruns one task alone. The nullable data
 * properties read back the latest state and yield a value only for its success variant.
 */
package fr.ixneria.dmp.ui.viewmodels

import android.app.Application
import androidx.annotation.Keep
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import fr.ixneria.dmp.R
import fr.ixneria.dmp.commons.SingleLiveEvent
import fr.ixneria.dmp.data.model.util.HomeInfoLastAccess
import fr.ixneria.dmp.data.model.util.HomeInfos
import fr.ixneria.dmp.document.cda.referentiel.TypeCode
import fr.ixneria.dmp.document.cda.repository.DocumentRepository
import fr.ixneria.dmp.document.models.DocumentForSearch
import fr.ixneria.dmp.document.models.DocumentForSearchKt.isNew
import fr.ixneria.dmp.network.models.RequestFailedCause
import fr.ixneria.dmp.patient.models.Authorization
import fr.ixneria.dmp.patient.models.PatientId
import fr.ixneria.dmp.session.SecuredSession
import app.dmp.network.repository.homeInfo as HomeInfoCoroutine
import app.dmp.network.repository.MedecinTraitantSuspendLambda
import app.core.network.api.model.responses.SealedAuthorizationsResponse
import app.core.network.api.model.responses.SealedHomeResponse
import app.document.network.getDocumentByQuery as GetDocumentByQuery
import app.document.network.getDocumentByType as GetDocumentByType
import app.document.network.SealedDocumentListResponse
import app.network.result.ApiError
import app.ui.state.CvaState
import app.ui.state.LastAccessState
import app.ui.state.LastDocumentState
import app.ui.state.LastSynthesisState
import app.ui.state.MedecinTraitantState
import app.ui.state.RefundState
import core.extensions.format
import core.extensions.parse
import fr.ixneria.dmp.session.getPatientId as toPatientId
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@Keep
class HomeViewModel(application: Application) : BaseViewModel(application) {

    /**
     * Resolved once, when the view model is built; if it is null, every patient-scoped task
     * (documents, synthesis, TYPECODE_VACC, refund) sets an OTHERERROR state without making a
     * request.
     */
    private val patientIdObject = SecuredSession.toPatientId()

    /**
     * Only this class can write these events; each public getter narrows its event to LiveData, so
     * observers cannot set values.
     */
    private val _lastSynthesisState = SingleLiveEvent<LastSynthesisState>()
    val lastSynthesisState: LiveData<LastSynthesisState>
        get() = _lastSynthesisState

    private val _lastDocumentState = SingleLiveEvent<LastDocumentState>()
    val lastDocumentState: LiveData<LastDocumentState>
        get() = _lastDocumentState
    private val _homeInfoState = SingleLiveEvent<LastAccessState>()
    val homeInfoState: LiveData<LastAccessState>
        get() = _homeInfoState
    private val _refundState = SingleLiveEvent<RefundState>()
    val refundState: LiveData<RefundState>
        get() = _refundState
    private val _medecinTraitantState = SingleLiveEvent<MedecinTraitantState>()
    val medecinTraitantState: LiveData<MedecinTraitantState>
        get() = _medecinTraitantState
    private val _cvaState = SingleLiveEvent<CvaState>()

    val cvaState: LiveData<CvaState>
        get() = _cvaState

    /**
     * Reads the event's current value rather than waiting for a callback: null until taskCva has
     * stored HasCva, and null again once an Error or NoCva replaces it.
     */
    val cvaData: DocumentForSearch?
        get() = when (val state = _cvaState.value) {
            is CvaState.HasCva -> state.cva
            else -> null
        }

    /**
     * Picks the record that matches the chosen state: HasEmergencyLastAccess yields
     * lastEmergencyAccess even when lastAccess is also present, and NoLastAccess or Error yields
     * null.
     */
    val lastAccess: HomeInfoLastAccess?
        get() = when (val state = _homeInfoState.value) {
            is LastAccessState.HasLastAccess -> state.homeInfos.lastAccess
            is LastAccessState.HasEmergencyLastAccess -> state.homeInfos.lastEmergencyAccess
            else -> null
        }

    /**
     * toBoolean is true only for the text "true" in any letter case; a missing MINOR entry or any
     * other text gives false.
     */
    val isMinor: Boolean
        get() = SecuredSession.get(SecuredSession.Info.MINOR)?.toBoolean() ?: false

    /**
     * Holds the filtered, sorted list from orderLastDocList, which is never empty here because an
     * empty result is stored as NoLastDocument.
     */
    val lastDocumentData: List<DocumentForSearch>?
        get() = when (val state = _lastDocumentState.value) {
            is LastDocumentState.HasLastDocument -> state.documents
            else -> null
        }

    val lastSynthesisData: DocumentForSearch?
        get() = when (val state = _lastSynthesisState.value) {
            is LastSynthesisState.HasLastSynthesis -> state.document
            else -> null
        }

    /**
     * Like cvaData, this is null unless the latest refund request returned at least one document,
     * and it holds only the first one.
     */
    val refundData: DocumentForSearch?
        get() = when (val state = _refundState.value) {
            is RefundState.HasRefund -> state.refund
            else -> null
        }

    fun launchRequest() {
        // postValue schedules true for the main thread instead of setting it immediately.
        _isLoading.postValue(true)
        viewModelScope.launch {
            // async starts every task at once in viewModelScope, so the six requests overlap
            // instead of running one after another.
            val lastSynthesisJob = async { taskLastSynthesis() }
            val lastDocumentJob = async { taskLastDocument() }
            val homeInfoJob = async { taskHomeInfo() }
            val refundJob = async {
                taskRefund()
            }
            val medecinTraitantJob = async {
                taskMedecinTraitant()
            }

            val cvaJob = async{
                taskCva()
            }

            // Each task catches its own throwables and writes its own state, so awaitAll just
            // waits until all six have finished; its list of Unit results is discarded.
            awaitAll(
                homeInfoJob,
                lastDocumentJob,
                lastSynthesisJob,
                refundJob,
                medecinTraitantJob,
                cvaJob
            )

            // Set directly because viewModelScope resumes here on the main dispatcher, where
            // LiveData.setValue is allowed.
            _isLoading.value = false
        }
    }

    /**
     * Reruns only the home info request, which also rewrites the session's creator and
     * reactivation entries; the other sections keep their current state.
     */
    fun retryLastAccess() {
        _isLoading.postValue(true)
        viewModelScope.launch {
            taskHomeInfo()
            _isLoading.value = false
        }
    }

    fun retryLastDocument() {
        _isLoading.postValue(true)
        viewModelScope.launch {
            taskLastDocument()
            _isLoading.postValue(false)
        }
    }

    fun retryLastSynthesis() {
        _isLoading.postValue(true)
        viewModelScope.launch {
            taskLastSynthesis()
            _isLoading.postValue(false)
        }
    }

    /**
     * Fetches the authorization list again from scratch, replacing any earlier Success or Error
     * state.
     */
    fun retryMedecinTraitant() {
        _isLoading.postValue(true)
        viewModelScope.launch {
            taskMedecinTraitant()
            _isLoading.value = false
        }
    }

    fun retryRefund() {
        _isLoading.postValue(true)
        viewModelScope.launch {
            taskRefund()
            _isLoading.postValue(false)
        }
    }

    fun retryCva() {
        _isLoading.postValue(true)
        viewModelScope.launch {
            taskCva()
            _isLoading.postValue(false)
        }
    }

    private suspend fun taskLastDocument() {
        // Without a patient id, no request is made and the section goes straight into an Error
        // state.
        val patientObjectId = patientIdObject ?: run {
            _lastDocumentState.value = LastDocumentState.Error(RequestFailedCause.OTHERERROR)
            return
        }

        _lastDocumentState.value = try {
            // Only the network call moves to Dispatchers.IO; the when below runs back on the
            // calling context, which is why the state is assigned with value rather than
            // postValue.
            val lastDocumentResult = withContext(Dispatchers.IO) {
                GetDocumentByQuery(patientId = patientObjectId, queryRef = "getLastThree")
            }
            // An ApiError keeps its own cause; any other response type is thrown and turned into a
            // cause by onRequestCatch in the catch below.
            when (lastDocumentResult) {
                is ApiError ->
                    LastDocumentState.Error(lastDocumentResult.cause)

                is SealedDocumentListResponse -> {
                    // orderLastDocList may drop some or all of the returned documents, for
                    // instance when none counts as new, and an empty list then becomes
                    // NoLastDocument.
                    val documentList = orderLastDocList(lastDocumentResult.body)

                    if (documentList.isEmpty()) {
                        LastDocumentState.NoLastDocument.INSTANCE
                    } else {
                        LastDocumentState.HasLastDocument(documentList)
                    }
                }
                else -> throw IllegalArgumentException(
                    baseApplication.getString(
                        R.string.network_invalid_response,
                        "taskLastDocument",
                        lastDocumentResult.javaClass.name,
                        SealedDocumentListResponse::class.java.name,
                        ApiError::class.java.name
                    )
                )
            }
        } catch (throwable: Throwable) {
            // Catches anything thrown by the request or by the invalid-response branch, so this
            // section always ends in some state.
            LastDocumentState.Error(onRequestCatch(throwable))
        }
    }

    private suspend fun taskLastSynthesis() {
        val patientObjectId = patientIdObject ?: run {
            _lastSynthesisState.value = LastSynthesisState.Error(RequestFailedCause.OTHERERROR)
            return
        }

        _lastSynthesisState.value = try {
            val lastSynthesisResult = withContext(Dispatchers.IO) {
                GetDocumentByQuery(
                    patientId = patientObjectId, queryRef = "getLastSynthesis"
                )
            }
            when (lastSynthesisResult) {
                is ApiError -> LastSynthesisState.Error(lastSynthesisResult.cause)
                is SealedDocumentListResponse -> {
                    val syntheseInfo = lastSynthesisResult.body
                    // Only the first document is used, in the order the response returned them; an
                    // empty body gives NoLastSynthesis.
                    syntheseInfo.firstOrNull()?.let {
                        LastSynthesisState.HasLastSynthesis(it)
                    } ?: LastSynthesisState.NoLastSynthesis.INSTANCE
                }
                else -> throw IllegalArgumentException(
                    baseApplication.getString(
                        R.string.network_invalid_response,
                        "taskLastSynthesis",
                        lastSynthesisResult.javaClass.name,
                        SealedDocumentListResponse::class.java.name,
                        ApiError::class.java.name
                    )
                )
            }
        } catch (throwable: Throwable) {
            LastSynthesisState.Error(onRequestCatch(throwable))
        }
    }

    private suspend fun taskHomeInfo() {
        // Unlike the document tasks, this request needs no patient id and never checks
        // patientIdObject.
        _homeInfoState.value = try {
            val homeInfoResult =
                withContext(Dispatchers.IO) { HomeInfoCoroutine() }
           when (homeInfoResult){
                is ApiError -> LastAccessState.Error(homeInfoResult.cause)
                is SealedHomeResponse -> {
                    // These session entries are written before the state is computed and only on a
                    // successful response, so an ApiError leaves the earlier values in place.
                    SecuredSession.set(SecuredSession.Info.CREATEDBY, homeInfoResult.body.dmpCreatorName)
                    SecuredSession.set(SecuredSession.Info.CREATEDDATE, homeInfoResult.body.dmpCreationDate)
                    SecuredSession.set(SecuredSession.Info.REACTIVATION,homeInfoResult.body.isReactivation.toString())
                    SecuredSession.set(SecuredSession.Info.CREATEDBYCNAM,homeInfoResult.body.isDmpCreatedByIxneria.toString())
                    // manageLastAccess returns the state to publish, and every variant carries the
                    // whole HomeInfos, not just the chosen access record.
                    manageLastAccess(homeInfoResult.body)
                }
               else -> throw IllegalArgumentException(
                    baseApplication.getString(
                        R.string.network_invalid_response,
                        "taskHomeInfo",
                        homeInfoResult.javaClass.name,
                        SealedHomeResponse::class.java.name,
                        ApiError::class.java.name
                    )
                )
            }
        } catch (throwable: Throwable) {
            LastAccessState.Error(onRequestCatch(throwable))
        }
    }

    private suspend fun taskCva() {
        val typeCode = TypeCode.TYPECODE_VACC

        // The type filter is the system OID and the code joined by a pipe; for example, code C
        // under system S gives "S|C".
        val categoryQuery = "${typeCode.systemOid}|${typeCode.code}"
        val patientObjectId: PatientId = patientIdObject ?: run {
            _cvaState.value = CvaState.Error(RequestFailedCause.OTHERERROR)
            return
        }
        _cvaState.value = try {
            val cvaResult = withContext(Dispatchers.IO) {
                GetDocumentByType(
                    patientId = patientObjectId,
                    version = "current",
                    typeCode = categoryQuery
                )
            }
            when (cvaResult) {
                is ApiError -> CvaState.Error(cvaResult.cause)
                is SealedDocumentListResponse -> {
                    val cvaInfo = cvaResult.body.firstOrNull()
                    // Only the first returned document is kept; an empty list gives the shared
                    // NoCva instance.
                    if (cvaInfo != null) CvaState.HasCva(cvaInfo) else CvaState.NoCva.instance
                }
                else -> throw IllegalArgumentException(
                    baseApplication.getString(
                        R.string.network_invalid_response,
                        "taskCva",
                        cvaResult.javaClass.name,
                        SealedDocumentListResponse::class.java.name,
                        ApiError::class.java.name
                    )
                )
            }
        } catch (throwable: Throwable) {
            CvaState.Error(onRequestCatch(throwable))
        }
    }

    private suspend fun taskMedecinTraitant() {
        _medecinTraitantState.value = try {

            var medecinTraitant: ArrayList<Authorization>
            // The response is typed as Any, so the when dispatches on its runtime class; anything
            // other than ApiError or SealedAuthorizationsResponse is thrown with its toString as
            // the message and ends up as Error.
            when (val authResponse: Any = withContext(Dispatchers.IO) { MedecinTraitantSuspendLambda()(this) }){
                is ApiError -> MedecinTraitantState.Error(authResponse.cause)
                is SealedAuthorizationsResponse -> {
                    val infos = authResponse.body.listAuthorization
                    // A null authorization list is treated like an empty one, so the section
                    // reports Success with no entries rather than an error.
                    medecinTraitant =
                        infos?.let { ArrayList(it) } ?: ArrayList()

                    // Sorts the copy in place by last name; lists of zero or one entry skip the
                    // sort.
                    if (medecinTraitant.size > 1) {
                        medecinTraitant.sortWith(AuthorizationLastNameComparator)
                    }
                    MedecinTraitantState.Success(medecinTraitant)

                }

                else -> throw IllegalArgumentException(authResponse.toString())
            }
        } catch (throwable: Throwable) {
            MedecinTraitantState.Error(onRequestCatch(throwable))
        }
    }

    private suspend fun taskRefund() {
        var categoryQuery: String? = null
        // The category comes from the first entry mapped to CODE_DONNEES_REMBOURSEMENT; a missing
        // or empty entry leaves categoryQuery null.
        val listCata =
            DocumentRepository.docTypeMap[DocumentRepository.CategoryType.CODE_DONNEES_REMBOURSEMENT]
        val cata = listCata?.firstOrNull()
        if (cata != null) {
            // Uses the same scheme|code format as the TYPECODE_VACC filter in taskCva.
            categoryQuery = "${cata.scheme}|${cata.code}"
        }


        // The patient check runs first, so when both the id and the category are missing the
        // result is the same OTHERERROR state.
        val patientObjectId = patientIdObject ?: run {
            _refundState.value = RefundState.Error(RequestFailedCause.OTHERERROR)
            return
        }

        // Without a category, the section becomes an Error and no request is sent.
        if (categoryQuery == null) {
            _refundState.value = RefundState.Error(RequestFailedCause.OTHERERROR)
            return
        }
        _refundState.value = try {
            val refundResult = withContext(Dispatchers.IO) {
                GetDocumentByType(
                    patientId = patientObjectId,
                    version = "current",
                    typeCode = categoryQuery
                )
            }
            when (refundResult) {
                is ApiError -> RefundState.Error(refundResult.cause)
                is SealedDocumentListResponse -> {
                    val refundInfo = refundResult.body.firstOrNull()
                    if (refundInfo != null) RefundState.HasRefund(refundInfo) else RefundState.NoRefund.INSTANCE
                }
                else -> throw IllegalArgumentException(
                    baseApplication.getString(
                        R.string.network_invalid_response,
                        "taskRefund",
                        refundResult.javaClass.name,
                        SealedDocumentListResponse::class.java.name,
                        ApiError::class.java.name
                    )
                )
            }
        } catch (throwable: Throwable) {
            RefundState.Error(onRequestCatch(throwable))
        }
    }

    /**
     * Chooses between the regular and the emergency access record: if only one is present it wins,
     * and if both are absent the result is null.
     */
    private fun getLastAccess(infos: HomeInfos): HomeInfoLastAccess? {
        val lastAccess = infos.lastAccess
        val lastEmergencyAccess = infos.lastEmergencyAccess

        return if (lastAccess == null) {
            lastEmergencyAccess
        } else if (lastEmergencyAccess == null) {
            lastAccess
        } else {
            val lastAccessDate =
                lastAccess.lastAccessDate?.let { parse(it, lastAccess.lastAccessDateFormat) }
            val lastEmergencyAccessDate =
                lastEmergencyAccess.lastAccessDate?.let {
                    parse(
                        it, lastEmergencyAccess.lastAccessDateFormat
                    )
                }

            // The regular access wins only when its date parses and either the emergency date is
            // missing or the regular date is strictly later. For example, equal timestamps, or a
            // regular date that is absent or that parse turns into null, select the emergency
            // access.
            if (lastAccessDate != null && (lastEmergencyAccessDate == null || lastAccessDate.after(
                    lastEmergencyAccessDate
                ))
            ) {
                lastAccess
            } else {
                lastEmergencyAccess
            }
        }
    }

    /**
     * Compares the chosen record with infos.lastAccess using equals; any record that does not
     * match the regular one is reported as the emergency access.
     */
    private fun manageLastAccess(infos: HomeInfos): LastAccessState {
        val lastAccess = getLastAccess(infos)

        val state: LastAccessState
        if (lastAccess == null) {
            state = LastAccessState.NoLastAccess(infos)
        } else {
            state = if (lastAccess == infos.lastAccess) {
                LastAccessState.HasLastAccess(infos)
            } else {
                LastAccessState.HasEmergencyLastAccess(infos)
            }
        }

        return state
    }

    // Keeps the documents that are new since the last connection and were created before
    // the current session, most recent first
    private fun orderLastDocList(list: List<DocumentForSearch>): List<DocumentForSearch> {
        // The session date is stored as a 14-digit yyyyMMddHHmmss string, and only documents
        // created strictly before it are kept.
        val sessionDate = SecuredSession.get(SecuredSession.Info.SESSIONDATE)
        val date = sessionDate?.let { parse(it, "yyyyMMddHHmmss") }

        // Documents of type TYPECODE_EXPPAT_1 are removed before any date check.
        val listTemp = list.filter { TypeCode.TYPECODE_EXPPAT_1 != it.typeCode }

        // A document without a docRef or a creationDate fails this filter, because the == true
        // comparisons treat null as false.
        val result = listTemp.filter {
            it.docRef?.let { docRef ->
                isNew(
                    docRef,
                    lastConnectionDate
                )
            } == true && it.creationDate?.before(date) == true
        }.sortedWith(
            DocumentStartDateComparator
        )

        return result
    }

    /**
     * Returns an empty string when the access has no date or parse returns null for it with the
     * access's own format; otherwise returns the date rendered by format.
     */
    fun getLastAccessDate(access: HomeInfoLastAccess): String = run {
        var lastAccessDate: String? = ""
        val date = access.lastAccessDate?.let {
            parse(
                it,
                access.lastAccessDateFormat
            )
        }
        if (date != null) {
            lastAccessDate =
                format(date)
        }
        return lastAccessDate.toString()
    }

}
