/*
 * Fades views in and out over 300 ms and changes visibility at the ends of the animation. fadeIn
 * makes the view visible when its animation starts. fadeOut sets GONE only if alpha really reached
 * 0 at end or cancel, so a view faded back in meanwhile stays shown. Both use the view's single
 * animator, so a later call replaces the earlier call's listener.
 */
package ru.mibetec.base.utils

import android.animation.Animator
import android.view.View

/**
 * A view that is already visible fades back to full alpha from its current alpha unless force is
 * set; otherwise alpha is reset to 0 so the fade starts from transparent.
 */
fun View.fadeIn(force: Boolean = false) {
    if (!force && visibility == View.VISIBLE) {
        // The view is already visible, so the listener is cleared to stop a running fade-out from
        // hiding it, then alpha animates from its current value.
        animate().setListener(null).setDuration(300).alpha(1f).start()
        return
    }
    alpha = 0f
    animate().apply {
        duration = 300
        alpha(1f)
        setListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {}
            override fun onAnimationEnd(animation: Animator) {}
            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationStart(animation: Animator) {
                visibility = View.VISIBLE
            }
        })
        start()
    }
}

fun View.fadeOut(force: Boolean = false) {
    if (!force && visibility == View.GONE) return
    alpha = 1f
    animate().apply {
        duration = 300
        alpha(0f)
        setListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {}
            override fun onAnimationEnd(animation: Animator) {
                if (alpha == 0f) {
                    visibility = View.GONE
                }
            }

            override fun onAnimationCancel(animation: Animator) {
                if (alpha == 0f) {
                    visibility = View.GONE
                }
            }

            override fun onAnimationStart(animation: Animator) {

            }
        })
        start()
    }
}
