/*
 * Leaves each ViewPager page exactly as laid out, applying no scroll-time transformation.
 */
package fr.ixneria.dmp.ui.activities

import android.view.View
import androidx.viewpager.widget.ViewPager

internal object NoOpPageTransformer : ViewPager.PageTransformer {
    override fun transformPage(page: View, position: Float) { }
}
