/*
 * Asks the server to end the current session with a request that has no body. Only a failed
 * response produces any feedback here, as an error message box.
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

public class LogoutTask extends BaseTask {

	public LogoutTask(Context context) {
		super(context);
	}

	@Override
	protected Request getRequest() {
		return new Request(Method.LOGOUT);
	}
	
	@Override
	protected void onTaskFinished(Response response) {
		// A successful logout shows nothing.
		if(!response.isSuccess()) {
			MessageBox.show(R.string.error_logout, Icon.NONE);
		}
	}
	
	@Override
	protected ProgressDialog showProgressDialog() {
		// The dialog title is the logout string and the message is blank.
		return ProgressDialog.show(context, context.getResources().getString(R.string.logout), "");
	}
}
