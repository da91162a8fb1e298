/*
 * Converts between dp and pixels with a cached display density. The density is read lazily from
 * the app context, or set to 1 if that lookup throws UninitializedPropertyAccessException.
 */
package ru.mibetec.base.utils

import android.content.Context

import core.AppContext

import kotlin.UninitializedPropertyAccessException
import kotlin.math.roundToInt

object DensityUtils {
    private var density: Float = 0f

    fun updateDensity(context: Context) {
        density = context.resources.displayMetrics.density
    }

    private fun initDensity() {
        try {
            updateDensity(AppContext.instance.context())
        } catch (e: UninitializedPropertyAccessException) {
            density = 1f
        }
    }

    @JvmStatic
    fun dpToPx(dp: Int): Int {
        // Zero marks the density as unread. For example, 10 dp at density 2.5 rounds to 25 px.
        if (density == 0f) initDensity()

        return (dp * density).roundToInt()
    }

    @JvmStatic
    fun pxToDp(px: Int): Int {
        if (density == 0f) initDensity()
        return (px / density).roundToInt()
    }
}
