/*
 * An item decoration that leaves room for the divider and draws it under each row of the chosen
 * view type. The same check on the adapter position and view type decides both the space and the
 * drawing, so the two always agree.
 */
package fr.ixneria.dmp.ui.utils

import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Draws [divider] under each row whose view type is [viewType], and leaves room for it.
 */
class SpecificCellDividerDecoration(private val divider: Drawable, private val viewType: Int) : RecyclerView.ItemDecoration() {

    private fun hasDivider(view: View, parent: RecyclerView): Boolean {
        val position = parent.getChildAdapterPosition(view)
        // Views with no adapter position, such as rows being removed, never get a divider.
        return position != RecyclerView.NO_POSITION && parent.adapter?.getItemViewType(position) == viewType
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Only the bottom is offset, by the drawable's own height; other rows get no extra space.
        outRect.set(0, 0, 0, if (hasDivider(view, parent)) divider.intrinsicHeight else 0)
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            if (hasDivider(child, parent)) {
                // The divider starts below the child's bottom margin, spans the width inside the
                // list's padding, and is drawn beneath the items because this is onDraw.
                val top = child.bottom + (child.layoutParams as RecyclerView.LayoutParams).bottomMargin
                divider.setBounds(parent.paddingLeft, top, parent.width - parent.paddingRight, top + divider.intrinsicHeight)
                divider.draw(c)
            }
        }
    }
}
