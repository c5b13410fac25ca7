/*
 * Builds the action to the password change confirmation, which takes no arguments; it is static so
 * that Java callers need no instance.
 */
package fr.ixneria.dmp.ui.fragments.authentication

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import fr.ixneria.dmp.R

/**
 * Actions from the password change screen.
 */
object AuthChangePasswordFragmentDirections {
    @JvmStatic
    fun toChangePasswordValidate(): NavDirections = ActionOnlyNavDirections(R.id.toChangePasswordValidate)
}
