/*
 * Turns OrderData into a JSON array for draft storage and rebuilds it from that array. Each data
 * item becomes an object with its id, a type tag, a position for addresses, and a list of
 * name/value field pairs. Field values are written as text or numbers and parsed back by field
 * kind, with vehicle types looked up by id in the given VehicleTypesList and weight labels taken
 * from the Context's string resources. On reading, arrival dates before today are dropped so a
 * stale draft does not keep a past date.
 */
package com.zenberel.delivery.client.ui.orders.create.newform.draft;

import android.content.Context;

import com.zenberel.delivery.client.R;
import com.zenberel.delivery.client.model.MoneyOperation;
import com.zenberel.delivery.client.model.VehicleType;
import com.zenberel.delivery.client.model.VehicleTypesList;
import com.zenberel.delivery.client.ui.orders.create.Field;
import com.zenberel.delivery.client.ui.orders.create.newform.data.AddressDataItem;
import com.zenberel.delivery.client.ui.orders.create.newform.data.BaseDataItem;
import com.zenberel.delivery.client.ui.orders.create.newform.data.OrderData;
import com.zenberel.delivery.client.ui.orders.create.newform.data.OrderDataItem;
import com.zenberel.delivery.client.ui.orders.create.oldform.step.StepAddress;
import com.zenberel.delivery.client.ui.utils.pickers.TimePicker;
import com.zenberel.delivery.client.ui.utils.pickers.WeightPicker;

import java.util.HashMap;
import java.util.Map;

import org.joda.time.LocalDate;
import org.joda.time.LocalTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderDataJsonConverter {
    /**
     * Keys and type tags of the stored JSON; changing any of them makes drafts saved earlier
     * unreadable.
     */
    private static final String DATA_ITEM_ID = "id";
    private static final String DATA_ITEM_TYPE = "type";
    private static final String ADDRESS_DATA_ITEM_TYPE = "address_data_type";
    private static final String ORDER_DATA_ITEM_TYPE = "order_data_type";
    private static final String ADDRESS_POSITION = "address_position";
    private static final String FIELDS_ARRAY = "fields";
    private static final String FIELD_NAME = "name";
    private static final String FIELD_VALUE = "value";

    private VehicleTypesList vehicleTypesList;
    private Context context;

    public OrderDataJsonConverter(Context context, VehicleTypesList vehicleTypesList) {
        this.vehicleTypesList = vehicleTypesList;
        this.context = context;
    }

    /**
     * Array order follows HashMap iteration, so address order survives only through
     * address_position. Null field values are not written, nor times without a time of day ("now",
     * "doesn't matter"), which have no text to be read back from.
     */
    public JSONArray jsonFromOrderData(OrderData orderData) throws JSONException {
        JSONArray result = new JSONArray();
        for (Map.Entry<String, BaseDataItem> entry : orderData.getItemHashMap().entrySet()) {
            BaseDataItem item = entry.getValue();
            JSONObject dataItemJson = new JSONObject();
            dataItemJson.put(DATA_ITEM_ID, item.getId());
            if (item instanceof OrderDataItem)
                dataItemJson.put(DATA_ITEM_TYPE, ORDER_DATA_ITEM_TYPE);
            else if (item instanceof AddressDataItem) {
                dataItemJson.put(DATA_ITEM_TYPE, ADDRESS_DATA_ITEM_TYPE);
                dataItemJson.put(ADDRESS_POSITION, ((AddressDataItem) item).getAddressPosition());
            }

            JSONArray fieldsArray = new JSONArray();
            for (Map.Entry<Field, Object> field : item.getValues().entrySet()) {
                JSONObject fieldJson = new JSONObject();
                if (field.getValue() != null && !(field.getValue() instanceof TimePicker.Time && ((TimePicker.Time) field.getValue()).getTime() == null)) {
                    putValue(fieldJson, field.getKey(), field.getValue());
                    fieldsArray.put(fieldJson);
                }
            }

            dataItemJson.put(FIELDS_ARRAY, fieldsArray);
            result.put(dataItemJson);
        }

        return result;
    }

    private void putValue(JSONObject target, Field field, Object value) throws JSONException {
        // The name is Field.toString() lower-cased and is turned back through Field.fromString on
        // reading.
        target.put(FIELD_NAME, field.toString().toLowerCase());
        // Vehicle types are stored by id alone and time fields as LocalTime text, e.g. 14:30
        // becomes 14:30:00.000; getValue reverses each branch.
        if (field == Field.VEHICLE_TYPE)
            target.put(FIELD_VALUE, ((VehicleType) value).getVehicleId());
        else if (field == Field.WEIGHT)
            target.put(FIELD_VALUE, ((WeightPicker.Weight) value).getWeight());
        else if (field == Field.ADDRESS_ARRIVE_TIME_SINCE || field == Field.ADDRESS_ARRIVE_TIME_UNTIL)
            target.put(FIELD_VALUE, ((TimePicker.Time) value).getTime().toString());
        else if (field == Field.MONEY_OPERATION)
            target.put(FIELD_VALUE, value.toString());
        else
            target.put(FIELD_VALUE, value.toString());
    }

    /**
     * Used only to rebuild the display text of restored times, e.g. 14:30:00.000 prints as 14:30.
     */
    private DateTimeFormatter formatter = DateTimeFormat.forPattern("HH:mm");

    /**
     * Reading is all or nothing: a bad entry throws and no OrderData is returned. An unknown type
     * tag throws RuntimeException rather than JSONException. The order item's id becomes
     * orderDataId, and if the array holds several order items the last one wins.
     */
    public OrderData fromJsonObject(JSONArray jsonArray) throws JSONException {
        OrderData orderData = new OrderData();
        HashMap<String, BaseDataItem> itemHashMap = new HashMap<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject dataItem = jsonArray.getJSONObject(i);
            String id = dataItem.getString(DATA_ITEM_ID);
            String type = dataItem.getString(DATA_ITEM_TYPE);
            BaseDataItem item;
            if (type.equalsIgnoreCase(ADDRESS_DATA_ITEM_TYPE)) {
                // The placeholder -1 is replaced at once by the stored position, so a missing
                // address_position throws instead of leaving -1.
                item = new AddressDataItem(id, -1);
                ((AddressDataItem) item).setAddressPosition(dataItem.getInt(ADDRESS_POSITION));
            } else if (type.equalsIgnoreCase(ORDER_DATA_ITEM_TYPE)) {
                item = new OrderDataItem(id);
                orderData.setOrderDataId(id);
            } else {
                throw new RuntimeException("unknown order data item!: " + type);
            }

            JSONArray fieldsJsonArray = dataItem.getJSONArray(FIELDS_ARRAY);
            for (int j = 0; j < fieldsJsonArray.length(); j++) {
                JSONObject fieldJson = fieldsJsonArray.getJSONObject(j);
                Field field = Field.fromString(fieldJson.getString(FIELD_NAME));
                Object value = getValue(fieldJson, field);
                // Fields failing isValueValid are left unset without any report, so the form
                // treats them as never filled.
                if (isValueValid(field, value))
                    item.setValue(field, value);
            }

            itemHashMap.put(id, item);
        }

        orderData.init(itemHashMap);
        return orderData;
    }

    private boolean isValueValid(Field field, Object value) {
        // Only arrival dates are checked: today or later passes, e.g. a date saved as yesterday is
        // dropped while today's date is kept.
        if (field.equals(Field.ADDRESS_ARRIVE_DATE)) {
            LocalDate date = (LocalDate) value;
            return !date.isBefore(LocalDate.now());
        }

        return true;
    }

    private Object getValue(JSONObject fieldJson, Field field) throws JSONException {
        Object value;
        if (field == Field.VEHICLE_TYPE) {
            long vehicleId = fieldJson.getLong(FIELD_VALUE);
            // Resolved against the current vehicleTypesList, so the result depends on what that
            // list holds at restore time.
            value = vehicleTypesList.getVehicleTypeById(vehicleId);
        } else if (field == Field.WEIGHT) {
            int weight = fieldJson.getInt(FIELD_VALUE);
            // Only the number was saved, so the Weight is rebuilt with weight - 1 as its second
            // argument, the kilo label and false; e.g. 5 gives Weight(5, 4, label, false).
            value = new WeightPicker.Weight(weight, weight - 1, context.getString(R.string._kilos), false);
        } else if (field == Field.ADDRESS) {
            String address = fieldJson.getString(FIELD_VALUE);
            value = new StepAddress(address);
        } else if (field == Field.ADDRESS_ARRIVE_DATE) {
            String date = fieldJson.getString(FIELD_VALUE);
            // Parses the ISO yyyy-MM-dd text that LocalDate.toString wrote.
            value = LocalDate.parse(date);
        } else if (field == Field.ADDRESS_ARRIVE_TIME_UNTIL || field == Field.ADDRESS_ARRIVE_TIME_SINCE) {
            String time = fieldJson.getString(FIELD_VALUE);
            LocalTime localTime = LocalTime.parse(time);
            value = new TimePicker.Time(formatter.print(localTime), localTime);
        } else if (field == Field.MONEY_OPERATION)
            value = MoneyOperation.fromString(fieldJson.getString(FIELD_VALUE));
        else
            value = fieldJson.getString(FIELD_VALUE);
        return value;
    }


}
