/*
 * Logs a person in with a phone number and a password sent as one JSON body. This class takes no
 * action on success. A failed response shows the login error message box.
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

public class LoginPersonTask extends BaseTask {

	private String phone;
	private String password;

	public LoginPersonTask(Context context, String phone, String password) {
		super(context);		
		this.phone = phone;
		this.password = password;
	}

	@Override
	protected Request getRequest() {
		// The request carries only the two credential fields.
		Request request = new Request(Method.LOGIN_PERSON);

		JSONObject auth = new JSONObject();
		try {
			auth.put("phone", phone);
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
		// The success branch is empty on purpose; only failures are handled in this class.
		if(response.isSuccess()) {
			//do nothing
		} else {
			// Uses the two-string form, with a title and a specific login error message.
			MessageBox.show(R.string.error, R.string.error_login, Icon.NONE);
		}
	}

	@Override
	protected ProgressDialog showProgressDialog() {
		// The dialog title is the login title and the message is blank.
		return ProgressDialog.show(context, context.getResources().getString(R.string.login_title), "");
	}
}
