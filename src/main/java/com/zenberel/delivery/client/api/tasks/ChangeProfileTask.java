/*
 * Saves profile edits: each entry of changedFields is written into one JSON object under its
 * Field's key and sent to edit-client. A progress dialog shows while the call runs, and the result
 * is handled only by the caller's listeners.
 */
package com.zenberel.delivery.client.api.tasks;

import android.app.ProgressDialog;
import android.content.Context;

import com.zenberel.delivery.client.R;
import com.zenberel.delivery.client.api.Method;
import com.zenberel.delivery.client.api.Request;
import com.zenberel.delivery.client.api.Response;
import com.zenberel.delivery.client.ui.profile.Field;

import org.json.JSONObject;

import java.util.Map;

/**
 * Sends the changed profile fields, each under its field's key.
 */
public class ChangeProfileTask extends BaseTask {

	/**
	 * The map is read in getRequest, off the main thread, so the caller should not change it after
	 * execute.
	 */
	private final Map<Field, Object> changedFields;

	public ChangeProfileTask(Map<Field, Object> changedFields, Context context) {
		super(context);
		this.changedFields = changedFields;
	}

	@Override
	protected Request getRequest() {
		Request request = new Request(Method.EDIT_CLIENT);
		JSONObject obj = new JSONObject();
		try {
			for (Map.Entry<Field, Object> field : changedFields.entrySet()) {
				// Values go in as they are, so their Java types decide the JSON types; two fields
				// with the same key would leave only the later value.
				obj.put(field.getKey().getKey(), field.getValue());
			}
			request.addPart(new Request.JsonPartDescription(obj.toString()));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}

	@Override
	protected ProgressDialog showProgressDialog() {
		return ProgressDialog.show(context, context.getResources().getString(R.string.profile_save), "");
	}

	/**
	 * The caller's listener refreshes the user after a save.
	 */
	@Override
	protected void onTaskFinished(Response response) {

	}
}
