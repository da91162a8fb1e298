/*
 * Rewires the links a TextView already shows, such as those from HTML markup, so that a tap
 * reports the address to a callback. It also shows a simple alert through buildAlert. The link
 * spans are replaced in place on the view's own text, or on a spannable copy when the text cannot
 * carry spans.
 */
package ru.mibetec.base.utils

import android.content.Context
import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.View
import android.widget.TextView
import ru.mibetec.base.ui.alerts.AlertMessageOption

/**
 * Makes the links of the text view's text clickable, each reporting its address to [listener]
 * instead of opening it.
 */
fun TextView.setOnLinkClickListener(listener: (String) -> Unit) {
    // Text that is not Spannable is copied into a SpannableString, which is then set on the view
    // so both refer to the same text.
    val spannable = text as? Spannable ?: android.text.SpannableString(text).also { text = it }
    spannable.getSpans(0, spannable.length, URLSpan::class.java).forEach { span ->
        val start = spannable.getSpanStart(span)
        val end = spannable.getSpanEnd(span)
        // The original flags are kept, so the new span behaves at its edges as the link did.
        val flags = spannable.getSpanFlags(span)
        spannable.removeSpan(span)
        spannable.setSpan(
            object : ClickableSpan() {
                override fun onClick(widget: View) = listener(span.url)
            },
            start, end, flags,
        )
    }
    // The replacements are not URLSpans, so calling this again on the same text finds nothing and
    // changes nothing; it must be called after the text is set.
    text = spannable
    movementMethod = LinkMovementMethod.getInstance()
}

/** Shows an alert with a message and up to two buttons; each button closes it. */
fun Context.showAlertMessage(
    message: String,
    okButton: AlertMessageOption? = null,
    cancelButton: AlertMessageOption? = null,
    title: String? = null,
) {
    buildAlert(this, null, title, message, okButton, cancelButton, true, {}, {}).show()
}
