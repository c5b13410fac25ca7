/*
 * Each constant pairs a page's title string resource with its description string resource.
 */
package fr.ixneria.dmp.domain.enumeration

import androidx.annotation.StringRes
import fr.ixneria.dmp.R

/**
 * The pages of the onboarding, in order.
 */
enum class OnboardingPagerEnum(@StringRes val titleRes: Int, @StringRes val descriptionRes: Int) {
    /**
     * Declaration order is the page order, so moving a constant moves its page.
     */
    RECORD(R.string.onboarding_title_one, R.string.onboarding_description_one),
    DOCUMENTS(R.string.onboarding_title_two, R.string.onboarding_description_two),
    ACCESS(R.string.onboarding_title_three, R.string.onboarding_description_three)
}
