/*
 * Rewrites a Spannable in place: every URLSpan is removed and replaced by an anonymous subclass
 * over the same range.
 */
package com.zenberel.utils

import android.text.Spannable
import android.text.TextPaint
import android.text.style.URLSpan

/** Small helpers for texts shown on screens. */
object UiUtils {

    /** Keeps the links of [text] but draws them without an underline. */
    @JvmStatic
    fun stripUnderlines(text: Spannable) {
        // getSpans returns an array, so the swaps do not disturb the loop.
        text.getSpans(0, text.length, URLSpan::class.java).forEach { span ->
            val start = text.getSpanStart(span)
            val end = text.getSpanEnd(span)
            text.removeSpan(span)
            text.setSpan(
                object : URLSpan(span.url) {
                    // super sets colour and underline; clearing the underline afterwards is what
                    // hides it.
                    override fun updateDrawState(ds: TextPaint) {
                        super.updateDrawState(ds)
                        ds.isUnderlineText = false
                    }
                },
                start, end, 0,
            )
        }
    }
}
