package com.zenberel.delivery.client.ui.utils

import android.text.Editable
import android.text.Selection
import android.text.TextWatcher
import android.widget.EditText
import kotlin.text.endsWith
import kotlin.text.indexOf

/**
 * Добавляет к концу текста в EditText заданную строку.
 * Также добавляет слушатель изменения текста, который возвращает курсор в позицию перед строкой.
 * В методе пустая строка не добавляется в конец введенного текста.
 */
fun EditText.addSuffix(suffix: String) {
    // The leading space separates the suffix from the typed text; for suffix "kg", "5" becomes "5
    // kg".
    val formattedSuffix = " $suffix"
    // Строка находится в памяти, чтобы восстанавливать текст в случае, если пользователь его удалит.
    var previousText = ""
    // Флаг, который сигнализирует, что на следующем колбеке afterTextChanged изменение нужно отменить.
    var ignoreTextChanges = false

    // Возвращает позицию курсора перед суффиксом
    val setCursorPosition = {
        if (editableText.length >= formattedSuffix.length) {
            // Puts the cursor just before the suffix: for "5 kg", length 4 minus 3 gives position
            // 1.
            Selection.setSelection(editableText, editableText.length - formattedSuffix.length)
        }
    }

    // Отменяет изменение. Восстанавливает предыдущую версию текста и возвращает курсор в правильную
    // позицию.
    val setEditText = {
        setText(previousText)
        setCursorPosition.invoke()
    }

    addTextChangedListener(object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
            val newText = s.toString()

            if (ignoreTextChanges) {
                // Если в beforeTextChanged мы установили флаг, отменяем изменение.
                ignoreTextChanges = false
                // setText re-enters this watcher; the restored text normally falls through to the
                // last branch and is only recorded.
                setEditText.invoke()
            } else if (previousText.isNotEmpty() &&
                newText.length < previousText.length &&
                !newText.endsWith(formattedSuffix)
            ) {
                // Если пользователь пытается удалить строку, отменяем изменение
                setEditText.invoke()
            } else if (newText.isNotEmpty() && !newText.endsWith(formattedSuffix)) {
                // если пользователь вставил текст, который не имеет строку в конце
                // добавляем его
                previousText = "$newText$formattedSuffix"
                // Typing into an empty field, e.g. "5", turns it into "5 kg".
                setEditText.invoke()
            } else if (newText.indexOf(formattedSuffix) == 0) {
                // если текст начинается со строки, очищаем поле.
                previousText = ""
                // Reached when only the suffix remains, e.g. " kg" after the digits were deleted;
                // the field is emptied.
                setEditText.invoke()
            } else {
                // Если изменение верное, запоминаем текст.
                previousText = newText
            }
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            // In "5 kg", only edits starting at 2, 3 or 4 are flagged, so typing at the cursor
            // right before the suffix stays allowed.
            if (s != null &&
                s.isNotEmpty() &&
                start > s.length - formattedSuffix.length
            ) {
                // Если пользователь пытается изменить текст после строки или вместе со строкой,
                // взводим флаг, чтобы afterTextChanged отменил изменение.
                ignoreTextChanges = true
            }
        }
    })
}
