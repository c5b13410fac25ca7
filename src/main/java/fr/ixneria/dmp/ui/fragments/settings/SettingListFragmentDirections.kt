/*
 * Provides the navigation actions of the settings list. Every action except the terms one is a
 * bare action id, and the terms action carries whether this is the first connection.
 */
package fr.ixneria.dmp.ui.fragments.settings

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import app.ui.args.ToCguDirections
import fr.ixneria.dmp.R

/**
 * The actions of the settings list (graph settings_navigation, destination settingsFragment).
 */
object SettingListFragmentDirections {
    fun toInfoAlert(): NavDirections = ActionOnlyNavDirections(R.id.toInfoAlert)

    fun toContact(): NavDirections = ActionOnlyNavDirections(R.id.toContact)

    fun toAccessRights(): NavDirections = ActionOnlyNavDirections(R.id.toAccessRights)

    fun toManageMyConnect(): NavDirections = ActionOnlyNavDirections(R.id.toManageMyConnect)

    /**
     * Carries the first-connection flag as its argument, with null as the second value.
     */
    fun toCGU(isFirstConnexion: Boolean): NavDirections = ToCguDirections(isFirstConnexion, null)

    fun toFaq(): NavDirections = ActionOnlyNavDirections(R.id.toFaq)

    fun toCloseDmp(): NavDirections = ActionOnlyNavDirections(R.id.toCloseDmp)
}
