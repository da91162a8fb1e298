/*
 * Turns the order form's values into the JSON body used by both order calculation and order
 * creation. Order-level values are read from OrderData by Field key, and fixed notification flags
 * and a "none" backpayment method are always set. Each sorted address item becomes one object in
 * the points array. Most values are added only when present and non-empty, so a partly filled form
 * still produces a body that can be sent for a preview.
 */
package com.zenberel.delivery.client.ui.orders.create.newform.request;

import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import com.zenberel.delivery.client.localization.LocaleFactory;
import com.zenberel.delivery.client.localization.PhoneNumberUtils;
import com.zenberel.delivery.client.model.AuthorizationManager;
import com.zenberel.delivery.client.model.MoneyOperation;
import com.zenberel.delivery.client.model.ServerSettings;
import com.zenberel.delivery.client.model.VehicleTag;
import com.zenberel.delivery.client.model.VehicleType;
import com.zenberel.delivery.client.ui.orders.create.Field;
import com.zenberel.delivery.client.ui.orders.create.newform.data.AddressDataItem;
import com.zenberel.delivery.client.ui.orders.create.newform.data.OrderData;
import com.zenberel.delivery.client.ui.orders.create.oldform.step.StepAddress;
import com.zenberel.delivery.client.ui.utils.pickers.TimePicker;
import com.zenberel.delivery.client.ui.utils.pickers.WeightPicker;
import com.zenberel.utils.Log;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormatter;
import org.joda.time.format.ISODateTimeFormat;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderJsonBuilder {

    /**
     * Formats a date-time in ISO 8601 with seconds and a zone offset but no milliseconds.
     */
    private static DateTimeFormatter formatter = ISODateTimeFormat.dateTimeNoMillis();

    /**
     * Values are read by Field key, and the casts below assume each key holds the type the form
     * stores for it; any other type throws ClassCastException.
     */
    public static JSONObject getOrderJson(OrderData orderData, String clientPhone) throws JSONException {

        JSONObject result = new JSONObject();

        result.put("is_timed", false);
        result.put("sms_notification", false);
        result.put("recipients_sms_notification", true);

        // insurance
        Object object = orderData.getOrderValue(Field.INSURANCE);
        // Insurance is sent as text, whatever type the form stored it as.
        if (object != null && !TextUtils.isEmpty(object.toString())){
            result.put("insurance",object.toString());
        }

        //vehicle_type
        VehicleType vehicleType = (VehicleType) orderData.getOrderValue(Field.VEHICLE_TYPE);
        if (vehicleType != null){
            result.put("vehicle_type_id", vehicleType.getVehicleId());
            // Trucks use a manually typed weight and other vehicles use the picker value; the
            // shared object variable is reused, which replaces the insurance value read above.
            if (vehicleType.containsTag(VehicleTag.TRUCK)){
                object = orderData.getOrderValue(Field.WEIGHT_MANUAL);
            } else {
                object = orderData.getOrderValue(Field.WEIGHT);
            }

            if (object != null){

                // A typed string is parsed as a float, so "12.5" is sent as 12.5, and text that
                // fails to parse is logged and leaves total_weight out. A picker Weight is sent as
                // its integer getWeightToSend value, and any other type is ignored.
                if ((object instanceof String && !TextUtils.isEmpty(object.toString()))) {
                    try {
                        result.put("total_weight", Float.valueOf((String)object));
                    } catch (NumberFormatException e) {
                        Log.e("error while parsing weight value ", e);
                    }
                } else if ((object instanceof WeightPicker.Weight)){
                    int weight = ((WeightPicker.Weight) object).getWeightToSend();
                    result.put("total_weight", weight);
                }

            }
        }

        result.put("backpayment_method", "none");

        //backpayment_details
        object = orderData.getOrderValue(Field.BACKPAYMENT_DETAILS);
        if (object != null){
            result.put("backpayment_details", object);
        }

        //matter
        object = orderData.getOrderValue(Field.MATTER);
        if (object!=null){
            result.put("matter", object);
        }

        //is_motobox_required
        if (vehicleType != null && vehicleType.containsTag(VehicleTag.MOTORBIKE)){
            // The box flag is sent only for vehicle types tagged MOTORBIKE and is passed as the
            // form stored it.
            result.put("is_motobox_required", orderData.getOrderValue(Field.MOTOBOX_REQUIRED));
        }

        //points
        JSONArray points = new JSONArray();
        // Points follow the getSortedAddressDataItems order, and an item with no values still adds
        // an empty object, so the array length always equals the item count.
        for (AddressDataItem addressDataItem : orderData.getSortedAddressDataItems()){
            JSONObject point = new JSONObject();

            //address and gps
            object = addressDataItem.getValue(Field.ADDRESS);
            if (object!=null){
                if (object instanceof StepAddress){
                    StepAddress stepAddress = (StepAddress) object;
                    point.put("address", stepAddress.getAddressText());

                    // A coordinate of exactly 0 counts as unset and is left out, so a point on the
                    // equator is sent with only its longitude.
                    if (stepAddress.getLatitude()!=0){
                        point.put("latitude",stepAddress.getLatitude());
                    }
                    if (stepAddress.getLongitude()!=0){
                        point.put("longitude",stepAddress.getLongitude());
                    }

                } else if (object instanceof String){
                    // Free-typed address text is sent without any coordinates.
                    point.put("address", object);
                }
            }

            //phone
            object = addressDataItem.getValue(Field.PHONE);
            // The phone may be a plain String or the SpannableStringBuilder from an input field,
            // and both are converted with toServerForm; an empty String is skipped.
            PhoneNumberUtils phoneNumberUtils = LocaleFactory.getInstance().getPhoneNumberUtils();
            if (object!=null){

                if (object instanceof String && !TextUtils.isEmpty((String) object)) {
                    String phone = phoneNumberUtils.toServerForm((String) object);
                    point.put("phone", (phone));
                }

                if (object instanceof SpannableStringBuilder){
                    point.put("phone",phoneNumberUtils.toServerForm(object.toString()));
                }

            }

            //arrive time
            LocalDate date = (LocalDate) addressDataItem.getValue(Field.ADDRESS_ARRIVE_DATE);
            DateTime startDateTime = null;
            DateTime endDateTime= null;
            // Times are built only when an arrival date is set; without a date, both required
            // times are omitted even if times were picked.
            if (date!=null){
                TimePicker.Time startTime = (TimePicker.Time) addressDataItem.getValue(Field.ADDRESS_ARRIVE_TIME_SINCE);
                TimePicker.Time endTime = (TimePicker.Time) addressDataItem.getValue(Field.ADDRESS_ARRIVE_TIME_UNTIL);

                if (startTime!=null&&startTime.getTime()!=null){
                    // Starts from now in the device's default zone, then replaces the date and
                    // time of day, so the picked wall-clock time is read in the device zone.
                    // withZone keeps that instant and changes only the printed offset: 10:00
                    // picked on a device at +03:00 with a region offset of 3600000 ms prints as
                    // 08:00:00+01:00.
                    startDateTime = new DateTime();
                    startDateTime = startDateTime.withDate(date);
                    startDateTime = startDateTime.withTime(startTime.getTime());
                    startDateTime = startDateTime.withZone(DateTimeZone.forOffsetMillis((int)ServerSettings.getInstance().getCurrentRegion().getTimezoneOffset()));
                }


                // The end time is built by the same steps but independently, so a start without an
                // end, or an end without a start, is sent as it is.
                if (endTime!=null && endTime.getTime()!=null){
                    endDateTime = new DateTime();
                    endDateTime = endDateTime.withDate(date);
                    endDateTime = endDateTime.withTime(endTime.getTime());
                    endDateTime = endDateTime.withZone(DateTimeZone.forOffsetMillis((int)ServerSettings.getInstance().getCurrentRegion().getTimezoneOffset()));
                }
            }
            if (startDateTime!=null)
                point.put("required_time_start", formatter.print(startDateTime));
            if (endDateTime!=null)
                point.put("required_time", formatter.print(endDateTime));

            //comment
            object = addressDataItem.getValue(Field.COMMENT);
            if (object!=null && !TextUtils.isEmpty(object.toString())){
                point.put("note", object.toString());
            }

            //contact person
            object = addressDataItem.getValue(Field.CONTACT_PERSON);
            if (object!=null && !TextUtils.isEmpty(object.toString())){
                point.put("contact_persone", object.toString());
            }

            //money operation
            if (addressDataItem.getValue(Field.MONEY_OPERATION) != null
                    && !MoneyOperation.NO_OPERATION.equals(addressDataItem.getValue(Field.MONEY_OPERATION))){

                // NO_OPERATION or no value sends nothing. TAKE_MONEY and BUYOUT choose which key
                // carries the ADDRESS_EARNINGS amount, so a buyout of "1500" is sent as
                // buyout_amount "1500". Any other operation leaves label null and sends nothing.
                String label = null;
                if (addressDataItem.getValue(Field.MONEY_OPERATION) == MoneyOperation.TAKE_MONEY){
                    label = "taking";
                } else if (addressDataItem.getValue(Field.MONEY_OPERATION) == MoneyOperation.BUYOUT){
                    label = "buyout_amount";
                }
                object  = addressDataItem.getValue(Field.ADDRESS_EARNINGS);

                if (label != null && object != null && !TextUtils.isEmpty(object.toString())){
                    try{
                        // The amount is sent as text and is not parsed into a number.
                        point.put(label,object.toString());

                    } catch (Exception e){
                        Log.e("error while parsing address taking value ", e);
                    }
                }

            }

            //inner order number
            object = addressDataItem.getValue(Field.INNER_ORDER_NUMBER);
            if (object!=null && !TextUtils.isEmpty(object.toString())){
                // The order number is sent as the stored object, not converted to text like the
                // note.
                point.put("client_order_id",object);
            }

            points.put(point);
        }
        result.put("points", points);

        // A client phone is accepted only for a guest; if a user is signed in, the call throws
        // RuntimeException instead of returning a body.
        if (!TextUtils.isEmpty(clientPhone)){

            if (AuthorizationManager.getInstance().getCurrentUser() != null){
                //shouldn't get here
                throw new RuntimeException("shouldnt pass current user here");
            }
            result.put("client_phone",clientPhone);

        }

        return result;
    }





}
