package app.ui.nav

import androidx.navigation.NavDirections
import app.ui.args.ToEmailDirections
import app.ui.args.ToPhoneDirections
import fr.ixneria.dmp.patient.network.dto.DMPDataMobile

/**
 * The actions of the information and alerts screen (destination infoSettings) to the e-mail and
 * phone screens.
 */
object InfoAlertDirections {
    fun actionToMail(dmpDataMobile: DMPDataMobile, activateNotification: Boolean): NavDirections =
        ToEmailDirections(dmpDataMobile, activateNotification, null)

    fun actionToPhone(dmpDataMobile: DMPDataMobile): ToPhoneDirections = ToPhoneDirections(dmpDataMobile, null)
}
