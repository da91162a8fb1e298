/*
 * Holds the settings the server sends: current region, tariff prices, weight fee settings,
 * phone-number rules, minimum app version and the insulated-bag flag. One shared instance is
 * cached. getInstance loads the stored row once, along with all Region and WeightFeeSetting rows.
 * UpdatableModel drives refreshes through getUpdateRequest and getUpdatePeriod and hands the reply
 * to parseAndSave, which overwrites the fields and saves them inside a transaction. The price
 * helpers combine the pickup price and the drop-off price. Every caller gets the same object, so
 * values changed by parseAndSave or setCurrentRegionId are seen by all of them.
 */
package com.zenberel.delivery.client.model;

import android.text.format.DateUtils;

import com.activeandroid.sebbia.ActiveAndroid;
import com.activeandroid.sebbia.annotation.Column;
import com.activeandroid.sebbia.annotation.Table;
import com.activeandroid.sebbia.query.Select;
import com.zenberel.delivery.client.api.Method;
import com.zenberel.delivery.client.api.Request;
import com.zenberel.delivery.client.api.Response;
import com.zenberel.delivery.client.model.tariff.WeightFeeSetting;
import com.zenberel.delivery.client.ui.utils.ParseUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "server_settings")
public class ServerSettings extends UpdatableModel {
    /**
     * Lazily created in getInstance under the class lock. Nothing in this class resets it.
     */
    private static ServerSettings instance;

    /**
     * Sentinel meaning no region has been chosen. getCurrentRegion then falls back to the first
     * region from the server.
     */
    private static long REGION_NOT_SET = -1;

    @Column(name = "currentRegionId")
    long currentRegionId = REGION_NOT_SET;

    /**
     * Not a column. It is filled from the Region table in getInstance and from the reply in
     * parseAndSave.
     */
    private List<Region> regions;

    @Column(name = "appMinVersion")
    @Deprecated
    Double appMinVersion;

    @Column(name = "appMinVersionStr")
    String appMinVersionStr;

    // старый формат цены доставки
    @Column(name = "dropoffPrice")
    @Deprecated
    Long dropoffPrice;

    // старый формат цены забора
    @Column(name = "pickupPrice")
    @Deprecated
    Long pickupPrice;

    /**
     * Current pickup price, null until a tariff has been stored or parsed. The price helpers below
     * add it to dropOffPrice.
     */
    @Column(name = "pickup_price")
    Double pickUpPrice;

    @Column(name = "dropOff_price")
    Double dropOffPrice;

    @Column(name = "phoneNumberRequiredPrefix")
    String phoneNumberRequiredPrefix;

    @Column(name = "phoneNumberFullLength")
    int phoneNumberFullLength;

    @Column(name = "phoneNumberLocalPrefix")
    String phoneNumberLocalPrefix;

    @Column(name = "maxTotalWeightKg")
    int maxTotalWeightKg;

    @Column(name = "isMotoboxRequired")
    boolean isMotoboxRequired;

    /**
     * Not a column. It feeds getWeightFeeSettingsForVehicleId and getDefaultWeightForVehicleId.
     */
    private List<WeightFeeSetting> weightFeeSettings;

    /**
     * Returns the cached instance. On the first call it loads it from the database, or creates an
     * empty one when no row is stored. The whole check-and-load runs under the class lock, so
     * concurrent first calls produce one instance.
     */
    public static ServerSettings getInstance() {
        synchronized (ServerSettings.class) {
            if (instance != null) {
                return instance;
            }
            // executeSingle gives the first stored row, or null when the table is empty.
            instance = new Select().from(ServerSettings.class).executeSingle();
            if (instance != null) {
                instance.regions = new Select().from(Region.class).execute();
                instance.weightFeeSettings = new Select().from(WeightFeeSetting.class).execute();
            } else {
                // This fresh instance is not saved, and its regions and weightFeeSettings stay
                // null until parseAndSave fills them.
                instance = new ServerSettings();
            }
            return instance;
        }
    }

    @Override
    public void update(boolean force) {
        // After the base refresh, the current region, if one resolves, is refreshed with the same
        // force flag.
        super.update(force);
        Region current = getCurrentRegion();
        if (current != null) {
            current.update(force);
        }
    }

    @Override
    protected long getUpdatePeriod() {
        // раз в 5 часов обновляем server settings
        return DateUtils.HOUR_IN_MILLIS * 5;
    }

    @Override
    protected Request getUpdateRequest() {
        return new Request(Method.SERVER_SETTINGS);
    }

    @Override
    protected void parseAndSave(Response response) throws JSONException {
    // очищаем перед парсингом старые регионы
        if (regions != null) {
            // Clearing in place also empties the lists that callers got earlier from getRegions or
            // getWeightFeeSettings, before new lists replace the fields.
            regions.clear();
        }
        if (weightFeeSettings != null) {
            weightFeeSettings.clear();
        }

        try {
            ActiveAndroid.beginTransaction();

            JSONObject object = response.getJson();

            // парсим текущий регион
            if (!object.isNull("current_region_id")) {
                // Each block below overwrites its fields only when its key is present and not
                // null. A missing key keeps the previous value.
                currentRegionId = ParseUtils.objToLong(object.get("current_region_id"));
            }

            // парсим текущий тариф
            if (!object.isNull("current_tariff")) {
                JSONObject currentTariff = object.getJSONObject("current_tariff");

                pickUpPrice = ParseUtils.objToDouble(currentTariff.get("pickup_price"));
                dropOffPrice = ParseUtils.objToDouble(currentTariff.get("dropoff_price"));
                maxTotalWeightKg = ParseUtils.objToInt(currentTariff.get("max_total_weight_kg"));

                List<WeightFeeSetting> settings = new ArrayList<WeightFeeSetting>();
                // Once current_tariff is present, weight_fee_settings inside it is required.
                // Without it getJSONArray throws JSONException and the transaction is never marked
                // successful.
                JSONArray weightFeeSettingsJson = currentTariff.getJSONArray("weight_fee_settings");
                for (int i = 0; i < weightFeeSettingsJson.length() ; i++) {
                    JSONObject feeJson = weightFeeSettingsJson.getJSONObject(i);
                    WeightFeeSetting setting = WeightFeeSetting.fromJson(feeJson);
                    settings.add(setting);
                }
                // The old list is replaced, not merged, so only the settings from this reply
                // remain in memory.
                weightFeeSettings = settings;
            }

            if (!object.isNull("config")) {
                JSONObject config = object.getJSONObject("config");

                phoneNumberFullLength = ParseUtils.objToInt(config.get("phone_number_full_length"));
                phoneNumberRequiredPrefix = ParseUtils.objToStr(config.get("phone_number_required_prefix"));
                phoneNumberLocalPrefix = ParseUtils.objToStr(config.get("phone_number_local_prefix"));
            }

            // парсим мин. версию приложения
            if (!object.isNull("app_min_version")) {
                appMinVersionStr = ParseUtils.objToStr(object.get("app_min_version"));
            }

            // надо ли спрашивать наличие тепловой сумки
            if (!object.isNull("is_motobox_required")) {
                isMotoboxRequired = ParseUtils.objToBoolean(object.get("is_motobox_required"));
            }

            // парсим все регионы
            List<Region> regions = new ArrayList<Region>();
            // regions is required in every reply. A missing key throws here, after the fields
            // above have already been assigned in memory.
            JSONArray regionsArray = object.getJSONArray("regions");
            for (int i = 0; i < regionsArray.length(); i ++) {
                JSONObject regionObject = regionsArray.getJSONObject(i);
                Region region = Region.fromJson(regionObject);
                regions.add(region);
            }
            // this. is needed because the local list shadows the field.
            this.regions = regions;

            // сохраняем для дальнейшего кеширования
            save();

            // Reached only if every step above succeeded. Without it, endTransaction in the
            // finally block rolls back the database writes, but the in-memory fields keep the
            // values already assigned.
            ActiveAndroid.setTransactionSuccessful();
        } finally {
            ActiveAndroid.endTransaction();
        }

    }

    public long getCurrentRegionId() {
        return currentRegionId;
    }

    public List<Region> getRegions() {
        return regions;
    }

    public Region getCurrentRegion() {
        // если текущий регион не задан, используем первый регион, пришедший с сервера
        if (currentRegionId == REGION_NOT_SET && regions != null && regions.size() > 0) {
            return regions.get(0);
        }

        if (regions != null) {
            // Otherwise the region whose id equals currentRegionId is returned, and the first
            // match wins.
            for (Region region: regions) {
                if (region.getRegionId() == currentRegionId){
                    return region;
                }
            }
        }
        // Reached when regions is null, or when no region has the id. With the sentinel and an
        // empty or null list, the result is also null.
        return null;
    }

    public Double getDropOffPrice() {
        return dropOffPrice;
    }

    public Double getPickUpPrice() {
        return pickUpPrice;
    }

    public void setCurrentRegionId(long currentRegionId) {
        this.currentRegionId = currentRegionId;
        // The choice is persisted at once, and then listeners are told through reportUpdateFinish,
        // passing the list from Error.getErrorList().
        save();
        reportUpdateFinish(com.zenberel.delivery.client.api.Error.getErrorList());
    }

    @Deprecated
    public Double getAppMinVersion() {
        return appMinVersion;
    }

    public String getAppMinVersionStr() {
        return appMinVersionStr;
    }

    public Double getSingleDeliveryPrice() {
        // Example: pickup 100 and drop-off 50 give 150.
        return getPickUpPrice() + getDropOffPrice();
    }

    public Double getMultipleDeliveryMinPrice() {
        // Pickup cost spread over 12 drop-offs. Example: (100 + 50 × 12) / 12 = 700 / 12 ≈ 58.33.
        return (getPickUpPrice() + (getDropOffPrice() * 12)) / 12.0;
    }

    public Double getMultipleDeliveryMaxPrice() {
        // Same spreading over 2 drop-offs. Example: (100 + 50 × 2) / 2 = 100.
        return (getPickUpPrice() + (getDropOffPrice() * 2)) / 2.0;
    }

    public Double getCashbackPrice() {
        // Example: 100 + 50 × 2 = 200.
        return getPickUpPrice() + (getDropOffPrice() * 2);
    }

    public Double getUpfrontDeliveryPrice() {
        // Example: 100 + 50 + 20 = 170.
        return getPickUpPrice() + getDropOffPrice() + 20.0;
    }

    public List<WeightFeeSetting> getWeightFeeSettings() {
        return weightFeeSettings;
    }

    public String getPhoneNumberRequiredPrefix() {
        return phoneNumberRequiredPrefix;
    }

    public String getPhoneNumberLocalPrefix() {
        return phoneNumberLocalPrefix;
    }

    public int getPhoneNumberFullLength() {
        return phoneNumberFullLength;
    }

    public int getMaxTotalWeightKg() {
        // значение по умолчанию, если сервер не прислал ограничение
        return maxTotalWeightKg == 0 ? 1500 : maxTotalWeightKg;
    }

    public boolean isMotoboxRequired() {
        return isMotoboxRequired;
    }

    /**
     * Iterates weightFeeSettings, so that list must have been loaded by getInstance or set by
     * parseAndSave. The result is a new list in the stored order, and it is empty when no setting
     * matches.
     */
    public List<WeightFeeSetting> getWeightFeeSettingsForVehicleId(long vehicleTypeId) {
        List<WeightFeeSetting> list = new ArrayList<WeightFeeSetting>();

        for (WeightFeeSetting setting: weightFeeSettings) {
            if (setting.getVehicleTypeId() == vehicleTypeId) {
                list.add(setting);
            }
        }
        return list;
    }

    /**
     * Returns the first setting for the vehicle type whose default flag is set, or null when there
     * is none.
     */
    public WeightFeeSetting getDefaultWeightForVehicleId(long vehicleTypeId) {

        List<WeightFeeSetting> filtered = getWeightFeeSettingsForVehicleId(vehicleTypeId);
        for (WeightFeeSetting setting: filtered) {
            if (setting.getDefault()) {
                return setting;
            }
        }
        return null;
    }
}
