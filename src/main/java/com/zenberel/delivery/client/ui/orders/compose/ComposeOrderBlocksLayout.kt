/*
 * Two views for the order form. One is a column that can swallow every touch aimed at its blocks.
 * The other is a scroll view that brings a nested block to its top. Touch blocking is a flag that
 * only setBlockTouches changes.
 */
package com.zenberel.delivery.client.ui.orders.compose

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import androidx.core.widget.NestedScrollView

/**
 * The column of the form's blocks; while the form is locked (a submit is running) its blocks get
 * no touches.
 */
class ComposeOrderBlocksLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    private var blockTouches = false

    fun setBlockTouches(block: Boolean) {
        blockTouches = block
    }

    /**
     * Returning true takes every gesture away from the children, so no block receives touches
     * while the flag is set.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean = blockTouches || super.onInterceptTouchEvent(ev)
}

/**
 * The form's scroll view, which can bring one of its blocks into view.
 */
class ComposeOrderScrollView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : NestedScrollView(context, attrs) {

    /** Scrolls so that [child] (a view anywhere inside) starts at the top. */
    fun scrollToChild(child: View) {
        var top = 0
        var view: View? = child
        // Adds each view's top on the way up the parent chain, giving the child's offset within
        // this scroll view. For example, a block at 40 inside a column at 200 scrolls to 240.
        while (view != null && view !== this) {
            top += view.top
            view = view.parent as? View
        }
        smoothScrollTo(0, top)
    }
}
