/*
 * Downloads the courier previous points for one order and keeps them as a list. The update request
 * sends the order id under "order_id". parseAndSave builds a new list from the
 * "courier_previous_points" array in the response, one CourierPreviousPoints per JSON object.
 * getItems returns that list.
 */
package com.zenberel.delivery.client.model.order;

import com.zenberel.delivery.client.api.Method;
import com.zenberel.delivery.client.api.Request;
import com.zenberel.delivery.client.api.Response;
import com.zenberel.delivery.client.model.UpdatableList;
import com.zenberel.delivery.client.ui.utils.ParseUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class CourierPreviousPointsList extends UpdatableList<CourierPreviousPoints> {
    private int orderId;
    private List<CourierPreviousPoints> courierPreviousPoints;

    public CourierPreviousPointsList(int orderId) {
        this.orderId = orderId;
    }

    @Override
    protected long getUpdatePeriod() {
        return 0;
    }

    @Override
    protected Request getUpdateRequest() {
        Request request = new Request(Method.PREVIOUS_COURIER_POINTS, new ArrayList(), "order_id", String.valueOf(orderId));
        return request;
    }

    @Override
    protected void parseAndSave(Response response) throws JSONException {
        // A new list is assigned on every parse, so the previous results are replaced rather than
        // appended to.
        this.courierPreviousPoints = new ArrayList<CourierPreviousPoints>();

        JSONArray reasonsArray = ParseUtils.objToJSONArray(response.getJson().get("courier_previous_points"));

        for (int i = 0; i < reasonsArray.length(); i ++) {
            CourierPreviousPoints courierPreviousPoints = new CourierPreviousPoints(reasonsArray.getJSONObject(i));
            this.courierPreviousPoints.add(courierPreviousPoints);
        }
    }

    @Override
    public List<CourierPreviousPoints> getItems() {
        return courierPreviousPoints;
    }
}
