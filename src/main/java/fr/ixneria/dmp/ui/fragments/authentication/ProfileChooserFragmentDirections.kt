package fr.ixneria.dmp.ui.fragments.authentication

import app.auth.nav.ToStandardLoginAction

/**
 * Actions from the profile chooser.
 */
object ProfileChooserFragmentDirections {
    /**
     * To the login screen; isAddProfile is set on the returned action.
     */
    class ProfileChooserToStandardLogin : ToStandardLoginAction()

    @JvmStatic
    fun profileChooserToStandardLogin(): ProfileChooserToStandardLogin = ProfileChooserToStandardLogin()
}
