/*
 * Feeds the onboarding pages to a ViewPager. Each page inflates the same layout and fills the
 * title and the description from the enum entry at its position. The inflated view is itself the
 * key object the pager tracks, so isViewFromObject compares by identity.
 */
package fr.ixneria.dmp.ui.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import fr.ixneria.dmp.R
import fr.ixneria.dmp.domain.enumeration.OnboardingPagerEnum

/**
 * One page per [OnboardingPagerEnum] entry.
 */
class OnboardingAdapter(private val context: Context) : PagerAdapter() {

    override fun getCount(): Int = OnboardingPagerEnum.values().size

    override fun isViewFromObject(view: View, item: Any): Boolean = view === item

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // The position indexes the enum's declaration order; getCount uses the same array, so the
        // index stays in range.
        val page = OnboardingPagerEnum.values()[position]
        val view = LayoutInflater.from(context).inflate(R.layout.view_onboarding_page, container, false)
        view.findViewById<TextView>(R.id.title).setText(page.titleRes)
        view.findViewById<TextView>(R.id.subtitle).setText(page.descriptionRes)
        container.addView(view)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
        // item is the view that instantiateItem added and returned.
        container.removeView(item as View)
    }
}
