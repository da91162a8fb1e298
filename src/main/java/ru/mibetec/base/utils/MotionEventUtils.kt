/*
 * Tests whether a touch falls within a view by comparing the event's raw screen coordinates with
 * the view's on-screen bounds.
 */
package ru.mibetec.base.utils

import android.view.MotionEvent
import android.view.View

import kotlin.math.roundToInt

fun MotionEvent.isEventInsideView(view: View): Boolean {
    val x = rawX.roundToInt()
    val y = rawY.roundToInt()

    val location = IntArray(2)
    view.getLocationOnScreen(location)

    val viewX = location[0]
    val viewY = location[1]

    val width = view.width
    val height = view.height

    // Both edges are inclusive, so a view at x 100 with width 50 accepts x from 100 to 150.
    return x >= viewX && x <= viewX + width &&
            y >= viewY && y <= viewY + height
}

/** The same check with the event as an argument. */
@JvmName("isInsideView")
fun isEventInsideView(event: MotionEvent, view: View): Boolean = event.isEventInsideView(view)
