package fr.ixneria.dmp.ui.viewmodels

import android.app.Application
import androidx.annotation.Keep
import fr.ixneria.dmp.DmpApplication

@Keep
class OnBoardingViewModel(application: Application) : BaseViewModel(application) {

    /**
     * The page shown, kept across configuration changes.
     */
    var currentPager = 0

    /**
     * Records that the onboarding was seen, so the next launches go straight to the login.
     * False when the flag could not be written.
     */
    fun save(): Boolean =
        getApplication<DmpApplication>().getSharedPreferences().edit()
            .putBoolean("isOnboarding", true)
            .commit()
}
