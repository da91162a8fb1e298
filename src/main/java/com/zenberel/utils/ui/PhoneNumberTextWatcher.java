/*
 * Reformats an EditText's contents to a template in which each '#' is filled by one digit and
 * every other character is copied as is. It runs after each edit through afterTextChanged and
 * again whenever setPattern swaps the template. applyPattern rewrites the whole text with setText,
 * which fires this watcher again, so the isInEditTextChanged flag makes that nested call return at
 * once.
 */
package com.zenberel.utils.ui;

import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import java.util.LinkedList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PhoneNumberTextWatcher implements TextWatcher {

    private EditText phoneEditText;
    private String pattern;

    public PhoneNumberTextWatcher(EditText phoneEditText, String pattern) {
        this.phoneEditText = phoneEditText;
        this.pattern = pattern;
    }

    public String getPattern() {
        return pattern;
    }

    public void setPattern(String pattern) {
        this.pattern = pattern;
        applyPattern(phoneEditText.getText());
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /**
     * Set for the duration of applyPattern so the afterTextChanged fired by its own setText does
     * not reformat again.
     */
    private boolean isInEditTextChanged = false;

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    private void applyPattern(Editable s) {
        if (isInEditTextChanged)
            return;
        isInEditTextChanged = true;

        // Empty text is left as it is and the flag is cleared, so the next edit is formatted.
        if (TextUtils.isEmpty(s)) {
            isInEditTextChanged = false;
            return;
        }

        int selectionStart = phoneEditText.getSelectionStart();
        // Taken before setText, which replaces the text and the selection.
        boolean isSelectionAtEnd = selectionStart == s.length();
        LinkedList<Integer> numbers = new LinkedList<>();
        Pattern p = Pattern.compile("\\d");
        String input = s.toString();
        Matcher m = p.matcher(input);
        // Pattern "+7 (###)" with input "+7 (12": the prefix "+7 (" matches and the '7' at index 1
        // equals the template's '7', so it is skipped and only 1 and 2 are kept.
        while (m.find()) {
            // In formatted text, a digit sitting on the same digit of the pattern was written by the pattern itself.
            if (m.start() < pattern.length() && pattern.charAt(m.start()) == input.charAt(m.start())
                    && input.startsWith(pattern.split("#", 2)[0]))
                continue;
            String match = input.substring(m.start(), m.end());
            int value = Integer.parseInt(match);
            numbers.add(value);
        }

        StringBuilder str = new StringBuilder();
        if (numbers.size() > 0) {
            // Stops at the first template character after the last digit is placed, so "+7 (12" is
            // rebuilt without a closing ')' and digits beyond the '#' slots are dropped.
            for (int j = 0; j < pattern.length() && numbers.size() > 0; j++) {
                char printChar = pattern.charAt(j);
                if (printChar == '#')
                    str.append(numbers.pop());
                else {
                    str.append(printChar);
                }
            }
        }

        // With no digits left, str is empty and the field is cleared.
        phoneEditText.setText(str.toString());

        if (isSelectionAtEnd) {
            Selection.setSelection(phoneEditText.getText(), str.length());
        } else {
            // formatted text may be shorter than the original, keep the cursor inside it
            Selection.setSelection(phoneEditText.getText(), Math.min(selectionStart, str.length()));
        }

        isInEditTextChanged = false;
    }

    @Override
    public void afterTextChanged(Editable s) {
        applyPattern(s);
    }
}
