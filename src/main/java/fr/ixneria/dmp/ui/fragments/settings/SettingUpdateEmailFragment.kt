package fr.ixneria.dmp.ui.fragments.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.form.validation.FormValidator
import app.ui.args.EmailSaveObserver
import app.ui.args.UpdateEmailFragmentArgs
import app.ui.state.UpdateState
import com.google.gson.Gson
import fr.ixneria.dmp.R
import fr.ixneria.dmp.base.BaseFragment
import fr.ixneria.dmp.patient.network.dto.DMPDataMobile
import fr.ixneria.dmp.ui.utils.handleRequestError
import fr.ixneria.dmp.ui.viewmodels.UpdatePatientInfoViewModel
import kotlinx.android.synthetic.main.fragment_update_email.*

/**
 * Adds or changes the patient's e-mail address, typed twice; saved through the patient update
 * call, and the e-mail alerts subscribed too when the screen was opened to turn them on.
 */
class SettingUpdateEmailFragment : BaseFragment() {

    private val args by navArgs<UpdateEmailFragmentArgs>()

    private val viewModel: UpdatePatientInfoViewModel by viewModels()

    private val validator = FormValidator()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_update_email, container, false)

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        if (savedInstanceState == null) inputLayoutEmail.text = args.dmpDataMobile.email
        validator.addField(inputLayoutEmail)
        validator.addField(inputLayoutEmailConfirm)
        validator.mandatoryFilledEvent.observe(viewLifecycleOwner, EmailSaveObserver<Boolean>(this))
        observeSave(this, viewModel)
    }

    override fun setupClickListener() {
        super.setupClickListener()
        emailSave.setOnClickListener {
            if (validator.validateAllFields()) {
                hideKeyboard()
                viewModel.dmpDataMobile = editedCopy(args.dmpDataMobile).apply { email = inputLayoutEmail.text.trim() }
                viewModel.setActivateNotification(args.activateNotification)
                viewModel.savePatient()
            }
        }
        emailCancel.setOnClickListener { findNavController().navigateUp() }
    }

    companion object {
        /** A copy of the record's data to edit, so that a failed save leaves the shown data as it was. */
        fun editedCopy(data: DMPDataMobile): DMPDataMobile = Gson().let { it.fromJson(it.toJson(data), DMPDataMobile::class.java) }

        /** The update screens' common ending: loader while saving, back once saved, else the error. */
        fun observeSave(fragment: BaseFragment, viewModel: UpdatePatientInfoViewModel) {
            viewModel.isLoading.observe(fragment.viewLifecycleOwner) { fragment.setLoadingViewVisible(it) }
            viewModel.updatePatientInfoState.observe(fragment.viewLifecycleOwner) {
                viewModel.dismissLoading()
                when (it) {
                    is UpdateState.Error -> fragment.handleRequestError(it.cause)
                    is UpdateState.Success -> fragment.findNavController().navigateUp()
                }
            }
        }
    }
}
