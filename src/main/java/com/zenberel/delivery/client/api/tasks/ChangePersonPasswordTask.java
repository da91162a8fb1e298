/*
 * Builds the change-person-password request from the phone and the new password as one JSON part,
 * and shows a progress dialog while it runs. onTaskFinished does nothing, so the outcome is left
 * entirely to the OnTaskListeners the caller adds.
 */
package com.zenberel.delivery.client.api.tasks;

import android.app.ProgressDialog;
import android.content.Context;

import com.zenberel.delivery.client.R;
import com.zenberel.delivery.client.api.Method;
import com.zenberel.delivery.client.api.Request;
import com.zenberel.delivery.client.api.Response;

import org.json.JSONObject;

/**
 * Sets a new password for the person with the given phone, once the phone was verified by its SMS
 * code.
 */
public class ChangePersonPasswordTask extends BaseTask {

	private String phone;
	private String password;

	public ChangePersonPasswordTask(String phone, String password, Context context) {
		// Uses BaseTask's default showErrors, so a lost connection shows the generic message
		// before the listeners run.
		super(context);
		this.phone = phone;
		this.password = password;
	}

	@Override
	protected Request getRequest() {
		Request request = new Request(Method.CHANGE_PERSON_PASSWORD);

		JSONObject obj = new JSONObject();
		try {
			obj.put("phone", phone);
			obj.put("password", password);
			request.addPart(new Request.JsonPartDescription(obj.toString()));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}

	@Override
	protected ProgressDialog showProgressDialog() {
		// The message is empty, so only the title shows.
		return ProgressDialog.show(context, context.getResources().getString(R.string.change_password_title), "");
	}

	/**
	 * The response is not handled here; the caller's listener handles both outcomes.
	 */
	@Override
	protected void onTaskFinished(Response response) {

	}
}
