/*
 * Lets the user pick one MoneyOperation, from a list the owner sets, in a plain item dialog; the
 * pick goes through Picker's onItemSelected, so the field updates and the listeners are told.
 */
package com.zenberel.delivery.client.ui.utils.pickers;

import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;

import android.app.AlertDialog;

import com.zenberel.delivery.client.model.MoneyOperation;

import java.util.ArrayList;
import java.util.List;

/**
 * Chooses what the courier does with money at a point, among the operations made available.
 */
public class MoneyOperationPicker extends Picker<MoneyOperation> {
	private List<MoneyOperation> availableMoneyOperations = new ArrayList<>();

	public MoneyOperationPicker(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MoneyOperationPicker(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setAvailableMoneyOperations(List<MoneyOperation> availableMoneyOperations) {
		// The given list itself is kept, not a copy; null becomes an empty list so onClick needs
		// no null check.
		this.availableMoneyOperations = availableMoneyOperations == null ? new ArrayList<MoneyOperation>() : availableMoneyOperations;
	}

	@Override
	protected void onClick() {
		// A snapshot, so the index the dialog reports still matches the titles built here even if
		// the available list is replaced while the dialog is open.
		final List<MoneyOperation> operations = new ArrayList<>(availableMoneyOperations);
		if (operations.isEmpty()) {
			// With nothing to offer, a tap does nothing.
			return;
		}
		CharSequence[] titles = new CharSequence[operations.size()];
		for (int i = 0; i < operations.size(); i++) {
			titles[i] = MoneyOperation.textForMoneyOperation(getContext(), operations.get(i));
		}
		new AlertDialog.Builder(getContext())
				.setItems(titles, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						onItemSelected(operations.get(which));
					}
				})
				.show();
	}

	@Override
	protected void updateView() {
		setText(item == null ? "" : MoneyOperation.textForMoneyOperation(getContext(), item));
	}
}
