/*
 * Asks the server to arrange a call back, with a request that has no body. A message box is shown
 * for either outcome, with success and failure each getting its own title and message.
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

public class RequestCallTask extends BaseTask {

	public RequestCallTask(Context context) {
		super(context);
	}
	
	@Override
	protected Request getRequest() {
		return new Request(Method.REQUEST_CALL);
	}
	
	@Override
	protected ProgressDialog showProgressDialog() {
		// This is the only task here whose progress dialog has both a title and a message from
		// resources.
		return ProgressDialog.show(context, context.getResources().getString(R.string.call_request_progress_title), context.getResources().getString(R.string.call_request_progress_message));
	}

	@Override
	protected void onTaskFinished(Response response) {
		// Both branches show a box, so the user always gets feedback once the request finishes.
		if (!response.isSuccess()) {
			MessageBox.show(R.string.call_request_error_title, R.string.call_request_error_message, Icon.NONE);
		} else {
			MessageBox.show(R.string.call_request_success_title, R.string.call_request_success_message, Icon.NONE);
		}
	}

}
