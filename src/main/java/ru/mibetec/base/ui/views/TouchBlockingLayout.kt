/*
 * Lets a screen switch off touches for everything inside this frame with one flag.
 */
package ru.mibetec.base.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout

/**
 * A container whose children stop receiving touches while it is told to block them, e.g. while a
 * request the screen waits for is running.
 */
class TouchBlockingLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    private var blockTouches = false

    fun setBlockTouches(block: Boolean) {
        blockTouches = block
    }

    /**
     * Intercepting takes the gesture away from the children, which receive a cancel, and
     * onTouchEvent then consumes it so it does not reach views below either. A change to the flag
     * applies from the next event.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean = blockTouches || super.onInterceptTouchEvent(ev)

    override fun onTouchEvent(event: MotionEvent): Boolean = blockTouches || super.onTouchEvent(event)
}
