/*
 * Collects a pseudo and an optional photo for a new profile, building on the form and photo
 * handling of ProfileRootFragment. The isAuth argument shows the login-only section and the pass
 * button. Only with isAuth does the fragment follow the authentication steps of the
 * activity-scoped GlobalAuthentViewModel. Validate creates the profile from the typed pseudo, the
 * root's current photo path and isAuth, while pass asks for the next step. The login, button state
 * and creation status are handled by observer classes built from this fragment.
 */
package fr.ixneria.dmp.ui.fragments.profile

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.navArgs
import app.ui.profile.CreateProfileFragmentArgs
import app.ui.profile.CreateProfileStateObserver
import app.ui.profile.UserIdObserver
import app.ui.profile.ValidateButtonObserver
import fr.ixneria.dmp.ui.fragments.authentication.navigateToStep
import fr.ixneria.dmp.ui.viewmodels.authentication.GlobalAuthentViewModel
import fr.ixneria.dmp.ui.viewmodels.settings.CreateProfileViewModel
import kotlinx.android.synthetic.main.fragment_profile_root.*

/**
 * Stores a profile for the login: a pseudo and an optional photo. In the login journey it may be
 * passed, and both ways go on to the next step; from the settings it goes back.
 */
class CreateProfileFragment : ProfileRootFragment() {

    private val args by navArgs<CreateProfileFragmentArgs>()

    private val viewModel: CreateProfileViewModel by viewModels()

    private val stepListener: GlobalAuthentViewModel by activityViewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // One visibility value applies to both the login section and the pass button.
        val visibility = if (args.isAuth) View.VISIBLE else View.GONE
        layoutAuth.visibility = visibility
        btPass.visibility = visibility
        // Prefilled only on first creation, so a pseudo restored with the view is not overwritten.
        if (savedInstanceState == null) ilAuthUsername.text = args.userName
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        // Emptied before the parent's onActivityCreated, so the field list starts empty each time
        // this runs, including after the view is recreated.
        validator.formFields.clear()
        super.onActivityCreated(savedInstanceState)
        viewModel.login.observe(viewLifecycleOwner, UserIdObserver<String>(this))
        validator.mandatoryFilledEvent.observe(viewLifecycleOwner, ValidateButtonObserver<Boolean>(this))
        viewModel.status.observe(viewLifecycleOwner, CreateProfileStateObserver<CreateProfileViewModel.Status>(this))
        if (args.isAuth) {
            // Step changes are followed only in the login journey; from the settings, no step
            // observer is attached.
            stepListener.whenStepChanges.observe(viewLifecycleOwner, Observer { navigateToStep(it, stepListener) })
        }
    }

    override fun setupClickListener() {
        super.setupClickListener()
        btValidate.setOnClickListener {
            // Nothing is sent unless every field validates.
            if (validator.validateAllFields()) {
                hideKeyboard()
                viewModel.createProfile(ilAuthUsername.text, rootViewModel.currentPhotoPath, args.isAuth)
            }
        }
        btPass.setOnClickListener { stepListener.getNextStep() }
    }

    companion object {
        @JvmStatic
        fun getStepListener(fragment: CreateProfileFragment): GlobalAuthentViewModel = fragment.stepListener
    }
}
