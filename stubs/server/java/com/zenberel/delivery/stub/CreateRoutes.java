// Server stand-in: the calls of the older order form beside the server's own (vehicle types), and the promo codes it takes.
package com.zenberel.delivery.stub;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The vehicle types an order can be placed with: one per vehicle type id the tariff prices, each
 * with its tag. A test can close a type for new orders.
 */
public final class CreateRoutes {
    private static final String[][] TYPES = {{"Walking", "walk"}, {"Motorbike", "motorbike"}, {"Car", "car"}, {"Truck", "truck"}};
    private final List<Long> closedForOrders = new ArrayList<>();
    /** The promo codes the server takes (case aside), with the percent each takes off the delivery fee. */
    private final Map<String, Integer> promoCodes = new ConcurrentHashMap<>();

    void register(Map<String, StubServer.Handler> routes) {
        routes.put("vehicle-types", call -> new StubServer.Reply().put("vehicle_types", vehicleTypes()));
    }

    /** New orders may no longer use the vehicle type. */
    public synchronized void closeForOrders(long vehicleTypeId) {
        closedForOrders.add(vehicleTypeId);
    }

    /** The server takes the promo code from now on, taking the percent off an order's delivery fee. */
    public void offerPromoCode(String code, int percentOff) {
        promoCodes.put(code.toUpperCase(Locale.ROOT), percentOff);
    }

    /** The percent off that a sent promo code gives: 0 when none was sent, null for a code the server doesn't take. */
    Integer percentOff(Object promoCode) {
        return promoCode == null ? Integer.valueOf(0) : promoCodes.get(String.valueOf(promoCode).trim().toUpperCase(Locale.ROOT));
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
