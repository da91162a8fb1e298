/*
 * Converts dp to whole pixels with the density of the given context, resources or view.
 */
package ru.mibetec.base.utils

import android.content.Context
import android.content.res.Resources
import android.view.View
import kotlin.math.roundToInt

/**
 * Density-independent pixels to screen pixels, rounded to the nearest pixel.
 */
fun dpToPx(context: Context, dp: Int): Int = context.resources.dpToPx(dp)

/**
 * Rounds to the nearest pixel: 3 dp at density 1.5 is 4.5, which becomes 5, and 1 dp at 2.625
 * becomes 3.
 */
fun Resources.dpToPx(dp: Int): Int = (dp * displayMetrics.density).roundToInt()

fun View.dpToPx(dp: Int): Int = resources.dpToPx(dp)
