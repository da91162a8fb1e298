/*
 * Helpers that reach inside a ViewPager2 to change how eagerly its pages start to swipe.
 */
package ru.mibetec.base.utils

import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

/**
 * The RecyclerView a ViewPager2 lays its pages out in (its only child).
 */
fun ViewPager2.findRecyclerView(): RecyclerView = getChildAt(0) as RecyclerView

/**
 * Makes a horizontal swipe start only after a longer drag, so vertical scrolling inside a page is
 * not taken for a page change. The touch slop is a private field of RecyclerView.
 */
fun RecyclerView.disableDragSensitivity(factor: Int = 4) {
    // A failure in reflection is swallowed and the slop stays as it was. Example: a slop of 20 px
    // with factor 4 becomes 80 px.
    runCatching {
        val field = RecyclerView::class.java.getDeclaredField("mTouchSlop")
        field.isAccessible = true
        field.setInt(this, field.getInt(this) * factor)
    }
}
