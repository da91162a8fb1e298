/*
 * Names the form fields whose values are stored and read by key, for example through Step.getValue
 * and the map passed to OrderManager.returnValue.
 */
package com.zenberel.delivery.client.ui.orders.create;

public enum Field {
    ADDRESS,
    PHONE,
    CONTACT_PERSON,
    INNER_ORDER_NUMBER,
    ADDRESS_ARRIVE_DATE,
    ADDRESS_ARRIVE_TIME_SINCE,
    ADDRESS_ARRIVE_TIME_UNTIL,
    ADDRESS_EARNINGS,
    COMMENT,
    VEHICLE_TYPE,
    WEIGHT,
    WEIGHT_MANUAL,
    MATTER,
    INSURANCE,
    BACKPAYMENT_TYPE,
    BACKPAYMENT_DETAILS,
    INSURANCE_AGREEMENT_ACCEPTED,
    MOTOBOX_REQUIRED,
    MONEY_OPERATION,
    APARTMENT_NUMBER;

    /**
     * Case-insensitive match on constant names: "address" gives ADDRESS. Unknown text or null
     * gives null, so callers must check.
     */
    public static Field fromString(String str) {
        for (Field f : Field.values())
            if (f.toString().equalsIgnoreCase(str))
                return f;
        return null;
    }


}
