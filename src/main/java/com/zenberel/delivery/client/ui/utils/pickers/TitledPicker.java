/*
 * Builds a title TextView and a read-only EditText in a vertical layout at construction. The
 * layout and the EditText share one click handler, which goes to the listener set with
 * setOnClickListener if there is one and to the subclass's onClick otherwise. A choice reaches
 * onItemSelected, which stores it, clears the error on the EditText, lets the subclass render it
 * and tells every listener; setItem only stores and renders.
 */
package com.zenberel.delivery.client.ui.utils.pickers;

import com.zenberel.delivery.client.ui.utils.pickers.segmented.OnItemSelectedListener;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenberel.delivery.client.ui.utils.pickers.segmented.OnItemSelectedListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A picker with a title above its value: the title is the view's android:hint, the value sits in
 * a read-only EditText (so errors can be shown on it). A tap on either opens the chooser through
 * onClick, or the click listener set from outside.
 */
public abstract class TitledPicker<T> extends LinearLayout implements OnItemSelectedListener<T> {
	protected T item;
	private final List<OnItemSelectedListener<T>> listeners = new ArrayList<>();
	private TextView titleView;
	private EditText editText;
	private CharSequence title;
	private OnClickListener outerClickListener;

	public TitledPicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(attrs);
	}

	public TitledPicker(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(attrs);
	}

	private void init(AttributeSet attrs) {
		setOrientation(VERTICAL);
		TypedArray a = getContext().obtainStyledAttributes(attrs, new int[]{android.R.attr.hint});
		// Null when the view has no hint; the title is then empty and setMandatory adds no
		// asterisk.
		title = a.getText(0);
		a.recycle();
		titleView = new TextView(getContext());
		titleView.setText(title);
		editText = new EditText(getContext());
		// TYPE_NULL and no focus keep the keyboard closed and the text uneditable, while clickable
		// lets taps reach the handler.
		editText.setInputType(InputType.TYPE_NULL);
		editText.setFocusable(false);
		editText.setClickable(true);
		addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		OnClickListener click = new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (outerClickListener != null) {
					// The outer listener gets the whole picker as its view, not the EditText that
					// was tapped.
					outerClickListener.onClick(TitledPicker.this);
				} else {
					TitledPicker.this.onClick();
				}
			}
		};
		editText.setOnClickListener(click);
		// super is needed because this class's own setOnClickListener only stores the outer
		// listener.
		super.setOnClickListener(click);
	}

	@Override
	public void setOnClickListener(OnClickListener listener) {
		// Does not replace the internal handler, so taps keep going through the shared one; null
		// brings back onClick.
		outerClickListener = listener;
	}

	protected abstract void onClick();

	protected abstract void updateView();

	public EditText getEditText() {
		return editText;
	}

	/** A mandatory field shows an asterisk after its title. */
	public void setMandatory(boolean mandatory) {
		// Built from the title kept at construction, so toggling never stacks: "Weight" becomes
		// "Weight *" and back.
		titleView.setText(mandatory && title != null ? title + " *" : title);
	}

	public T getItem() {
		return item;
	}

	public void setItem(T item) {
		this.item = item;
		updateView();
	}

	public void addOnItemSelectedListener(OnItemSelectedListener<T> listener) {
		listeners.add(listener);
	}

	@Override
	public void onItemSelected(T pickedItem) {
		item = pickedItem;
		editText.setError(null);
		updateView();
		for (OnItemSelectedListener<T> listener : new ArrayList<>(listeners)) {
			listener.onItemSelected(pickedItem);
		}
	}
}
