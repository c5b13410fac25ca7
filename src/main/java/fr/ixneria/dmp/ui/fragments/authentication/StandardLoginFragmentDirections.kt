/*
 * Builds the login screen's actions: to the code choice with the user's email and phone, either of
 * which may be null, and to the forgotten-credentials help screen.
 */
package fr.ixneria.dmp.ui.fragments.authentication

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import app.auth.nav.ToOtpChoiceAction
import fr.ixneria.dmp.R

/**
 * Actions from the login screen.
 */
object StandardLoginFragmentDirections {
    @JvmStatic
    fun toOtpChoice(email: String?, mobilePhone: String?): ToOtpChoiceAction = ToOtpChoiceAction(email, mobilePhone, null)

    @JvmStatic
    fun toPasswordOrIdForgotten(): NavDirections = ActionOnlyNavDirections(R.id.toPasswordOrIdForgotten)
}
