/*
 * Handles the user toggling the email notification switch. Turning it on without a mail known to
 * the view model is refused; any other change is shown at once and sent through
 * updateNotificationStatus.
 */
package app.ui.args

import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import fr.ixneria.dmp.R
import fr.ixneria.dmp.commons.ui.SilentSwitch
import fr.ixneria.dmp.ui.fragments.settings.SettingInfoAlertFragment
import fr.ixneria.dmp.ui.utils.newConfirmPopup

/**
 * Listener for email notification switch.
 */
class InfoAlertSwitchListener(private val fragment: SettingInfoAlertFragment) :
    CompoundButton.OnCheckedChangeListener {


    /**
     * @see CompoundButton.OnCheckedChangeListener.onCheckedChanged
     */
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        // Only the check-on case needs a mail; switching off always takes the else branch.
        if (isChecked && !SettingInfoAlertFragment.viewModelOf(fragment).hasMail()) {
            fragment.context?.let {
                it.newConfirmPopup(
                    fragment.getString(R.string.notification_info_msg),
                    fragment.getString(R.string.confirm_msg_notification),
                    { SettingInfoAlertAction(fragment).invoke() }
                )
            }

            // The switch is put back off and the text hidden even when there is no context for the
            // popup, and no status update is sent.
            fragment.requireView().findViewById<SilentSwitch>(R.id.switchInfoEmail)
                .setChecked(false, false)
            val textView: TextView = fragment.requireView().findViewById(R.id.tvNotification)
            textView.visibility = View.GONE
        } else {
            val textView: TextView = fragment.requireView().findViewById(R.id.tvNotification)
            textView.visibility = if (isChecked) View.VISIBLE else View.GONE
            fragment.mViewModel.updateNotificationStatus(enabled = isChecked)
        }
    }
}
