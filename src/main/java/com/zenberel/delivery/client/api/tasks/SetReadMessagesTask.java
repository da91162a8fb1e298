/*
 * Tells the server which order message was read last. The message id is always sent, and the order
 * id only when it is non-zero. No progress dialog is shown and the response is ignored.
 */
package com.zenberel.delivery.client.api.tasks;

import android.app.ProgressDialog;
import android.content.Context;

import com.zenberel.delivery.client.api.Method;
import com.zenberel.delivery.client.api.Request;
import com.zenberel.delivery.client.api.Response;
import com.zenberel.delivery.client.model.order.OrderMessage;
import com.zenberel.utils.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class SetReadMessagesTask extends BaseTask {
	private OrderMessage message;

	public SetReadMessagesTask(Context context, OrderMessage message) {
		super(context);
		this.message = message;
	}

	@Override
	protected Request getRequest() {
		// The body is built before the Request is created, unlike in the other tasks here.
		JSONObject object = new JSONObject();
		try {
			object.put("message_id", message.getMessageId());
			// An order id of 0 leaves the "order_id" key out of the body.
			if (message.getOrderId() != 0) {
				object.put("order_id", message.getOrderId());
			}

		} catch (JSONException e) {
			Log.e("set-last-read-message error", e);
			e.printStackTrace();
		}

		Request request = new Request(Method.SET_LAST_READ_MESSAGE_ID);
		// This runs after the catch, so even if a put failed, the request is still sent with
		// whatever keys were added before the failure.
		request.addPart(new Request.JsonPartDescription(object.toString()));
		return request;
	}

	@Override
	protected ProgressDialog showProgressDialog() {
		// Returns null instead of a dialog, so this task has no progress UI of its own.
		return null;
	}

	@Override
	protected void onTaskFinished(Response response) {

	}

}
