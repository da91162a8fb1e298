/*
 * Holds an address as display text plus coordinates. It can be built from plain text, a platform
 * geocoder Address, explicit values or a RecentAddress. The text-only constructor leaves latitude
 * and longitude at 0.0. toString returns the text, so the object displays as its address wherever
 * its string form is used.
 */
package com.zenberel.delivery.client.ui.orders.create.oldform.step;

import android.location.Address;

import com.zenberel.delivery.client.model.RecentAddress;

public class StepAddress {

    private String addressText;
    private double latitude;
    private double longitude;

    public StepAddress(String text) {
        this.addressText = text;
    }

    public StepAddress(Address address) {
        // Only the first address line of the geocoder result is kept as the text.
        addressText = address.getAddressLine(0);
        latitude = address.getLatitude();
        longitude = address.getLongitude();
    }

    public StepAddress(String text, double latitude, double longitude) {
        this.addressText = text;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public StepAddress(RecentAddress recentAddress) {
        this.addressText = recentAddress.getAddress();
        this.latitude = recentAddress.getLatitude();
        this.longitude = recentAddress.getLongitude();
    }

    public String getAddressText() {
        return addressText;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    @Override
    public String toString() {
        return addressText;
    }
}
