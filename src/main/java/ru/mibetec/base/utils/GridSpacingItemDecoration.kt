/*
 * Spaces RecyclerView grid cells by giving each inner edge half the spacing, so two neighbours
 * together form one full gap.
 */
package ru.mibetec.base.utils

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

class GridSpacingItemDecoration(
    private val spacing: Int,
    private val spanCount: Int
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        // With spanCount 3, position 4 lands in column 1 and gets half spacing on its left, right
        // and top.
        val column = position % spanCount
        outRect.left = if (column == 0) 0 else spacing / 2 // LEFT
        outRect.right = if (column == spanCount - 1) 0 else spacing / 2 // RIGHT
        outRect.top = if (position >= spanCount) spacing / 2 else 0 // TOP
        outRect.bottom = spacing / 2 // BOTTOM
    }
}
