/*
 * Reflects each NotificationState in SettingInfoAlertFragment's email controls, keeping the same
 * pairing that InfoAlertSwitchListener applies on the user's side: tvNotification is visible
 * exactly when switchInfoEmail ends up checked. Error and Failure both report through
 * handleRequestError before resetting the controls, while a null or any other state leaves the
 * views untouched.
 */
package app.ui.args

import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import app.ui.state2.NotificationState
import fr.ixneria.dmp.R
import fr.ixneria.dmp.commons.ui.SilentSwitch
import fr.ixneria.dmp.network.models.RequestFailedCause
import fr.ixneria.dmp.ui.fragments.settings.SettingInfoAlertFragment
import fr.ixneria.dmp.ui.utils.handleRequestError

/**
 * Observer of the email notification status shown in [SettingInfoAlertFragment].
 *
 * @param fragment Associated [SettingInfoAlertFragment] fragment.
 */
class InfoAlertNotificationObserver(private val fragment: SettingInfoAlertFragment) :
    Observer<NotificationState> {
    /**
     * @see Observer.onChanged
     */
    override fun onChanged(response: NotificationState?) {
        when (response) {
            is NotificationState.Error -> {
                fragment.handleRequestError(response.cause)
                // On Error the switch is forced off and the text hidden, whatever the user had
                // set.
                fragment.requireView().findViewById<SilentSwitch>(R.id.switchInfoEmail)
                    .setChecked(false, false)
                val textView: TextView = fragment.requireView().findViewById(R.id.tvNotification)
                textView.visibility = View.GONE
            }
            is NotificationState.Success -> {
                val switch = fragment.requireView().findViewById<SilentSwitch>(R.id.switchInfoEmail)
                switch.setChecked(response.enabled, false)
                val textView: TextView = fragment.requireView().findViewById(R.id.tvNotification)
                textView.visibility = if (response.enabled) View.VISIBLE else View.GONE
            }
            is NotificationState.Failure -> {
                // Failure is reported with the generic OTHERERROR cause, then both controls go
                // back to response.oldValue; for example, oldValue false unchecks the switch and
                // hides the text.
                fragment.handleRequestError(RequestFailedCause.OTHERERROR)
                val switch = fragment.requireView().findViewById<SilentSwitch>(R.id.switchInfoEmail)
                switch.setChecked(response.oldValue,false)
                val textView: TextView = fragment.requireView().findViewById(R.id.tvNotification)
                textView.visibility = if (response.oldValue) View.VISIBLE else View.GONE
            }
            else ->Unit

        }
    }
}
