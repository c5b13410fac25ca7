package fr.ixneria.dmp.ui.fragments

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import app.home.ui.CreateProfileAction
import fr.ixneria.dmp.R

/**
 * Actions from the terms of use screen, to the steps that follow their acceptance.
 */
object CGUFragmentDirections {
    @JvmStatic
    fun toChangePassword(): NavDirections = ActionOnlyNavDirections(R.id.toChangePassword)

    @JvmStatic
    fun toCreateProfile(userName: String): NavDirections = CreateProfileAction(userName, null)

    @JvmStatic
    fun toFirstAccessAsAdult(): NavDirections = ActionOnlyNavDirections(R.id.toFirstAccessAsAdult)
}
