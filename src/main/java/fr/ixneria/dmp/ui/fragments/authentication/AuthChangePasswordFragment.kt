/*
 * Drives a screen where the user enters a new password twice and submits it. The validate button
 * is enabled only while the form validator reports that the mandatory fields are filled. On click,
 * the fields are validated, the view model checks that the new password is not the old one, and
 * only then is the update requested. The loading state and the update result come back as LiveData
 * from the activity-scoped view model. On success, a flag is set on the shared authentication view
 * model and the screen navigates on; on error, the cause goes to handleRequestError.
 */
package fr.ixneria.dmp.ui.fragments.authentication

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import fr.ixneria.dmp.R
import fr.ixneria.dmp.base.BaseFragment
import app.form.validation.FormValidator
import fr.ixneria.dmp.ui.utils.handleRequestError
import fr.ixneria.dmp.ui.viewmodels.authentication.AuthChangePasswordViewModel
import fr.ixneria.dmp.ui.viewmodels.authentication.GlobalAuthentViewModel
import app.viewmodels.authentication.state.UpdatePwdState
import kotlinx.android.synthetic.main.fragment_auth_change_password.*

class AuthChangePasswordFragment : BaseFragment() {

    private val formValidator = FormValidator()

    // Scoped to the activity, so fragments of that activity asking for this type share one
    // instance and its state.
    private val viewModel: AuthChangePasswordViewModel by activityViewModels()

    private val activityViewModel: GlobalAuthentViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_auth_change_password, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The validator lives as long as the fragment, but this method runs again whenever the
        // view is recreated, so old fields are dropped before the current views are added.
        formValidator.formFields.clear()
        formValidator.addField(inputLayoutNewPassword)
        formValidator.addField(inputLayoutNewPasswordConfirm)
        formValidator.mandatoryFilledEvent.observe(viewLifecycleOwner, Observer {
            validateButton.isEnabled = it
        })
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel.apply {
            isLoading.observe(this@AuthChangePasswordFragment, Observer {
                setLoadingViewVisible(it)
            })

            updatePwdState.observe(this@AuthChangePasswordFragment, Observer {
                when(it) {
                    UpdatePwdState.Success -> {
                        // Set before navigating so the next screen can already read it.
                        activityViewModel.hasChangedPassword = true
                        findNavController().navigate(AuthChangePasswordFragmentDirections.toChangePasswordValidate())
                    }
                    is UpdatePwdState.Error -> handleRequestError(it.cause)
                    // A null state means no result yet, so nothing is done.
                    null -> {}
                }
            })
        }
    }

    override fun setupClickListener() {
        super.setupClickListener()
        validateButton.setOnClickListener {
            if (formValidator.validateAllFields()) {
                if(viewModel.isNotOldPassword(inputLayoutNewPassword.text)){
                    hideKeyboard()
                    viewModel.updatePassword(inputLayoutNewPassword.text, inputLayoutNewPasswordConfirm.text)
                } else {
                    // A new password equal to the old one clears both inputs, and the error is
                    // shown on the first field only.
                    inputLayoutNewPassword.text = ""
                    inputLayoutNewPasswordConfirm.text = ""
                    inputLayoutNewPassword
                        .setErrorHelper(resources.getString(R.string.error_manage_password_current_new_different))
                }
            } else {
                // Keep the confirmation field's error before clearing both inputs
                val emptyErrorPosition =
                    inputLayoutNewPasswordConfirm.error
                inputLayoutNewPassword.text = ""
                inputLayoutNewPasswordConfirm.text = ""
                // The saved confirmation error, if any, is shown again in its colored form; when
                // there was none, both fields are just left empty.
                if (emptyErrorPosition != null) {
                    inputLayoutNewPasswordConfirm
                        .setErrorHelperColored(emptyErrorPosition)
                }
            }
        }
    }
}
