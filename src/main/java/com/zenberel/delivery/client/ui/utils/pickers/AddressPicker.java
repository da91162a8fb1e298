/*
 * Shows the address text of a StepAddress in a Picker field and has no chooser of its own; a null
 * item shows an empty field.
 */
package com.zenberel.delivery.client.ui.utils.pickers;

import android.content.Context;
import android.util.AttributeSet;

import com.zenberel.delivery.client.ui.orders.create.oldform.step.StepAddress;

/**
 * Shows the chosen address. Choosing happens on the address selection screen, which its owner
 * opens from its own click listener; the result comes back through setItem.
 */
public class AddressPicker extends Picker<StepAddress> {

	public AddressPicker(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AddressPicker(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Left empty: taps reach the owner because its setOnClickListener replaces the listener that
	 * Picker installs, which would otherwise call this.
	 */
	@Override
	protected void onClick() {
	}

	@Override
	protected void updateView() {
		setText(item == null ? "" : item.getAddressText());
	}
}
