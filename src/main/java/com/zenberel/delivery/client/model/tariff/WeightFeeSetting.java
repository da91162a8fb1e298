package com.zenberel.delivery.client.model.tariff;

import com.activeandroid.sebbia.Model;
import com.activeandroid.sebbia.annotation.Column;
import com.activeandroid.sebbia.annotation.Table;
import com.zenberel.delivery.client.ui.utils.ParseUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The type Weight fee setting.
 */
@Table(name = "weight_fee_settings")
public class WeightFeeSetting extends Model {

    /**
     * Fields are package-private so the generated filler in this package can read and write them
     * directly.
     */
    @Column(name = "vehicleTypeId")
    long vehicleTypeId;
    @Column(name = "defaultWeightKg")
    int  defaultWeightKg;
    @Column(name = "maxWeightKg")
    int  maxWeightKg;
    @Column(name = "weightFeeAmount")
    String  weightFeeAmount;
    @Column(name = "isDefault")
    boolean  isDefault;

    /**
     * From json weight fee setting.
     *
     * @param jsonObject the json object
     * @return the weight fee setting
     * @throws org.json.JSONException the json exception
     */
    public static WeightFeeSetting fromJson(final JSONObject jsonObject) throws JSONException {
        final WeightFeeSetting weightFeeSetting = new WeightFeeSetting();
        weightFeeSetting.parseJson(jsonObject);
        return weightFeeSetting;
    }

    /**
     * Every key is read with get, so a missing key throws JSONException instead of leaving a field
     * at its default.
     */
    private void parseJson(final JSONObject jsonObject) throws JSONException {

        vehicleTypeId = ParseUtils.objToLong(jsonObject.get("vehicle_type_id"));
        defaultWeightKg = ParseUtils.objToInt(jsonObject.get("default_weight_kg"));
        maxWeightKg = ParseUtils.objToInt(jsonObject.get("max_weight_kg"));
        // The fee amount is kept as text, not as a number.
        weightFeeAmount = ParseUtils.objToStr(jsonObject.get("weight_fee_amount"));
        isDefault = ParseUtils.objToBoolean(jsonObject.get("is_default"));
    }

    /**
     * Gets vehicle type id.
     *
     * @return the vehicle type id
     */
    public long getVehicleTypeId() {
        return vehicleTypeId;
    }

    /**
     * Gets default weight kg.
     *
     * @return the default weight kg
     */
    public int getDefaultWeightKg() {
        return defaultWeightKg;
    }

    /**
     * Gets max weight kg.
     *
     * @return the max weight kg
     */
    public int getMaxWeightKg() {
        return maxWeightKg;
    }

    /**
     * Gets weight fee amount.
     *
     * @return the weight fee amount
     */
    public String getWeightFeeAmount() {
        return weightFeeAmount;
    }

    /**
     * Gets default.
     *
     * @return the default
     */
    public Boolean getDefault() {
        // Boxes the primitive field, so the result is never null.
        return isDefault;
    }
}
