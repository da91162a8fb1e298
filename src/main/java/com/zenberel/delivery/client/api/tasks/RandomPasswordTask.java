/*
 * Asks the server for a suggested password and shows it to the user in a message box. The request
 * has no body. Success puts the returned "password" into a hint string. Failure produces no
 * message from this class.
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
import com.zenberel.delivery.client.ui.utils.ParseUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class RandomPasswordTask extends BaseTask {

	public RandomPasswordTask(Context context) {
		super(context);
	}

	/**
	 * Passes showErrors on to BaseTask; onTaskFinished here does not read it.
	 */
	public RandomPasswordTask(Context context, boolean showErrors) {
		super(context, showErrors);
	}

	@Override
	protected Request getRequest() {
		return new Request(Method.RANDOM_PASSWORD);
	}
	
	@Override
	protected ProgressDialog showProgressDialog() {
		return ProgressDialog.show(context, context.getResources().getString(R.string.update), "");
	}

	@Override
	protected void onTaskFinished(Response response) {
		// A failed response is ignored here.
		if(response.isSuccess()) {
			JSONObject json = response.getJson(); 
			try {
				// If "password" is missing, the JSONException skips the message box and only a
				// stack trace is printed.
				String suggestedPassword = ParseUtils.objToStr(json.get("password"));
				// The suggested password is filled into the format argument of the hint string
				// resource.
				MessageBox.show(context.getString(R.string.it_is_better_to_use_such_password_format, suggestedPassword),  Icon.NONE);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
