/*
 * Loads the patient's access history (traces), keeps it in memory, and turns it into display
 * cells, filtered by `accessFilter`, sorted by `AccessListComparator` and grouped by month and
 * author. It also fetches a document's metadata together with its latest version, and sends a
 * trace-minor update. `taskGetHistoryAccess` must run first: it stores `traceList` and the author
 * names, which `refreshCells` and `authors` reuse later without any network call. Each network
 * call runs on `Dispatchers.IO` inside `viewModelScope`. `_isLoading` is raised before the call
 * and cleared afterwards, and the resulting state is published to a `SingleLiveEvent`.
 */
package fr.ixneria.dmp.ui.viewmodels

import android.app.Application
import androidx.annotation.Keep
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import fr.ixneria.dmp.R
import fr.ixneria.dmp.commons.SingleLiveEvent
import app.ui.access.cell.CardItem as ActionCellItem
import app.ui.access.cell.CellItem as CellInfo
import app.ui.access.cell.IntCellItem
import fr.ixneria.dmp.document.models.DocumentForSearch
import app.document.network.GetDocumentCoroutine
import app.document.network.getLastVersionDocument as GetLastVersionDocument
import app.document.network.SealedDocumentListResponse
import app.network.result.ApiError
import app.network.result.StatusResult
import app.codes.DmpStatusCode
import fr.ixneria.dmp.network.dto.BooleanRest
import fr.ixneria.dmp.network.models.RequestFailedCause
import fr.ixneria.dmp.network.wrapper.BooleanRestWrapper
import fr.ixneria.dmp.patient.models.PatientInfo
import fr.ixneria.dmp.session.SecuredSession
import fr.ixneria.dmp.traces.AccessFilter
import fr.ixneria.dmp.traces.Trace
import fr.ixneria.dmp.traces.network.dto.TraceParameters
import app.dmp.network.repository.getHistoryAccess as GetHistoryAccessCoroutine
import app.dmp.network.repository.updateTraceMinor as UpdateTraceMinorCoroutine
import app.core.network.api.model.responses.SealedGetHistoryAccessResponse
import fr.ixneria.dmp.traces.network.wrapper.TraceParametersWrapper
import app.ui.access.adapter.CardItem
import app.ui.access.adapter.MonthSectionCellItem as MonthHeaderItem
import app.ui.state.AccessHistoryState as GetAccessHistoryState
import app.ui.state.DocumentState as GetDocumentState
import app.ui.state.UpdateTraceMinorState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import fr.ixneria.dmp.session.patientIdOf as patientIdFrom
import fr.ixneria.dmp.session.patientInfoOf as patientInfoFrom
import java.text.SimpleDateFormat
import java.util.Locale

@Keep
class AccessListViewModel(application: Application) : BaseViewModel(application) {

    /**
     * Nullable. `filteredTraceList` and `fillAuthorListFromTraces` both turn null into an empty
     * result. It only changes on a successful history load, so a failed reload keeps the previous
     * traces.
     */
    private var traceList: List<Trace>? = ArrayList()

    private val _accessAsAdult: SingleLiveEvent<UpdateTraceMinorState> = SingleLiveEvent()
    val accessAsAdult: LiveData<UpdateTraceMinorState> = _accessAsAdult
    private val _getDocumentState = SingleLiveEvent<GetDocumentState>()
    val getDocumentState: LiveData<GetDocumentState> = _getDocumentState
    var isFirstAccess: Boolean = false
    /**
     * Mutable from outside. A change only shows up the next time cells are rebuilt, either through
     * `refreshCells` or after a history load.
     */
    var accessFilter = AccessFilter()
    /**
     * Read once from the session at construction. The author filtering below queries the session
     * again on each call instead of using this field.
     */
    private val patientIdObject = patientIdFrom(SecuredSession)
    private var authorNames: List<String> = ArrayList()

    /**
     * Returns the list of the authors (names) of the accesses
     */
    val authors: List<String> get() = authorNames
    private val patientInfo: PatientInfo = patientInfoFrom(SecuredSession)

    /**
     * Cells of the access list
     */
    private val _cells = SingleLiveEvent<GetAccessHistoryState>()
    val cells: LiveData<GetAccessHistoryState> get() = _cells

    /**
     * Fills the author names from the given traces, leaving out the ones written by the patient
     */
    private fun fillAuthorListFromTraces(traces: List<Trace>?) {
        // Traces whose author is the patient are dropped. `distinctBy` keeps the name from the
        // first trace of each author id, so two ids that share a display name give that name
        // twice.
        authorNames = traces
            ?.filter { trace -> trace.authorId != patientIdFrom(SecuredSession)?.formattedIdentifier }
            ?.distinctBy { trace -> trace.authorId }
            ?.map { trace -> trace.authorName }
            ?: emptyList()
    }

    /**
     * Apply the filter to the given the trace list
     */
    private fun filteredTraceList(traceList: List<Trace>?): List<Trace> =
        traceList
            ?.filter { trace ->
                val authorIsPatient =
                    accessFilter.author == "Moi"

                // The author filter matches these literals exactly, so the filter must carry the
                // same strings. Null keeps everything, "Moi" keeps patient-authored traces, the
                // professionals value keeps every non-patient author type, and any other value
                // must equal `authorName`.
                val isProfessional =
                    accessFilter.author == "Les professionnels et structures"
                        && trace.authorType != Trace.AuthorType.PATIENT.label

                // Passing traces then go through the inclusive start and end date filters. These
                // compare full timestamps, so a bound at midnight keeps a trace at that exact
                // instant, but an end bound at midnight drops later traces of the same day.
                accessFilter.author == null ||
                        (authorIsPatient && trace.authorType == Trace.AuthorType.PATIENT.label) ||
                        isProfessional ||
                        accessFilter.author == trace.authorName
            }
            ?.filter { trace ->
                accessFilter.startDate == null || accessFilter.startDate!!.before(trace.date) || accessFilter.startDate == trace.date
            }
            ?.filter { trace ->
                accessFilter.endDate == null || accessFilter.endDate!!.after(trace.date) || accessFilter.endDate == trace.date
            }
            ?: listOf()


    /**
     * Calculates from the accesses history and a comparator an array to display on the card view
     */
    private fun getCellsFromTraceList(traceList: List<Trace>, comparator: AccessListComparator): List<CellInfo> {
        val cells = mutableListOf<CellInfo>()

        // Created on each call, with the French locale, so month headers use French month names.
        // The month string is also the grouping key.
        val sdfMonth = SimpleDateFormat("MMMM yyyy", Locale.FRANCE)
        val sdfDate = SimpleDateFormat("dd/MM/yyyy", Locale.FRANCE)
        // Traces dated after this value are flagged as contextual in their action cell.
        val todayDate = lastConnectionDate
        // Starting with empty strings guarantees that the first sorted trace opens a month header.
        var lastMonth = ""
        var lastAuthor = ""

        // Grouping depends on the sort order and only looks at the previous trace. For A, A, B in
        // one month and then B in an earlier month, the output is: header(A), row, row, card(B),
        // row, header(B), row. If authors alternate within a month (A, B, A), A gets a second
        // card.
        traceList.sortedWith(comparator).forEach { trace ->

            val currentMonth = sdfMonth.format(trace.date)
            val currentAuthor = trace.authorName
            val currentAuthorType = trace.authorType
            val currentAuthorId = trace.authorId

            if (currentMonth != lastMonth) {
                // The month header carries the author, which is why `lastAuthor` is reset here and
                // no separate card is added for the first author of a month.
                cells.add(MonthHeaderItem(currentMonth, currentAuthor, currentAuthorType, currentAuthorId))
                lastMonth = currentMonth
                lastAuthor = currentAuthor
            } else if (currentAuthor != lastAuthor) {
                cells.add(CardItem(currentAuthor, currentAuthorType, currentAuthorId))
                lastAuthor = currentAuthor
            }

            // The row title is the string resource filled with the day as dd/MM/yyyy and the
            // trace's action.
            val actionWording = getBaseApplication().getString(R.string.access_list_row_title, sdfDate.format(trace.date), trace.action)
            val contextualTrace = trace.date.after(todayDate)
            val emergencyTrace = Trace.Context.URGENCE.label == trace.context
            val selectedTrace = trace.selected

            cells.add(ActionCellItem(actionWording, contextualTrace, emergencyTrace, selectedTrace, trace.info))
        }

        // Receives the already-filtered list, so a filter that excludes everything also yields
        // this single placeholder cell.
        if (traceList.isEmpty()) {
            cells.add(IntCellItem(R.string.access_list_empty))
        }

        return cells
    }

    /**
     * Comparator of traces, used to sort for the card view
     */
    private inner class AccessListComparator(val firstName: String?, val lastName: String?) : Comparator<Trace> {

        override fun equals(o: Any?): Boolean {
            return false
        }

        override fun hashCode(): Int = (firstName + lastName).hashCode()

        /**
         * Compares two Trace :
         * 1st compare date in reverse order to have the most recent at first
         * 2nd on the same date, when the authors differ, put the patient's own traces first, then compare author name
         * 3rd otherwise compare date in reverse order
         */
        override fun compare(t1: Trace, t2: Trace): Int {
            // `compareValues` orders nulls first. Its sign is negated below so that the most
            // recent date comes first.
            var result = compareValues(t1.date, t2.date)

            result = if (result != 0) {
                -result
            } else {
                // Case-insensitive name comparison. It only decides ties when neither trace
                // belongs to the patient.
                result = t1.authorName.compareTo(t2.authorName, true)
                if (result != 0) {
                    // On equal dates with different authors, the trace whose author's first and
                    // last names match the patient's (ignoring case) is placed first by returning
                    // -10 or 10. Example: the patient and another author at the same instant put
                    // the patient's trace first, whatever the alphabetical order.
                    if (t1.authorFirstName.equals(firstName, true) && t1.authorLastName.equals(lastName, true)) {
                        -10
                    } else if (t2.authorFirstName.equals(firstName, true) && t2.authorLastName.equals(lastName, true)) {
                        10
                    } else {
                        result
                    }
                } else {
                    t2.date.compareTo(t1.date)
                }
            }

            return result
        }
    }

    /**
     * Get metadata document
     */
    fun getMetadatas(documentId: String) {
        // Raised before launching and cleared inside the coroutine after the outcome is known. An
        // error thrown inside the try, including the unexpected-type branch, still ends in an
        // Error state.
        _isLoading.value = true
        this.viewModelScope.launch {
            var newGetDocumentState: GetDocumentState
            try {
                val state = withContext(Dispatchers.IO) { GetDocumentCoroutine(documentId) }
                if (state is ApiError) {
                    newGetDocumentState = GetDocumentState.Error(state.cause)
                } else if (state is SealedDocumentListResponse) {
                    // An empty body gives null, which `getLastVersionDocument` turns into an Error
                    // after its own request.
                    val documentDetail = state.body.firstOrNull()

                    newGetDocumentState = getLastVersionDocument(documentId, documentDetail)
                } else {
                    throw IllegalArgumentException(
                        getBaseApplication().getString(
                            R.string.network_invalid_response,
                            "getMetadatas", state.javaClass.name, SealedDocumentListResponse::class.java.name, ApiError::class.java.name
                        )
                    )
                }
            } catch (throwable: Throwable) {
                newGetDocumentState = GetDocumentState.Error(throwable.onRequestCatch())
            }

            // `viewModelScope` runs on the main dispatcher, so direct `value` assignment is
            // allowed here.
            _isLoading.value = false
            _getDocumentState.value = newGetDocumentState
        }
    }

    /**
     * Get last version document
     */
    private suspend fun getLastVersionDocument(
        documentId: String, documentForSearchDetail: DocumentForSearch?
    ): GetDocumentState {
        // Without a patient id in the session, this returns `OTHERERROR` without any request. The
        // receiver of `run` is the id passed to the request below.
        return patientIdFrom(SecuredSession)?.run {
            try {
                val patientId = patientIdObject ?: return GetDocumentState.Error(RequestFailedCause.OTHERERROR)
                val response = withContext(Dispatchers.IO) { GetLastVersionDocument(this@run, documentId) }
                if (response is ApiError) {
                    GetDocumentState.Error(response.cause)
                } else if (response is SealedDocumentListResponse) {
                    val documentForSearch = response.body.firstOrNull()

                    // Attaches the latest version, which may be null when the response body is
                    // empty, to the metadata document and returns that document.
                    documentForSearchDetail?.let { documentDetail ->
                        documentDetail.lastVersionDocument = documentForSearch
                        GetDocumentState.Success(documentDetail)
                    } ?: GetDocumentState.Error(RequestFailedCause.OTHERERROR)
                } else {
                    throw IllegalArgumentException(
                        getBaseApplication().getString(
                            R.string.network_invalid_response,
                            "getLastVersionDocument", response.javaClass.name, SealedDocumentListResponse::class.java.name, ApiError::class.java.name
                        )
                    )
                }
            } catch (throwable: Throwable) {
                GetDocumentState.Error(throwable.onRequestCatch())
            }
        } ?: GetDocumentState.Error(RequestFailedCause.OTHERERROR)
    }

    /**
     * Rebuilds the cells from the filtered traces
     */
    private fun rebuildCells(): List<CellInfo> {
        // Built on each rebuild from the patient's names, so the patient's own traces lead
        // same-date ties.
        val comparator = AccessListComparator(patientInfo.firstName, patientInfo.lastName)
        return getCellsFromTraceList(filteredTraceList(traceList), comparator)
    }

    /**
     * Refresh the cells with the updated filter and comparator
     */
    fun refreshCells() {
        // `postValue` may be called from any thread and delivers asynchronously. The state is
        // always `HasHistory`, even when the only cell is the empty placeholder.
        _cells.postValue(GetAccessHistoryState.HasHistory(rebuildCells()))
    }

    /**
     * Sends the trace minor update with the value false
     */
    fun taskCheckTraceMinor() {
        // The request body is a boolean set to false, wrapped for the API.
        val traceMinorRest = BooleanRest()
        traceMinorRest.value = false
        val checkTraceMinor = BooleanRestWrapper(traceMinorRest)
        // Loading is raised here and cleared in the coroutine once the outcome is set, including
        // the catch path.
        _isLoading.value = true
        this.viewModelScope.launch {
            var newAccessAsAdult: UpdateTraceMinorState
            try {
                val response = withContext(Dispatchers.IO) { UpdateTraceMinorCoroutine(checkTraceMinor) }
                if (response is ApiError) {
                    newAccessAsAdult = UpdateTraceMinorState.Error(response.cause)
                } else if (response is StatusResult) {
                    // A `StatusResult` counts as success only when its status equals `DMPOk`. Any
                    // other status becomes `OTHERERROR`.
                    if (DmpStatusCode.DMPOk.isCodeEqualTo(response.status)) {
                        newAccessAsAdult = UpdateTraceMinorState.Success.instance
                    } else {
                        newAccessAsAdult = UpdateTraceMinorState.Error(RequestFailedCause.OTHERERROR)
                    }
                } else {
                    throw IllegalArgumentException(
                        getBaseApplication().getString(
                            R.string.network_invalid_response,
                            "taskCheckTraceMinor", response.javaClass.name, StatusResult::class.java.name, ApiError::class.java.name
                        )
                    )
                }
            } catch (throwable: Throwable) {
                newAccessAsAdult = UpdateTraceMinorState.Error(throwable.onRequestCatch())
            }

            _isLoading.value = false
            _accessAsAdult.value = newAccessAsAdult
        }
    }

    /**
     * Task to retrieves trace of the patient
     */
    fun taskGetHistoryAccess() {
        // The history request is keyed by the patient's last name (`nom`) and first name
        // (`prenom`) from the session.
        val traceParameters = TraceParameters().apply {
            nom = patientInfo.lastName
            prenom = patientInfo.firstName
        }
        val wrapperParameters = TraceParametersWrapper(traceParameters)
        _isLoading.value = true
        this.viewModelScope.launch {
            var newCells: GetAccessHistoryState
            try {
                val response = withContext(Dispatchers.IO) { GetHistoryAccessCoroutine(wrapperParameters) }
                if (response is ApiError) {
                    newCells = GetAccessHistoryState.Error(response.cause)
                } else if (response is SealedGetHistoryAccessResponse) {
                    // Stores the traces for later `refreshCells` calls. Author names are
                    // recomputed from them, and the cells are built with the filter as it
                    // currently stands.
                    traceList = response.body.traces
                    fillAuthorListFromTraces(traceList)
                    newCells = GetAccessHistoryState.HasHistory(rebuildCells())
                } else {
                    throw IllegalArgumentException(
                        getBaseApplication().getString(
                            R.string.network_invalid_response,
                            "taskGetHistoryAccess", response.javaClass.name, SealedGetHistoryAccessResponse::class.java.name, ApiError::class.java.name
                        )
                    )
                }
            } catch (throwable: Throwable) {
                newCells = GetAccessHistoryState.Error(throwable.onRequestCatch())
            }
            // On error, `traceList` and the author names keep their previous values, so a later
            // `refreshCells` shows the older history.
            _cells.value = newCells
            _isLoading.value = false
        }
    }
}
