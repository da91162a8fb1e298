/*
 * Builds a subtype chip in code. A vertical column of picture, short name and description sits
 * inside a frame, and the frame is added to this layout with a 16 dp left margin. The selected
 * flag is set on both the frame and the outer layout, so either can draw the selected look.
 */
package com.zenberel.delivery.client.ui.orders.compose.blocks.transport_and_weight

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import ru.mibetec.base.utils.toDensityPixels

/**
 * A subtype chip of the transport block: the picture, the short name and, when given, the
 * description under it.
 */
class VehicleSubtypeView(
    context: Context,
    imageRes: Int?,
    shortName: String,
    description: String?,
    isSelected: Boolean
) : LinearLayout(context) {

    /**
     * Wraps the column and carries the same selected state as the chip itself.
     */
    val vehicleTypeContainerFl = FrameLayout(context)

    init {
        val content = LinearLayout(context).apply {
            orientation = VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
        }
        content.addView(ImageView(context).apply {
            if (imageRes != null) setImageResource(imageRes)
            // With no image the view is gone rather than empty, so it takes no space and the name
            // sits at the top.
            isVisible = imageRes != null
        })
        content.addView(TextView(context).apply { text = shortName })
        content.addView(TextView(context).apply {
            text = description
            // A null or empty description hides its line completely.
            isVisible = !description.isNullOrEmpty()
        })
        vehicleTypeContainerFl.addView(content)
        vehicleTypeContainerFl.isSelected = isSelected
        this.isSelected = isSelected
        addView(vehicleTypeContainerFl, LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            leftMargin = 16.toDensityPixels()
        })
    }
}
