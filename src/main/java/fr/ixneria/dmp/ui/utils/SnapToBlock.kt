package fr.ixneria.dmp.ui.utils

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * Snaps a horizontal list to the start of a block of items (a page of the carousel); a fling
 * moves at most [maxFlingBlocks] blocks.
 */
class SnapToBlock(private val maxFlingBlocks: Int) : LinearSnapHelper() {

    private var recyclerView: RecyclerView? = null

    override fun attachToRecyclerView(recyclerView: RecyclerView?) {
        this.recyclerView = recyclerView
        super.attachToRecyclerView(recyclerView)
    }

    override fun findTargetSnapPosition(layoutManager: RecyclerView.LayoutManager, velocityX: Int, velocityY: Int): Int {
        val first = (layoutManager as? LinearLayoutManager)?.findFirstVisibleItemPosition() ?: return RecyclerView.NO_POSITION
        val blocks = if (velocityX > 0) 1 else 0
        val target = (first / maxFlingBlocks + blocks) * maxFlingBlocks
        return target.coerceIn(0, maxOf(0, layoutManager.itemCount - 1))
    }

    /** Shows the block holding [position], scrolling to it when [smooth]. */
    fun goToCurrentPage(position: Int, smooth: Boolean) {
        val list = recyclerView ?: return
        list.post {
            val manager = list.layoutManager as? LinearLayoutManager ?: return@post
            if (smooth) list.smoothScrollToPosition(position) else manager.scrollToPositionWithOffset(position, 0)
        }
    }
}
