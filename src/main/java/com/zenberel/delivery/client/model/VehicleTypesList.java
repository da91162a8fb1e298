/*
 * Keeps one shared, in-memory list of vehicle types. The overridden hooks give the base class a
 * one-hour period, the VEHICLE_TYPES request and a parser, and parseAndSave swaps in a new list on
 * each answer. The two lookups always read whichever list is current, so before the first answer
 * they see an empty list.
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

/**
 * The vehicle types the service offers, loaded from the server and shared by the whole app.
 */
public class VehicleTypesList extends UpdatableList<VehicleType> {
    /**
     * Created on first use in getInstance; the method is synchronized so two threads calling it at
     * once still share one object.
     */
    private static VehicleTypesList instance;

    /**
     * Replaced as a whole by parseAndSave, never edited in place, so a caller holding the old list
     * keeps a complete one.
     */
    private List<VehicleType> items = new ArrayList<>();

    public static synchronized VehicleTypesList getInstance() {
        if (instance == null) {
            instance = new VehicleTypesList();
        }
        return instance;
    }

    @Override
    public List<VehicleType> getItems() {
        return items;
    }

    /** The types an order may be created with, in the server's order. */
    public List<VehicleType> getAvailableForCreateVehicles() {
        List<VehicleType> result = new ArrayList<>();
        for (VehicleType vehicleType : items) {
            if (vehicleType.getCreateOrderAllowed()) {
                result.add(vehicleType);
            }
        }
        return result;
    }

    /** null when no type has the id. */
    public VehicleType getVehicleTypeById(long vehicleId) {
        for (VehicleType vehicleType : items) {
            // If ids repeat, the first type in the server's order wins.
            if (vehicleType.getVehicleId() == vehicleId) {
                return vehicleType;
            }
        }
        return null;
    }

    @Override
    protected long getUpdatePeriod() {
        // 1000 × 60 × 60 = 3,600,000, an hour counted in milliseconds.
        return 1000 * 60 * 60;
    }

    @Override
    protected Request getUpdateRequest() {
        return new Request(Method.VEHICLE_TYPES);
    }

    /** The list is replaced only once the whole answer has been read. */
    @Override
    protected void parseAndSave(Response response) throws JSONException {
        JSONArray array = ParseUtils.objToJSONArray(response.getJson().get("vehicle_types"));
        List<VehicleType> parsed = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            // A malformed element throws here, before the assignment below, so a failed refresh
            // leaves the previous types in place.
            parsed.add(VehicleType.fromJson(array.getJSONObject(i)));
        }
        items = parsed;
    }
}
