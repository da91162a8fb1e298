/*
 * Sends the current order form to the server's calculation method on a background executor and
 * passes the parsed OrderResponse to one listener on the main thread. The request body is the JSON
 * from OrderJsonBuilder, sent as a single JSON part, and no UTM fields are added here, unlike in
 * the create task.
 */
package com.zenberel.delivery.client.ui.orders.create.newform.request;

import android.os.AsyncTask;

import com.zenberel.delivery.client.api.Api;
import com.zenberel.delivery.client.api.Method;
import com.zenberel.delivery.client.api.Request;
import com.zenberel.delivery.client.api.Response;
import com.zenberel.delivery.client.ui.orders.create.newform.data.OrderData;
import com.zenberel.utils.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class CalculateOrderTask extends AsyncTask<Void,Void,OrderResponse>{
	
	
	private OnOrderRequestListener onOrderRequestListener;

	private OrderData orderData;
	private String clientPhone;
	
	public CalculateOrderTask(OrderData orderData, String clientPhone, OnOrderRequestListener onOrderRequestListener){
		this.orderData = orderData;
		this.clientPhone = clientPhone;
		this.onOrderRequestListener = onOrderRequestListener;
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}
	
	@Override
	protected OrderResponse doInBackground(Void... voids) {
		// Stays null if building the JSON throws JSONException, and the listener then receives
		// null instead of a response.
		OrderResponse orderResponse = null;
		try {
			Request request = new Request(Method.CALCULATE_ORDER);
			
			JSONObject json = OrderJsonBuilder.getOrderJson(orderData, clientPhone);
			
			Log.e("calculation order: ");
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
		// The listener is optional; with none set, the calculated result is dropped.
		if (onOrderRequestListener != null){
			onOrderRequestListener.onOrderResponse(response);
		}
	}
	
	
}
