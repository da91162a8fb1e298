/*
 * Adapts a text listener to TextWatcher: after each edit the listener receives the full current
 * text as a String, and the other two callbacks do nothing.
 */
package ru.mibetec.base.utils

import android.text.Editable
import android.text.TextWatcher

class OnTextChangedWatcher(private val listener: (value: String) -> Unit) : TextWatcher {

    override fun afterTextChanged(s: Editable) {
        listener(s.toString())
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
    }
}
