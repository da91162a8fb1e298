package ru.mibetec.base.utils

import android.content.res.Resources
import kotlin.math.roundToInt

object DimensionUtils {

    /** Density-independent pixels to pixels of the current screen. */
    @JvmStatic
    fun dpToPx(dp: Int): Int = (dp * Resources.getSystem().displayMetrics.density).roundToInt()
}
