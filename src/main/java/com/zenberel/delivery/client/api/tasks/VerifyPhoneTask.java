/*
 * Sends a phone number and a verification code to the server to verify the phone. onTaskFinished
 * is empty, so this class takes no action on the response.
 */
package com.zenberel.delivery.client.api.tasks;

import android.app.ProgressDialog;
import android.content.Context;

import com.zenberel.delivery.client.R;
import com.zenberel.delivery.client.api.Method;
import com.zenberel.delivery.client.api.Request;
import com.zenberel.delivery.client.api.Response;

import org.json.JSONObject;

public class VerifyPhoneTask extends BaseTask {

	private String phone;
	private String code;
	
	public VerifyPhoneTask(Context context, String phone, String code) {
		super(context);		
		this.phone = phone;
		this.code = code;
	}
	
	@Override
	protected Request getRequest() {
		Request request = new Request(Method.VERIFY_PHONE);
		JSONObject auth = new JSONObject();
		try {
			auth.put("phone", phone);
			auth.put("code", code);
			// The part is added inside the try, so if a put throws, the request is returned with
			// no body.
			request.addPart(new Request.JsonPartDescription(auth.toString()));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}


	@Override
	protected void onTaskFinished(Response response) {
		
	}

	@Override
	protected ProgressDialog showProgressDialog() {
		// The dialog title is the phone verification string and the message is blank.
		return ProgressDialog.show(context, context.getResources().getString(R.string.verifying_phone), "");
	}
}
