/*
 * Tints the indeterminate drawable; color is a color resource id, resolved through the view's
 * context and applied with MULTIPLY.
 */
package ru.mibetec.base.utils

import android.graphics.PorterDuff
import android.widget.ProgressBar
import androidx.core.content.ContextCompat

fun ProgressBar.setIndeterminateColor(color: Int) {
    indeterminateDrawable.setColorFilter(ContextCompat.getColor(context, color), PorterDuff.Mode.MULTIPLY)
}
