/*
 * Holds one stored recent address. The JSON constructor reads the server's fields and writes the
 * row straight away, while the no-argument constructor is left for loading rows.
 */
package com.zenberel.delivery.client.model;

import com.activeandroid.sebbia.Model;
import com.activeandroid.sebbia.annotation.Column;
import com.activeandroid.sebbia.annotation.Table;

import org.json.JSONObject;

/**
 * An address the client used in an earlier order, as the server lists it. Made from the server's
 * JSON, it is stored at once.
 */
@Table(name = "recent_addresses")
public class RecentAddress extends Model {
    @Column(name = "address")
    String address;

    @Column(name = "note")
    String note;

    @Column(name = "latitude")
    double latitude;

    @Column(name = "longitude")
    double longitude;

    public RecentAddress() {
        super();
    }

    public RecentAddress(JSONObject json) {
        super();
        address = json.optString("address");
        // isNull catches both a missing key and a JSON null, and either one keeps note null.
        note = json.isNull("note") ? null : json.optString("note");
        latitude = json.optDouble("latitude", 0);
        longitude = json.optDouble("longitude", 0);
        // A NaN coordinate is replaced by 0, the same value a missing one gets.
        if (Double.isNaN(latitude)) {
            latitude = 0;
        }
        if (Double.isNaN(longitude)) {
            longitude = 0;
        }
        // Saving here means every parsed address is written to the table, even if the caller then
        // drops the object.
        save();
    }

    public String getAddress() {
        return address;
    }

    public String getNote() {
        return note;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
