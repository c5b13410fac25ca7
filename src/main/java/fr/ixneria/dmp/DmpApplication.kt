package fr.ixneria.dmp

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import fr.ixneria.dmp.data.repository.ProfileRepository

/**
 * The application: holds the stores shared by every screen.
 */
class DmpApplication : Application() {

    // Created on first use, so the preferences are read only once a screen needs them.
    private val profiles by lazy { ProfileRepository(getSharedPreferences()) }

    /**
     * The stored profiles (pseudo, photo and encrypted login of each).
     */
    fun getProfileRepository(): ProfileRepository = profiles

    /**
     * The same store as [getProfileRepository].
     */
    fun getDmpDataBase(): ProfileRepository = profiles

    /**
     * Plain flags (onboarding seen, first access) and the profile list.
     */
    fun getSharedPreferences(): SharedPreferences =
        getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)

    /**
     * The store behind SecureSharedPref. It is a file of its own because a failed security check
     * clears it entirely.
     */
    fun preferences(): SharedPreferences =
        getSharedPreferences(SECURE_PREFERENCES, Context.MODE_PRIVATE)

    companion object {
        private const val PREFERENCES = "dmp_preferences"
        private const val SECURE_PREFERENCES = "dmp_secure_preferences"
    }
}
