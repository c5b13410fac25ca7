/*
 * Lets the user edit a filter for HR documents on its own screen, working on a private copy of the
 * activity-shared view model's filter. Spinners choose a type and an author. Two text views open
 * date pickers, each bounded by the other chosen date and by the displayed document's dates, and a
 * toggle group picks the priority. Saving copies type, author and dates back to the view model and
 * navigates up, while closing navigates up without copying. The priority toggle instead writes
 * straight into the shared filter and leaves the screen, and picking a date rebuilds the author
 * list, which the view model derives from the working filter.
 */
package fr.ixneria.dmp.ui.fragments.hr

import android.annotation.SuppressLint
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

import com.google.android.material.button.MaterialButtonToggleGroup

import app.ui.hr.directions.HrFilterSpinnerListener
import core.extensions.format
import fr.ixneria.dmp.R
import fr.ixneria.dmp.base.BaseFragment
import fr.ixneria.dmp.hr.models.HrFilter
import fr.ixneria.dmp.hr.models.HrFilterPriority
import fr.ixneria.dmp.ui.viewmodels.HRDocumentDetailsViewModel

import java.util.Calendar
import java.util.GregorianCalendar

class HrFilterFragment
    : BaseFragment(), DatePickerDialog.OnDateSetListener {

    private val startDatePickerTag = "startDatePicker"
    private val endDatePickerTag = "endDatePicker"
    // Millis of the currently chosen start date, -1 when none; the end-date picker uses it as its
    // minimum.
    private var maxStartDate: Long = -1
    // Millis of the currently chosen end date, -1 when none; the start-date picker uses it as its
    // maximum.
    private var minEndDate: Long = -1
    // Labels shown in the type spinner, with the catch-all label at index 0; a public JVM field so
    // code outside the class can read it.
    @JvmField
    var types: List<String> = emptyList()
    // Labels shown in the author spinner, with the catch-all label at index 0, so list index and
    // spinner position match.
    private var authors: List<String> = emptyList()
    private val viewModel: HRDocumentDetailsViewModel by activityViewModels()

    // Working copy of the current filter; missing dates fall back to the document's range
    private val filter: HrFilter by lazy {
        // Built on first access, during view setup; edits go to this copy and reach the shared
        // filter only through Save.
        viewModel.filter.copy().apply {
            startDate = startDate ?: viewModel.documentForDisplay.startDate
            endDate = endDate ?: viewModel.documentForDisplay.endDate
            // Records both dates in milliseconds, or -1 while a date is still null, so the pickers
            // are bounded even before the user picks a date.
            maxStartDate = startDate?.time?.toLong() ?: -1
            minEndDate = endDate?.time?.toLong() ?: -1
        }
    }

    @Suppress("ObjectLiteralToLambda")
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The catch-all entry comes first, so the view model's types start at position 1.
        types = arrayListOf<String>().apply {
            add(getString(R.string.hr_all_type))
            addAll(viewModel.getTypes())
        }
        val adapterType = ArrayAdapter<String>(
            requireContext(),
            R.layout.support_simple_spinner_dropdown_item,
            types.toTypedArray()
        )
        requireView().findViewById<Spinner>(R.id.typeSpinner).adapter =
            adapterType
        requireView().findViewById<Spinner>(R.id.typeSpinner)
            .onItemSelectedListener = HrFilterSpinnerListener(this)
        setAuthorAdapter()
        updateViewsFromFilters(types, authors)
        // Checking a button here calls the listener registered in onViewCreated, which runs first;
        // that listener navigates only when the derived priority differs from the view model's.
        requireView().findViewById<MaterialButtonToggleGroup>(R.id.toggleGroup).check(
            when (filter.priority) {
                HrFilterPriority.PRIORITY_MONTH -> R.id.btHrFilterMonth
                else -> R.id.btHrFilterCat
            }
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // All these views share FilterClickListener, told apart by a kind code: 0 save, 1 close, 2
        // clear, 3 start date, 4 end date.
        requireView().findViewById<Button>(R.id.filterSave).setOnClickListener(
            FilterClickListener(0, this)
        )
        requireView().findViewById<ImageButton>(R.id.closeButton).setOnClickListener(
            FilterClickListener(
                1,
                this
            )
        )
        requireView().findViewById<Button>(R.id.clearFilters).setOnClickListener(
            FilterClickListener(2, this)
        )
        requireView()!!.findViewById<MaterialButtonToggleGroup>(R.id.toggleGroup)
            .apply {
                addOnButtonCheckedListener(object :
                    MaterialButtonToggleGroup.OnButtonCheckedListener {
                    @SuppressLint("WrongConstant")
                    override fun onButtonChecked(
                        group: MaterialButtonToggleGroup?,
                        checkedId: Int,
                        isChecked: Boolean
                    ) {
                        // The group also reports buttons being unchecked, and only the newly
                        // checked one matters; the id is read back from the group, and any button
                        // other than month maps to refund type.
                        if (isChecked) {
                            val priority =
                                when (requireView()!!.findViewById<MaterialButtonToggleGroup>(R.id.toggleGroup).checkedButtonId) {
                                    R.id.btHrFilterMonth -> HrFilterPriority.PRIORITY_MONTH
                                    else -> HrFilterPriority.PRIORITY_REFUND_TYPE
                                }
                            // Unlike the other controls, this writes to the shared filter directly
                            // and leaves at once, so type, author or date edits still in the
                            // working copy are not applied.
                            if (viewModel.filter.priority != priority) {
                                viewModel.filter.priority = priority
                                findNavController().navigateUp()
                            }
                        }
                    }
                })
            }
        requireView().findViewById<TextView>(R.id.startDateTextView).setOnClickListener(
            FilterClickListener(3, this)
        )
        requireView().findViewById<TextView>(R.id.endDateTextView).setOnClickListener(
            FilterClickListener(4, this)
        )
    }

    // Moves both spinners to the working filter's values without animation; a null author or type
    // selects index 0, the catch-all entry.
    private fun updateViewsFromFilters(
        types: List<String>?,
        authors: List<String>?
    ) {
        updateDatesFromFilters()
        requireView().findViewById<Spinner>(R.id.authorSpinner).setSelection(
            filter.author?.let { authors?.indexOf(it) } ?: 0,
            false
        )
        // The type is matched by its label against the strings taken from the view model.
        requireView().findViewById<Spinner>(R.id.typeSpinner).setSelection(
            filter.type?.let { types?.indexOf(it.label) } ?: 0, false
        )
    }

    // Rebuilds the author spinner because the view model computes the authors from the working
    // filter, whose dates can change, and then restores the selection in the new list.
    private fun setAuthorAdapter() {
        authors = arrayListOf<String>().apply {
            add(getString(R.string.hr_professionnal_and_structure))
            addAll(viewModel.getAuthors(filter))
        }
        val adapterAuth = ArrayAdapter<String>(
            requireContext(),
            R.layout.support_simple_spinner_dropdown_item,
            authors.toTypedArray()
        )
        requireView().findViewById<Spinner>(R.id.authorSpinner).adapter =
            adapterAuth
        requireView().findViewById<Spinner>(R.id.authorSpinner)
            .onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    // Position 0 is the catch-all entry, stored as a null author; other positions
                    // store the label from the same list the adapter shows.
                    if (position == 0) {
                        filter.author = null
                    } else if (position > 0) {
                        filter.author = authors[position]
                    }
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {}
            }
        updateViewsFromFilters(types, authors)
    }

    private fun updateDatesFromFilters() {
        // Shows the formatted date, or the placeholder text when the filter has no date.
        requireView().findViewById<TextView>(R.id.startDateTextView).text = filter.startDate?.let {
            format(
                it
            )
        } ?: getString(R.string.hr_from)
        requireView().findViewById<TextView>(R.id.endDateTextView).text = filter.endDate?.let {
            format(
                it
            )
        } ?: getString(R.string.hr_to)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_hr_filter, container, false)
    }

    @SuppressLint("WrongConstant")
    override fun onDateSet(
        view: DatePicker,
        year: Int,
        month: Int,
        dayOfMonth: Int
    ) {
        // The picker delivers a zero-based month, as GregorianCalendar expects, and the time
        // starts at local midnight.
        val calendar = GregorianCalendar(year, month, dayOfMonth)
        if (view.tag == startDatePickerTag) {
            filter.startDate = calendar.time
            maxStartDate = calendar.timeInMillis
        } else if (view.tag == endDatePickerTag) {
            // Moving the end to 23:59 keeps most of the chosen day inside the range; picking the
            // 10th gives the 10th at 23:59 instead of midnight.
            calendar.set(Calendar.HOUR_OF_DAY, 23)
            calendar.set(Calendar.MINUTE, 59)
            filter.endDate = calendar.time
            minEndDate = calendar.timeInMillis
        }
        // The author list depends on the dates, so it is rebuilt before the date labels refresh.
        setAuthorAdapter()
        updateDatesFromFilters()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    // Nested so it can reach the fragment's private members through owner; kind selects the
    // action, and any value outside 0 to 4 throws.
    class FilterClickListener(
        private val kind: Int,
        private val owner: HrFilterFragment
    ) : View.OnClickListener {
        override fun onClick(view: View) {
            when (kind) {
                0 -> {
                    owner.run {
                        // Priority is not copied here because the toggle group already writes it
                        // to the shared filter.
                        viewModel.filter.type = filter.type
                        viewModel.filter.author = filter.author
                        viewModel.filter.startDate = filter.startDate
                        viewModel.filter.endDate = filter.endDate
                        findNavController().navigateUp()
                    }
                }
                1 -> {
                    owner.run {
                        findNavController().navigateUp()
                    }
                }
                2 -> {
                    owner.run {
                        // Both bounds go back to the document's dates, the same dates handed to
                        // the working filter below, and then the spinners and labels refresh.
                        maxStartDate = viewModel.documentForDisplay.startDate?.time?.toLong() ?: -1
                        minEndDate = viewModel.documentForDisplay.endDate?.time?.toLong() ?: -1
                        filter.clear(
                            viewModel.documentForDisplay.startDate,
                            viewModel.documentForDisplay.endDate
                        )
                        updateViewsFromFilters(types, authors)
                    }
                }
                3 -> {
                    owner.run {
                        // run returns the dialog built by the fragment, which is then shown.
                        getDatePickerDialog(
                            true
                        )
                    }.show()
                }
                4 -> {
                    owner.run {
                        getDatePickerDialog(
                            false
                        )
                    }.show()
                }
                else -> {
                    throw NullPointerException()
                }
            }
        }
    }

    private fun getDatePickerDialog(isStartDate: Boolean): DatePickerDialog {
        // Starts at the current date and moves to the filter's date when one is set.
        val c = GregorianCalendar()
        when (isStartDate) {
            true -> {
                filter.startDate?.let {
                    c.time = it
                }
            }
            else -> {
                filter.endDate?.let {
                    c.time = it
                }
            }
        }
        val day = c.get(Calendar.DAY_OF_MONTH)
        val month = c.get(Calendar.MONTH)
        val year = c.get(Calendar.YEAR)
        return DatePickerDialog(
            requireActivity(),
            this,
            year,
            month,
            day
        ).apply {
            // The tag tells onDateSet which date the user picked, since both dialogs report to the
            // same listener.
            datePicker.tag = when (isStartDate) {
                true -> startDatePickerTag
                else -> endDatePickerTag
            }
            // The start picker's latest day is the chosen end and its earliest is the document's
            // start; the end picker mirrors this. Picking the 5th as start makes the end picker's
            // minimum the 5th at midnight, so the range cannot be inverted, and the
            // greater-than-zero checks skip the -1 marker.
            if (isStartDate) {
                if (minEndDate > 0) {
                    datePicker.maxDate = minEndDate
                }
                viewModel.documentForDisplay.startDate?.let {
                    datePicker.minDate = it.time
                }
            } else {
                if (maxStartDate > 0) {
                    datePicker.minDate = maxStartDate
                }
                viewModel.documentForDisplay.endDate?.let {
                    datePicker.maxDate = it.time
                }
            }
        }
    }

    // @JvmStatic exposes these as static methods, letting callers outside the class read the
    // private working filter and rebuild the author spinner.
    companion object {
        @JvmStatic
        fun getFilterOf(fragment: HrFilterFragment): HrFilter = fragment.filter

        @JvmStatic
        fun setAuthorAdapterOf(fragment: HrFilterFragment) = fragment.setAuthorAdapter()
    }
}
