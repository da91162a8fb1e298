/*
 * A RecyclerView with its own vertical LinearLayoutManager and a LinearSnapHelper, so a scroll
 * ends with the item nearest the middle centered. When scrolling stops, it finds that item and
 * hands its adapter position to the one registered listener.
 */
package com.zenberel.delivery.client.ui.utils.pickers.wheel

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView

/** A vertical wheel: the list settles with an item in the middle and reports which one. */
class StickyRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : RecyclerView(context, attrs) {

    interface OnItemCenteredListener {
        fun onItemCentered(position: Int)
    }

    private val snapHelper = LinearSnapHelper()
    /**
     * One listener only; setting another replaces it.
     */
    private var listener: OnItemCenteredListener? = null

    init {
        layoutManager = LinearLayoutManager(context)
        snapHelper.attachToRecyclerView(this)
        addOnScrollListener(object : OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Only a settled list is reported, not each frame of a drag or of the snap
                // animation.
                if (newState != SCROLL_STATE_IDLE) return
                val centered = snapHelper.findSnapView(layoutManager) ?: return
                val position = getChildAdapterPosition(centered)
                // A child whose adapter position is not yet known, as during an adapter update, is
                // skipped.
                if (position != NO_POSITION) listener?.onItemCentered(position)
            }
        })
    }

    fun setOnItemCenteredListener(listener: OnItemCenteredListener) {
        this.listener = listener
    }

    fun scrollToItem(position: Int) {
        // Jumps without animation and without snapping, so the item comes into view but need not
        // be centered.
        scrollToPosition(position)
    }
}
