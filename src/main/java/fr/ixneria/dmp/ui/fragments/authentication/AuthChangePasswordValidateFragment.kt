/*
 * Confirms the password change and moves the login journey on. The continue button asks the shared
 * authentication view model for the next step, and navigateToStep turns that view model's step
 * event into navigation.
 */
package fr.ixneria.dmp.ui.fragments.authentication

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import fr.ixneria.dmp.R
import fr.ixneria.dmp.base.BaseFragment
import fr.ixneria.dmp.ui.viewmodels.authentication.GlobalAuthentViewModel
import kotlinx.android.synthetic.main.fragment_auth_change_password_validate.*

/**
 * The password was changed; continuing goes on with the login journey.
 */
class AuthChangePasswordValidateFragment : BaseFragment() {

    // Scoped to the activity, so the step comes from the same journey the earlier login screens
    // ran.
    private val authViewModel: GlobalAuthentViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_auth_change_password_validate, container, false)

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        authViewModel.whenStepChanges.observe(viewLifecycleOwner, Observer { navigateToStep(it, authViewModel) })
    }

    override fun setupClickListener() {
        super.setupClickListener()
        // The result comes back through whenStepChanges, not from this call.
        connectUpdatePassword.setOnClickListener { authViewModel.getNextStep() }
    }
}
