/*
 * Courier stored in the couriers table and built from JSON. The JSON constructor reads user_id and
 * name as required, the rest as optional, and saves the row immediately; getters expose the stored
 * values.
 */
package com.zenberel.delivery.client.model;

import com.activeandroid.sebbia.Model;
import com.activeandroid.sebbia.annotation.Column;
import com.activeandroid.sebbia.annotation.Table;
import com.zenberel.delivery.client.ui.utils.ParseUtils;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "couriers")
public class Courier extends Model {

    /**
     * A second courier with the same userId replaces the existing row on save instead of failing.
     */
    @Column(name = "userId", unique = true, onUniqueConflict = Column.ConflictAction.REPLACE)
    long userId;

    @Column(name = "name")
    String name;

    @Column(name = "photo_url")
    String photoUrl;

    @Column(name = "phone")
    String phone;

    @Column(name = "latitude")
    double latitude;

    @Column(name = "longitude")
    double longitude;

    public Courier() {
        super();
    }

    /**
     * json.get throws JSONException when user_id or name is missing; the exception is printed and
     * save is skipped, leaving a partly filled object. Absent or null optional fields keep their
     * defaults: photoUrl and phone stay null, coordinates stay 0.0.
     */
    public Courier(JSONObject json) {

        try {
            userId = ParseUtils.objToLong(json.get("user_id"));
            name = ParseUtils.objToStr(json.get("name"));
            if (!json.isNull("photo_url")) {
                photoUrl = ParseUtils.objToStr(json.get("photo_url"));
            }
            if (!json.isNull("phone")) {
                phone = ParseUtils.objToStr(json.get("phone"));
            }
            if (!json.isNull("latitude")) {
                latitude = ParseUtils.objToDouble(json.get("latitude"));
            }
            if (!json.isNull("longitude")) {
                longitude = ParseUtils.objToDouble(json.get("longitude"));
            }
            // Saving from the constructor means each JSON parse writes or replaces the courier
            // row.
            save();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    public String getName() {
        return name;
    }

    public long getUserId() {
        return userId;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public String getPhone() {
        return phone;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
