/*
 * Coordinates the three order requests of the new order form and broadcasts their results to every
 * registered OnOrderCreateRequestListener. A plain calculation reports only its result. The final
 * calculation and the creation each announce a start before their task is queued and an end just
 * before their result is delivered. Every call builds a fresh task on the network executor. The
 * private OnOrderRequestListener fields turn the task callback into the matching broadcast, which
 * runs on the main thread because AsyncTask delivers onPostExecute there.
 */
package com.zenberel.delivery.client.ui.orders.create.newform.request;

import com.zenberel.delivery.client.ui.orders.create.newform.data.OrderData;
import com.zenberel.utils.AppExecutors;
import com.zenberel.utils.Observer;

public class CreateOrderProvider extends Observer<OnOrderCreateRequestListener>{
	
	/**
	 * Preview calculation: there are no start or end events here, so listeners get only
	 * onOrderPreCalculated.
	 */
	private OnOrderRequestListener orderCalculateListener = new OnOrderRequestListener() {
		
		@Override
		public void onOrderResponse(OrderResponse response) {
			notifyOrderCalculated(response);
		}
	};
	
	/**
	 * End is broadcast before the result, so handlers of onFinalOrderCalculated already see the
	 * calculation as finished, even when the response is null.
	 */
	private OnOrderRequestListener orderCalculateBeforeCreateListener = new OnOrderRequestListener(){
		@Override
		public void onOrderResponse(OrderResponse response) {
			notifyFinalCalculationEnd();
			notifyFinalOrderCalculated(response);
		}
	};
	
	/**
	 * Uses the same order as the final calculation: onOrderCreateEnd first, then onOrderCreated
	 * with the possibly null response.
	 */
	private OnOrderRequestListener orderCreateListener = new OnOrderRequestListener(){
		@Override
		public void onOrderResponse(OrderResponse response) {
			notifyOrderCreateEnd();
			notifyOrderCreate(response);
		}
	};
	
	public void createOrder(OrderData orderData, String clientPhone, String utmCampaign, String utmSource){
		
		// The start event is broadcast synchronously on the calling thread, before the task is
		// queued, so listeners can show progress right away.
		notifyOrderCreateStart();
		
		CreateOrderTask createOrderTask = new CreateOrderTask(orderData,clientPhone,utmCampaign,utmSource,orderCreateListener);
		
		createOrderTask.executeOnExecutor(AppExecutors.networkIO());
	}
	
	public void calculateOrder(OrderData orderData, String clientPhone){
		
		CalculateOrderTask calculateOrderTask = new CalculateOrderTask(orderData, clientPhone, orderCalculateListener);
		
		calculateOrderTask.executeOnExecutor(AppExecutors.networkIO());
	}
	
	public void calculateOrderBeforeCreate(OrderData orderData, String clientPhone){
		
		// Pairs with notifyFinalCalculationEnd in orderCalculateBeforeCreateListener;
		// calculateOrder has no such pair.
		notifyFinalCalculationStart();
		
		CalculateOrderTask calculateOrderTask = new CalculateOrderTask(orderData, clientPhone, orderCalculateBeforeCreateListener);
		
		calculateOrderTask.executeOnExecutor(AppExecutors.networkIO());
		
	}
	
	private void notifyOrderCalculated(OrderResponse response){
		for (OnOrderCreateRequestListener listener : getListeners()){
			listener.onOrderPreCalculated(response);
		}
	}
	
	private void notifyFinalOrderCalculated(OrderResponse response){
		for (OnOrderCreateRequestListener listener : getListeners()){
			listener.onFinalOrderCalculated(response);
		}
	}
	
	private void notifyFinalCalculationStart(){
		for (OnOrderCreateRequestListener listener : getListeners()){
			listener.onFinalOrderCalculateStart();
		}
	}
	
	private void notifyFinalCalculationEnd(){
		for (OnOrderCreateRequestListener listener : getListeners()){
			listener.onFinalOrderCalculateEnd();
		}
	}
	
	private void notifyOrderCreate(OrderResponse response){
		for (OnOrderCreateRequestListener listener : getListeners()){
			listener.onOrderCreated(response);
		}
	}	
	
	private void notifyOrderCreateStart(){
		for (OnOrderCreateRequestListener listener : getListeners()){
			listener.onOrderCreateStart();
		}
	}
	
	private void notifyOrderCreateEnd(){
		for (OnOrderCreateRequestListener listener : getListeners()){
			listener.onOrderCreateEnd();
		}
	}	
	
}
