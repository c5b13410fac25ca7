package fr.ixneria.dmp.ui.fragments.authentication

import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import fr.ixneria.dmp.ui.activities.DefaultActivity
import fr.ixneria.dmp.ui.fragments.CGUFragmentDirections
import fr.ixneria.dmp.ui.viewmodels.authentication.GlobalAuthentViewModel
import fr.ixneria.dmp.ui.viewmodels.authentication.GlobalAuthentViewModel.ConnectionStep

/**
 * Opens the screen of the step that comes after the one-time code, as the terms screen does; the
 * main screen ends the login journey.
 */
fun Fragment.navigateToStep(step: ConnectionStep, authViewModel: GlobalAuthentViewModel) {
    when (step) {
        ConnectionStep.CGU -> findNavController().navigate(OtpSendFragmentDirections.toCGU(true))
        ConnectionStep.CHANGE_PASSWORD -> findNavController().navigate(CGUFragmentDirections.toChangePassword())
        ConnectionStep.SELECT_PROFILE ->
            findNavController().navigate(CGUFragmentDirections.toCreateProfile(authViewModel.getSelectedProfile() ?: ""))
        ConnectionStep.CREATE_ADULT -> findNavController().navigate(CGUFragmentDirections.toFirstAccessAsAdult())
        ConnectionStep.HOME -> {
            val intent = Intent(activity, DefaultActivity::class.java)
            // Back can't return to the login journey.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
        }
    }
}
