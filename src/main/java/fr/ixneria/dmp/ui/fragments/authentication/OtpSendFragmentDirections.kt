package fr.ixneria.dmp.ui.fragments.authentication

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import app.home.ui.CreateProfileAction
import app.ui.args.ToCguDirections
import fr.ixneria.dmp.R

/**
 * Actions from the one-time code screen: its error screens and the steps after the code.
 */
object OtpSendFragmentDirections {
    @JvmStatic
    fun toOtpExpired(): NavDirections = ActionOnlyNavDirections(R.id.toOtpExpired)

    @JvmStatic
    fun toEnsAttached(message: String, url: String?): NavDirections = ToEnsAttached(message, url)

    @JvmStatic
    fun toCGU(isFirstConnexion: Boolean): NavDirections = ToCguDirections(isFirstConnexion, null)

    @JvmStatic
    fun toChangePassword(): NavDirections = ActionOnlyNavDirections(R.id.toChangePassword)

    @JvmStatic
    fun toCreateProfile(userName: String): NavDirections = CreateProfileAction(userName, null)

    @JvmStatic
    fun toFirstAccessAsAdult(): NavDirections = ActionOnlyNavDirections(R.id.toFirstAccessAsAdult)

    /**
     * To the "attached elsewhere" screen with the server's message and link.
     */
    data class ToEnsAttached(val message: String, val url: String?) : NavDirections {
        override fun getActionId(): Int = R.id.toEnsAttached

        override fun getArguments(): Bundle = bundleOf("message" to message, "url" to url)
    }
}
