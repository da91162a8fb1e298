/*
 * Asks the server to send a recovery email to the given address. The address is the only field in
 * the JSON body. onTaskFinished is empty, so neither success nor failure is acted on here.
 */
package com.zenberel.delivery.client.api.tasks;

import android.app.ProgressDialog;
import android.content.Context;

import com.zenberel.delivery.client.R;
import com.zenberel.delivery.client.api.Method;
import com.zenberel.delivery.client.api.Request;
import com.zenberel.delivery.client.api.Response;

import org.json.JSONObject;

public class SendRecoveryEmailTask extends BaseTask {
	private String email;
	private boolean doNotShowDialogs;

	/**
	 * Context comes last; doNotShowDialogs is not set here and keeps its default of false.
	 */
	public SendRecoveryEmailTask(String email, Context context) {
		super(context);
		this.email = email;
	}

	@Override
	protected Request getRequest() {
		Request request = new Request(Method.SEND_RECOVERY_EMAIL);

		JSONObject obj = new JSONObject();
		try {
			obj.put("email", email);
			// The part is added inside the try, so if the put throws, the request is returned with
			// no body.
			request.addPart(new Request.JsonPartDescription(obj.toString()));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}

	@Override
	protected ProgressDialog showProgressDialog() {
		// The title is empty and the sending text is used as the dialog message.
		return ProgressDialog.show(context, "", context.getResources().getString(R.string.sending_email_recovery));
	}

	@Override
	protected void onTaskFinished(Response response) {

	}
}
