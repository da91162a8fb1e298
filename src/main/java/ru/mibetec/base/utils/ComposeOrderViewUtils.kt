/*
 * Small helpers for showing and hiding views and for turning dp values and color resources into
 * pixels and ARGB colors.
 */
package ru.mibetec.base.utils

import android.content.Context
import android.content.res.Resources
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat

/** Sets the text and shows the view; a null or blank text hides it. */
fun TextView.showText(text: CharSequence?) {
    this.text = text
    // GONE frees the view's space in the layout; text made only of spaces also hides the view.
    visibility = if (text.isNullOrBlank()) View.GONE else View.VISIBLE
}

/** Same as showText: the view is shown only with a text that is not blank. */
fun TextView.setTextOrHide(text: CharSequence?) = showText(text)

/** Same as showText, under the name the payment block uses. */
fun TextView.setOptionalText(text: CharSequence?) = showText(text)

/**
 * Returns the resolved ARGB value of a color resource.
 */
fun Context.contextColor(colorRes: Int): Int = ContextCompat.getColor(this, colorRes)

/** Converts dp to pixels with the screen's density. */
fun convertDpToPx(dp: Float): Float = dp * Resources.getSystem().displayMetrics.density

fun View.show() {
    visibility = View.VISIBLE
}

fun View.hide() {
    visibility = View.GONE
}

/** Converts dp to pixels with the density of the given context. */
object DensityPixels {
    /**
     * Uses the context's density and does not round, e.g. 8 dp at density 2.75 gives 22.0.
     */
    @JvmStatic
    fun toPx(context: Context, dp: Int): Float = dp * context.resources.displayMetrics.density
}
