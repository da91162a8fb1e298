/*
 * Turns a material text field into a numeric code input that reports its whole text after every
 * change and can cap its length.
 */
package ru.mibetec.base.ui.views

import android.content.Context
import android.text.InputFilter
import android.text.InputType
import android.util.AttributeSet
import com.google.android.material.textfield.TextInputEditText
import ru.mibetec.base.utils.OnTextChangedWatcher

/**
 * An input for a confirmation code of a set number of digits.
 */
class CodeInputView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : TextInputEditText(context, attrs) {

    private var inputListener: ((String) -> Unit)? = null

    init {
        inputType = InputType.TYPE_CLASS_NUMBER
        // Changes made before setInputListener is called are not reported.
        addTextChangedListener(OnTextChangedWatcher { inputListener?.invoke(it) })
    }

    /**
     * [listener] gets the whole code after each change.
     */
    fun setInputListener(listener: (String) -> Unit) {
        inputListener = listener
    }

    fun setCode(code: String) {
        setText(code)
        // The cursor goes to the end. setText is a change too, so the listener hears the new code.
        setSelection(text?.length ?: 0)
    }

    /**
     * Longer input is cut to [length] digits.
     */
    fun setCodeLength(length: Int) {
        // Replaces all earlier input filters with this single one.
        filters = arrayOf(InputFilter.LengthFilter(length))
    }
}
