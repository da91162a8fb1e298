/*
 * Both public functions share watchPhone, which normalizes the text with the PhoneFormatUtils
 * receiver and rewrites the field when the formatted form differs.
 */
package ru.mibetec.base.formatter.phone.local

import android.widget.EditText
import phoneformat.PhoneFormatUtils
import ru.mibetec.base.utils.OnTextChangedWatcher

/**
 * Formats the field's text as a phone number once it holds a complete one, and reports every
 * change to [listener].
 */
fun PhoneFormatUtils.attachPhoneFormatter(editText: EditText, listener: PhoneFormatListener) {
    watchPhone(editText) { valid, normalized, formatted -> listener.onPhoneFormatted(valid, normalized, formatted) }
}

/**
 * The same as [attachPhoneFormatter], for a [PhoneChangeListener].
 */
fun PhoneFormatUtils.addPhoneInputSupport(editText: EditText, listener: PhoneChangeListener) {
    watchPhone(editText) { complete, normalized, formatted -> listener.onPhoneChanged(complete, normalized, formatted) }
}

private fun PhoneFormatUtils.watchPhone(editText: EditText, report: (Boolean, String, String) -> Unit) {
    // One flag per field. Each watchPhone call keeps its own.
    var formatting = false
    editText.addTextChangedListener(OnTextChangedWatcher { text ->
        if (formatting) return@OnTextChangedWatcher
        val normalized = normalizePhone(text)
        // Text that is not a complete number is left as typed.
        val formatted = formatOrNull(text) ?: text
        if (formatted != text) {
            formatting = true
            editText.setText(formatted)
            // The cursor moves to the end after the field is rewritten.
            editText.setSelection(formatted.length)
            formatting = false
        }
        // An incomplete number is reported with an empty normalized string.
        report(normalized != null, normalized ?: "", formatted)
    })
}
