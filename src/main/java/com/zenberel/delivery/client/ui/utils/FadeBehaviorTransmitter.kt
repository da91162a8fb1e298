package com.zenberel.delivery.client.ui.utils

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.annotation.IdRes
import app.resources.StyleableIds

/**
 * Custom view, которая транслирует изменение своей фактической alpha на другую View.
 */
class FadeBehaviorTransmitter
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    // Resolved on the first setAlpha call made once the view has a parent, by searching within the parent. The target must sit
    // under the same parent, and its id must be set in XML.
    private val transmitTarget: View by lazy {
        (parent as ViewGroup).findViewById<View>(transmitTargetId)!!
    }

    @IdRes
    private var transmitTargetId = 0

    init {
        attrs?.let {
            val typedArray =
                context.obtainStyledAttributes(it, StyleableIds.fadeBehaviorTransmitterStyleable)
            transmitTargetId = typedArray.getResourceId(StyleableIds.fadeBehaviorTransmitterTargetId, 0)
            typedArray.recycle()
        }
    }

    // Every alpha change, including ones a behavior makes, is copied to the target.
    override fun setAlpha(alpha: Float) {
        super.setAlpha(alpha)

        if (parent != null) {
            transmitTarget.setAlpha(alpha)
        }
    }
}
