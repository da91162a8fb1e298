/*
 * Sends a phone number and a new password to the server to validate a password change. No progress
 * dialog is shown, and onTaskFinished is empty, so the response is not acted on here.
 */
package com.zenberel.delivery.client.api.tasks;

import android.app.ProgressDialog;
import android.content.Context;

import com.zenberel.delivery.client.api.Method;
import com.zenberel.delivery.client.api.Request;
import com.zenberel.delivery.client.api.Response;

import org.json.JSONObject;

public class VerifyChangePasswordTask extends BaseTask {

	private String phone;
	private String password;

	public VerifyChangePasswordTask(String phone, String password, Context context) {
		super(context);		
		this.phone = phone;
		this.password = password;
	}

	@Override
	protected Request getRequest() {
		Request request = new Request(Method.VALIDATE_CHANGE_PASSWORD);
		
		JSONObject obj = new JSONObject();
		try {
			obj.put("phone", phone);
			obj.put("password", password);
			// The part is added inside the try, so if a put throws, the request is returned with
			// no body.
			request.addPart(new Request.JsonPartDescription(obj.toString()));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}
	
	@Override
	protected ProgressDialog showProgressDialog() {
		// Returns null instead of a dialog, so this task has no progress UI of its own.
		return null;
	}

	@Override
	protected void onTaskFinished(Response response) {
		
	}
}
