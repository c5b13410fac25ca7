/*
 * Draws a horizontal divider under each visible RecyclerView row except the last one, inset 16 dp
 * from the left.
 */
package fr.ixneria.dmp.ui.utils

import android.graphics.Canvas
import android.graphics.drawable.Drawable
import androidx.recyclerview.widget.RecyclerView

class PaddedSepItemDecorator(private val divider: Drawable) : RecyclerView.ItemDecoration() {
    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(c, parent, state)
        // Only the left edge is inset, and the divider runs to the parent's full width on the
        // right.
        val leftPadding = convertDpToPixel(parent.context, 16)
        for (i in 0 until parent.childCount) {
            // Skipping the final child leaves no divider below the last visible row.
            if (i != parent.childCount - 1) {
                val child = parent.getChildAt(i)
                val params = child.layoutParams as RecyclerView.LayoutParams
                // A child bottom of 200 px with an 8 px bottom margin and a 2 px-high divider
                // gives the band 208 to 210.
                val top = child.bottom + params.bottomMargin
                val bottom = top + divider.intrinsicHeight
                val right = parent.width

                divider.setBounds(leftPadding, top, right, bottom)
                divider.draw(c)
            }
        }
    }
}
