/*
 * View helpers for visibility, for paddings that keep any side not given, and for a click listener
 * that drops clicks coming too soon after the last handled one.
 */
package ru.mibetec.base.utils

import android.os.SystemClock
import android.view.View

fun View.setDebouncedClickListener(debounceMillis: Long = 600, action: () -> Unit) {
    val clickListener = object : View.OnClickListener {
        private var lastClickTime: Long = 0

        override fun onClick(v: View) {
            // The time is stored after action runs. With the 600 ms default, a click 400 ms after
            // the previous action finished is ignored.
            if (SystemClock.elapsedRealtime() - lastClickTime < debounceMillis) return
            action()
            lastClickTime = SystemClock.elapsedRealtime()
        }
    }
    setOnClickListener(clickListener)
}

fun View.setVisible() {
    visibility = View.VISIBLE
}

fun View.setVisible(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}

fun View.setInvisible() {
    visibility = View.INVISIBLE
}

fun View.setGone() {
    visibility = View.GONE
}

fun View.setPaddings(
    left: Int = paddingLeft,
    top: Int = paddingTop,
    right: Int = paddingRight,
    bottom: Int = paddingBottom
) {
    setPadding(left, top, right, bottom)
}
