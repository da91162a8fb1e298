/*
 * Reports a problem with an order by sending the order id and the problem text. Only a failed
 * response gives feedback, as an error message box.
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

public class ReportProblemTask extends BaseTask {
	private long orderId;
	private String comment;

	/**
	 * Context comes last in the argument order here.
	 */
	public ReportProblemTask(long orderId, String comment, Context context) {
		super(context);
		this.orderId = orderId;
		this.comment = comment;
	}

	@Override
	protected Request getRequest() {
		Request request = new Request(Method.REPORT_PROBLEM);

		JSONObject report = new JSONObject();
		try {
			report.put("order_id", orderId);
			// The comment field is sent under the "problem_text" key; with org.json, putting a
			// null value removes the key, so a null comment leaves it out.
			report.put("problem_text", comment);
			request.addPart(new Request.JsonPartDescription(report.toString()));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}

	@Override
	protected ProgressDialog showProgressDialog() {
		return ProgressDialog.show(context, context.getResources().getString(R.string.sending_report_problem), "");
	}

	@Override
	protected void onTaskFinished(Response response) {
		// A successful report shows nothing.
		if(!response.isSuccess()) {
			MessageBox.show(R.string.error_send_report_problem, Icon.NONE);
		}
	}
}
