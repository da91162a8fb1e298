package ru.mibetec.base.utils

import android.view.View
import android.widget.TextView

/**
 * Shows the text, or hides the view when there is no text to show.
 */
fun TextView.applyText(text: CharSequence?) {
    if (text.isNullOrEmpty()) {
        visibility = View.GONE
    } else {
        this.text = text
        visibility = View.VISIBLE
    }
}
