/*
 * Parses the server's answer to a calculation or creation request into an optional Order plus
 * lists of general errors, warnings, and per-parameter errors and warnings. Each section is read
 * in its own try block, so a malformed section is logged and left as an empty list while the other
 * sections still parse. When the response has no JSON at all, the object is returned with every
 * field null, so callers must handle null lists as well as empty ones.
 */
package com.zenberel.delivery.client.ui.orders.create.newform.request;

import com.zenberel.delivery.client.api.ParameterError;
import com.zenberel.delivery.client.api.Response;
import com.zenberel.delivery.client.model.order.Order;
import com.zenberel.delivery.client.ui.orders.create.newform.request.errors.OrderRequestError;
import com.zenberel.delivery.client.ui.orders.create.newform.request.errors.OrderRequestParameterError;
import com.zenberel.delivery.client.ui.orders.create.newform.request.errors.ParameterField;
import com.zenberel.delivery.client.ui.utils.ParseUtils;
import com.zenberel.utils.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderResponse{
	
	private List<OrderRequestParameterError> parameterErrors;
	private List<OrderRequestError> errors;
	private List<OrderRequestError> warnings;
	private List<OrderRequestParameterError> parameterWarnings;
	private Order order;

	public static OrderResponse fromResponse(Response response){
		
		OrderResponse orderResponse = new OrderResponse();
		
		if (response.getJson() != null){
			
			JSONObject jsonObject = response.getJson();
			
			Order order = null;
			
			try {
				// A missing or null order key leaves the order null, and so does a parse failure,
				// which is only logged.
				if (!jsonObject.isNull("order")){
					JSONObject jsonOrder = jsonObject.getJSONObject("order");
					order = new Order(jsonOrder, 0);
				}
				
			} catch (JSONException e) {
				Log.e("error during parsing order");
				e.printStackTrace();
			}
			
			// Each list starts empty, so an absent key, a null value or a failed parse all yield
			// an empty list rather than null.
			List<OrderRequestError> requestErrors = new ArrayList<OrderRequestError>();
			try {
				if (!jsonObject.isNull("errors")){
					JSONArray errorsArray = jsonObject.getJSONArray("errors");
					
					requestErrors = parseErrorObjects(errorsArray);
					
				}
			} catch (JSONException e) {
				Log.e("error during parsing errors");
				e.printStackTrace();
			}
			
			List<OrderRequestError> warnings = new ArrayList<OrderRequestError>();
			try {
				if (!jsonObject.isNull("warnings")){
					JSONArray errorsArray = jsonObject.getJSONArray("warnings");
					
					warnings = parseErrorObjects(errorsArray);
					
				}
			} catch (JSONException e) {
				Log.e("error during parsing errors");
				e.printStackTrace();
			}
			
			List<OrderRequestParameterError> parameterErrors = new ArrayList<OrderRequestParameterError>();
			try {
				if (!jsonObject.isNull("parameter_errors")){
					
					// an array here means there are no parameter errors
					if (jsonObject.optJSONArray("parameter_errors") == null){
					
						// An object groups messages by parameter name; -1 marks them as
						// order-level rather than tied to a point.
						JSONObject parameterErrorsObject = jsonObject.getJSONObject("parameter_errors");
						
						parameterErrors = parseParameterErrors(parameterErrorsObject,-1);
					}
					
				}
			} catch (JSONException e) {
				Log.e("error during parsing parameter errors");
				e.printStackTrace();
			}
			
			List<OrderRequestParameterError> parameterWarnings = new ArrayList<OrderRequestParameterError>();
			try {
				if (!jsonObject.isNull("parameter_warnings")){

					// Same rule as for parameter_errors: an array value means there are no
					// warnings, and only an object is parsed.
					if (jsonObject.optJSONArray("parameter_warnings") == null){

						JSONObject parameterErrorsObject = jsonObject.getJSONObject("parameter_warnings");

						parameterWarnings = parseParameterErrors(parameterErrorsObject,-1);
					}

				}
			} catch (JSONException e) {
				Log.e("error during parsing parameter errors");
				e.printStackTrace();
			}
			
			orderResponse.order = order;
			orderResponse.errors = requestErrors;
			orderResponse.warnings = warnings;
			orderResponse.parameterErrors = parameterErrors;
			orderResponse.parameterWarnings = parameterWarnings;
		}
		
		return orderResponse;
	}
	
	private static List<OrderRequestError> parseErrorObjects(JSONArray jsonArray) throws JSONException{
		List<OrderRequestError> result = new ArrayList<OrderRequestError>();
		
		for (int i = 0; i < jsonArray.length(); i++){
			// Each entry is converted to text and mapped to an Error by its label.
			com.zenberel.delivery.client.api.Error error = com.zenberel.delivery.client.api.Error.fromLabel(ParseUtils.objToStr(jsonArray.get(i)));
			result.add(new OrderRequestError(error));
		}
		
		return result;
	}
	
	/**
	 * Walks every ParameterField and collects the messages listed under its label, tagging them
	 * with pointId; keys that match no field are ignored, except "points". For example, with
	 * points [[], {...}], index 0 is an empty array and is skipped, and index 1 is parsed
	 * recursively with pointId 1, so its errors carry 1 while the top-level ones carry -1.
	 */
	private static List<OrderRequestParameterError> parseParameterErrors(JSONObject jsonObject, int pointId) throws JSONException{
		
		List<OrderRequestParameterError> result = new ArrayList<OrderRequestParameterError>();
		
		for (ParameterField field : ParameterField.values()){
			if (!jsonObject.isNull(field.getLabel())){
				
				// getJSONArray throws if a field's value is not an array, which aborts the whole
				// section and leaves that list empty in fromResponse.
				JSONArray errors = jsonObject.getJSONArray(field.getLabel());
				
				List<ParameterError> parameterErrors = new ArrayList<ParameterError>();
				
				for (int i = 0; i < errors.length(); i++){
					parameterErrors.add(ParameterError.fromLabel(ParseUtils.objToStr(errors.get(i))));
				}
				
				result.add(new OrderRequestParameterError(field,parameterErrors,pointId));
			}
		}
		
		if (!jsonObject.isNull("points")){
			
			JSONArray pointsErrors = jsonObject.getJSONArray("points");
			
			for (int i = 0; i < pointsErrors.length(); i++){
				
				// points without errors come as empty arrays
				if (pointsErrors.optJSONArray(i) == null){
					// Recurses with the array position as pointId; a points key nested inside a
					// point object would be walked the same way.
					result.addAll(parseParameterErrors(pointsErrors.getJSONObject(i), i));
				}
				
			}
			
		}
		
		
		
		return result;
	}

	
	public List<OrderRequestError> getErrors() {
		return errors;
	}
	
	public List<OrderRequestError> getWarnings() {
		return warnings;
	}
	
	public List<OrderRequestParameterError> getParameterErrors() {
		return parameterErrors;
	}
	
	public List<OrderRequestParameterError> getParameterWarnings() {
		return parameterWarnings;
	}
	
	/**
	 * Null when the response had no JSON, contained no order, or the order failed to parse.
	 */
	public Order getOrder() {
		return order;
	}
	
}
