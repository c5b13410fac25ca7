/*
 * Lets the user narrow the view model's documents by category, author, author profession and a
 * date range. Every control reads and writes one DocumentFilter built from the view model's
 * filter. Each change to one criterion rebuilds the author and profession spinners from the
 * documents that still match the other criteria, through filteredDocuments. updateViewsFromFilters
 * then re-selects each spinner from the filter and drops an author or profession that is no longer
 * offered. Save passes DocumentFilter.from of the filter to the view model, and clear resets it
 * together with the stored picker limits.
 */
package fr.ixneria.dmp.ui.fragments.documents

import android.app.DatePickerDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.DatePicker
import android.widget.ImageButton
import android.widget.Spinner
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import fr.ixneria.dmp.R
import fr.ixneria.dmp.base.BaseFragment
import fr.ixneria.dmp.document.cda.utils.DocumentFilter
import fr.ixneria.dmp.document.models.DocumentForSearch
import fr.ixneria.dmp.document.models.getAuthorNames
import fr.ixneria.dmp.document.models.getAuthorProfessions
import fr.ixneria.dmp.ui.viewmodels.DocumentsViewModel
import core.extensions.format
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar

class DocumentFilterFragment : BaseFragment(), DatePickerDialog.OnDateSetListener {

    private val mViewModel: DocumentsViewModel by activityViewModels()

    /**
     * Built with DocumentFilter.from on first access. All listeners, the date picker callback and
     * the save button use this one instance.
     */
    private val filter: DocumentFilter by lazy {
        DocumentFilter.from(mViewModel.filter)
    }
    /**
     * Hold the spinner contents used to turn a filter value back into a position. authors and
     * professions stay null until their adapters are first built, and from then on index 0 holds
     * the "all" entry.
     */
    private var categories: List<String?>? = null
    private var authors: List<String?>? = null
    private var professions: List<String?>? = null

    /**
     * Epoch-millisecond limits for the date pickers. Only values above 0 are applied, so -1 means
     * no limit.
     */
    private var startDateMillis: Long = -1
    private var endDateMillis: Long = -1
    /**
     * Both pickers report to the same onDateSet, which tells them apart by these tags on the
     * DatePicker view.
     */
    private val startDatePickerTag = "startDatePicker"
    private val endDatePickerTag = "endDatePicker"

    override fun setupClickListener() {
        requireView().findViewById<ImageButton>(R.id.closeButton).setOnClickListener {
            findNavController().navigateUp()
        }

        requireView().findViewById<Button>(R.id.clearFilter).setOnClickListener {
            filter.startDate = null
            filter.endDate = null
            filter.author = null
            filter.category = null
            filter.profession = null
            // Every spinner falls back to position 0, the "all" entry, since the cleared filter
            // fields are null. The category list stays whole so a later pick can still be found.
            categories = mViewModel.categories.map { it.label }
            // Emptied lists, together with the null author and profession, make
            // updateViewsFromFilters select position 0. The adapters themselves are not rebuilt
            // here.
            authors = ArrayList()
            professions = ArrayList()
            startDateMillis = -1
            endDateMillis = -1
            updateViewsFromFilters(categories, authors, professions)
        }

        requireView().findViewById<Button>(R.id.saveFilter).setOnClickListener {
            mViewModel.setDocumentFilter(DocumentFilter.from(filter))
            // The category is also stored on the view model's separate categorie property, apart
            // from the filter object.
            mViewModel.categorie = filter.category
            findNavController().navigateUp()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_document_filter, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * All setup happens here because each step looks up views with requireView. The adapters must
     * exist before updateViewsFromFilters can position them.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        categories =
            mViewModel.categories.map { it.label }
        // The listener below indexes this captured list, which is the one given to the adapter.
        // Later reassignments of categories, such as by the clear button, do not change what a
        // position maps to.
        val categoryLabels = categories!!
        val categoriesAdapter = ArrayAdapter(
            requireContext(),
            R.layout.support_simple_spinner_dropdown_item,
            categoryLabels
        )
        requireView().findViewById<Spinner>(R.id.documentFilterCategorySpinner).adapter =
            categoriesAdapter
        requireView().findViewById<Spinner>(R.id.documentFilterCategorySpinner).apply {
            onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    // A new category changes which documents match, so both dependent spinners are
                    // rebuilt. dataRefresh true keeps their own listeners from rebuilding the
                    // other spinner again.
                    filter.category = categoryLabels[position]
                    setAuthorAdapter(true)
                    setProfessionAdapter(true)
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {}
            }
        }

        // Here authors and professions are still null, so a stored author or profession keeps its
        // value and its spinner shows 0. The adapter builds just below then select it.
        updateViewsFromFilters(categories, authors, professions)

        setAuthorAdapter(true)
        setProfessionAdapter(true)
        
        // Seeds the picker limits from dates already in the filter, so a restored range constrains
        // the first picker that opens.
        filter.startDate?.let { startDateMillis = it.time }
        filter.endDate?.let { endDateMillis = it.time }

        requireView().findViewById<TextView>(R.id.startDateTextView).setOnClickListener {
            getDatePickerDialog(true).show()
        }
        requireView().findViewById<TextView>(R.id.endDateTextView).setOnClickListener {
            getDatePickerDialog(false).show()
        }
        updateViewsFromFilters(categories, authors, professions)
    }

    private fun updateViewsFromFilters(
        categories: List<String?>?,
        authors: List<String?>?,
        profession: List<String?>?
    ) {
        updateDatesFromFilters()
        // Example: filter.author is "X" and the rebuilt list lacks it, so indexOf gives -1, the
        // author is cleared and the spinner shows 0. If authors is null, the index is null and the
        // author is kept.
        val authorIndex = filter.author?.let { authors?.indexOf(it) }
        if (authorIndex == -1) filter.author = null
        requireView().findViewById<Spinner>(R.id.filterAuthorSpinner).setSelection(
            authorIndex?.takeIf { it >= 0 } ?: 0,
            false
        )
        // The category is matched against the list but never cleared from the filter.
        requireView().findViewById<Spinner>(R.id.documentFilterCategorySpinner).setSelection(
            filter.category?.let { categories?.indexOf(it) }
                ?: 0,
            false
        )
        val professionIndex = filter.profession?.let { profession?.indexOf(it) }
        if (professionIndex == -1) filter.profession = null
        requireView().findViewById<Spinner>(R.id.filterProfessionSpinner).setSelection(
            professionIndex?.takeIf { it >= 0 } ?: 0,
            false
        )
    }

    private fun updateDatesFromFilters() {
        requireView().findViewById<TextView>(R.id.startDateTextView).text =
            filter.startDate?.let { format(it) } ?: "du"
        requireView().findViewById<TextView>(R.id.endDateTextView).text =
            filter.endDate?.let { format(it) } ?: "au"
    }

    /**
     * The picker opens on the date already chosen for that end of the range, or on today. Both
     * pickers are capped at today. The start picker is then capped at the end date instead, and
     * the end picker is floored at the start date.
     */
    private fun getDatePickerDialog(isStartDate: Boolean): DatePickerDialog {
        val calendar = GregorianCalendar()
        if (isStartDate) {
            filter.startDate?.let { calendar.time = it }
        } else {
            filter.endDate?.let { calendar.time = it }
        }
        val day = calendar[Calendar.DAY_OF_MONTH]
        val month = calendar[Calendar.MONTH]
        val year = calendar[Calendar.YEAR]
        val datePickerDialog = DatePickerDialog(requireActivity(), this, year, month, day)
        datePickerDialog.datePicker.tag =
            if (isStartDate) startDatePickerTag else endDatePickerTag
        datePickerDialog.datePicker.maxDate = Date().time
        // Example: with an end date already chosen, the start picker's maximum becomes that end
        // date, replacing today.
        if (isStartDate && endDateMillis > 0) {
            datePickerDialog.datePicker.maxDate = endDateMillis
        } else if (!isStartDate && startDateMillis > 0) {
            datePickerDialog.datePicker.minDate = startDateMillis
        }

        return datePickerDialog
    }

    /**
     * The calendar is built at midnight in the default time zone. An end date is moved to 23:59 so
     * that documents dated on that day still fall inside the range.
     */
    override fun onDateSet(view: DatePicker, year: Int, month: Int, dayOfMonth: Int) {
        val calendar = GregorianCalendar(year, month, dayOfMonth)
        if (view.tag == startDatePickerTag) {
            filter.startDate = calendar.time
            startDateMillis = calendar.timeInMillis
        } else if (view.tag == endDatePickerTag) {
            calendar[Calendar.HOUR_OF_DAY] = 23
            calendar[Calendar.MINUTE] = 59
            filter.endDate = calendar.time
            endDateMillis = calendar.timeInMillis
        }
        // Dates change which documents match, so both author and profession lists are rebuilt
        // before the labels are refreshed.
        setAuthorAdapter(true)
        setProfessionAdapter(true)
        updateDatesFromFilters()
    }

    /**
     * Index 0 is the "all professions" label, followed by the professions of documents matching
     * the category, author and dates. The current profession is left out of the match so that
     * other professions remain selectable.
     */
    fun setProfessionAdapter(dataRefresh: Boolean) {
        val emptyProfession = getString(R.string.document_filter_all_professions)
        val modifiedProfessions = ArrayList<String?>()
        modifiedProfessions.add(emptyProfession)
        val modifiedProfessionList = filteredDocuments(
            filter.category, filter.author, null, filter.startDate, filter.endDate
        )
        modifiedProfessions.addAll(mViewModel.getAllProfessions(modifiedProfessionList).toList())
        professions =  modifiedProfessions

        val professionsAdapter = ArrayAdapter(
            requireContext(),
            R.layout.support_simple_spinner_dropdown_item,
            modifiedProfessions.toTypedArray()
        )
        requireView().findViewById<Spinner>(R.id.filterProfessionSpinner).adapter =
            professionsAdapter
        requireView().findViewById<Spinner>(R.id.filterProfessionSpinner)
            .onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    when {
                        position == 0 -> {
                            filter.profession = null
                        }
                        position > 0 -> {
                            // modifiedProfessions is the same list the adapter shows, so a
                            // position maps directly to its label.
                            filter.profession = modifiedProfessions[position]
                        }
                    }

                    // With dataRefresh false, a pick here also rebuilds the author list. Every
                    // call shown in this class passes true.
                    if (!dataRefresh) {
                        setAuthorAdapter(false)
                    }
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {}
            }
        // Re-selects the current profession in the new adapter, or clears it if it is no longer
        // listed.
        updateViewsFromFilters(categories, authors, professions)
    }

    private fun setAuthorAdapter(dataRefresh: Boolean) {
        val emptyAuthor = getString(R.string.document_filter_all_authors)
        val modifiedAuthors = ArrayList<String?>()
        modifiedAuthors.add(emptyAuthor)
        // The current author is left out of the match so that the list offers every author
        // compatible with the other criteria.
        val modifiedList = filteredDocuments(
            filter.category,
            null,
            filter.profession,
            filter.startDate,
            filter.endDate
        )
        val patientAuthor = modifiedList.any { it.isPatientAnAuthor() }
        val psesAuthor = modifiedList.any { it.isPSESAnAuthor() }

        // Entries are ordered as "all", then the patient entry if any matching document has the
        // patient as author, then the professional/structure entry if any has one, then the view
        // model's author names.
        if (patientAuthor) {
            modifiedAuthors.add(getString(R.string.access_list_filter_patient))
        }
        if (psesAuthor) {
            modifiedAuthors.add(getString(R.string.professionnal_and_structure))
        }

        modifiedAuthors.addAll(
            mViewModel.getAuthors(
                modifiedList
            ).toList()
        )
        authors = modifiedAuthors

        val authorsAdapter = ArrayAdapter(
            requireContext(),
            R.layout.support_simple_spinner_dropdown_item,
            modifiedAuthors.toTypedArray()
        )
        requireView().findViewById<Spinner>(R.id.filterAuthorSpinner).adapter =
            authorsAdapter
        requireView().findViewById<Spinner>(R.id.filterAuthorSpinner)
            .onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    when {
                        position == 0 -> {
                            filter.author = null
                        }
                        position > 0 -> {
                            filter.author = modifiedAuthors[position]
                        }
                    }

                    // With dataRefresh false, which is reachable here through
                    // refreshAuthorAdapter, an author pick also rebuilds the profession list with
                    // true, so the chain stops there.
                    if (!dataRefresh) {
                        setProfessionAdapter(true)
                    }
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {
                }
            }
        updateViewsFromFilters(categories, authors, professions)
    }

    /**
     * Applies category, profession, author and date criteria in turn, and a null argument skips
     * that criterion. A null document list in the view model yields an empty list.
     */
    private fun filteredDocuments(
        category: String?,
        author: String?,
        profession: String?,
        startDate: Date?,
        endDate: Date?
    ): List<DocumentForSearch> {
        var filteredDocuments: Iterable<DocumentForSearch>? = mViewModel.documents

        // Filter by category, unless the current documents entry is selected
        if (category != null) {
            // The current-documents label matches every category, so no category filtering is
            // applied for it.
            if (category != getString(R.string.current_documents)) {
                filteredDocuments =
                    filteredDocuments?.filter { documentForSearch -> documentForSearch.getCategoryType()?.label == category }
            }
        }

        // Filter by author profession
        if (profession != null) {
            filteredDocuments =
                filteredDocuments?.filter { doc -> doc.getDocRef()?.getAuthorProfessions()?.contains(profession) == true }
        }

        // Filter by author, patient or professional/structure
        if (author != null) {
            // The two grouped entries match by the document's author-type flags, and any other
            // value must appear among the document's author names.
            filteredDocuments = filteredDocuments?.filter { doc ->
                    if (author == getString(R.string.access_list_filter_patient) && doc.isPatientAnAuthor() ||
                        (author == getString(R.string.professionnal_and_structure) && doc.isPSESAnAuthor())
                    ) {
                        return@filter true
                }

                return@filter doc.getDocRef()?.getAuthorNames()?.contains(author) == true
            }
        }

        // A missing bound becomes the earliest or latest representable date, which leaves that
        // side of the range open.
        val startDate1 = startDate ?: Date(Long.MIN_VALUE)
        val endDate1 = endDate ?: Date(Long.MAX_VALUE)
        val dateRange = startDate1..endDate1

        // Keep documents starting or ending within the range, or spanning the whole range
        return filteredDocuments?.filter { doc ->
            val documentStartDate = doc.getStartDate() ?: Date(Long.MIN_VALUE)
            documentStartDate in dateRange ||
                    (doc.getEndDate() ?: documentStartDate) in dateRange ||
                    (startDate1.after(documentStartDate) && endDate1.before(
                        doc.getEndDate() ?: documentStartDate
                    ))
        } ?: emptyList()
    }

    /**
     * Static accessors expose the filter and the author rebuild of a given instance to outside
     * callers, including Java code through JvmStatic.
     */
    companion object {
        @JvmStatic
        fun getFilterOf(fragment: DocumentFilterFragment): DocumentFilter = fragment.filter

        @JvmStatic
        fun refreshAuthorAdapter(fragment: DocumentFilterFragment, dataRefresh: Boolean) = fragment.setAuthorAdapter(dataRefresh)
    }
}
