/*
 * Loads a patient's vaccination document as CDA XML, along with its version history, and turns the
 * parsed vaccinations into display cells grouped by month or by disease. launchGetDoc drives the
 * flow. It may first fetch the latest version, then downloads the CDA, may then load the version
 * history, and finally calls refreshCells, which builds the cells and publishes them through a
 * single-shot LiveData. The steps share documentForDisplay, xmlDocument, vaccinations,
 * versionPosition and historyEvent, whose value feeds versions. documentForDisplay must be
 * assigned before any task runs, and taskGetCDA must succeed before cells are built.
 */
package app.ui.state

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import fr.ixneria.dmp.commons.SingleLiveEvent
import app.ui.access.cell.CellItem
import app.ui.access.cell.IntCellItem
import app.ui.access.cell.LabelCellItem
import app.ui.access.cell.ListCellItem
import app.vaccination.cda.CdaParser
import app.vaccination.cda.continuation
import app.vaccination.holder.StringPair
import app.vaccination.holder.VaccinationItem
import app.cva.repository.AutocompleteCache
import s.a.a.l.cva.CvaFilter
import s.a.a.l.cva.Priority
import app.document.cda.ConversionResult
import app.document.cda.XmlDocumentResponse
import app.document.network.GetAllVersionDocumentsCoroutine
import app.document.network.GetCdaDocumentCoroutine
import app.document.network.getLastVersionDocument as GetLastVersionDocument
import app.document.network.SealedDocumentListResponse
import app.document.network.SealedXmlDocumentResponse
import app.network.result.ApiError
import fr.ixneria.dmp.R
import fr.ixneria.dmp.cva.models.Vaccination
import fr.ixneria.dmp.document.models.DocumentForSearch
import fr.ixneria.dmp.document.models.DocumentForSearchKt.getAttachmentUrl
import fr.ixneria.dmp.network.models.RequestFailedCause
import fr.ixneria.dmp.session.SecuredSession
import fr.ixneria.dmp.ui.viewmodels.DefaultActivityViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import util.extensions.compareMonths
import fr.ixneria.dmp.session.patientIdOf as currentPatientId
import util.extensions.formatDisplayDate
import java.text.SimpleDateFormat
import java.util.Collections
import java.util.Locale

class CvaViewModel(application: Application) :
        DefaultActivityViewModel(application) {

    /**
     * Sorts documents newest first because the arguments are swapped: compare(doc2020, doc2022)
     * returns compareValues(2022, 2020) > 0, so the 2020 document goes after. compareValues ranks
     * null lowest, so documents with a null creationDate end up last. Any T that is not a
     * DocumentForSearch makes the cast throw ClassCastException.
     */
    class DocumentDateComparator<T> : Comparator<T> {
        override fun compare(older: T, newer: T): Int {
            return compareValues(
                    (newer as DocumentForSearch).creationDate,
                    (older as DocumentForSearch).creationDate
            )
        }
    }

    /**
     * Index of the selected entry in versions, which is sorted newest first, so 0 is the latest
     * version. launchGetDoc fetches the latest version only when this is 0, and resets it to 0
     * after a new history loads.
     */
    @JvmField var versionPosition: Int = 0
    /**
     * When true, getCellsFromXmlDocument skips reparsing the XML and rebuilds cells from the
     * vaccinations already held, for example after a filter change.
     */
    @JvmField var refreshCellsOnly: Boolean = false
    /**
     * Set to true by launchGetDoc once taskLastVersionDocument succeeds.
     */
    @JvmField var documentWasRefreshed: Boolean = false
    @JvmField var isInitialLoad: Boolean = true

    /**
     * Assigned only by taskGetCDA on success; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var xmlDocument: XmlDocumentResponse

    /**
     * Must be assigned by the caller before any task runs; taskLastVersionDocument replaces it
     * with the latest version it fetches.
     */
    lateinit var documentForDisplay: DocumentForSearch
    /**
     * Passed unchanged into CDAState.Success by taskGetCDA.
     */
    var metadata: ConversionResult? = null
    /**
     * Replaced by the parser's result unless refreshCellsOnly is set; in month mode it is sorted
     * in place.
     */
    var vaccinations: List<Vaccination> = mutableListOf()
    @JvmField val filter: CvaFilter =
            CvaFilter()

    /**
     * Private writable event, exposed read-only as cellsFromDocument.
     */
    private val cellsFromDocumentEvent = SingleLiveEvent<CellsFromDocumentState>()
    @JvmField val cellsFromDocument: LiveData<CellsFromDocumentState> = cellsFromDocumentEvent

    /**
     * Holds the last DocumentState produced by taskLastVersionDocument.
     */
    private val lastVersionEvent =
            SingleLiveEvent<DocumentState>()

    /**
     * Besides notifying observers, its current value is the source that versions reads.
     */
    private val historyEvent =
            SingleLiveEvent<HistoryState>()
    @JvmField val historyState: LiveData<HistoryState> = historyEvent

    /**
     * Builds cells in a fixed order: a header with the document period, a version picker, then
     * either one empty-message cell or the vaccination rows with their group labels. It needs
     * xmlDocument and documentForDisplay to be set first.
     */
    suspend fun getCellsFromXmlDocument(): List<CellItem> {
        val parser =
                CdaParser(xmlDocument.document)
        val cells = mutableListOf<CellItem>()

        if (!refreshCellsOnly) {
            // The parse runs in the parser's own coroutine context, and its result replaces
            // vaccinations.
            vaccinations = withContext(parser.coroutineContext) { parser.continuation() }
        }

        // Start and end of the document period, each formatted for display, or null where the
        // period or bound is missing.
        val headerDocumentDate = StringPair(
                documentForDisplay.docRef?.context?.period?.start?.let { formatDisplayDate(it) },
                documentForDisplay.docRef?.context?.period?.end?.let { formatDisplayDate(it) }
        )
        cells.add(headerDocumentDate)

        // One entry per version, using its formatted creation date or an empty string when there
        // is none; versionPosition marks the selected entry.
        val versionPicker = ListCellItem(
                mutableListOf<String>().also { list ->
                    versions.forEach {
                        list.add(
                                it.creationDate?.let { date -> formatDisplayDate(date) } ?: ""
                        )
                    }
                },
                versionPosition
        )
        cells.add(versionPicker)

        val list = mutableListOf<CellItem>()

        if (vaccinations.isEmpty()) {

            // The empty message differs when the displayed document is not the latest version.
            val emptyCellId = if (isOldVersion(documentForDisplay)) {
                R.string.empty_cva_old_version
            } else {
                R.string.empty_cva
            }

            val emptyCell = IntCellItem(emptyCellId)
            list.add(emptyCell)

        } else {
            // Locale.FRANCE gives lowercase month names such as "mars 2021", which capitalize
            // turns into "Mars 2021" for the label.
            val format = SimpleDateFormat("MMMM yyyy", Locale.FRANCE)
            var oldDate = ""

            when (filter.priority) {
                Priority.PRIORITY_MONTH -> {

                    // Orders rows newest month first, then latest date, then ascending id, so
                    // equal months sit next to each other for the labelling loop.
                    Collections.sort(
                            vaccinations,
                            VaccinationComparator(filter.priority)
                    )

                    // A label cell is inserted each time the month changes
                    for (vaccination in vaccinations) {
                        // Example: dates 10 Mar 2021, 2 Mar 2021 and 5 Jan 2021 produce the label
                        // "Mars 2021", two rows, then the label "Janvier 2021" and one row.
                        val newDate = format.format(vaccination.date)
                        if (newDate != oldDate) {
                            oldDate = newDate
                            val cell = LabelCellItem(newDate.capitalize())
                            list.add(cell)
                        }
                        list.add(
                                VaccinationItem(
                                        vaccination
                                )
                        )
                    }

                }
                else -> {
                    // Diseases appear in order of first occurrence, with no repeats; oldDate is
                    // reused to hold the previous disease.
                    val diseases = vaccinations
                            .map { vaccination -> vaccination.diseases() }
                            .flatten()
                            .distinct()
                    for (disease in diseases) {
                        // Because diseases is distinct, this check passes on every iteration, so
                        // each disease gets its own label.
                        if (disease != oldDate) {
                            oldDate = disease
                            val cell = LabelCellItem(disease)
                            list.add(cell)
                        }
                        // A vaccination that lists several diseases appears once under each of
                        // them; within a disease, rows follow VaccinationDateComparator.
                        vaccinations
                                .filter { vaccination ->
                                    vaccination.diseases().contains(
                                            disease
                                    )
                                }
                                .sortedWith(VaccinationDateComparator())
                                .forEach { vaccination ->
                                    list.add(VaccinationItem(vaccination))
                                }
                    }

                }
            }

        }

        cells.addAll(list)

        return cells
    }

    /**
     * Compares vaccinations according to the grouping mode. In month mode it negates
     * compareMonths, then negates the full date comparison so later dates come first, and falls
     * back to ascending id. In pathology mode it orders by vaccineName ascending, then by date
     * descending, then by id ascending. getCellsFromXmlDocument uses it only in month mode.
     */
    inner class VaccinationComparator(
            private val sortOrder: Priority
    ) : Comparator<Vaccination> {
        override fun compare(o1: Vaccination, o2: Vaccination): Int {
            return when (sortOrder) {
                Priority.PRIORITY_MONTH -> {
                    val newer = compareMonths(o1.date, o2.date)
                    if (newer != 0) {
                        -newer
                    } else {
                        val type = o1.date.compareTo(o2.date)
                        if (type != 0) {
                            -type
                        } else {
                            o1.id.compareTo(o2.id)
                        }
                    }
                }
                Priority.PRIORITY_PATHOLOGY -> {
                    val newer = o1.vaccineName().compareTo(o2.vaccineName())
                    if (newer == 0) {
                        val type = o1.date.compareTo(o2.date)
                        if (type != 0) {
                            -type
                        } else {
                            o1.id.compareTo(o2.id)
                        }
                    } else {
                        newer
                    }

                }
            }
        }
    }

    /**
     * Empty until taskAllVersion succeeds; a failed call stores an Error state, which also makes
     * this empty.
     */
    val versions: List<DocumentForSearch>
        get() {
            return (historyEvent.value as? HistoryState.Success)?.versions ?: listOf()
        }

    /**
     * Picks the logical identifier of the latest version: its own if the displayed document is
     * current, otherwise the one on its lastVersionDocument. A null identifier or a missing
     * patient id yields OTHERERROR without a network call. Exceptions, including the one thrown
     * for an unexpected response type, are converted by onRequestCatch.
     */
    suspend fun taskAllVersion(): HistoryState {
        val state: HistoryState =
                try {
                    val target = if (isOldVersion(documentForDisplay)) {
                        documentForDisplay.lastVersionDocument?.identifierLogical
                    } else {
                        documentForDisplay.identifierLogical
                    }

                    when (target) {
                        null -> HistoryState.Error(RequestFailedCause.OTHERERROR)
                        else -> {
                            val patientId = currentPatientId(SecuredSession)
                            when (patientId) {
                                null -> HistoryState.Error(RequestFailedCause.OTHERERROR)
                                else -> {

                                    // The request runs on the IO dispatcher; the result is handled
                                    // back on the caller's context.
                                    val response = withContext(Dispatchers.IO) {
                                        GetAllVersionDocumentsCoroutine(
                                                patientId,
                                                target
                                        )
                                    }

                                    when (response) {
                                        is SealedDocumentListResponse -> {
                                            // Copies the body so it can be sorted newest first
                                            // without touching the response list.
                                            val documents = ArrayList(response.body)
                                            if (documents.size > 1) {
                                                documents.sortWith(DocumentDateComparator())
                                            }
                                            HistoryState.Success(documents)
                                        }
                                        is ApiError -> {
                                            HistoryState.Error(response.cause)
                                        }
                                        else -> {
                                            // Thrown inside the try, so it ends up as
                                            // HistoryState.Error through the catch below.
                                            throw IllegalArgumentException(
                                                    baseApplication.getString(
                                                            R.string.network_invalid_response,
                                                            "taskAllVersion",
                                                            response::class.java.name,
                                                            SealedDocumentListResponse::class.java.name,
                                                            ApiError::class.java.name
                                                    )
                                            )
                                        }
                                    }
                                }
                            }

                        }
                    }

                } catch (throwable: Throwable) {
                    HistoryState.Error(onRequestCatch(throwable))
                }

        // Set at once (on the main thread), so that the versions read right after are this list.
        this.historyEvent.value = state
        return state
    }

    /**
     * Builds the attachment URL from docRef; with no docRef it returns OTHERERROR. On success it
     * stores the parsed XML and returns metadata unchanged. Failures are returned as states, not
     * thrown.
     */
    suspend fun taskGetCDA(): CDAState =
            try {
                val url: String? = documentForDisplay.docRef?.let {
                    getAttachmentUrl(
                            it
                    )
                }

                when (url) {
                    null -> CDAState.Error(RequestFailedCause.OTHERERROR)
                    else -> {
                        val response = withContext(Dispatchers.IO) {
                            GetCdaDocumentCoroutine(
                                    url
                            )
                        }

                        when (response) {
                            is SealedXmlDocumentResponse -> {
                                // Assigned before Success is returned, so the refreshCells call
                                // that follows in launchGetDoc reads this document.
                                this.xmlDocument = response.body
                                CDAState.Success(
                                        metadata
                                )
                            }
                            is ApiError -> {
                                CDAState.Error(response.cause)
                            }
                            else -> {
                                throw IllegalArgumentException(
                                        baseApplication.getString(
                                                R.string.network_invalid_response,
                                                "taskGetCDA",
                                                response::class.java.name,
                                                SealedXmlDocumentResponse::class.java.name,
                                                ApiError::class.java.name
                                        )
                                )
                            }
                        }
                    }
                }
            } catch (throwable: Throwable) {
                CDAState.Error(onRequestCatch(throwable))
            }

    suspend fun taskLastVersionDocument(): DocumentState {
        // Falls back to an empty string when the document has no master identifier; the request is
        // still sent.
        val identifier =
                documentForDisplay
                        .docRef
                        ?.masterIdentifier
                        ?.value
                        ?: ""

        val state: DocumentState =
                try {
                    val patientId = currentPatientId(SecuredSession)

                    when (patientId) {
                        null -> DocumentState.Error(RequestFailedCause.OTHERERROR)
                        else -> {

                            val response = withContext(Dispatchers.IO) {
                                GetLastVersionDocument(
                                        patientId,
                                        identifier
                                )
                            }

                            when (response) {
                                is SealedDocumentListResponse -> {

                                    // Only the last element of the returned list is used; an empty
                                    // list gives OTHERERROR.
                                    val document = response.body
                                            .lastOrNull()

                                    when (document) {
                                        null -> DocumentState.Error(RequestFailedCause.OTHERERROR)
                                        else -> {
                                            documentForDisplay = document
                                            // Pointing the document at itself makes
                                            // isOldVersion(documentForDisplay) false, since both
                                            // logical identifiers are then the same value.
                                            document.lastVersionDocument = document
                                            DocumentState.Success(document)
                                        }
                                    }

                                }
                                is ApiError -> {
                                    DocumentState.Error(response.cause)
                                }
                                else -> {
                                    throw IllegalArgumentException(
                                            baseApplication.getString(
                                                    R.string.network_invalid_response,
                                                    "taskLastVersionDocument",
                                                    response::class.java.name,
                                                    SealedDocumentListResponse::class.java.name,
                                                    ApiError::class.java.name
                                            )
                                    )
                                }
                            }
                        }
                    }

                } catch (throwable: Throwable) {
                    DocumentState.Error(
                            onRequestCatch(
                                    throwable
                            )
                    )
                }

        // Set directly rather than posted; viewModelScope runs on the main thread, so the value is
        // visible as soon as this returns.
        this.lastVersionEvent.value = state
        return state
    }

    /**
     * True when the given document's logical id differs from that of the displayed document's
     * latest version. If both are null they compare equal, so the document counts as current.
     */
    fun isOldVersion(documentForSearch: DocumentForSearch): Boolean {
        return documentForSearch.identifierLogical != documentForDisplay.lastVersionDocument?.identifierLogical
    }

    /**
     * Runs the steps in order and stops at the first failure, clearing the loading flag. postValue
     * is used here because the caller's thread is not assumed; later updates run inside the
     * coroutine on the main thread.
     */
    fun launchGetDoc(withVersionUpdate: Boolean) {
        _isLoading.postValue(true)

        viewModelScope.launch {

            // Skipped when an older version is selected, so that version is not replaced by the
            // latest one.
            if (AutocompleteCache.loaded && versionPosition == 0) {
                when (taskLastVersionDocument()) {
                    is DocumentState.Success -> {
                        documentWasRefreshed = true
                    }
                    else -> {
                        _isLoading.value = false
                        return@launch
                    }
                }
            }

            when (taskGetCDA()) {
                is CDAState.Success -> {
                }
                else -> {
                    _isLoading.value = false
                    return@launch
                }
            }

            // Without a version update, the existing versions list and versionPosition are kept.
            if (!withVersionUpdate) {
                refreshCells()
                return@launch
            }
            when (taskAllVersion()) {
                is HistoryState.Success -> {
                    // The new history is sorted newest first, so index 0 selects the latest
                    // version.
                    versionPosition = 0
                    refreshCells()
                }
                else -> {
                    _isLoading.value = false
                }
            }
        }
    }

    /**
     * Builds the cells in a coroutine and publishes them as a single Success event. An exception
     * from parsing is not caught here.
     */
    fun refreshCells() {
        _isLoading.value = true
        viewModelScope.launch {
            val cellsFromDocument = getCellsFromXmlDocument()
            val cellsEvent =
                    CellsFromDocumentState.Success(
                            cellsFromDocument
                    )
            cellsFromDocumentEvent.value = cellsEvent
        }
    }

}
