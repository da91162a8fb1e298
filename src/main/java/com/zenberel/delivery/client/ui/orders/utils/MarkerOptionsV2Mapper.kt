/*
 * Renders each MarkerViewItem's icon into a bitmap, then wraps it either as map marker options or
 * as a legend entry. Both public methods go through createMarkerBitmap, which draws the base
 * drawable and then adds one decoration on top: an overlay drawable if one is given, otherwise
 * white text. Screen density is read once when the mapper is built, and the two paints are created
 * on first use and reused for every marker after that.
 */
package com.zenberel.delivery.client.ui.orders.utils

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PointF
import androidx.core.graphics.drawable.toBitmap
import com.zenberel.delivery.client.ui.map.oder_info_map_fragment.MarkerViewItem
import com.zenberel.delivery.client.ui.recipient_point_detail.legend.items.legend.LegendItem
import ru.mibetec.base.utils.dpToPx
import ru.mibetec.map.base.MarkerImage
import ru.mibetec.map.base.MarkerOptions

class MarkerOptionsV2Mapper(private val resources: Resources) {
    private val density: Float

    init {
        density = resources.displayMetrics.density
    }

    private val textPaint: Paint by lazy {
        Paint().also {
            it.textSize = density * 16
            it.textScaleX = 1f
            it.color = Color.WHITE
        }
    }

    private val bitmapPaint: Paint by lazy {
        Paint().also {
            it.color = Color.WHITE
        }
    }

    /**
     * The bitmap always takes the icon drawable's intrinsic size. heightP and widthP are in dp and
     * only set the drawable bounds and the centre used for the decoration, so a larger value is
     * cut off at the bitmap edge.
     */
    private fun createMarkerBitmap(
        iconRes: Int,
        heightP: Int?,
        widthP: Int?,
        bitmapText: String?,
        bitmapDrawableRes: Int?
    ): Bitmap {
        val drawable = resources.getDrawable(iconRes)
        val bitmap = Bitmap.createBitmap(
            drawable.intrinsicWidth,
            drawable.intrinsicHeight,
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)

        val width = widthP?.run { resources.dpToPx(this) } ?: canvas.width
        val height = heightP?.run { resources.dpToPx(this) } ?: canvas.height

        drawable.setBounds(0, 0, width, height)
        drawable.draw(canvas)
        // The overlay takes priority over the text, so text is ignored whenever iconOverlayRes is
        // set.
        if (bitmapDrawableRes != null) {
            val bitmapRes = resources.getDrawable(bitmapDrawableRes).toBitmap()
            // The overlay is centred on the icon bounds and then raised by 4dp.
            canvas.drawBitmap(
                bitmapRes, width / 2f - bitmapRes.width / 2,
                height / 2f - bitmapRes.height / 2f - density * 4,
                bitmapPaint
            )
        } else if (bitmapText != null) {
            // The text width is a rough estimate of 5dp per character. For "12" at density 2, the
            // text starts 20px left of centre, with its baseline 52px from the top.
            val bitmapTextWidth = bitmapText.length * 5.0f
            canvas.drawText(bitmapText, width / 2f - bitmapTextWidth * density, 26 * density, textPaint)
        }

        return bitmap
    }

    fun toMarkerOptions(item: MarkerViewItem): MarkerOptions {
        val bitmap = createMarkerBitmap(item.iconRes, item.height, item.width, item.text, item.iconOverlayRes)

        // The anchor (0.5, 0.95) is horizontally centred and near the bottom, so the icon's lower
        // tip sits on the coordinate. A literal description wins over descriptionRes, and the
        // description is null if neither is set.
        return MarkerOptions(
            MarkerImage(
                bitmap,
                PointF(
                    0.5f,
                    0.95f
                )
            ), item.position.latitude, item.position.longitude, resources.getString(item.titleRes),
            item.description ?: item.descriptionRes?.run { resources.getString(this) }
        )
    }

    fun toLegendItems(
        source: List<MarkerViewItem>
    ): List<LegendItem> {
        return source.map {
            val itemId = it.type
            val icon = createMarkerBitmap(it.iconRes, it.height, it.width, it.text, it.iconOverlayRes)
            // Only the literal description is used here and descriptionRes is ignored, so a legend
            // label can be null.
            val label = it.description

            LegendItem(itemId, label, icon)
        }
    }
}
