/*
 * Read-only view of one delivery point that orders expose: location text and coordinates, contact
 * and phone, buyout and taking amounts as Money, visit flag, and the required time window.
 */
package com.zenberel.delivery.client.model;

import com.zenberel.delivery.client.localization.money.Money;

import org.joda.time.DateTime;

public interface AddressInterface {
    String getAddress();
    Money getBuyout();
    String getClientOrderId();
    String getNote();
    String getContactPerson();
    Money getTaking();
    String getPhone();
    String getApartmentNumber();
    Long getPointId();
    boolean isVisited();
    double getLongitude();
    double getLatitude();
    boolean shouldShowAddressNumber();
    DateTime getRequiredTimeEnd();
    boolean isEmptyTimeStart();
    DateTime getRequiredTimeStart();
}
