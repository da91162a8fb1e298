/*
 * Wraps a whole string as one rounded label: the span is built once from the given resource ids
 * and dp sizes, and format attaches that same instance across the full length of each string.
 */
package ru.mibetec.base.utils

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned

class SpannedTextFormatter(
    context: Context,
    backgroundColorRes: Int,
    textColorRes: Int?,
    cornerRadius: Int,
    paddingStart: Int,
    paddingTop: Int,
    paddingEnd: Int,
    paddingBottom: Int
) : SpanFormatter {
    private val span: RoundedLabelSpan =
        RoundedLabelSpan(context, backgroundColorRes, textColorRes, cornerRadius, paddingStart, paddingTop, paddingEnd, paddingBottom)

    override fun format(string: String): CharSequence {
        return SpannableStringBuilder().append(string).apply {
            setSpan(span, 0, string.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }
}
