/*
 * A text field base class for pickers. Subclasses supply onClick to open a chooser and updateView
 * to render item. The chooser reports back through onItemSelected, since Picker is itself an
 * OnItemSelectedListener.
 */
package com.zenberel.delivery.client.ui.utils.pickers;

import com.zenberel.delivery.client.ui.utils.pickers.segmented.OnItemSelectedListener;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.zenberel.delivery.client.ui.utils.pickers.segmented.OnItemSelectedListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A field that shows one chosen item as text. A tap calls onClick, which opens the subclass's
 * chooser; the chooser hands the choice to onItemSelected, which keeps it, shows it and tells every
 * listener. setItem only shows a value and tells no one.
 */
public abstract class Picker<T> extends AppCompatTextView implements OnItemSelectedListener<T> {
	protected T item;
	private final List<OnItemSelectedListener<T>> listeners = new ArrayList<>();

	public Picker(Context context) {
		super(context);
		init();
	}

	public Picker(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public Picker(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		setClickable(true);
		// Installed through super; a later setOnClickListener from outside replaces it, and then
		// onClick is no longer called.
		super.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Picker.this.onClick();
			}
		});
	}

	protected abstract void onClick();

	protected abstract void updateView();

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
		// Picking something clears an error that was set on the field.
		setError(null);
		updateView();
		// The copy lets a listener add listeners while being told without breaking the loop.
		for (OnItemSelectedListener<T> listener : new ArrayList<>(listeners)) {
			listener.onItemSelected(pickedItem);
		}
	}
}
