/*
 * Builds its two children in code, a title TextView over an inner EditText, and forwards text,
 * input type, IME, listener and enabled calls to the inner field. The title is read once from
 * android:hint and kept, so setMandatory can rebuild the label from it. Both constructors take an
 * AttributeSet, so code must pass one to create the view.
 */
package com.zenberel.delivery.client.ui.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A text field with its title (the view's android:hint) above it.
 */
public class TitledEditText extends LinearLayout {
    private static final InputFilter NO_NEW_LINE = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            String text = source.subSequence(start, end).toString();
            return text.indexOf('\n') >= 0 ? text.replace("\n", "") : null;
        }
    };

    private TextView titleView;
    private EditText editText;
    private CharSequence title;

    public TitledEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public TitledEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        setOrientation(VERTICAL);
        // The hint is read here and never given to the inner EditText, so the field itself shows
        // no hint.
        TypedArray a = getContext().obtainStyledAttributes(attrs, new int[]{android.R.attr.hint});
        title = a.getText(0);
        // A TypedArray must be recycled once it has been read.
        a.recycle();
        titleView = new TextView(getContext());
        titleView.setText(title);
        editText = new EditText(getContext());
        addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public EditText getEditText() {
        return editText;
    }

    public void setText(CharSequence text) {
        editText.setText(text);
    }

    public void addTextChangedListener(TextWatcher watcher) {
        editText.addTextChangedListener(watcher);
    }

    public void setInputType(int type) {
        editText.setInputType(type);
    }

    public void setImeOptions(int imeOptions) {
        editText.setImeOptions(imeOptions);
    }

    public void setOnEditorActionListener(TextView.OnEditorActionListener listener) {
        editText.setOnEditorActionListener(listener);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // super.setEnabled does not reach the children, so only the field is disabled and the
        // title keeps its look.
        editText.setEnabled(enabled);
    }

    /** Moves the focus into the field, with the cursor at the end of its text. */
    public void setFocus() {
        editText.requestFocus();
        editText.setSelection(editText.getText().length());
    }

    /** A mandatory field shows an asterisk after its title. */
    public void setMandatory(boolean mandatory) {
        // A null title leaves the label empty. Mandatory "Name" reads "Name *", and false restores
        // the plain title.
        titleView.setText(mandatory && title != null ? title + " *" : title);
    }

    /** Keeps line breaks out of the text, typed or pasted. */
    public void setRestrictNewLine(boolean restrict) {
        // Both branches replace every filter of the field, so any other filter set earlier, such
        // as a length limit, is dropped.
        editText.setFilters(restrict ? new InputFilter[]{NO_NEW_LINE} : new InputFilter[0]);
    }
}
