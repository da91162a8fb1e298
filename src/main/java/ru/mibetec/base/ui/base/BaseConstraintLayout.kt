/*
 * Rounds a ConstraintLayout's corners on request by installing an outline that follows its current
 * size.
 */
package ru.mibetec.base.ui.base

import android.content.Context
import android.graphics.Outline
import android.util.AttributeSet
import android.view.View
import android.view.ViewOutlineProvider
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * A ConstraintLayout whose content and background are clipped to rounded corners.
 */
open class BaseConstraintLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private var cornerRadius = 0f

    fun setCornerRadius(radius: Float) {
        cornerRadius = radius
        outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                // Uses the view's size at the time the outline is taken, so the rounding follows
                // later resizes.
                outline.setRoundRect(0, 0, view.width, view.height, cornerRadius)
            }
        }
        // A radius of 0 or less turns clipping off; invalidateOutline applies the new radius
        // without waiting for a resize.
        clipToOutline = radius > 0f
        invalidateOutline()
    }
}
