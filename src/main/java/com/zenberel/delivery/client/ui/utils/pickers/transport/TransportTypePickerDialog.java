/*
 * A list dialog of vehicle types taken from the shared vehicle type list. In onCreate it keeps
 * only the types whose getCreateOrderAllowed is true. It then wraps them in an adapter that shows
 * each type's name and sets that adapter on the base dialog's list. The listener is handed to the
 * base dialog.
 */
package com.zenberel.delivery.client.ui.utils.pickers.transport;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zenberel.delivery.client.R;
import com.zenberel.delivery.client.model.VehicleType;
import com.zenberel.delivery.client.model.VehicleTypesList;
import com.zenberel.delivery.client.ui.utils.pickers.BaseDialogAdapter;
import com.zenberel.delivery.client.ui.utils.pickers.BaseListPickerDialog;
import com.zenberel.delivery.client.ui.utils.pickers.segmented.OnItemSelectedListener;

import java.util.ArrayList;
import java.util.List;

public class TransportTypePickerDialog extends BaseListPickerDialog<VehicleType> {

	public TransportTypePickerDialog(Context context, OnItemSelectedListener<VehicleType> listener) {
		super(context, listener);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		List<VehicleType> result = new ArrayList<>();

		// The shared list is read when the dialog is created, so the dialog reflects the list as
		// it stands at that moment. An empty list gives an empty dialog.
		for (VehicleType vehicleType : VehicleTypesList.getInstance().getItems()) {

			if(vehicleType.getCreateOrderAllowed()){
				result.add(vehicleType);
			}
		}

		adapter = new TransportTypeAdapter(getContext(), result);
		listView.setAdapter(adapter);
	}

	public class TransportTypeAdapter extends BaseDialogAdapter<VehicleType> {

		TransportTypeAdapter(Context context, List<VehicleType> items) {
			super(context, items);
		}

		@Override
		protected void bindView(VehicleType item, View v) {
			((TextView) v.findViewById(R.id.text1)).setText(item.getName());
		}
	}
}
