/*
 * Builds the login graph's global actions; @JvmStatic lets Java call them on the class without
 * going through INSTANCE.
 */
package fr.ixneria.dmp

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import app.navigation.StandardLoginAction

/**
 * The global actions of the login journey's graph.
 */
object AuthNavigationXmlDirections {
    @JvmStatic
    fun globalToStandardLogin(): StandardLoginAction = StandardLoginAction()

    /**
     * This action takes no arguments, so its id alone is enough.
     */
    @JvmStatic
    fun globalToProfileChooser(): NavDirections = ActionOnlyNavDirections(R.id.globalToProfileChooser)
}
