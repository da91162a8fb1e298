/*
 * Holds one earlier courier position read from JSON. A latitude or longitude that is null or
 * absent stays 0.0.
 */
package com.zenberel.delivery.client.model.order;

import com.zenberel.delivery.client.ui.utils.ParseUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class CourierPreviousPoints {

    private double latitude;
    private double longitude;

    /**
     * Package-private, so only types in this package build these objects from server JSON.
     */
    CourierPreviousPoints(final JSONObject jsonObject) throws JSONException {
        if (!jsonObject.isNull("latitude")) {
            latitude = ParseUtils.objToDouble(jsonObject.get("latitude"));
        }
        if (!jsonObject.isNull("longitude")) {
            longitude = ParseUtils.objToDouble(jsonObject.get("longitude"));
        }
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
