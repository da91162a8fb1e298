/*
 * Wraps TextInputEditText with a flag that is true only during setText, so the user-edit listener
 * is told only of typing and not of text the code sets.
 */
package ru.mibetec.base.ui.views

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.textfield.TextInputEditText
import ru.mibetec.base.utils.OnTextChangedWatcher

/**
 * An input field that can tell the user's edits from text set by the code.
 */
class TextInputEditTextPlus @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : TextInputEditText(context, attrs) {

    private var settingText = false
    private var onTextChangedByUser: ((String) -> Unit)? = null

    init {
        // TextView calls its text watchers inside setText, while the flag is still true, so
        // programmatic changes never reach onTextChangedByUser.
        addTextChangedListener(OnTextChangedWatcher { if (!settingText) onTextChangedByUser?.invoke(it) })
    }

    /**
     * [listener] gets the whole text after each edit made by the user, not after setText.
     */
    fun setOnTextChangedByUser(listener: (String) -> Unit) {
        onTextChangedByUser = listener
    }

    /** Shows [text] as the field's own (not reported as the user's edit), leaving an equal text and its cursor alone. */
    fun setPlainText(text: CharSequence?) {
        // Null counts as empty, and an equal text returns early, so the cursor stays put; e.g. the
        // field holds "abc" and setPlainText("abc") does nothing.
        if (this.text?.toString() == (text?.toString() ?: "")) return
        setText(text)
        moveCursorToEnd()
    }

    /** [listener] runs when the user leaves the field or presses the keyboard's action key. */
    fun setOnTextInputComplete(listener: () -> Unit) {
        setOnFocusChangeListener { _, hasFocus -> if (!hasFocus) listener() }
        // Returning false leaves the editor action's default handling in place.
        setOnEditorActionListener { _, _, _ -> listener(); false }
    }

    /** True while the code (not the user) is setting the text. */
    fun isSettingTextProgrammatically(): Boolean = settingText

    /** The same, under the name the insurance block asks it by. */
    fun isTextSetProgrammatically(): Boolean = settingText

    /** [moveCursorToEnd] under the name the insurance block calls. */
    fun moveCursorToTheEnd() = moveCursorToEnd()

    fun moveCursorToEnd() {
        setSelection(text?.length ?: 0)
    }

    override fun setText(text: CharSequence?, type: BufferType?) {
        settingText = true
        // finally clears the flag even if setText throws; otherwise every later user edit would be
        // ignored.
        try {
            super.setText(text, type)
        } finally {
            settingText = false
        }
    }
}
