/*
 * Helpers for showing text and sizing views. HTML markup is parsed in the legacy mode, either into
 * a TextView directly or into a Compose AnnotatedString that keeps only bold, italic and
 * underline. Dp values are converted to pixels by the system display density. Russian-style plural
 * forms are chosen by the count's last two digits.
 */
package ru.mibetec.base.utils

import android.content.res.Resources
import android.graphics.Typeface
import android.text.Spanned
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import android.view.View
import android.widget.TextView
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.core.text.HtmlCompat
import core.AppContext
import kotlin.math.roundToInt

/**
 * Shows text that may carry simple HTML markup (bold, italics, links) with that markup applied.
 */
fun TextView.setFormattedText(text: String) {
    // Links in the markup become URLSpans, and they only react to taps once the view has a link
    // movement method, for example through setOnLinkClickListener.
    this.text = HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_LEGACY)
}

/**
 * GONE also frees the view's layout space; INVISIBLE would keep it.
 */
fun View.setVisibleOrGone(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}

/**
 * Text with simple HTML markup as a Compose string: bold, italic and underlined parts keep their
 * style, other markup is dropped.
 */
fun String.toAnnotated(): AnnotatedString {
    val spanned: Spanned = HtmlCompat.fromHtml(this, HtmlCompat.FROM_HTML_MODE_LEGACY)
    return buildAnnotatedString {
        // Each span keeps its offsets because the plain text has the same characters as the
        // spanned text. For example, "<b>Hi</b> there" gives "Hi there" with bold on 0..2.
        append(spanned.toString())
        spanned.getSpans(0, spanned.length, Any::class.java).forEach { span ->
            val start = spanned.getSpanStart(span)
            val end = spanned.getSpanEnd(span)
            // Links, colours and any other spans fall to null and are dropped, while the text they
            // covered stays.
            val style = when (span) {
                is StyleSpan -> when (span.style) {
                    Typeface.BOLD -> SpanStyle(fontWeight = FontWeight.Bold)
                    Typeface.ITALIC -> SpanStyle(fontStyle = FontStyle.Italic)
                    Typeface.BOLD_ITALIC -> SpanStyle(fontWeight = FontWeight.Bold, fontStyle = FontStyle.Italic)
                    else -> null
                }
                is UnderlineSpan -> SpanStyle(textDecoration = TextDecoration.Underline)
                else -> null
            }
            // Overlapping spans are each added on their own range, so a bold part inside an
            // underlined one gets both styles.
            style?.let { addStyle(it, start, end) }
        }
    }
}

/**
 * Density-independent pixels to screen pixels, by the display's density.
 */
fun pxFromDp(dp: Int): Int = (dp * Resources.getSystem().displayMetrics.density).roundToInt()

/**
 * For example, 10.dip at density 2.625 gives 26.25, which rounds to 26; 3.dip at density 1.5 gives
 * 4.5, which rounds to 5.
 */
val Int.dip: Int
    get() = pxFromDp(this)

/**
 * The app's text for a count in the form its language needs: one (1, 21, 31…), few (2–4, 22–24…)
 * or many (0, 5–20, 25–30…).
 */
fun selectPlural(count: Int, oneResId: Int, fewResId: Int, manyResId: Int): String {
    // Math.abs leaves Int.MIN_VALUE negative. Its remainders are then negative, so it falls
    // through to many.
    val n = Math.abs(count)
    // The tens check keeps 11–14 out: 21 gives one, 11 gives many, 22 gives few, and 112 gives
    // many because 112 % 100 is 12.
    val resId = when {
        n % 10 == 1 && n % 100 != 11 -> oneResId
        n % 10 in 2..4 && n % 100 !in 12..14 -> fewResId
        else -> manyResId
    }
    // The string is read from the app context's resources, so it follows the app's current locale.
    return AppContext.context.getString(resId)
}
