/*
 * Logs the user in with a login and password, then routes on the view model's LoginState.
 * onViewCreated registers both fields with the FormValidator, whose mandatoryFilledEvent feeds
 * StandardLoginButtonObserver, and pre-fills the login on first creation. onActivityCreated then
 * observes loading and loginState. The login button sends the trimmed login to
 * AuthViewModel.login, and StateObserver either navigates to the code choice or shows a popup or
 * request error. dialogHandled is cleared by showPopup and set back through setDialogHandled, so
 * that at most one guarded popup is open at a time.
 */
package fr.ixneria.dmp.ui.fragments.authentication

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.auth.nav.FirstAccessToggleListener
import app.auth.nav.StandardLoginButtonObserver
import app.auth.nav.StandardLoginDialogListener
import app.auth.nav.StandardLoginFragmentArgs
import app.codes.DmpStatusCode
import app.form.validation.FormValidator
import app.viewmodels.authentication.state.LoginState
import fr.ixneria.dmp.R
import fr.ixneria.dmp.base.BaseFragment
import fr.ixneria.dmp.ui.utils.handleRequestError
import fr.ixneria.dmp.ui.utils.newInfoPopup
import fr.ixneria.dmp.ui.viewmodels.authentication.AuthViewModel
import kotlinx.android.synthetic.main.fragment_standard_login.*

/**
 * Login and password; the login of the profile chosen before is filled in.
 */
class StandardLoginFragment : BaseFragment() {

    // isAddProfile from these arguments decides whether the back button is hidden.
    private val args by navArgs<StandardLoginFragmentArgs>()

    // viewModels() scopes this AuthViewModel to this fragment, so selectedProfileLogin and
    // loginState come from this screen's own instance.
    private val viewModel: AuthViewModel by viewModels()

    private val formValidator = FormValidator()

    // @JvmField exposes this as a plain public field with no accessor, for Java-side code holding
    // the fragment.
    @JvmField
    var firstAccessExpanded = false

    // False while a popup waits for its answer, so a second one is not stacked on it.
    private var dialogHandled = true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_standard_login, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The validator lives as long as the fragment, not the view. Clearing it first keeps the
        // fields of an earlier, destroyed view from staying registered when the view is recreated.
        formValidator.formFields.clear()
        formValidator.addField(inputLayoutLogin)
        formValidator.addField(inputLayoutPassword)
        formValidator.mandatoryFilledEvent.observe(viewLifecycleOwner, StandardLoginButtonObserver<Boolean>(this))
        // Only on first creation: after a restore the field keeps what the user had typed, not the
        // profile's login.
        if (savedInstanceState == null) {
            viewModel.selectedProfileLogin?.let { inputLayoutLogin.text = it }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Without a profile chooser behind it, this screen has nothing to go back to.
        if (!args.isAddProfile) hideBackButton()
        // Observed with viewLifecycleOwner, so updates stop when the view is destroyed.
        viewModel.isLoading.observe(viewLifecycleOwner, Observer { setLoadingViewVisible(it) })
        viewModel.loginState.observe(viewLifecycleOwner, StateObserver(this))
    }

    override fun setupClickListener() {
        super.setupClickListener()
        loginButton.setOnClickListener {
            hideKeyboard()
            // Only the login is trimmed; the password is sent exactly as typed.
            viewModel.login(inputLayoutLogin.text.trim(), inputLayoutPassword.text)
        }
        tvFirstAccess.setOnClickListener(FirstAccessToggleListener(this))
        tvForgottenPassword.setOnClickListener {
            findNavController().navigate(StandardLoginFragmentDirections.toPasswordOrIdForgotten())
        }
    }

    private fun showPopup(title: String?, message: String, observer: StateObserver) {
        // A second guarded popup arriving while one is open is dropped, not queued.
        if (!dialogHandled) return
        dialogHandled = false
        // The popup's callback hands this observer to StandardLoginDialogListener, called with no
        // dialog and 0 as the button.
        requireContext().newInfoPopup(title, message) { StandardLoginDialogListener(observer).onClick(null, 0) }
    }

    /**
     * Reacts to the login outcome: on to the code, or a popup.
     */
    class StateObserver(@JvmField val fragment: StandardLoginFragment) : Observer<LoginState?> {
        override fun onChanged(state: LoginState?) {
            // Each state leads to one reaction. Adding a LoginState subtype means adding a branch
            // here.
            when (state) {
                is LoginState.LoginSuccess -> fragment.findNavController().navigate(
                    StandardLoginFragmentDirections.toOtpChoice(state.otpDataMobile.email, state.otpDataMobile.mobilePhone)
                )
                LoginState.CredentialError -> {
                    // Only the password is cleared, so the login the user entered stays in place.
                    fragment.inputLayoutPassword.text = ""
                    // This popup bypasses showPopup. It is neither held back by dialogHandled nor
                    // clears it.
                    fragment.requireContext().newInfoPopup(
                        fragment.getString(R.string.DMPSystemErrorTitle),
                        fragment.getString(DmpStatusCode.DMPAuthenticationError.id)
                    )
                }
                LoginState.ShouldShowMajorityPopup ->
                    fragment.showPopup(null, fragment.getString(DmpStatusCode.DMPPatientMajorityLocked.id), this)
                LoginState.NoOtpChoiceAvailable ->
                    fragment.showPopup(null, fragment.getString(R.string.login_no_otp_choice), this)
                is LoginState.RetrofitError -> fragment.handleRequestError(state.cause)
                // A null state does nothing.
                null -> {}
            }
        }
    }

    companion object {
        @JvmStatic
        fun setDialogHandled(fragment: StandardLoginFragment, handled: Boolean) {
            // This lets code outside the class that holds the fragment reset the private flag,
            // which reopens showPopup.
            fragment.dialogHandled = handled
        }
    }
}
