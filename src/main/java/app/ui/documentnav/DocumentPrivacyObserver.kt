/*
 * Handles the result of changing a document's confidentiality through the mask switch. An error
 * flips the switch back and reports the cause. A popup state asks the user to confirm: confirming
 * calls setAsEnhancedConfidentiality(true) on the view model in an IO coroutine, and cancelling
 * flips the switch back. Success needs no UI change.
 */
package app.ui.documentnav

import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import app.navigation.ResourceIds
import app.ui.state.UpdateConfidentialityState
import fr.ixneria.dmp.R
import fr.ixneria.dmp.commons.ui.SilentSwitch
import fr.ixneria.dmp.ui.fragments.documents.DocumentDetailsFragment
import fr.ixneria.dmp.ui.utils.handleRequestError
import fr.ixneria.dmp.ui.utils.twoButtonDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class DocumentPrivacyObserver<T>(@JvmField val fragment : DocumentDetailsFragment) : Observer<T> {
    override fun onChanged(t: T) {
        val state = t as UpdateConfidentialityState?

        when (state) {
            is UpdateConfidentialityState.Error -> {
                // Put the switch back to its previous position
                fragment.requireView().findViewById<SilentSwitch>(ResourceIds.switchMaskDocument).also {
                    // Inverting the current position restores the state from before the user's
                    // toggle.
                    it.setCheckedSilently(!it.isChecked, false)
                }
                fragment.handleRequestError(state.cause)
            }
            is UpdateConfidentialityState.ShowPopup -> {
                fragment.run {
                    context?.twoButtonDialog(
                        title = getString(R.string.dialog_privacy_brisdeglace_title),
                        message = getString(R.string.dialog_privacy_brisdeglace_message),
                        onClicked = {requireActivity().runOnUiThread { activity?.lifecycleScope?.launch(Dispatchers.IO) {DocumentDetailsFragment.documentDetailsViewModel(fragment).setAsEnhancedConfidentiality(true)}        } },
                        onCanceled = {requireView().findViewById<SilentSwitch>(ResourceIds.switchMaskDocument).also { it.setCheckedSilently(!it.isChecked, false) }},
                        buttonText = getString(R.string.dialog_privacy_brisdeglace_enable),
                        buttonCancel = getString(R.string.dialog_privacy_brisdeglace_disable)
                    )
                }
            }
            is UpdateConfidentialityState.Success -> {
            }
        }
    }
}
