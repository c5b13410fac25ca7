/*
 * Edits an AccessFilter built from the shared AccessListViewModel's accessFilter, showing it
 * through an author spinner and two date labels. Date dialogs made by getDatePickerDialog report
 * back to onDateSet, and FilterClickListener clears the filter or hands it back to the view model.
 * onActivityCreated must fill the spinner before updateViewsFromFilters selects an entry in it.
 * minEndDate and maxStartDate keep the chosen dates in epoch milliseconds, with -1 meaning unset,
 * so that no end can be picked before the start and no start after the end.
 */
package fr.ixneria.dmp.ui.fragments.accesslist

import android.app.DatePickerDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.DatePicker
import android.widget.ImageButton
import android.widget.Spinner
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import app.ui.adddocument.actions.AccessFilterSpinnerListener
import core.extensions.format
import unnamed.AccessFilterClickListener
import fr.ixneria.dmp.R
import fr.ixneria.dmp.base.BaseFragment
import fr.ixneria.dmp.traces.AccessFilter
import fr.ixneria.dmp.ui.viewmodels.AccessListViewModel
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar

class AccessFilterFragment : BaseFragment(), DatePickerDialog.OnDateSetListener {

    /**
     * activityViewModels scopes this to the host activity, so it outlives this fragment and is
     * shared with other fragments of that activity that ask for the same type.
     */
    val mViewModel: AccessListViewModel by activityViewModels()
    /**
     * Lower bound for the end-date dialog in epoch milliseconds; any value not above zero leaves
     * that dialog without a minimum.
     */
    var minEndDate: Long = -1
    /**
     * Upper bound for the start-date dialog; when not above zero, the dialog keeps its default
     * maximum of the current time.
     */
    var maxStartDate: Long = -1
    /**
     * Built on first use, which is in onActivityCreated; every edit on this screen goes to this
     * object and reaches the view model only when FilterClickListener type 2 saves it.
     */
    val filters by lazy { AccessFilter.from(mViewModel.accessFilter) }
    /**
     * Set as the tag of each dialog's DatePicker so that onDateSet can tell which date was picked.
     */
    private val startDatePickerTag = "startDatePicker"
    private val endDatePickerTag = "endDatePicker"

    override fun setupClickListener() {
        // The integer selects the action in FilterClickListener: 0 closes, 1 clears, 2 saves.
        requireView().findViewById<ImageButton>(R.id.closeButton).setOnClickListener(FilterClickListener(0, this))
        requireView().findViewById<Button>(R.id.clearFilters).setOnClickListener(FilterClickListener(1, this))
        requireView().findViewById<Button>(R.id.filterSave).setOnClickListener(FilterClickListener(2, this))
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        val listAuthor = mutableListOf<String>()
        listAuthor.add(getString(R.string.list_filter_all))
        // The patient entry is left out on first access, which moves every later entry down by
        // one; the positions in updateViewsFromFilters depend on this layout.
        if (!mViewModel.isFirstAccess) {
            listAuthor.add(getString(R.string.access_list_filter_patient))
        }
        listAuthor.add(getString(R.string.professionnal_and_structure))
        listAuthor.addAll(mViewModel.authors)

        val authorAdapter = ArrayAdapter(requireContext(), R.layout.support_simple_spinner_dropdown_item,
                listAuthor.toTypedArray())
        requireView().findViewById<Spinner>(R.id.filterAuthorSpinner).adapter = authorAdapter
        requireView().findViewById<Spinner>(R.id.filterAuthorSpinner).onItemSelectedListener = AccessFilterSpinnerListener(this)

        // Seeds the dialog bounds from an existing filter, so reopening the screen still keeps
        // start and end in order.
        filters.startDate?.run {
            minEndDate = time
        }
        filters.endDate?.run {
            maxStartDate = time
        }

        requireView().findViewById<TextView>(R.id.startDateTextView)
                .setOnClickListener(AccessFilterClickListener(0, this))

        requireView().findViewById<TextView>(R.id.endDateTextView)
                .setOnClickListener(AccessFilterClickListener(1, this))

        // Runs after the adapter is set, because setSelection needs the entries to be in place.
        updateViewsFromFilters()
    }

    fun updateViewsFromFilters() {
        // When no date is set, the label shows a fixed placeholder text instead of a formatted
        // date.
        requireView().findViewById<TextView>(R.id.startDateTextView).text = filters.startDate?.let { format(it) }
                ?: "du"
        requireView().findViewById<TextView>(R.id.endDateTextView).text = filters.endDate?.let { format(it) }
                ?: "au"

        // Spinner entries: "all", "patient" unless first access, "professional and structure", then the authors
        when {
            filters.author == null -> {
                requireView().findViewById<Spinner>(R.id.filterAuthorSpinner).setSelection(0)
            }
            filters.author == getString(R.string.access_list_filter_patient) -> {
                requireView().findViewById<Spinner>(R.id.filterAuthorSpinner).setSelection(1)
            }
            filters.author == getString(R.string.professionnal_and_structure) -> {
                requireView().findViewById<Spinner>(R.id.filterAuthorSpinner).setSelection(if (mViewModel.isFirstAccess) 1 else 2)
            }
            else -> {
                // Example: when not on first access, an author at index 1 of authors gets spinner
                // position 1 + 3 = 4, after "all", "patient" and "professional and structure".
                val index = mViewModel.authors.indexOf(filters.author)
                requireView().findViewById<Spinner>(R.id.filterAuthorSpinner).setSelection(index + if (mViewModel.isFirstAccess) 2 else 3)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_access_filter, container, false)
    }

    override fun onDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
        // This constructor starts at midnight of the picked day, and month is zero-based, as
        // DatePicker reports it.
        val calendar = GregorianCalendar(year, month, dayOfMonth)

        when (view?.tag) {
            startDatePickerTag -> {
                filters.startDate = calendar.time
                // The end dialog's minimum becomes this midnight, so the end may fall on the same
                // day as the start.
                minEndDate = calendar.timeInMillis
            }
            endDatePickerTag -> {
                // Moving the end to 23:59 keeps later entries of the picked day inside the range;
                // seconds stay at zero from the constructor.
                calendar.set(GregorianCalendar.HOUR_OF_DAY, 23)
                calendar.set(GregorianCalendar.MINUTE, 59)
                filters.endDate = calendar.time
                maxStartDate = calendar.timeInMillis
            }
        }

        updateViewsFromFilters()
    }

    companion object {
        @JvmStatic
        fun getViewModelOf(fragment: AccessFilterFragment): AccessListViewModel = fragment.mViewModel

        @JvmStatic
        fun getDatePickerDialog(fragment: AccessFilterFragment, isStart: Boolean): DatePickerDialog {
            val calendar = GregorianCalendar()

            when {
                isStart -> fragment.filters.startDate?.run {
                    calendar.time = this
                }
                else -> fragment.filters.endDate?.run {
                    calendar.time = this
                }
            }

            val day = calendar.get(Calendar.DAY_OF_MONTH)
            val month = calendar.get(Calendar.MONTH)
            val year = calendar.get(Calendar.YEAR)

            val newFragment = DatePickerDialog(fragment.requireActivity(), fragment, year, month, day)
            newFragment.datePicker.tag = if (isStart) fragment.startDatePickerTag else fragment.endDatePickerTag
            // Both dialogs forbid future dates; the start dialog may then tighten this limit to
            // the chosen end.
            newFragment.datePicker.maxDate = Date().time

            if (isStart) {
                if (fragment.maxStartDate > 0) {
                    newFragment.datePicker.maxDate = fragment.maxStartDate
                }
            } else {
                // The start date sits at midnight, so choosing the same day for both dates is
                // allowed.
                if (fragment.minEndDate > 0) {
                    newFragment.datePicker.minDate = fragment.minEndDate
                }
            }

            return newFragment
        }

    }

}
