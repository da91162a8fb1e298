/*
 * View helpers that show or hide a TextView by whether its text is empty, and that make web
 * addresses clickable. Links are passed to a callback rather than handled by the system. Each link
 * span found by Linkify is swapped for a clickable span at the same range. The link movement
 * method must be set afterwards, or taps never reach those spans.
 */
package ru.mibetec.base.utils

import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.text.util.Linkify
import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible

/**
 * Shows the text, or hides the view when there is no text to show.
 */
fun TextView.applyText(text: CharSequence?) {
    // When hiding, the old text stays in the view; only setTextOrGone also clears it.
    if (text.isNullOrEmpty()) {
        visibility = View.GONE
    } else {
        this.text = text
        visibility = View.VISIBLE
    }
}

/**
 * Shows the text, or hides the view when the text is null or empty.
 */
fun TextView.setTextOrGone(text: CharSequence?) {
    this.text = text
    isVisible = !text.isNullOrEmpty()
}

/**
 * Shows the text with its web links made clickable; a tap on a link goes to onLinkClicked with the
 * link's url instead of opening a browser.
 */
fun TextView.setTextWithLinks(text: CharSequence, onLinkClicked: (String) -> Unit) {
    val spannable = SpannableString(text)
    Linkify.addLinks(spannable, Linkify.WEB_URLS)
    // Every URLSpan in the copy is replaced, both those Linkify found and any the text already
    // carried.
    spannable.getSpans(0, spannable.length, URLSpan::class.java).forEach { span ->
        val start = spannable.getSpanStart(span)
        val end = spannable.getSpanEnd(span)
        spannable.removeSpan(span)
        spannable.setSpan(UrlClickableSpan(onLinkClicked, span.url), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
    this.text = spannable
    // Without LinkMovementMethod, ClickableSpans are drawn but do not receive taps.
    movementMethod = LinkMovementMethod.getInstance()
}
