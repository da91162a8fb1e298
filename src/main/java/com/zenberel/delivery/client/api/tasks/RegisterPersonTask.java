/*
 * Registers a person by sending phone, verification code, password and user name as one JSON body.
 * onTaskFinished is empty, so this class takes no action on the response.
 */
package com.zenberel.delivery.client.api.tasks;

import android.app.ProgressDialog;
import android.content.Context;

import com.zenberel.delivery.client.R;
import com.zenberel.delivery.client.api.Method;
import com.zenberel.delivery.client.api.Request;
import com.zenberel.delivery.client.api.Response;

import org.json.JSONObject;

public class RegisterPersonTask extends BaseTask {

	private String phone;
	private String userName;
	private String code;
	private String password;

	/**
	 * Unlike most tasks here, Context is the last argument, after the four strings.
	 */
	public RegisterPersonTask(String phone, String userName, String code, String password, Context context) {
		super(context);		
		this.phone = phone;
		this.userName = userName;
		this.code = code;
		this.password = password;
	}

	@Override
	protected Request getRequest() {
		Request request = new Request(Method.REGISTER_PERSON);
		
		JSONObject obj = new JSONObject();
		try {
			obj.put("phone", phone);
			obj.put("code", code);
			obj.put("password", password);
			obj.put("user_name", userName);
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
		return ProgressDialog.show(context, context.getResources().getString(R.string.registration), "");
	}

	/**
	 * Success and failure both end here without any action.
	 */
	@Override
	protected void onTaskFinished(Response response) {
		
	}
}
