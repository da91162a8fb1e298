/*
 * Sets the user's region on the server by id. On success it stores the id in the ServerSettings
 * singleton and then updates the current region. On failure it shows an error box and leaves the
 * settings unchanged.
 */
package com.zenberel.delivery.client.api.tasks;

import android.app.ProgressDialog;
import android.content.Context;

import com.zenberel.delivery.client.R;
import com.zenberel.delivery.client.api.Method;
import com.zenberel.delivery.client.api.Request;
import com.zenberel.delivery.client.api.Response;
import com.zenberel.delivery.client.model.ServerSettings;
import com.zenberel.delivery.client.ui.alerts.Icon;
import com.zenberel.delivery.client.ui.alerts.MessageBox;

import org.json.JSONObject;

public class SetRegionTask extends BaseTask {
	private long regionId;

	public SetRegionTask(long regionId, Context context) {
		super(context);
		this.regionId = regionId;

	}

	@Override
	protected Request getRequest() {
		Request request = new Request(Method.SET_REGION);
		JSONObject obj = new JSONObject();
		try {
			// The region id is the only field in the body.
			obj.put("region_id", regionId);
			request.addPart(new Request.JsonPartDescription(obj.toString()));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}

	@Override
	protected ProgressDialog showProgressDialog() {
		return ProgressDialog.show(context, context.getResources().getString(R.string.setting_region), "");
	}

	@Override
	protected void onTaskFinished(Response response) {

		// The local ServerSettings are changed only after the server has accepted the region.
		if (!response.isSuccess()) {
			MessageBox.show(R.string.error_setting_region, Icon.NONE);
		}
		else {
			ServerSettings serverSettings = ServerSettings.getInstance();

			// The id is stored before getCurrentRegion is read.
			serverSettings.setCurrentRegionId(regionId);
			// The null check skips the update when getCurrentRegion returns null.
			if (serverSettings.getCurrentRegion() != null) {
				serverSettings.getCurrentRegion().update(true);
			}
		}
	}
}
