/*
 * Runs a three-step onboarding ViewPager whose position is kept in
 * OnBoardingViewModel.currentPager. Page changes, whether swiped or triggered by the button, pass
 * through the page-change listener, which stores the position and restyles the indicators and
 * button label. The button advances one page at a time until the last page. There it calls save
 * and, only on success, opens AuthActivity.
 */
package fr.ixneria.dmp.ui.activities

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import fr.ixneria.dmp.R
import fr.ixneria.dmp.base.BaseActivity
import fr.ixneria.dmp.domain.enumeration.OnboardingPagerEnum
import fr.ixneria.dmp.ui.adapters.OnboardingAdapter
import fr.ixneria.dmp.ui.utils.convertDpToPixel
import fr.ixneria.dmp.ui.utils.getThemeColor
import fr.ixneria.dmp.ui.utils.onBlackAndWhite
import fr.ixneria.dmp.ui.viewmodels.OnBoardingViewModel
import kotlinx.android.synthetic.main.activity_onboarding.*

class OnboardingActivity : BaseActivity() {

    // Built lazily on first use in onCreate, once the activity exists to serve as the adapter's
    // context.
    internal val adapter: OnboardingAdapter by lazy {
        OnboardingAdapter(this)
    }

    // Obtained through the viewModels delegate, so currentPager survives configuration changes
    // while the pager itself is rebuilt.
    internal val mViewModel: OnBoardingViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_onboarding)

        onBlackAndWhite {
            mViewModel.logout()
        }

        container.adapter = adapter
        container.clipToPadding = false
        // The first argument requests reverse drawing order; the transformer itself changes
        // nothing on the pages.
        container.setPageTransformer(true, NoOpPageTransformer)

        window.statusBarColor = getThemeColor(this, R.attr.colorOnBackgroundSecondary)
        window.navigationBarColor = ContextCompat.getColor(this, R.color.background_auth)

        container.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {}

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            // Also fires when currentItem is set by the button, so the stored position and
            // indicators stay in step with programmatic moves.
            override fun onPageSelected(position: Int) {
                mViewModel.currentPager = position
                changeIndicatorState(mViewModel.currentPager)
            }
        })

        introBtnFinish.setOnClickListener {
            // Positions 0 and 1 step forward; any other position is treated as the last page and
            // attempts to finish onboarding.
            if (mViewModel.currentPager < 2) {
                container.currentItem = mViewModel.currentPager + 1
            } else {
                // If save returns false, nothing happens and the user stays on the last page. On
                // success, finish removes onboarding from the back stack.
                if (mViewModel.save()) {
                    val mainActivityIntent = Intent(application, AuthActivity::class.java)
                    startActivity(mainActivityIntent)
                    finish()
                }
            }
        }
    }

    // position indexes OnboardingPagerEnum.values(), so a value outside its range throws. For
    // example, position 1 gives indicator 1 the accent drawable at 11dp, while indicators 0 and 2
    // get white at 8dp.
    private fun changeIndicatorState(position: Int) {
        val mediumIndicatorSize = convertDpToPixel(this, 8)
        val activeIndicatorSize = convertDpToPixel(this, 11)

        for (i in 0..2) {
            when (OnboardingPagerEnum.values()[position].ordinal) {
                0 -> {
                    introIndicator0.setImageDrawable(getDrawable(R.drawable.dmp_circle_drawable_filled_accent))
                    resizeView(introIndicator0, activeIndicatorSize)
                    introIndicator1.setImageDrawable(getDrawable(R.drawable.dmp_circle_drawable_filled_white))
                    resizeView(introIndicator1, mediumIndicatorSize)
                    introIndicator2.setImageDrawable(getDrawable(R.drawable.dmp_circle_drawable_filled_white))
                    resizeView(introIndicator2, mediumIndicatorSize)
                }
                1 -> {
                    introIndicator0.setImageDrawable(getDrawable(R.drawable.dmp_circle_drawable_filled_white))
                    resizeView(introIndicator0, mediumIndicatorSize)
                    introIndicator1.setImageDrawable(getDrawable(R.drawable.dmp_circle_drawable_filled_accent))
                    resizeView(introIndicator1, activeIndicatorSize)
                    introIndicator2.setImageDrawable(getDrawable(R.drawable.dmp_circle_drawable_filled_white))
                    resizeView(introIndicator2, mediumIndicatorSize)
                }
                2 -> {
                    introIndicator0.setImageDrawable(getDrawable(R.drawable.dmp_circle_drawable_filled_white))
                    resizeView(introIndicator0, mediumIndicatorSize)
                    introIndicator1.setImageDrawable(getDrawable(R.drawable.dmp_circle_drawable_filled_white))
                    resizeView(introIndicator1, mediumIndicatorSize)
                    introIndicator2.setImageDrawable(getDrawable(R.drawable.dmp_circle_drawable_filled_accent))
                    resizeView(introIndicator2, activeIndicatorSize)
                }
            }

            // Change button title
            val buttonTitle = if (position == OnboardingPagerEnum.values().size - 1) {
                R.string.onboarding_finish
            } else {
                R.string.onboarding_next
            }

            introBtnFinish.text = getString(buttonTitle)
        }
    }

    // Requires the view's layoutParams to be MarginLayoutParams, or the cast throws. Sets a 10dp
    // end margin and an equal width and height in pixels.
    private fun resizeView(view: View, widthHeight: Int) {
        val margin = convertDpToPixel(this, 10)
        val params = view.layoutParams as ViewGroup.MarginLayoutParams
        params.marginEnd = margin
        view.layoutParams = params
        view.layoutParams.apply {
            height = widthHeight
            width = widthHeight
        }
        // Reassigning the same params object after mutating its size makes the view request a new
        // layout, so the size change is applied.
        view.layoutParams = params
    }


}
