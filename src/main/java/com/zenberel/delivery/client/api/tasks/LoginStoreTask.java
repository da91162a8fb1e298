/*
 * Logs a store account in with an email address and a password sent as one JSON body. This class
 * takes no action on success. A failed response shows a generic error box.
 */
package com.zenberel.delivery.client.api.tasks;

import android.app.ProgressDialog;
import android.content.Context;

import com.zenberel.delivery.client.R;
import com.zenberel.delivery.client.api.Method;
import com.zenberel.delivery.client.api.Request;
import com.zenberel.delivery.client.api.Response;
import com.zenberel.delivery.client.ui.alerts.Icon;
import com.zenberel.delivery.client.ui.alerts.MessageBox;

import org.json.JSONObject;

public class LoginStoreTask extends BaseTask {

	private String password;
	private String email;

	public LoginStoreTask(Context context, String email, String password) {
		super(context);		
		this.email = email;
		this.password = password;
	}

	@Override
	protected Request getRequest() {
		// Same request shape as the person login, but sent to LOGIN_STORE and keyed by "email"
		// instead of "phone".
		Request request = new Request(Method.LOGIN_STORE);

		JSONObject auth = new JSONObject();
		try {
			auth.put("email", email);
			auth.put("password", password);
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
		if(response.isSuccess()) {
			//do nothing
		} else {
			// Unlike the person login, this shows only the generic error string, with no specific
			// message.
			MessageBox.show(R.string.error, Icon.NONE);
		}
	}

	@Override
	protected ProgressDialog showProgressDialog() {
		// Uses the same progress title as the person login.
		return ProgressDialog.show(context, context.getResources().getString(R.string.login_title), "");
	}
}
