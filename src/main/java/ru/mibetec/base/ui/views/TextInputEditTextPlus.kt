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
        addTextChangedListener(OnTextChangedWatcher { if (!settingText) onTextChangedByUser?.invoke(it) })
    }

    /**
     * [listener] gets the whole text after each edit made by the user, not after setText.
     */
    fun setOnTextChangedByUser(listener: (String) -> Unit) {
        onTextChangedByUser = listener
    }

    override fun setText(text: CharSequence?, type: BufferType?) {
        settingText = true
        try {
            super.setText(text, type)
        } finally {
            settingText = false
        }
    }
}
