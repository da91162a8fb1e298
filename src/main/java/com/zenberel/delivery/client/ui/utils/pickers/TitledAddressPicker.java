/*
 * Shows a StepAddress's text in TitledPicker's field. The tap reaches the owner because
 * TitledPicker hands it to the listener set with setOnClickListener, and onClick then goes unused.
 */
package com.zenberel.delivery.client.ui.utils.pickers;

import android.content.Context;
import android.text.TextWatcher;
import android.util.AttributeSet;

import com.zenberel.delivery.client.ui.orders.create.oldform.step.StepAddress;

/**
 * The titled form of AddressPicker: the owner's click listener opens the address selection, and
 * text watchers follow the address text shown.
 */
public class TitledAddressPicker extends TitledPicker<StepAddress> {

	public TitledAddressPicker(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TitledAddressPicker(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onClick() {
	}

	@Override
	protected void updateView() {
		// setText also reaches the watchers added below, so setItem triggers them as well as a
		// typed change would.
		getEditText().setText(item == null ? "" : item.getAddressText());
	}

	public void addTextChangedListener(TextWatcher watcher) {
		getEditText().addTextChangedListener(watcher);
	}
}
