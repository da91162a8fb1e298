/*
 * Draws a run of text as a label on a filled, rounded background with padding around it. Colors
 * are resolved from resource ids, and sizes are converted from dp once, at construction. The text
 * layout calls getSize for the label's width and chooseHeight to grow the line by the vertical
 * padding. It then calls draw, which paints the background first and the text over it.
 */
package ru.mibetec.base.utils

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.text.style.LineHeightSpan
import android.text.style.ReplacementSpan

class RoundedLabelSpan(
    context: Context,
    backgroundColorRes: Int,
    textColorRes: Int?,
    cornerRadius: Int,
    paddingStart: Int,
    paddingTop: Int,
    paddingEnd: Int,
    paddingBottom: Int
) : ReplacementSpan(), LineHeightSpan {

    /**
     * These hold resolved color values, not resource ids; textColor stays null when no text color
     * resource is given, and draw then keeps the paint's own color.
     */
    private val backgroundColor: Int
    private val textColor: Int?
    private val cornerRadius: Int
    private val paddingStart: Int
    private val paddingTop: Int
    private val paddingEnd: Int
    private val paddingBottom: Int

    init {
        this.backgroundColor = context.resources.getColor(backgroundColorRes)
        this.textColor = textColorRes?.let { context.resources.getColor(it) }
        this.cornerRadius = DensityUtils.dpToPx(cornerRadius)
        this.paddingStart = DensityUtils.dpToPx(paddingStart)
        this.paddingTop = DensityUtils.dpToPx(paddingTop)
        this.paddingEnd = DensityUtils.dpToPx(paddingEnd)
        this.paddingBottom = DensityUtils.dpToPx(paddingBottom)
    }

    override fun chooseHeight(
        text: CharSequence?,
        start: Int,
        end: Int,
        spanstartv: Int,
        lineHeight: Int,
        fm: Paint.FontMetricsInt
    ) {
        // Ascent is negative above the baseline, so subtracting paddingTop raises the line top;
        // for example, an ascent of -30 with 6 px of padding becomes -36.
        fm.ascent -= paddingTop
        fm.descent += paddingBottom
    }

    override fun draw(
        canvas: Canvas,
        text: CharSequence,
        start: Int,
        end: Int,
        x: Float,
        top: Int,
        y: Int,
        bottom: Int,
        paint: Paint
    ) {
        val textWidth: Float = paint.measureText(text.subSequence(start, end).toString())
        val rect = RectF(
            x,
            top.toFloat(),
            x + textWidth + paddingStart + paddingEnd,
            bottom.toFloat()
        )

        // Drawing the background with a copy leaves the caller's paint untouched.
        val backgroundPaint = Paint(paint)
        backgroundPaint.color = backgroundColor
        canvas.drawRoundRect(rect, cornerRadius.toFloat(), cornerRadius.toFloat(), backgroundPaint)

        textColor?.let { paint.color = it }
        canvas.drawText(text, start, end, x + paddingStart, y.toFloat(), paint)
    }

    override fun getSize(
        paint: Paint,
        text: CharSequence,
        start: Int,
        end: Int,
        fm: Paint.FontMetricsInt?
    ): Int {
        // This must match the rect width in draw: both add the padding to the measured text, and
        // here the sum is truncated to Int.
        return (paddingStart + paint.measureText(text.subSequence(start, end).toString()) + paddingEnd).toInt()
    }
}
