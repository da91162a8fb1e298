/*
 * Background request that asks the app server for address suggestions matching a typed hint,
 * optionally limited to the current region, and turns the JSON reply into Suggestion objects for a
 * listener. BaseTask drives it: the request comes from getRequest and the reply arrives in
 * onTaskFinished, which reports a list, possibly empty, to a non-null listener whether the call
 * succeeded or not.
 */
package com.zenberel.utils.suggestion;

import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;

import com.zenberel.delivery.client.api.Method;
import com.zenberel.delivery.client.api.Request;
import com.zenberel.delivery.client.api.Response;
import com.zenberel.delivery.client.api.tasks.BaseTask;
import com.zenberel.delivery.client.model.ServerSettings;
import com.zenberel.delivery.client.ui.utils.ParseUtils;
import com.zenberel.utils.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GeoSuggestionsTask extends BaseTask {
	
	private String hint;
	private Long regionId;
	private OnSuggestionsReceivedListener listener;

	public GeoSuggestionsTask(Context context, String hint, OnSuggestionsReceivedListener listener) {
		super(context);
		this.hint = hint;
		this.listener = listener;
		// The region is read once here, so a region change after construction does not affect this
		// request.
		this.regionId = ServerSettings.getInstance().getCurrentRegionId();
	}

	@Override
	protected ProgressDialog showProgressDialog() {
		// No progress dialog is supplied for this lookup.
		return null;
	}

	@Override
	protected Request getRequest() {
		Request request = new Request(Method.GET_SUGGESTION);
		
		request.addParam("address", hint);
		
		if (regionId != null) {
			request.addParam("region_id", String.valueOf(regionId.intValue()));
		}
		
		return request;
	}

	@Override
	protected void onTaskFinished(Response response) {
		List<Suggestion> result = new ArrayList<>();
		if (response.isSuccess()) {
			JSONObject json = response.getJson();
			
			try {
				JSONArray array = json.getJSONArray("suggestions");
				
				for (int i = 0; i < array.length(); i++) {
					JSONObject suggestionJson = array.getJSONObject(i);
					String streetLevelAddress = ParseUtils.objToStr(suggestionJson.get("street_level_address"));
					String cityLevelAddress = ParseUtils.objToStr(suggestionJson.get("city_level_address"));
					
					// Joins the two parts with a comma only when both are present: "Main St 5" and
					// "Springfield" give "Main St 5, Springfield", a missing street gives just
					// "Springfield", and two empty parts give an empty suggestion.
					String suggestionText = "";
					
					if (!TextUtils.isEmpty(streetLevelAddress)) {
						suggestionText += streetLevelAddress; 
					}
					
					if (!TextUtils.isEmpty(cityLevelAddress)) {
						if (!TextUtils.isEmpty(suggestionText)) {
							suggestionText += ", "; 
						}
						
						
						suggestionText += cityLevelAddress;
					}
					
					Suggestion suggestion = new Suggestion(suggestionText);
					result.add(suggestion);
				}
				
				
			} catch (Exception e) {
				// A malformed entry stops parsing, but suggestions already added stay in the list
				// and are still delivered.
				Log.e("Failed to parse server response", e);
			}
			
		} else {
			Log.e("error during calculation order");
		}
		// A failed response reaches the listener as an empty list, so callers see the query end
		// either way.
		if (listener != null) {
			listener.onSuggestionsReceived(result);	
		}
	}
	
	public interface OnSuggestionsReceivedListener {
		public void onSuggestionsReceived(List<Suggestion> result);
	}
}
