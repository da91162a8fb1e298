/*
 * Sends a new order to the server and reports the outcome to an OrderCalculatedListener.
 * getRequest turns the OrderData into a JSON body, adding the campaign and source tags only when
 * they are non-empty. onTaskFinished parses the returned order and puts it in the shared ACTIVE
 * orders list. It then asks AuthorizationManager to refresh its auth state and passes the order,
 * errors, warnings and created-order count to the listener.
 */
package com.zenberel.delivery.client.api.tasks;

import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;

import com.zenberel.delivery.client.R;
import com.zenberel.delivery.client.api.Error;
import com.zenberel.delivery.client.api.Method;
import com.zenberel.delivery.client.api.ParameterError;
import com.zenberel.delivery.client.api.Request;
import com.zenberel.delivery.client.api.Response;
import com.zenberel.delivery.client.model.AuthorizationManager;
import com.zenberel.delivery.client.model.order.Order;
import com.zenberel.delivery.client.model.order.OrderData;
import com.zenberel.delivery.client.model.order.OrderListType;
import com.zenberel.delivery.client.model.order.OrdersList;
import com.zenberel.delivery.client.ui.utils.ParseUtils;
import com.zenberel.utils.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CreateOrderTask extends BaseTask {
	private OrderData orderData;
	private String utmCampaign;
	private String utmSource;
	/**
	 * May be null; the order is still added to the active list, but no one is told the result.
	 */
	private OrderCalculatedListener orderCreatedListener;
	
	public CreateOrderTask(Context context, OrderData orderData, String utmCampaign, String utmSource, OrderCalculatedListener orderCreatedListener) {
		super(context);
		this.orderData = orderData;
		this.utmCampaign = utmCampaign;
		this.utmSource = utmSource;
		this.orderCreatedListener = orderCreatedListener;
	}
	
	protected Request getRequest() {
		Request request = new Request(Method.CREATE_ORDER);
		
		try {
			JSONObject obj = OrderData.getOrderJson(orderData);
			// TextUtils.isEmpty is true for both null and "", so in either case the key is left
			// out of the body.
			if (!TextUtils.isEmpty(utmSource)) {
				obj.put("utm_source", utmSource);
			}
			
			if (!TextUtils.isEmpty(utmCampaign)) {
				obj.put("utm_campaign", utmCampaign);
			}
			
			Log.e("create order: ");
			Log.logLongText(obj.toString());
			
			// Only reached when every put succeeds; on JSONException the request is returned with
			// no body part.
			request.addPart(new Request.JsonPartDescription(obj.toString()));
		} catch (JSONException e) {
			Log.e("Error during order creation", e);
			e.printStackTrace();
		}
		return request;
	}

	protected ProgressDialog showProgressDialog() {
		return ProgressDialog.show(context, context.getResources().getString(R.string.creating_order), "");
	}

	@Override
	protected void onTaskFinished(Response response) {
		// These stay null and 0 unless the success branch parses fully, and the listener is called
		// with them either way.
		Order createdOrder = null;
		int createdOrdersCount = 0;
		if(response.isSuccess()) {
			JSONObject json = response.getJson();
			
			try {
				JSONObject jsonOrder = json.getJSONObject("order");
				// If either "order" or "created_orders_count" is absent, a JSONException is thrown
				// here and nothing below runs, so no order is stored and createdOrder stays null.
				createdOrdersCount = ParseUtils.objToInt(json.get("created_orders_count"));
				
	            createdOrder = new Order(jsonOrder, OrderListType.ACTIVE.getType());
	            // The shared ACTIVE list is changed only after both fields have parsed and the
	            // Order has been built.
	            OrdersList.getInstance(OrderListType.ACTIVE).addOrder(createdOrder);
	            AuthorizationManager.getInstance().updateAuthState();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			Log.e("error during order create ");
		}
		
		Map<String, Object> parameterErrorsMap = response.getParameterErrorsMap();
		// Copying into a new ArrayList means adding the taking-limit error below changes only this
		// list, not the one getErrors returned.
		List<Error> errors = new ArrayList<Error>(response.getErrors());
		// Checked on success and on failure alike: when findTakingError reports a match among the
		// parameter errors, TAKING_AMOUNT_LIMIT_EXCEEDED is added to the errors given to the
		// listener.
		if (ParameterError.findTakingError(parameterErrorsMap)) {
			errors.add(Error.TAKING_AMOUNT_LIMIT_EXCEEDED);
		}
		if (orderCreatedListener != null) {
			orderCreatedListener.onOrderCalculated(createdOrder, errors, response.getParameterWarnings(), createdOrdersCount);
		}
	}
}
