/*
 * Fades views over FADE_DURATION milliseconds through each view's ViewPropertyAnimator; a fade-out
 * hides the view only if it finishes.
 */
package com.zenberel.utils

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

private const val FADE_DURATION = 300L

/** Calls the action once when an animation ends (not when it is cancelled). */
class AnimatorEndListener(private val onEnd: () -> Unit) : AnimatorListenerAdapter() {
    /**
     * Set on cancel, since the end callback still follows a cancel; never reset, so one listener
     * serves one animation.
     */
    private var isCancelled = false

    override fun onAnimationCancel(animation: Animator) {
        isCancelled = true
    }

    override fun onAnimationEnd(animation: Animator) {
        if (!isCancelled) onEnd()
    }
}

/** Fades the view in from transparent; it becomes visible when the fade starts. */
fun View.fadeIn() {
    // Cancelling stops a running fade-out, whose listener then skips setting GONE.
    animate().cancel()
    alpha = 0f
    visibility = View.VISIBLE
    // Clears a listener left on the reused animator by fadeOut.
    animate().alpha(1f).setDuration(FADE_DURATION).setListener(null).start()
}

/** Fades the view out and then removes it from the layout. */
fun View.fadeOut() {
    if (visibility != View.VISIBLE) return
    animate().cancel()
    animate().alpha(0f).setDuration(FADE_DURATION).setListener(AnimatorEndListener { visibility = View.GONE }).start()
}

fun View.showAnimated() = fadeIn()

fun View.hideAnimated() = fadeOut()
