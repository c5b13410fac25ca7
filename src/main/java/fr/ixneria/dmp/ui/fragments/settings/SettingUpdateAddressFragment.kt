/*
 * Edits the patient's postal address, taken from the dmpDataMobile navigation argument. On first
 * creation the fields are filled from it. They are then registered with a FormValidator whose
 * mandatory-filled event drives an observer built from this fragment, and save results are
 * observed through the email screen's helper. Saving builds the edited data from the argument with
 * trimmed field values, sets it on the view model and calls savePatient; cancel navigates up.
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
import app.ui.args.AddressSaveObserver
import app.ui.args.UpdateAddressFragmentArgs
import fr.ixneria.dmp.R
import fr.ixneria.dmp.base.BaseFragment
import fr.ixneria.dmp.ui.viewmodels.UpdatePatientInfoViewModel
import kotlinx.android.synthetic.main.fragment_update_address.*

/**
 * Adds or changes the patient's postal address, saved through the patient update call.
 */
class SettingUpdateAddressFragment : BaseFragment() {

    private val args by navArgs<UpdateAddressFragmentArgs>()

    private val viewModel: UpdatePatientInfoViewModel by viewModels()

    private val validator = FormValidator()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_update_address, container, false)

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Prefilled only on first creation, so edits restored with the view are kept.
        if (savedInstanceState == null) {
            val data = args.dmpDataMobile
            inputLayoutStreet.text = data.address
            inputLayoutStreetComplement.text = data.addressPart2
            inputLayoutZipcode.text = data.zipCode
            inputLayoutCity.text = data.city
            // The country is written to the inner edit text but read back and validated through
            // inputLayoutCountry.
            etCountry.setText(data.country)
        }
        listOf(inputLayoutStreet, inputLayoutStreetComplement, inputLayoutZipcode, inputLayoutCity, inputLayoutCountry).forEach { validator.addField(it) }
        validator.mandatoryFilledEvent.observe(viewLifecycleOwner, AddressSaveObserver<Boolean>(this))
        // Save results are handled by the email screen's static helper, shared with that screen.
        SettingUpdateEmailFragment.observeSave(this, viewModel)
    }

    override fun setupClickListener() {
        super.setupClickListener()
        addressSave.setOnClickListener {
            // When validation fails, neither the view model data nor the save is touched.
            if (validator.validateAllFields()) {
                hideKeyboard()
                // Each value is trimmed before it is stored, so " Lyon " becomes "Lyon".
                viewModel.dmpDataMobile = SettingUpdateEmailFragment.editedCopy(args.dmpDataMobile).apply {
                    address = inputLayoutStreet.text.trim()
                    addressPart2 = inputLayoutStreetComplement.text.trim()
                    zipCode = inputLayoutZipcode.text.trim()
                    city = inputLayoutCity.text.trim()
                    country = inputLayoutCountry.text.trim()
                }
                viewModel.savePatient()
            }
        }
        addressCancel.setOnClickListener { findNavController().navigateUp() }
    }
}
