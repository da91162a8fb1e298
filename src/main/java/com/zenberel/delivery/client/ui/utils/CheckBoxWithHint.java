/*
 * Composite view that inflates a check box with a title and a hint text into itself, filling both
 * texts from the CheckBoxWithHint styleable attributes. The whole layout acts as one click target
 * that toggles the box, and the box's state is exposed through setChecked, isChecked and the check
 * box itself.
 */
package com.zenberel.delivery.client.ui.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenberel.delivery.client.R;

public class CheckBoxWithHint extends RelativeLayout implements View.OnClickListener {

    private TextView titleTextView;
    private TextView hintTextView;
    private CheckBox checkBox;

    public CheckBoxWithHint(Context context) {
        super(context);
        init(context, null);
    }

    public CheckBoxWithHint(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.M)
    public CheckBoxWithHint(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // Inflates the row into this layout, attaching it, so the findViewById calls below find
        // the child views.
        LayoutInflater.from(context).inflate(R.layout.checkbox_with_hint, this, true);

        String title;
        String hint;

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CheckBoxWithHint, 0, 0);
        try {
            // styleable indices of the hint and title attributes
            hint = ta.getString(0);
            title = ta.getString(2);
        } finally {
            // The TypedArray is recycled in finally so it is released even if reading an attribute
            // throws; the strings are read before that.
            ta.recycle();
        }

        titleTextView = (TextView) findViewById(R.id.titleTextView);
        hintTextView = (TextView) findViewById(R.id.hintTextView);
        checkBox = (CheckBox) findViewById(R.id.checkbox);

        hintTextView.setText(hint);
        titleTextView.setText(title);

        setOnClickListener(this);
    }

    public void setChecked(boolean checked) {
        checkBox.setChecked(checked);
    }

    public boolean isChecked() {
        return checkBox.isChecked();
    }

    public CheckBox getCheckBox() {
        return checkBox;
    }

    @Override
    public void onClick(View v) {
        // A click anywhere on the layout flips the box. The layout's own click listener is
        // replaced if another listener is set on this view.
        checkBox.setChecked(!checkBox.isChecked());
    }
}
