/*
 * Cancellation reasons fetched with the CANCEL_REASONS request and kept as a list rebuilt from the
 * response's "reasons" array on each update.
 */
package com.zenberel.delivery.client.model;

import com.zenberel.delivery.client.api.Method;
import com.zenberel.delivery.client.api.Request;
import com.zenberel.delivery.client.api.Response;
import com.zenberel.delivery.client.ui.utils.ParseUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CancelReasonsList extends UpdatableList<CancelReason> {

    /**
     * Null until the first parseAndSave runs, so getItems returns null before any update.
     */
    private ArrayList<CancelReason> items;

    @Override
    public List<CancelReason> getItems() {
        return items;
    }

    @Override
    protected long getUpdatePeriod() {
        return 0;
    }

    @Override
    protected Request getUpdateRequest() {
        return new Request(Method.CANCEL_REASONS);
    }

    @Override
    protected void parseAndSave(Response response) throws JSONException {
        // A new list replaces the old one; if a JSONException occurs midway, items keeps only the
        // reasons parsed before it.
        items = new ArrayList<CancelReason>();
        JSONObject json = response.getJson();
        // A missing "reasons" key makes json.get throw, which ends parsing with the list still
        // empty.
        JSONArray reasons = ParseUtils.objToJSONArray(json.get("reasons"));
        for (int i = 0; i < reasons.length(); i++) {
            CancelReason reason = new CancelReason(reasons.getJSONObject(i));
            items.add(reason);
        }
    }
}
