/*
 * Offers the ways the code can be sent, taken from the navigation arguments, and sends the chosen
 * one. Continue reports the choice to the fragment-scoped view model. When it answers with
 * success, the fragment reads the radio group again and navigates to the code entry screen with
 * the matching address.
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
import app.auth.nav.OtpChoiceFragmentArgs
import app.viewmodels.authentication.state.OtpChoiceState
import fr.ixneria.dmp.R
import fr.ixneria.dmp.base.BaseFragment
import fr.ixneria.dmp.ui.utils.handleRequestError
import fr.ixneria.dmp.ui.viewmodels.authentication.OtpChoiceViewModel
import kotlinx.android.synthetic.main.fragment_otp_choice.*

/**
 * Where the one-time code is sent: by SMS to the mobile phone or by e-mail, each offered when the
 * login response gave it.
 */
class OtpChoiceFragment : BaseFragment() {

    private val args by navArgs<OtpChoiceFragmentArgs>()

    private val viewModel: OtpChoiceViewModel by viewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_otp_choice, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Either value may be null or empty, and each missing one hides its button.
        val mobilePhone = args.mobilePhone
        val email = args.email
        rbSMS.visibility = if (mobilePhone.isNullOrEmpty()) View.GONE else View.VISIBLE
        // The text is set even when the button is hidden, in which case it is never seen.
        rbSMS.text = getString(R.string.otp_choice_sms, mobilePhone)
        rbEmail.visibility = if (email.isNullOrEmpty()) View.GONE else View.VISIBLE
        rbEmail.text = getString(R.string.otp_choice_email, email)
        // The first way offered is chosen until the user picks the other.
        if (rgOtp.checkedRadioButtonId == View.NO_ID) {
            // With no phone, the e-mail button is checked, even when the e-mail is missing too and
            // both buttons are hidden.
            rgOtp.check(if (mobilePhone.isNullOrEmpty()) R.id.rbEmail else R.id.rbSMS)
        }
        btnContinue.isEnabled = true
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel.isLoading.observe(viewLifecycleOwner, Observer { setLoadingViewVisible(it) })
        viewModel.otpChoiceState.observe(viewLifecycleOwner, Observer { state ->
            when (state) {
                OtpChoiceState.OtpChoiceSuccess -> {
                    // The choice is read when the answer arrives, not when continue was pressed.
                    val isMobile = rbSMS.isChecked
                    findNavController().navigate(
                        OtpChoiceFragmentDirections.toOtpSend(isMobile, (if (isMobile) args.mobilePhone else args.email) ?: "")
                    )
                }
                is OtpChoiceState.RetrofitError -> handleRequestError(state.cause)
            }
        })
    }

    override fun setupClickListener() {
        super.setupClickListener()
        // True means SMS, false means e-mail.
        btnContinue.setOnClickListener { viewModel.sendOtpChoice(rbSMS.isChecked) }
    }
}
