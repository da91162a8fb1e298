// Server stand-in: the calls of the older order form beside the server's own (vehicle types).
package com.zenberel.delivery.stub;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The vehicle types an order can be placed with: one per vehicle type id the tariff prices, each
 * with its tag. A test can close a type for new orders.
 */
public final class CreateRoutes {
    private static final String[][] TYPES = {{"Walking", "walk"}, {"Motorbike", "motorbike"}, {"Car", "car"}, {"Truck", "truck"}};
    private final List<Long> closedForOrders = new ArrayList<>();

    void register(Map<String, StubServer.Handler> routes) {
        routes.put("vehicle-types", call -> new StubServer.Reply().put("vehicle_types", vehicleTypes()));
    }

    /** New orders may no longer use the vehicle type. */
    public synchronized void closeForOrders(long vehicleTypeId) {
        closedForOrders.add(vehicleTypeId);
    }

    private synchronized List<Object> vehicleTypes() {
        List<Object> result = new ArrayList<>();
        for (int i = 0; i < StubServer.VEHICLE_TYPES.length; i++) {
            long id = StubServer.VEHICLE_TYPES[i];
            String[] type = TYPES[i % TYPES.length];
            Map<String, Object> json = new LinkedHashMap<>();
            json.put("vehicle_type_id", id);
            json.put("name", type[0]);
            List<Object> tags = new ArrayList<>();
            tags.add(type[1]);
            json.put("tags", tags);
            json.put("is_create_order_allowed", !closedForOrders.contains(id));
            result.add(json);
        }
        return result;
    }
}
