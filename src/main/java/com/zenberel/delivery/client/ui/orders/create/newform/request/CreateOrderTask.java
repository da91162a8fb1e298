/*
 * Submits a new order to the server's create method in the background and passes the parsed
 * OrderResponse to one listener on the main thread. It builds the same body as the calculation
 * task, adds the optional utm_campaign and utm_source fields, and sends the result as a single
 * JSON part.
 */
package com.zenberel.delivery.client.ui.orders.create.newform.request;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.zenberel.delivery.client.api.Api;
import com.zenberel.delivery.client.api.Method;
import com.zenberel.delivery.client.api.Request;
import com.zenberel.delivery.client.api.Response;
import com.zenberel.delivery.client.ui.orders.create.newform.data.OrderData;
import com.zenberel.utils.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class CreateOrderTask extends AsyncTask<Void,Void,OrderResponse>{


	private OnOrderRequestListener onOrderRequestListener;

	private OrderData orderData;
	private String clientPhone;
	private String utmCampaign;
	private String utmSource;

	public CreateOrderTask(OrderData orderData, String clientPhone, String utmCampaign, String utmSource, OnOrderRequestListener onOrderRequestListener){
		this.orderData = orderData;
		this.clientPhone = clientPhone;
		this.onOrderRequestListener = onOrderRequestListener;
		this.utmCampaign = utmCampaign;
		this.utmSource = utmSource;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected OrderResponse doInBackground(Void... voids) {

		// Remains null when building or extending the JSON throws, and that null then reaches the
		// listener.
		OrderResponse orderResponse = null;
		try {
			Request request = new Request(Method.CREATE_ORDER);

			JSONObject json = OrderJsonBuilder.getOrderJson(orderData, clientPhone);

			// Null or empty UTM values are left out of the body rather than sent as empty strings.
			if (!TextUtils.isEmpty(utmCampaign)){
				json.put("utm_campaign", utmCampaign);
			}

			if (!TextUtils.isEmpty(utmSource)){
				json.put("utm_source", utmSource);
			}

			Log.e("create order: ");
			Log.logLongText(json.toString());

			request.addPart(new Request.JsonPartDescription(json.toString()));

			Response response = Api.execute(request);
			orderResponse = OrderResponse.fromResponse(response);


		} catch (JSONException e) {
			e.printStackTrace();
		}

		return orderResponse;
	}

	@Override
	protected void onPostExecute(OrderResponse response) {
		super.onPostExecute(response);
		// Without a listener, the creation result is simply dropped.
		if (onOrderRequestListener != null){
			onOrderRequestListener.onOrderResponse(response);
		}
	}


}
