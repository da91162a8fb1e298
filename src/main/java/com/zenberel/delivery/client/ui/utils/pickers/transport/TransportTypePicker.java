/*
 * A picker field that lets the user choose a vehicle type from a dialog and shows the chosen
 * type's name. On click, if the shared vehicle type list is empty, it shows a progress dialog,
 * subscribes to the list and asks it to update. When onUpdated arrives, it unsubscribes and then
 * either opens the dialog or shows an error message. The picker passes itself to the dialog as the
 * selection listener.
 */
package com.zenberel.delivery.client.ui.utils.pickers.transport;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Window;

import com.zenberel.delivery.client.R;
import com.zenberel.delivery.client.model.UpdatableModel;
import com.zenberel.delivery.client.model.VehicleType;
import com.zenberel.delivery.client.model.VehicleTypesList;
import com.zenberel.delivery.client.ui.alerts.DProgressDialog;
import com.zenberel.delivery.client.ui.alerts.MessageBox;
import com.zenberel.delivery.client.ui.utils.pickers.segmented.OnItemSelectedListener;
import com.zenberel.delivery.client.ui.utils.pickers.Picker;

import java.util.List;

public class TransportTypePicker extends Picker<VehicleType> implements OnItemSelectedListener<VehicleType>, UpdatableModel.UpdateListener<VehicleTypesList> {
	/**
	 * This is non-null only while a list update started here is pending. onUpdated uses it to tell
	 * its own request apart from other updates.
	 */
	private DProgressDialog progressDialog;

	@Override
	protected void onClick() {
		showPickDialog();
	}
	
	public void showPickDialog() {
		if (VehicleTypesList.getInstance().isEmpty()) {
			progressDialog = DProgressDialog.show(getContext(), null, null);
			VehicleTypesList.getInstance().addListener(this);
			VehicleTypesList.getInstance().update(true);
		} else {
			showChoseDialog();
		}
	}

	private void showChoseDialog(){
		TransportTypePickerDialog dialog = new TransportTypePickerDialog(getContext(), this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setTitle(getContext().getResources().getString(R.string.pick_transport));
		dialog.show();
	}

	@Override
	protected void updateView() {
		// Shows empty text when nothing is picked, otherwise the type's name.
		if (item == null)
			this.setText("");
		else
			setText(item.getName());
	}

	public TransportTypePicker(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TransportTypePicker(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void updateStarted(VehicleTypesList updatableModel, boolean showSpinner) {

	}

	@Override
	public void onUpdated(VehicleTypesList updatableModel, boolean updateSucceeded, List<com.zenberel.delivery.client.api.Error> errors) {
		if(progressDialog != null){
			progressDialog.dismiss();
			progressDialog = null;
			updatableModel.removeListener(this);
			if(updateSucceeded){
				showChoseDialog();
			}else{
				MessageBox.show(R.string.error, R.string.error_during_updating_vehicle_types);
			}
		}

	}
}
