/*
 * Reacts to the outcome of changing a document's confidentiality in HrFragment. An error reverts
 * switchMaskDocument and reports the cause. ShowPopup asks the user through a two-button dialog
 * whose confirm and cancel actions are each an HrMaskToggle bound to this observer. Success needs
 * no UI change here.
 */
package app.ui.hr.directions

import androidx.lifecycle.Observer
import app.ui.state.UpdateConfidentialityState
import fr.ixneria.dmp.R
import fr.ixneria.dmp.commons.ui.SilentSwitch
import fr.ixneria.dmp.ui.fragments.hr.HrFragment
import fr.ixneria.dmp.ui.utils.handleRequestError
import fr.ixneria.dmp.ui.utils.twoButtonDialog
import unnamed.HrMaskToggle

/**
 * Observer for document's privacy status.
 *
 * @param T The output type of the observable.
 * @property fragment The fragment itself.
 *
 * @see UpdateConfidentialityState
 */
class HrPrivacyObserver<T>(@JvmField val fragment: HrFragment) :
    Observer<UpdateConfidentialityState> {

    /**
     * @see Observer.onChanged
     */
    override fun onChanged(status: UpdateConfidentialityState?) {
        when (status) {
            is UpdateConfidentialityState.Error -> {
                // The switch is looked up as nullable, so a layout without it skips the revert but
                // still reports the error.
                val switch = fragment.requireView().findViewById<SilentSwitch?>(
                    R.id.switchMaskDocument
                )
                // Revert the switch to its previous state
                switch?.setChecked(!switch.isChecked, false)
                fragment.handleRequestError(status.cause)
            }
            is UpdateConfidentialityState.ShowPopup -> fragment.context?.let {
                // Nothing is shown when the fragment has no context; the two HrMaskToggle
                // instances differ only in their first argument, 0 for confirm and 1 for cancel.
                it.twoButtonDialog(
                    title = fragment.getString(R.string.dialog_privacy_brisdeglace_title),
                    message = fragment.getString(R.string.dialog_privacy_brisdeglace_message),
                    onClicked = HrMaskToggle(0, this),
                    onCanceled = HrMaskToggle(1, this),
                    buttonText = fragment.getString(
                        R.string.dialog_privacy_brisdeglace_enable
                    ),
                    buttonCancel = fragment.getString(
                        R.string.dialog_privacy_brisdeglace_disable
                    )
                )
            }
            is UpdateConfidentialityState.Success -> Unit
        }
    }
}
