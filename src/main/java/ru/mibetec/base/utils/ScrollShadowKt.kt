/*
 * Shows or hides edge shadows on a NestedScrollView according to whether it can still scroll in
 * each direction. attachScrollShadows installs a scroll listener that passes the callbacks to
 * onScrollShadowChanged on each scroll event. That function checks the bottom edge, then the top
 * edge, and then forwards the event unchanged to the optional extra listener. Setting a listener
 * here takes the view's OnScrollChangeListener, so any other scroll handling has to go through
 * listener.
 */
package ru.mibetec.base.utils

import androidx.core.widget.NestedScrollView

fun NestedScrollView.attachScrollShadows(
    showTopShadow: () -> Unit,
    hideTopShadow: () -> Unit,
    showBottomShadow: () -> Unit,
    hideBottomShadow: () -> Unit,
    listener: NestedScrollView.OnScrollChangeListener? = null
) {
    val view = this
    val mirrorListener = object : NestedScrollView.OnScrollChangeListener {

        var canScrollUp = view.canScrollVertically(-1)
        var canScrollDown = view.canScrollVertically(1)

        override fun onScrollChange(v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
            val newCanScrollDown = v.canScrollVertically(1)
            if (newCanScrollDown != canScrollDown) {
                canScrollDown = newCanScrollDown
                if (newCanScrollDown) {
                    showBottomShadow.invoke()
                } else {
                    hideBottomShadow.invoke()
                }
            }
            val newCanScrollUp = v.canScrollVertically(-1)
            if (newCanScrollUp != canScrollUp) {
                canScrollUp = newCanScrollUp
                if (newCanScrollUp) {
                    showTopShadow.invoke()
                } else {
                    hideTopShadow.invoke()
                }
            }
            listener?.onScrollChange(v, scrollX, scrollY, oldScrollX, oldScrollY)
        }
    }
    setOnScrollChangeListener(mirrorListener)
    // Replaces the listener above: shadows are re-evaluated on every scroll event.
    setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
        onScrollShadowChanged(
            showBottomShadow,
            hideBottomShadow,
            showTopShadow,
            hideTopShadow,
            listener,
            v,
            scrollX,
            scrollY,
            oldScrollX,
            oldScrollY
        )
    })
}

/**
 * A show or hide callback runs for both edges on every event, not only when the state changes, so
 * the callbacks must tolerate repeated calls.
 */
private fun onScrollShadowChanged(
    showBottomShadow: () -> Unit,
    hideBottomShadow: () -> Unit,
    showTopShadow: () -> Unit,
    hideTopShadow: () -> Unit,
    listener: NestedScrollView.OnScrollChangeListener?,
    v: NestedScrollView,
    scrollX: Int,
    scrollY: Int,
    oldScrollX: Int,
    oldScrollY: Int
) {
    // Direction 1 tests the bottom edge and -1 the top edge; no callback runs until the first
    // scroll event after attaching.
    if (v.canScrollVertically(1)) {
        showBottomShadow.invoke()
    } else {
        hideBottomShadow.invoke()
    }
    if (v.canScrollVertically(-1)) {
        showTopShadow.invoke()
    } else {
        hideTopShadow.invoke()
    }
    listener?.onScrollChange(v, scrollX, scrollY, oldScrollX, oldScrollY)
}
