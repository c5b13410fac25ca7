/*
 * Turns connection status changes into screen actions for ManageMyConnectFragment. RedirectSetCode
 * navigates to profile creation, and ShowErrorSetCode shows an info popup and unchecks
 * switchSaveId. Every other status, and null, is ignored.
 */
package app.ui.profile

import androidx.lifecycle.Observer
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import fr.ixneria.dmp.R
import fr.ixneria.dmp.commons.ui.SilentSwitch
import fr.ixneria.dmp.ui.fragments.profile.ManageMyConnectFragment
import fr.ixneria.dmp.ui.utils.newInfoPopup
import fr.ixneria.dmp.ui.viewmodels.settings.MyConnectionViewModel.ConnectionStatus

/**
 * Observer of connection status.
 *
 * @constructor Create an observer with [fragment] helper parameter.
 *
 * @property fragment Fragment itself.
 * @see ConnectionStatus
 */
class ManageConnectObserver(private val fragment: ManageMyConnectFragment) : Observer<ConnectionStatus> {

    /**
     * @see Observer.onChanged
     */
    override fun onChanged(connectionStatus: ConnectionStatus?) {

        when (connectionStatus) {
            ConnectionStatus.RedirectSetCode  -> {
                val navController: NavController = fragment.findNavController()
                // The directions are built with an empty first argument and null, then isAuth is
                // set to false in their arguments before navigate is called.
                val action = ToCreateProfileDirections("", null)
                action.arguments.put("isAuth", false)
                navController.navigate(action)
            }
            ConnectionStatus.ShowErrorSetCode -> {
                fragment.context?.let {
                    it.newInfoPopup(
                        title = fragment.getString(R.string.nb_max_profil_alert_title),
                        message = fragment.getString(R.string.nb_max_profil_alert)
                    )
                }
                // The switch is unchecked even when the popup could not be shown for lack of a
                // context.
                fragment.requireView().findViewById<SilentSwitch>(R.id.switchSaveId).setChecked(false, false)
            }
            else -> Unit
        }
    }
}
