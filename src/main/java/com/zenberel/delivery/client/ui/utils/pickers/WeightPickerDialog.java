/*
 * Shows the given list of weight options in a list dialog. The list is held until onCreate, where
 * it is wrapped in an adapter that puts each option's text into a row's text1 view, and the
 * listener is handed to the base dialog.
 */
package com.zenberel.delivery.client.ui.utils.pickers;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zenberel.delivery.client.R;
import com.zenberel.delivery.client.ui.utils.pickers.segmented.OnItemSelectedListener;

import java.util.List;

public class WeightPickerDialog extends BaseListPickerDialog<WeightPicker.Weight> {
	private List<WeightPicker.Weight> weightList;

	public WeightPickerDialog(Context context, List<WeightPicker.Weight> weightList, OnItemSelectedListener<WeightPicker.Weight> listener) {
		super(context, listener);
		this.weightList = weightList;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This runs after super.onCreate, so the base dialog's setup comes before the list gets
		// its adapter.
		adapter = new WeightAdapter(getContext(), weightList);
		listView.setAdapter(adapter);
	}

	public class WeightAdapter extends BaseDialogAdapter<WeightPicker.Weight> {

		WeightAdapter(Context context, List<WeightPicker.Weight> items){
			super(context, items);
		}

		@Override
		protected void bindView(WeightPicker.Weight item, View v){
			((TextView) v.findViewById(R.id.text1)).setText(item.getText());
		}
	}
}
