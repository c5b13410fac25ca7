/*
 * Checks the code the person typed and routes each answer. The login button validates the field,
 * puts the code into the fragment-scoped view model and launches the check. StateObserver turns
 * every answer into the next login step, a popup, an error on the field or another screen. On
 * success, isPasswordChanged is handed to the activity-scoped authentication view model, whose
 * step event navigateToStep turns into navigation. The dialogHandled flag, shared by the observer,
 * the popups and a static setter, keeps popups from stacking.
 */
package fr.ixneria.dmp.ui.fragments.authentication

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.auth.nav.GlobalToProfileChooserListener
import app.auth.nav.LoginButtonObserver
import app.auth.nav.OtpSendConfirmListener
import app.auth.nav.OtpSendFragmentArgs
import app.auth.nav.OtpSendLaunchTask
import app.codes.DmpStatusCode
import app.form.validation.FormValidator
import app.viewmodels.authentication.state.OtpSendState
import fr.ixneria.dmp.R
import fr.ixneria.dmp.base.BaseFragment
import fr.ixneria.dmp.ui.utils.handleRequestError
import fr.ixneria.dmp.ui.utils.newConfirmPopup
import fr.ixneria.dmp.ui.utils.newInfoPopup
import fr.ixneria.dmp.ui.viewmodels.authentication.GlobalAuthentViewModel
import fr.ixneria.dmp.ui.viewmodels.authentication.OtpSendViewModel
import kotlinx.android.synthetic.main.fragment_otp_send.*

/**
 * The one-time code the person received, then the steps its answer leads to.
 */
class OtpSendFragment : BaseFragment() {

    // Tells whether the code went to a phone or to an e-mail address, and to which one.
    private val args by navArgs<OtpSendFragmentArgs>()

    // A new instance for each fragment, whereas the authentication view model below lasts across
    // the login screens.
    val viewModel: OtpSendViewModel by viewModels()

    private val authViewModel: GlobalAuthentViewModel by activityViewModels()

    private val formValidator = FormValidator()

    // False while a popup waits for its answer, so a second one is not stacked on it.
    private var dialogHandled = true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_otp_send, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        tvAuthInfo.text = getString(
            if (args.isMobile) R.string.otp_send_info_sms else R.string.otp_send_info_email, args.phoneOrEmail
        )
        // The validator lives as long as the fragment, but the view can be made again, so the old
        // field is dropped before the new one is added.
        formValidator.formFields.clear()
        formValidator.addField(inputLayoutOtp)
        formValidator.mandatoryFilledEvent.observe(viewLifecycleOwner, LoginButtonObserver<Boolean>(this))
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel.isLoading.observe(viewLifecycleOwner, Observer { setLoadingViewVisible(it) })
        // A single observer object handles every answer to the check.
        viewModel.otpTaskResult.observe(viewLifecycleOwner, StateObserver(this))
        authViewModel.whenStepChanges.observe(viewLifecycleOwner, Observer { navigateToStep(it, authViewModel) })
    }

    override fun setupClickListener() {
        super.setupClickListener()
        loginButton.setOnClickListener {
            // Nothing is sent while the field fails validation.
            if (formValidator.validateAllFields()) {
                hideKeyboard()
                // Shown here and hidden by the observer at the start of every answer.
                setLoadingViewVisible(true)
                // The code is stored in the view model before the check is launched.
                viewModel.otp = inputLayoutOtp.text
                viewModel.launchTaskOTP(false)
            }
        }
        // A new code is asked for from the choice screen.
        resendOtpButton.setOnClickListener { findNavController().navigateUp() }
    }

    /**
     * Reacts to the code check: the next step, a popup, or an error screen.
     */
    class StateObserver(@JvmField val fragment: OtpSendFragment) : Observer<OtpSendState> {
        override fun onChanged(state: OtpSendState?) {
            // Taken once for the popups below; requireContext throws if the fragment is no longer
            // attached.
            val context = fragment.requireContext()
            // Hidden for every answer, including null.
            fragment.setLoadingViewVisible(false)
            when (state) {
                OtpSendState.Success -> {
                    // Copied into the activity-wide view model before the next step is asked for.
                    fragment.authViewModel.isPasswordChanged = fragment.viewModel.isPasswordChanged
                    fragment.authViewModel.getNextStep()
                }
                // Shown only when no popup is waiting. Confirming runs OtpSendLaunchTask, and the
                // last callback sets the flag back to true so that a later answer can show a popup
                // again.
                OtpSendState.ShouldShowKillSessionPopup -> if (fragment.dialogHandled) {
                    fragment.dialogHandled = false
                    context.newConfirmPopup(
                        fragment.getString(R.string.otp_kill_session_title),
                        fragment.getString(R.string.otp_kill_session_message),
                        { OtpSendLaunchTask(this).invoke() },
                        { fragment.dialogHandled = true }
                    )
                }
                is OtpSendState.ShouldShowMajorityPopup -> if (fragment.dialogHandled) {
                    // Uses the same guard; closing the popup passes the state on to
                    // OtpSendConfirmListener.
                    fragment.dialogHandled = false
                    context.newInfoPopup(
                        fragment.getString(R.string.otp_majority_title),
                        fragment.getString(R.string.otp_majority_message)
                    ) { OtpSendConfirmListener(this, state).onClick(null, 0) }
                }
                // The response carries no message or link of its own for this case.
                is OtpSendState.ShouldShowEnsScreen -> fragment.findNavController().navigate(
                    OtpSendFragmentDirections.toEnsAttached(fragment.getString(R.string.ens_attached_message), null)
                )
                OtpSendState.InvalidOtp -> {
                    // A wrong code empties the field and shows the error under it, and the user
                    // stays here to try again.
                    fragment.inputLayoutOtp.text = ""
                    fragment.inputLayoutOtp.setErrorHelper(fragment.getString(R.string.otp_send_invalid))
                }
                // An expired code leads to the screen that offers a new one.
                OtpSendState.OtpExpired -> fragment.findNavController().navigate(OtpSendFragmentDirections.toOtpExpired())
                OtpSendState.SessionExpired -> if (fragment.dialogHandled) {
                    fragment.dialogHandled = false
                    // The message comes from the status code's string resource.
                    context.newInfoPopup(
                        fragment.getString(R.string.expired_session_popup_title),
                        fragment.getString(DmpStatusCode.DMPLoginPasswordOtpExpired.id)
                    ) { GlobalToProfileChooserListener(this).onClick(null, 0) }
                }
                is OtpSendState.RetrofitError -> fragment.handleRequestError(state.cause)
                // Nothing to do beyond hiding the loading view.
                null -> {}
            }
        }
    }

    // Static setter for the popup flag, so that code outside the class can set or clear it.
    companion object {
        @JvmStatic
        fun setDialogHandled(fragment: OtpSendFragment, handled: Boolean) {
            fragment.dialogHandled = handled
        }
    }
}
