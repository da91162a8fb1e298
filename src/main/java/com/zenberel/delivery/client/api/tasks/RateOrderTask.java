/*
 * Sends a rating for an order, with an optional comment. Error feedback depends on BaseTask's
 * showErrors flag, and the constructor here sets it to false.
 */
package com.zenberel.delivery.client.api.tasks;

import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;

import com.zenberel.delivery.client.R;
import com.zenberel.delivery.client.api.Method;
import com.zenberel.delivery.client.api.Request;
import com.zenberel.delivery.client.api.Response;
import com.zenberel.delivery.client.ui.alerts.Icon;
import com.zenberel.delivery.client.ui.alerts.MessageBox;

import org.json.JSONObject;

public class RateOrderTask extends BaseTask {
	private long orderId;
	private int rating;
	private String comment;

	/**
	 * Passes false as showErrors to BaseTask; onTaskFinished checks that flag before showing the
	 * failure message.
	 */
	public RateOrderTask(long orderId, int rating, String comment, Context context) {
		super(context, false);
		this.orderId = orderId;
		this.rating = rating;
		this.comment = comment;
	}

	@Override
	protected Request getRequest() {
		Request request = new Request(Method.RATE_ORDER);

		// This local variable shares its name with the int field, so the field has to be read as
		// this.rating below.
		JSONObject rating = new JSONObject();
		try {
			rating.put("order_id", orderId);
			// Without this., the name would refer to the JSONObject and not the int rating.
			rating.put("rating", this.rating);
			// A null or empty comment leaves the "comment" key out of the body.
			if (!TextUtils.isEmpty(comment)) {
				rating.put("comment", comment);
			}
			request.addPart(new Request.JsonPartDescription(rating.toString()));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}

	@Override
	protected ProgressDialog showProgressDialog() {
		return ProgressDialog.show(context, context.getResources().getString(R.string.sending_rating), "");
	}

	@Override
	protected void onTaskFinished(Response response) {
		// Both conditions must hold: showErrors must be set and the response must have failed.
		if(showErrors)
			if(!response.isSuccess()) {
				MessageBox.show(R.string.error_send_rating, Icon.NONE);
			}
	}
}
