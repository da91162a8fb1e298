/*
 * Implements a draggable bottom sheet by moving the panel with translationY: 0 is fully shown and
 * the view's height is fully hidden. onInterceptTouchEvent decides when a vertical move becomes a
 * panel drag, and onTouchEvent follows the finger and tracks its speed. On release, settlePosition
 * picks a stop and moveTo applies it, animated or at once. onLayout re-applies the stop's offset,
 * since MIDDLE depends on the current height.
 */
package ru.mibetec.base.ui.bottom_panel

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.ViewConfiguration
import android.widget.FrameLayout
import kotlin.math.abs

/**
 * A panel that slides up from the bottom edge: fully shown (EXPANDED), half shown (MIDDLE) or
 * hidden below the edge (COLLAPSED). The user drags it with a finger; a drag down is left to the
 * content while [setCanChildScrollUpCallback] says the content can still scroll up.
 */
class BottomPanel @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    enum class Position { EXPANDED, MIDDLE, COLLAPSED }

    /**
     * Changed only in moveTo, which also tells onPositionChanged.
     */
    var position: Position = Position.EXPANDED
        private set

    private var expandable = true
    private var middlePositionEnabled = true
    private var onPositionChanged: ((Position, Boolean) -> Unit)? = null
    private var onAnimationEnded: ((Position) -> Unit)? = null
    /**
     * By default the content cannot scroll, so every vertical move past the slop becomes a drag.
     */
    private var canChildScrollUp: (BottomPanel, MotionEvent) -> Boolean = { _, _ -> false }

    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    /**
     * In pixels per second. Releases slower than this settle by distance instead of by direction.
     */
    private val flingVelocity = ViewConfiguration.get(context).scaledMinimumFlingVelocity
    private var downY = 0f
    private var downOffset = 0f
    private var dragging = false
    private var velocityTracker: VelocityTracker? = null

    fun setOnPositionChangedCallback(callback: (position: Position, byUser: Boolean) -> Unit) {
        onPositionChanged = callback
    }

    fun setOnPositionChangeAnimationEndedCallback(callback: (Position) -> Unit) {
        onAnimationEnded = callback
    }

    fun setCanChildScrollUpCallback(callback: (BottomPanel, MotionEvent) -> Boolean) {
        canChildScrollUp = callback
    }

    /**
     * A panel that is not expandable does not follow the finger.
     */
    fun setExpandable(expandable: Boolean) {
        this.expandable = expandable
    }

    fun setMiddlePositionEnabled(enabled: Boolean) {
        middlePositionEnabled = enabled
    }

    /**
     * Shows the panel fully and keeps it there: it can no longer be dragged.
     */
    fun lockExpanded() {
        expandable = false
        // expandable is cleared first, so touches stop moving the panel while it goes to EXPANDED.
        expand(false)
    }

    fun expand(animate: Boolean) = moveTo(Position.EXPANDED, animate, byUser = false)

    fun collapse(animate: Boolean) = moveTo(Position.COLLAPSED, animate, byUser = false)

    private fun offsetOf(position: Position): Float = when (position) {
        Position.EXPANDED -> 0f
        Position.MIDDLE -> height / 2f
        Position.COLLAPSED -> height.toFloat()
    }

    private fun moveTo(target: Position, animate: Boolean, byUser: Boolean) {
        // Compared before position is updated. A repeat move to the current stop does not fire
        // onPositionChanged, though onAnimationEnded still fires.
        val changed = target != position
        position = target
        // Stops any earlier slide so it does not keep moving the panel.
        animate().cancel()
        // Before the first layout, height is 0 and so is every offset. The offset is then set
        // directly, and onLayout applies the real one later.
        if (animate && isLaidOut) {
            animate().translationY(offsetOf(target)).setDuration(ANIMATION_MS)
                .withEndAction { onAnimationEnded?.invoke(target) }
                .start()
        } else {
            translationY = offsetOf(target)
            onAnimationEnded?.invoke(target)
        }
        if (changed) onPositionChanged?.invoke(target, byUser)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // With height 800, MIDDLE sits at 400; after a resize to 600 this line moves it to 300. It
        // is skipped while a drag is in progress.
        if (!dragging && animation == null) translationY = offsetOf(position)
    }

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        if (!expandable) return false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> startDrag(event)
            MotionEvent.ACTION_MOVE -> {
                val dy = event.rawY - downY
                // Moves within touchSlop stay with the child. A downward move is also left to the
                // child while canChildScrollUp returns true.
                if (abs(dy) > touchSlop && !(dy > 0 && canChildScrollUp(this, event))) {
                    dragging = true
                    return true
                }
            }
        }
        return false
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!expandable) return super.onTouchEvent(event)
        velocityTracker?.addMovement(event)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> startDrag(event)
            MotionEvent.ACTION_MOVE -> {
                dragging = true
                // For example, a drag that starts at offset 0 with the finger moving 120px down
                // gives 120. The clamp keeps the value between fully shown (0) and fully hidden
                // (height).
                translationY = (downOffset + event.rawY - downY).coerceIn(0f, height.toFloat())
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // 1000 gives pixels per second, the same unit as flingVelocity; a positive value
                // means moving down.
                velocityTracker?.computeCurrentVelocity(1000)
                val velocity = velocityTracker?.yVelocity ?: 0f
                velocityTracker?.recycle()
                velocityTracker = null
                dragging = false
                moveTo(settlePosition(translationY, velocity), animate = true, byUser = true)
            }
        }
        return true
    }

    private fun startDrag(event: MotionEvent) {
        // A new touch stops any slide in progress and starts a fresh velocity tracker from this
        // event.
        animate().cancel()
        downY = event.rawY
        downOffset = translationY
        dragging = false
        velocityTracker?.recycle()
        velocityTracker = VelocityTracker.obtain().also { it.addMovement(event) }
    }

    /**
     * A fling goes on in its direction to the next stop; a slow release goes to the nearest one.
     */
    private fun settlePosition(offset: Float, velocity: Float): Position {
        // Stops are ordered by offset: EXPANDED at 0, MIDDLE at height/2, COLLAPSED at height.
        val stops = if (middlePositionEnabled) Position.values().toList()
        else listOf(Position.EXPANDED, Position.COLLAPSED)
        return when {
            // With height 800 and offset 300: a downward fling picks MIDDLE (400), an upward fling
            // picks EXPANDED, and a slow release picks MIDDLE (100 away versus 300). Without
            // MIDDLE, the slow release goes to EXPANDED (300 versus 500).
            velocity > flingVelocity -> stops.firstOrNull { offsetOf(it) > offset } ?: Position.COLLAPSED
            velocity < -flingVelocity -> stops.lastOrNull { offsetOf(it) < offset } ?: Position.EXPANDED
            else -> stops.minByOrNull { abs(offsetOf(it) - offset) } ?: position
        }
    }

    private companion object {
        const val ANIMATION_MS = 250L
    }
}
