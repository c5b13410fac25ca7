package fr.ixneria.dmp.ui.fragments.authentication

import app.auth.nav.ToOtpSendAction

/**
 * Actions from the choice of how the one-time code is sent.
 */
object OtpChoiceFragmentDirections {
    @JvmStatic
    fun toOtpSend(isMobile: Boolean, phoneOrEmail: String): ToOtpSendAction = ToOtpSendAction(isMobile, phoneOrEmail, null)
}
