/*
 * A clickable text span that hands its URL to the callback on click and draws without the default
 * underline.
 */
package ru.mibetec.base.utils

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

class UrlClickableSpan(private val onClicked: (url: String) -> Unit, private val url: String) :
    ClickableSpan() {
    override fun onClick(widget: View) {
        onClicked(url)
    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.isUnderlineText = false
    }
}
