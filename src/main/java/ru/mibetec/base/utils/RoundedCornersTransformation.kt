/*
 * A Picasso Transformation that copies the source into a new transparent bitmap through a
 * BitmapShader and draws it as a rounded rectangle inset by the margin. For TOP or BOTTOM, a plain
 * rectangle is then drawn over the corners that must stay square.
 */
package ru.mibetec.base.utils

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import com.squareup.picasso.Transformation

/**
 * Rounds an image's corners, optionally inside a transparent margin. Works as a Picasso
 * transformation and on its own through [transform].
 */
class RoundedCornersTransformation(
    private val cornerRadius: Float,
    private val margin: Int = 0,
    private val cornerType: CornerType = CornerType.ALL,
) : Transformation {

    constructor(radius: Int, margin: Int, cornerType: CornerType) : this(radius.toFloat(), margin, cornerType)

    enum class CornerType {
        ALL,
        TOP,
        BOTTOM,
    }

    /**
     * Returns a new bitmap; the source is recycled, as Picasso expects of a transformation.
     */
    override fun transform(source: Bitmap): Bitmap {
        val width = source.width
        val height = source.height
        // A new ARGB_8888 bitmap, so everything outside the rounded rectangle stays transparent.
        val output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            // The shader paints the source at its own coordinates, so the margin trims the edges
            // instead of scaling the image.
            shader = BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        }
        val canvas = Canvas(output)
        // Example: a 100×100 image with margin 4 is drawn from 4 to 96 on both axes.
        val rect = RectF(margin.toFloat(), margin.toFloat(), (width - margin).toFloat(), (height - margin).toFloat())
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint)
        // Square corners back where they must not be rounded.
        when (cornerType) {
            CornerType.ALL -> Unit
            // Filling the bottom strip of height cornerRadius squares the lower corners and leaves
            // only the top ones round; BOTTOM mirrors this.
            CornerType.TOP -> canvas.drawRect(rect.left, rect.bottom - cornerRadius, rect.right, rect.bottom, paint)
            CornerType.BOTTOM -> canvas.drawRect(rect.left, rect.top, rect.right, rect.top + cornerRadius, paint)
        }
        if (output != source) source.recycle()
        return output
    }

    /**
     * Picasso caches by this key, so it includes every setting that changes the output.
     */
    override fun key(): String = "rounded(radius=$cornerRadius, margin=$margin, corners=$cornerType)"
}
