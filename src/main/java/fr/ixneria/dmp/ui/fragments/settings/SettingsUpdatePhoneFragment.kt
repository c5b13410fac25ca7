/*
 * Lets the patient edit either the mobile or the landline number, chosen by the isMobile argument,
 * in two fields that show the digits in pairs. The validator replaces the base check with its own:
 * the digits, without spaces, must match the mobile or landline pattern, and the confirmation
 * field must hold the same digits. onActivityCreated has to register both fields with the
 * validator before the save button is used. Saving edits a copy of the record and sends it through
 * the view model. The loader, going back and error display are shared with the e-mail screen.
 */
package fr.ixneria.dmp.ui.fragments.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.form.validation.FormValidator
import app.text.mask.PairSpacingWatcher
import app.ui.args.PhoneSaveObserver
import app.ui.args.SettingsUpdatePhoneFragmentArgs
import fr.ixneria.dmp.R
import fr.ixneria.dmp.commons.utils.FormUtils
import fr.ixneria.dmp.ui.viewmodels.UpdatePatientInfoViewModel
import fr.ixneria.dmp.base.BaseFragment
import kotlinx.android.synthetic.main.fragment_update_phone.*

/**
 * Adds or changes the patient's mobile or landline number (argument isMobile), typed twice and
 * shown in pairs of digits; saved through the patient update call.
 */
class SettingsUpdatePhoneFragment : BaseFragment() {

    // Holds the record as it was when the screen was opened; each save starts again from this
    // data, not from an earlier save.
    private val args by navArgs<SettingsUpdatePhoneFragmentArgs>()

    private val viewModel: UpdatePatientInfoViewModel by viewModels()

    /** The numbers are checked without their spaces: a mobile or a landline number, the same twice. */
    private val validator = object : FormValidator() {
        // Checks only the first field's format, then the match between the two fields. It stops at
        // the first failure and shows that field's error, so the mismatch error appears only once
        // the format is valid.
        override fun validateAllFields(): Boolean {
            val number = layoutPhone.textWithoutSpaces
            val pattern = if (args.isMobile) FormUtils.CELL_PHONE else FormUtils.LANDLINE_PHONE
            return when {
                !pattern.matcher(number).matches() -> false.also { layoutPhone.showFormatError() }
                // Both sides have their spaces removed, so "0612345678" typed in the confirmation
                // field matches "06 12 34 56 78" in the first field.
                number != layoutPhoneConfirm.textWithoutSpaces -> false.also { layoutPhoneConfirm.setErrorHelper(layoutPhoneConfirm.notMatchingErrorText) }
                else -> true
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_update_phone, container, false)

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        updatePhoneTitle.setText(if (args.isMobile) R.string.update_mobile_title else R.string.update_landline_title)
        // Both fields get the same data type and their own spacing watcher, and are added to the
        // validator that feeds mandatoryFilledEvent.
        listOf(layoutPhone, layoutPhoneConfirm).forEach {
            it.dataType = if (args.isMobile) 2 else 3
            it.editText?.let { field -> field.addTextChangedListener(PairSpacingWatcher(field)) }
            validator.addField(it)
        }
        // The current number, in pairs of digits as the watcher shows them.
        if (savedInstanceState == null) layoutPhone.text = (if (args.isMobile) args.dmpDataMobile.mobilePhone else args.dmpDataMobile.landlinePhone).orEmpty().chunked(2).joinToString(" ")
        validator.mandatoryFilledEvent.observe(viewLifecycleOwner, PhoneSaveObserver<Boolean>(this))
        // Uses the e-mail screen's handling, so a successful save leaves this screen and a failure
        // shows the request error.
        SettingUpdateEmailFragment.observeSave(this, viewModel)
    }

    override fun setupClickListener() {
        super.setupClickListener()
        phoneSaveButton.setOnClickListener {
            if (validator.validateAllFields()) {
                hideKeyboard()
                // Only the chosen number changes on the copy, and it is stored without spaces.
                // args.dmpDataMobile is left as it was if the save fails.
                viewModel.dmpDataMobile = SettingUpdateEmailFragment.editedCopy(args.dmpDataMobile).apply {
                    if (args.isMobile) mobilePhone = layoutPhone.textWithoutSpaces else landlinePhone = layoutPhone.textWithoutSpaces
                }
                viewModel.savePatient()
            }
        }
        phoneCancel.setOnClickListener { findNavController().navigateUp() }
    }
}
