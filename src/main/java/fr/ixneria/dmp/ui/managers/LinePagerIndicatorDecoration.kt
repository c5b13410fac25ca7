/*
 * An item decoration that reserves space under every item of the list. After the items are drawn,
 * it draws a centred row of short lines, one per page of three items. The line for the page that
 * holds the first visible item gets the active colour, the others the inactive colour.
 */
package fr.ixneria.dmp.ui.managers

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Draws a line per page of three items under a horizontal list, the page shown in [colorActive],
 * the others in [colorInactive].
 */
class LinePagerIndicatorDecoration(private val colorInactive: Int, private val colorActive: Int) :
    RecyclerView.ItemDecoration() {

    private val height = 8
    private val paint = Paint().apply { strokeWidth = 4f; isAntiAlias = true }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.bottom = height * 2
    }

    override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // Rounds up: 7 items give (7 + 2) / 3 = 3 pages, and no adapter counts as 0 items.
        val pages = ((parent.adapter?.itemCount ?: 0) + ITEMS_PER_PAGE - 1) / ITEMS_PER_PAGE
        // With 0 or 1 page, nothing is drawn, but the space under the items stays.
        if (pages < 2) return
        val lineWidth = 24f
        val gap = 8f
        // Centres the row: a 400-pixel list with 3 pages starts at (400 - 72 - 16) / 2 = 156.
        var x = (parent.width - pages * lineWidth - (pages - 1) * gap) / 2
        val y = parent.height - height.toFloat()
        val first = (parent.layoutManager as? LinearLayoutManager)?.findFirstVisibleItemPosition() ?: 0
        for (page in 0 until pages) {
            // The first visible item picks the page: with item 4 first, page 4 / 3 = 1 is active.
            paint.color = if (page == first / ITEMS_PER_PAGE) colorActive else colorInactive
            canvas.drawLine(x, y, x + lineWidth, y, paint)
            x += lineWidth + gap
        }
    }

    private companion object {
        const val ITEMS_PER_PAGE = 3
    }
}
