/*
 * Prices the order in the form. getRequest serialises the OrderData into one JSON part for
 * calculate-order. When the reply succeeded, onTaskFinished builds an Order from its "order"
 * object. It then adds TAKING_AMOUNT_LIMIT_EXCEEDED to the general errors if any point has a
 * taking error. Finally it passes the order, the errors and the flattened parameter errors to the
 * listener, which is called on success and failure alike.
 */
package com.zenberel.delivery.client.api.tasks;

import android.app.ProgressDialog;
import android.content.Context;

import com.zenberel.delivery.client.R;
import com.zenberel.delivery.client.api.Error;
import com.zenberel.delivery.client.api.Method;
import com.zenberel.delivery.client.api.ParameterError;
import com.zenberel.delivery.client.api.Request;
import com.zenberel.delivery.client.api.Response;
import com.zenberel.delivery.client.model.order.Order;
import com.zenberel.delivery.client.model.order.OrderData;
import com.zenberel.delivery.client.model.order.OrderListType;
import com.zenberel.utils.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends the order in the form to be priced without creating it. The listener gets the priced
 * order (null on failure), the errors and the parameter errors.
 */
public class CalculateOrderTask extends BaseTask {
	private final OrderData orderData;
	private final boolean showDialog;
	private final OrderCalculatedListener listener;

	public CalculateOrderTask(Context context, OrderData orderData, boolean showDialog, OrderCalculatedListener listener) {
		// The short constructor turns off BaseTask's no-connection message, leaving all error
		// display to the listener.
		this(context, orderData, showDialog, false, listener);
	}

	/**
	 * showErrors goes to BaseTask; the listener shows the errors it gets.
	 */
	public CalculateOrderTask(Context context, OrderData orderData, boolean showDialog, boolean showErrors, OrderCalculatedListener listener) {
		super(context, showErrors);
		this.orderData = orderData;
		this.showDialog = showDialog;
		this.listener = listener;
	}

	@Override
	protected Request getRequest() {
		Request request = new Request(Method.CALCULATE_ORDER);
		try {
			JSONObject obj = OrderData.getOrderJson(orderData);
			request.addPart(new Request.JsonPartDescription(obj.toString()));
		} catch (JSONException e) {
			Log.e("Error during order calculation", e);
		}
		return request;
	}

	@Override
	protected ProgressDialog showProgressDialog() {
		// With showDialog false no dialog is made and BaseTask has nothing to dismiss; otherwise
		// the message is empty, so only the title shows.
		return showDialog ? ProgressDialog.show(context, context.getResources().getString(R.string.order_calculation_title), "") : null;
	}

	@Override
	protected void onTaskFinished(Response response) {
		Order calculatedOrder = null;
		if (response.isSuccess()) {
			try {
				// The order is parsed as an active-list order. A successful reply without a usable
				// "order" is logged and leaves the order null, the same as a failure.
				calculatedOrder = new Order(response.getJson().getJSONObject("order"), OrderListType.ACTIVE.getType());
			} catch (JSONException e) {
				Log.e("Failed to parse the calculated order", e);
			}
		}
		// A copy, so adding the taking error does not change the Response's own list.
		List<Error> errors = new ArrayList<Error>(response.getErrors());
		// A taking limit comes back as a parameter error on a point, so it is lifted into a
		// general error the listener can show with the others; the flat list still holds the
		// underlying label, e.g. MAX_VALUE.
		if (ParameterError.findTakingError(response.getParameterErrorsMap())) {
			errors.add(Error.TAKING_AMOUNT_LIMIT_EXCEEDED);
		}
		if (listener != null) {
			// The last argument is always 0 here.
			listener.onOrderCalculated(calculatedOrder, errors, response.getParameterErrors(), 0);
		}
	}
}
