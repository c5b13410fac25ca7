/*
 * Holds a patient's document list for a screen, filters it by category, author, profession and
 * date range, and loads the documents from the network. getAllDocuments fetches on the IO
 * dispatcher, drops one type code, marks authorship, then sorts and formats the list. It publishes
 * Error, NoDocument or HasDocuments through a single-event LiveData and raises the loading flag
 * around the request. It does not assign documents itself. filteredList, authors, professions and
 * selectedItemIndex read whatever documents and filter currently hold, and isCleared also reads
 * categorie.
 */
package fr.ixneria.dmp.ui.viewmodels

import android.app.Application

import androidx.annotation.Keep
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope

import fr.ixneria.dmp.session.getPatientId as currentPatientId
import core.extensions.orFalse

import fr.ixneria.dmp.commons.SingleLiveEvent
import app.document.sort.DocumentDateComparator
import app.document.network.SealedDocumentListResponse
import app.document.network.GetAllDocumentsCoroutine.getAllDocuments as loadAllDocuments
import fr.ixneria.dmp.document.cda.referentiel.TypeCode
import fr.ixneria.dmp.document.cda.repository.DocumentRepository
import fr.ixneria.dmp.document.cda.utils.DocumentFilter
import fr.ixneria.dmp.document.models.DocumentForSearch
import fr.ixneria.dmp.document.models.getAuthorList
import fr.ixneria.dmp.document.models.getAuthorName
import fr.ixneria.dmp.document.models.getAuthorNames
import fr.ixneria.dmp.document.models.getAuthorProfessionName
import fr.ixneria.dmp.document.models.getAuthorProfessionNames
import fr.ixneria.dmp.document.models.getAuthorProfessions
import fr.ixneria.dmp.document.models.isPatientExpression
import fr.ixneria.dmp.network.models.RequestFailedCause
import app.network.result.ApiError
import app.ui.state.AllDocumentsState as GetAllDocumentsState
import fr.ixneria.dmp.session.SecuredSession

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import java.util.ConcurrentModificationException
import java.util.Date

@Keep
class DocumentsViewModel
(application: Application
) : BaseViewModel(application) {

    // A null list makes filteredList return an empty list, and makes authors and professions empty
    // as well.
    var documents: List<DocumentForSearch>? = ArrayList()
        set (value) {
            field = value
        }

    /*
    * Filter applied by filteredList(),
    * only replaced through setDocumentFilter()
    */
    var filter: DocumentFilter = DocumentFilter()
        private set

    // Only isCleared reads this value; filteredList and selectedItemIndex use filter.category
    // instead, so the two can disagree.
    var categorie: String? = null
        set (value) {
            field = value
        }

    /*
     * Keeps the documents matching the category, author,
     * profession and date range of the current filter
     */
    fun filteredList() : List<DocumentForSearch> {
        // A document is kept only when all four conditions below hold, and the filter is re-read
        // on every call, so nothing is cached.
        return this.documents?.filter { document ->
            /* no category, the document's category or all the documents */
            val categoryMatches = this.filter.category == null ||
                    (document.categoryType != null &&
                            this.filter.category == document.categoryType?.label) ||
                    this.filter.category.equals("Tous mes documents", true)

            // These group labels are matched case-sensitively, unlike "Tous les auteurs". Header
            // entries never match a group option, though they can still match a specific author
            // name.
            val isProfessionalAuthor = this.filter.author == "Les professionnels et structures"
                    && (!document.isHeader) && document.isPSESAnAuthor
            val isPatientAuthor = this.filter.author == "Moi"
                    && (!document.isHeader) && document.isPatientAnAuthor

            /* no author, all the authors, or a matching author */
            val author = this.filter.author
            // A specific author must be an exact entry of the document's author names; orFalse
            // turns a missing docRef into no match.
            val authorMatches = author == null ||
                    author.equals("Tous les auteurs", true) ||
                    (document.docRef?.getAuthorNames()?.contains(this.filter.author)).orFalse() ||
                    isPatientAuthor ||
                    isProfessionalAuthor

            // The profession is kept when it is null, matches exactly one of the authors'
            // professions, or is the "all professions" label compared without case.
            val professionMatches = this.filter.profession == null ||
                    (document.docRef?.getAuthorProfessions()?.contains(this.filter.profession)).orFalse() ||
                    this.filter.profession.equals("Toutes les professions", true)

            /* the document starts or ends within the range, or spans over it */
            val startFilter = this.filter.startDate ?: Date(Long.MIN_VALUE)
            // A missing bound becomes the earliest or latest possible date, so an open side of the
            // range never excludes a document.
            val endFilter = this.filter.endDate ?: Date(Long.MAX_VALUE)
            val dateFilter = startFilter..endFilter
            // A document without a start counts as starting at the earliest date, and a document
            // without an end uses its start as its end.
            val documentStart = document.startDate ?: Date(Long.MIN_VALUE)
            // Take a filter of 10–20 March and a document spanning 1–31 March: neither document
            // date lies inside the range, but the third clause matches because the range lies
            // inside the document. A document spanning 1–5 March fails all three clauses.
            val dateMatches = dateFilter.contains(documentStart)
                    || dateFilter.contains(document.endDate ?: documentStart)
                    || (startFilter.after(documentStart)
                            && endFilter.before(document.endDate ?: documentStart))

            categoryMatches && authorMatches && professionMatches && dateMatches
        } ?: emptyList()
    }

    // This is the only way to change the filter; filteredList picks it up on its next call.
    fun setDocumentFilter(documentFilter: DocumentFilter) {
        this.filter = documentFilter
    }

    // Collects every profession name of every author, skipping documents without docRef and
    // patient expressions, with duplicates removed in first-seen order.
    fun getAllProfessions(documents: List<DocumentForSearch>?): List<String> {
        return (documents?.filter { it -> it.docRef != null }
                ?.map { it.docRef!! }
                ?.filter { it -> !it.isPatientExpression() }
                ?.flatMap { doc -> doc.getAuthorProfessionNames() }
                ?: emptyList())
                .distinct()
    }

    // Returns an empty list when there is no current patient, even if the documents have authors.
    fun getAuthors(documents: List<DocumentForSearch>?): List<String> {
        val patient = SecuredSession.currentPatientId()
        val potentialAuthors = documents
                ?.mapNotNull { doc -> doc.docRef?.getAuthorList() }
                ?.flatten()
                ?.distinct()
                ?: emptyList()
        if (null == patient) {
            return emptyList()
        }
        with (patient) {
            // Author ids carry an "author_" prefix, so the patient is matched on both the
            // identifier and the INS forms.
            val patientId = "author_$formattedIdentifier"
            val patientIns = "author_$formattedIns"
            /* the patient is not listed among the authors */
            return potentialAuthors.filter { it -> it.id != patientIns &&
                    it.id != patientId }
                    .map { doc ->
                        doc.getAuthorName()
                    }
                    .distinct()
        }
    }

    // Unlike getAllProfessions, this takes a single profession name per document and drops
    // documents whose name is null.
    fun getProfessions(documents: List<DocumentForSearch>?): List<String> {
        return (documents?.mapNotNull {
                    it -> it.docRef
                }?.filter {
                    it -> !it.isPatientExpression()
                }?.mapNotNull { doc -> doc.getAuthorProfessionName() }
                ?.distinct()
                ?: emptyList())
    }

    // Returns the position of filter.category among the category labels; a null or unknown
    // category falls back to 0, the first entry.
    val selectedItemIndex: Int
        get() {
            val localFilter = categories.map { it.label }
            val displayFilterIndex = localFilter.indexOf(this.filter.category)
            val position = if (displayFilterIndex < 0) {
                0
            } else {
                displayFilterIndex
            }
            return position
        }

    // Reads the categorie field rather than filter.category, so a category chosen only through the
    // filter does not count here.
    fun isCleared(): Boolean {
        val datesCleared = this.filter.startDate == null && this.filter.endDate == null
        val categorie = this.categorie
        val categoryCleared = categorie == null || categorie.equals("Tous mes documents", true)
        return datesCleared
                && this.filter.author == null
                && this.filter.profession == null
                && categoryCleared
    }


    ///////////////
    /// Actions ///
    ///////////////

    private val _getAllDocumentsState =
            SingleLiveEvent<GetAllDocumentsState>()

    val getAllDocumentsState: LiveData<GetAllDocumentsState>
        get() {
            return _getAllDocumentsState
        }

    fun getAllDocuments() {

        // The patient is read once on the calling thread, before the coroutine starts.
        val patient = SecuredSession.currentPatientId()

        // postValue marks loading as started; the matching false is posted only after the state
        // has been set.
        _isLoading.postValue(true)

        viewModelScope.launch {
            val state: GetAllDocumentsState = try {

                if (null == patient) {
                    GetAllDocumentsState.Error(RequestFailedCause.OTHERERROR)
                } else {
                    // The request runs on the IO dispatcher, and the type of its response selects
                    // the state.
                    when (val response = withContext(Dispatchers.IO) {
                        loadAllDocuments(patient, "current")
                    }) {
                        is ApiError -> {
                            GetAllDocumentsState.Error(response.cause)
                        }
                        is SealedDocumentListResponse -> {
                            /**
                             * Documents of type TYPECODE_EXPPAT_1 are left out
                             */
                            val documents = response
                                    .body
                                    .filter {
                                        // TYPECODE_EXPPAT_1 documents are removed before
                                        // authorship marking and sorting, so they appear in no
                                        // state.
                                        TypeCode.TYPECODE_EXPPAT_1 != it.typeCode
                                    }
                            /**
                             * We set a bool to know
                             * if is an author or not
                             */
                            DocumentRepository.setIsAuthor(
                                    documents, patient
                            )
                            var sortedDocuments: List<DocumentForSearch> = ArrayList()
                            // If formatting throws ConcurrentModificationException, the list stays
                            // empty and the result is NoDocument rather than Error.
                            try {
                                sortedDocuments = DocumentRepository.formattedDocuments(
                                        documents.sortedWith(DocumentDateComparator.INSTANCE)
                                )
                            } catch (e: ConcurrentModificationException) {
                                // the list stays empty
                            }

                            // An empty list after the type-code filter and formatting gives
                            // NoDocument.
                            if (sortedDocuments.isEmpty()) {

                                GetAllDocumentsState.NoDocument.INSTANCE

                            } else {

                                GetAllDocumentsState.HasDocuments(sortedDocuments)

                            }
                        }
                        else -> {
                            // Any other response type throws here, and the catch below turns it
                            // into an Error state.
                            throw IllegalArgumentException(
                                    "loadAllDocuments, response is invalid, " +
                                            "response received is ${response::class.java.name}, " +
                                            "valid response are : " +
                                            "${SealedDocumentListResponse::class.java.name} or " +
                                            ApiError::class.java.name
                            )
                        }
                    }
                }

            } catch(throwable: Throwable) {
                // Every throwable, including the one thrown above, is converted into a cause by
                // onRequestCatch.
                GetAllDocumentsState.Error(
                        onRequestCatch(
                                throwable
                        )
                )
            }

            // The state is set directly, since viewModelScope runs this on the main thread, and
            // loading is cleared afterwards.
            _getAllDocumentsState.value = state
            _isLoading.postValue(false)
        }
    }

    // The categories are rebuilt from the enum on each read, in declaration order;
    // selectedItemIndex indexes into this order.
    val categories : List<DocumentRepository.CategoryType>
        get () = DocumentRepository.CategoryType.values().toList()

    // The authors and professions are recomputed from documents on every read, so they follow any
    // new assignment of documents.
    val authors: List<String>
        get() = getAuthors(this.documents)


    val professions : List<String>
        get() = getProfessions(this.documents)
}
