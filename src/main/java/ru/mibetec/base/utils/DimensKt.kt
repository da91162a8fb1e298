/*
 * Converts between dp and pixel sizes; the Resources and View forms multiply by display density
 * and round to the nearest pixel.
 */
package ru.mibetec.base.utils

import android.content.res.Resources
import android.view.View
import kotlin.math.roundToInt

fun Resources.resourcesDpToPx(dp: Int): Int {
    val r = this
    return (dp * r.displayMetrics.density).roundToInt()
}
fun View.viewDpToPx(dp: Int): Int {
    return resources.resourcesDpToPx(dp)
}
/**
 * Both Float forms round their input to a whole number before converting, so fractions are lost.
 */
fun pxToDpFloat(px: Float): Float = DensityUtils.pxToDp(px.roundToInt()).toFloat()
fun dpToPxFloat(dp: Float): Float = DensityUtils.dpToPx(dp.roundToInt()).toFloat()
fun Int.toDensityPixels() = DensityUtils.dpToPx(this)
