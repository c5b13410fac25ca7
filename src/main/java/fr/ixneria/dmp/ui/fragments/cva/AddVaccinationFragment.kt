/*
 * Shows a form that adds a new vaccination record or updates the one passed as a navigation
 * argument. Its fields are registered with a validator whose mandatoryFilledEvent drives the
 * validate button. The view model's loading state, save result and vaccine search results are each
 * handled by their own observer class. Typing a title cancels any running search and starts a new
 * one on the IO dispatcher, and picking a suggestion stores it as the selected vaccine. Validating
 * builds or edits a Vaccination from the fields and saves it in the view model's scope.
 * onActivityCreated reads mViewModel.isUpdate, which dontWorryIManageMyTopBar sets.
 */
package fr.ixneria.dmp.ui.fragments.cva

import android.app.DatePickerDialog
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.DatePicker
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import common.utils.formatDate
import fr.ixneria.dmp.session.getPatientInfo as getPATV
import fr.ixneria.dmp.session.getPatientId
import common.utils.normalizeDate
import common.utils.parseDate
import fr.ixneria.dmp.R
import fr.ixneria.dmp.base.BaseFragment
import fr.ixneria.dmp.cva.models.Vaccination
import s.a.a.l.d.model.AutoCompleteItem as Vaccine
import app.form.validation.FormValidator
import fr.ixneria.dmp.healthworker.models.Healthworker
import fr.ixneria.dmp.session.SecuredSession
import fr.ixneria.dmp.ui.activities.DefaultActivity
import app.ui.state.AddVaccinationViewModel
import app.cva.nav.AddVaccinationFlagObserver
import app.cva.nav.AddVaccinationFragmentArgs
import app.cva.nav.AddVaccinationObserver
import app.cva.nav.ValidateButtonObserver
import app.cva.nav.VaccinationSearchObserver
import kotlinx.android.synthetic.main.fragment_add_vaccination.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import java.util.concurrent.CancellationException

/**
 * Parses the text onDateSet writes, whose year of more than two digits is read literally, so a
 * picked date always parses here, both before a search and before a save.
 */
private const val API_DATE_FORMAT = "dd/MM/yy"

class AddVaccinationFragment : BaseFragment(), DatePickerDialog.OnDateSetListener {
  val args: AddVaccinationFragmentArgs by navArgs()
  val mViewModel: AddVaccinationViewModel by viewModels()
  private var datePickerDialog: DatePickerDialog? = null
  private var lastPress = 0L
  /**
   * Set when a suggestion is picked and cleared when a new search starts. A new record is built
   * only from this item's name and code, and the form stays incomplete without it unless an update
   * keeps its original title.
   */
  private var selectedVaccine: Vaccine? = null
  private val formValidator = AddVaccinationValidator()

  inner class AddVaccinationValidator : FormValidator() {
    // Becomes true on the first change the title watcher sees and never goes back to false.
    var titleEdited = false

    // All five conditions must hold. An update passes with no picked vaccine only while its title
    // is untouched; after any edit, a suggestion must be picked again.
    override fun mandatoryFieldsFilled(): Boolean = inputLayoutDateVaccination.text.isNotEmpty() &&
      inputLayoutTitleVaccination.text.isNotEmpty() &&
      inputLayoutVaccinator.text.isNotEmpty() &&
      (
        inputLayoutVaccinationComment.text.length <= inputLayoutVaccinationComment.maxChar
        ) &&
      (selectedVaccine != null || mViewModel.isUpdate && !titleEdited)
  }

  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)
    // Clearing first means that when the view is created again, each field is registered once and
    // not twice on the same validator.
    formValidator.formFields.clear()
    formValidator.addField(inputLayoutDateVaccination)
    formValidator.addField(inputLayoutTitleVaccination)
    formValidator.addField(inputLayoutVaccinator)
    formValidator.addField(inputLayoutLotNumber)
    formValidator.addField(inputLayoutVaccinationComment)
    formValidator.mandatoryFilledEvent.observe(viewLifecycleOwner, ValidateButtonObserver<Boolean>(this))
    // Starts at the current date; in update mode it moves to the record's date, so the picker
    // opens on it.
    val calendar = GregorianCalendar()
    if (!mViewModel.isUpdate) {
      toolbarView?.setTitle(R.string.menu_add_vaccination)
    } else {
      calendar.time = args.vaccination.date
      requireActivity().title = getString(R.string.menu_update_vaccination)
      args.vaccination.apply {
        inputLayoutTitleVaccination.setText(name)
        inputLayoutDateVaccination.setText(formatDate(date))
        inputLayoutLotNumber.setText(lotNumber ?: "")
        // Types other than the three listed leave no radio button checked.
        when (type) {
          Vaccination.AdministrationType.BOOSTER ->
            this@AddVaccinationFragment.administrationType.check(R.id.administrationTypeBooster)
          Vaccination.AdministrationType.INITIMMUNIZ ->
            this@AddVaccinationFragment.administrationType.check(R.id.administrationTypeInit)
          Vaccination.AdministrationType.UNKNOWN ->
            this@AddVaccinationFragment.administrationType.check(R.id.administrationTypeUnknown)
          else -> {}
        }
        inputLayoutVaccinationComment.setText(comment ?: "")
        inputLayoutVaccinator.setText(vaccinator?.displayName() ?: "")
      }
    }

    val day = calendar.get(Calendar.DAY_OF_MONTH)
    val month = calendar.get(Calendar.MONTH)
    val year = calendar.get(Calendar.YEAR)
    // Created once with the starting date; later picks go through onDateSet.
    datePickerDialog = DatePickerDialog(requireActivity(), this, year, month, day)

    mViewModel.isLoading.observe(viewLifecycleOwner, AddVaccinationFlagObserver<Boolean>(this))
    mViewModel.addVaccinationLiveData.observe(viewLifecycleOwner, AddVaccinationObserver(this))
    mViewModel.autoCompleteLiveData.observe(viewLifecycleOwner, VaccinationSearchObserver(this))
    etVaccinationTitle.filters = arrayOf(titleFilter)
    etVaccinationTitle.setAdapter(ArrayAdapter(requireContext(), R.layout.view_autocomplete_dropdown, android.R.id.text1, emptyList<Vaccine>()))
    // Both watchers are attached only after the update branch has written its values into the
    // fields.
    etVaccinationTitle.addTextChangedListener(object : TextWatcher {
      override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
      }

      override fun onTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        inputLayoutTitleVaccination.error = ""
        formValidator.titleEdited = true
        // Setting a picked suggestion's name into the title matches selectedVaccine.name, so that
        // write does not start another search. Titles containing a parenthesis are skipped too.
        if (
          inputLayoutTitleVaccination.text != selectedVaccine?.name &&
          !inputLayoutTitleVaccination.text.contains("(") &&
          !inputLayoutTitleVaccination.text.contains(")")
        ) {
          lastPress = System.currentTimeMillis()
          // No search is made and selectedVaccine is left as it is when the date text does not
          // parse.
          val date: Date? = parseDate(inputLayoutDateVaccination.text, API_DATE_FORMAT)
          if (date != null) {
            selectedVaccine = null
            val viewModel = mViewModel
            val text = inputLayoutTitleVaccination.text
            // a new search replaces the one still running
            viewModel.autoCompleteJob?.cancel(CancellationException("Launching request with other param"))
            // A text of two characters or fewer cancels the running search but starts none: "ab"
            // only cancels, while "abc" searches.
            if (text.length > 2) {
              // The job is stored so that the next keystroke can cancel it.
              viewModel.autoCompleteJob = viewModel.viewModelScope.launch(Dispatchers.IO) {
                viewModel.searchVaccines(text, date)
              }
            }
          }
        }
      }

      override fun afterTextChanged(s: Editable?) {
      }
    })
    etVaccinationDate.addTextChangedListener(object : TextWatcher {
      override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
      }

      override fun onTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        // Any change to the date empties the title, so a vaccine found for one date must be
        // searched again for the new one.
        inputLayoutTitleVaccination.setText("")
      }

      override fun afterTextChanged(s: Editable?) {
      }
    })
  }

  /**
   * Update mode means only that the fragment has an arguments bundle; the method returns true just
   * in add mode.
   */
  override fun dontWorryIManageMyTopBar(): Boolean {
    mViewModel.isUpdate = arguments != null
    return !mViewModel.isUpdate
  }

  override fun onDestroyView() {
    super.onDestroyView()
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    return inflater.inflate(R.layout.fragment_add_vaccination, container, false)
  }

  override fun setupClickListener() {
    super.setupClickListener()
    // One ClickListener class serves three views, chosen by kind: 0 opens the date picker, 1
    // cancels and 2 validates.
    etVaccinationDate.setOnClickListener(ClickListener(0, this))
    cancelAddVaccination.setOnClickListener(ClickListener(1, this))
    validateAddVaccination.setOnClickListener(ClickListener(2, this))
    // Stores the picked item and writes its name into the title field.
    etVaccinationTitle.setOnItemClickListener { _, _, position, _ ->
      selectedVaccine = etVaccinationTitle.adapter.getItem(position) as Vaccine
      inputLayoutTitleVaccination.setText(selectedVaccine?.name)
    }
  }

  override fun onDateSet(view: DatePicker?, year: Int, month: Int, day: Int) {
    // The year is written with all its digits and the month index is 0-based, so index 0
    // becomes "01" and day 7 becomes "07". The text ends with a space.
    val yyyy = year.toString()
    val mm = if (month + 1 < 10) {
      "0${month + 1}"
    } else {
      "${month + 1}"
    }
    val dd = if (day < 10) {
      "0$day"
    } else {
      "$day"
    }
    etVaccinationDate.setText(
      buildString {
        append(dd)
        append('/')
        append(mm)
        append('/')
        append(yyyy)
        append(' ')
      }
    )
  }

  /**
   * Any kind other than 0, 1 or 2 makes a click do nothing.
   */
  class ClickListener(private val kind: Int, private val fragment: AddVaccinationFragment) : View.OnClickListener {
    override fun onClick(p0: View?) {
      when (kind) {
        0 -> {
          fragment.hideKeyboard()
          fragment.datePickerDialog?.let {
            it.show()
            // maxDate is reset to the current time on each opening, so dates later than now cannot
            // be picked.
            it.datePicker.maxDate = Calendar.getInstance().time.time
          }
        }
        1 -> {
          fragment.hideKeyboard()
          // Emptying the date also empties the title through the date watcher.
          fragment.etVaccinationDate.setText("")
          // In add mode, leaving only happens when the host activity is a DefaultActivity; in
          // update mode it navigates up.
          if (!fragment.mViewModel.isUpdate) {
            (fragment.activity as? DefaultActivity)?.closeAddVaccinationFragment(true)
          } else {
            fragment.findNavController().navigateUp()
          }
        }
        2 -> {
          if (fragment.formValidator.validateAllFields()) {
            fragment.hideKeyboard()
            // Made unclickable before the record is built, so repeated taps during the save do not
            // send it twice.
            fragment.validateAddVaccination.isClickable = false
            fragment.setLoadingViewVisible(true)
            val vaccin: Vaccination? =
              if (fragment.mViewModel.isUpdate) {
                // Edits the argument object in place. Name and code are replaced only when a new
                // vaccine was picked, and the date only when its text parses.
                fragment.args.vaccination.apply {
                  fragment.selectedVaccine?.let {
                    name = it.name
                    code = it.code
                  }
                  val s: Date? = parseDate(fragment.inputLayoutDateVaccination.text, API_DATE_FORMAT)
                  if (s != null) {
                    date = normalizeDate(s)
                  }
                }
              } else {
                // In add mode the result is null when no vaccine was picked or the date does not
                // parse, and then nothing is saved.
                fragment.selectedVaccine?.let {
                  val date: Date? = parseDate(fragment.inputLayoutDateVaccination.text, API_DATE_FORMAT)
                  if (date != null) Vaccination(it.name, normalizeDate(date), it.code) else null
                }
              }
            vaccin?.apply {
              // The vaccinator text goes into vaccinatorName and, when a vaccinator object exists,
              // into its lastName.
              vaccinatorName = fragment.inputLayoutVaccinator.text
              vaccinator?.lastName = fragment.inputLayoutVaccinator.text
              // A blank lot number keeps the value the record already had; the same holds for the
              // comment below.
              if (fragment.inputLayoutLotNumber.text.isNotBlank()) {
                lotNumber = fragment.inputLayoutLotNumber.text
              }
              // With no button checked, checkedRadioButtonId matches none of the three ids and the
              // type becomes UNKNOWN.
              type = when (fragment.administrationType.checkedRadioButtonId) {
                R.id.administrationTypeUnknown -> Vaccination.AdministrationType.UNKNOWN
                R.id.administrationTypeBooster -> Vaccination.AdministrationType.BOOSTER
                R.id.administrationTypeInit -> Vaccination.AdministrationType.INITIMMUNIZ
                else -> Vaccination.AdministrationType.UNKNOWN
              }
              if (fragment.inputLayoutVaccinationComment.text.isNotBlank()) {
                comment = fragment.inputLayoutVaccinationComment.text
              }
              // vaccineId changes only when a suggestion was picked; an update with an untouched
              // title keeps its old id.
              fragment.selectedVaccine?.let {
                vaccineId = it.id.toString()
              }
              // the connected patient is recorded as the author
              val idPatient = SecuredSession.getPatientId()
              val patientInfo = SecuredSession.getPATV()
              val healthworker = Healthworker()
              healthworker.firstName = patientInfo.firstName
              healthworker.lastName = patientInfo.lastName
              // The identifier stays null when the session has no patient id.
              healthworker.identifier = idPatient?.getFormattedIdentifier()
              author = healthworker
            }
            vaccin?.let { vaccin1 ->
              fragment.mViewModel.viewModelScope.launch {
                fragment.mViewModel.saveVaccination(vaccin1)
              }
            }
          }
        }
      }
    }
  }

  /**
   * When the date is blank, the filter replaces the typed text with an empty string and shows the
   * error message. Returning null accepts the input as typed. Each call first clears any earlier
   * error.
   */
  private val titleFilter = InputFilter { source, _, _, _, _, _ ->
    inputLayoutTitleVaccination.error = ""
    if (source != null) {
      if (
        inputLayoutDateVaccination.text.isBlank() // date is not filled
      ) {
        inputLayoutTitleVaccination.error = "La date d'administration du vaccin doit être précisée avant que le nom du vaccin ne puisse être recherché"
        ""
      } else {
        null
      }
    } else {
      null
    }
  }

  /** Leaves the form as its cancel button does. */
  fun executeBackAction() = ClickListener(1, this).onClick(null)

  /**
   * Static entry points that reach the fragment's back action and loading view through a fragment
   * reference.
   */
  companion object {
    @JvmStatic
    fun closeFragment(fragment: AddVaccinationFragment) = fragment.executeBackAction()

    @JvmStatic
    fun setLoadingVisible(fragment: AddVaccinationFragment, visible: Boolean) = fragment.setLoadingViewVisible(visible)
  }
}
