/*
 * Holds one order draft that is being filled in, kept in the static orderData field, and turns its
 * steps into the JSON body for a new order. getOrderJson expects address steps (departure or
 * destination) followed by a single delivery step. It first reads the order-wide options from the
 * delivery step. It then builds one point per address step, in step order. When courier back
 * payment is chosen, it may add a return point copied from the first point. The client phone is
 * added only when no user is signed in. discardDraft drops the shared draft.
 */
package com.zenberel.delivery.client.model.order;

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
import com.zenberel.delivery.client.ui.orders.create.oldform.step.Step;
import com.zenberel.delivery.client.ui.orders.create.oldform.step.StepAddress;
import com.zenberel.delivery.client.ui.orders.create.oldform.step.StepType;
import com.zenberel.delivery.client.ui.utils.pickers.TimePicker;
import com.zenberel.delivery.client.ui.utils.pickers.WeightPicker;
import com.zenberel.utils.Log;

import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormatter;
import org.joda.time.format.ISODateTimeFormat;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderData {
    /**
     * Prints ISO date-times without milliseconds. Every required_time and required_time_start
     * value below goes through it.
     */
    private static DateTimeFormatter formatter = ISODateTimeFormat.dateTimeNoMillis();

    /**
     * A single draft shared across the process. Null means no draft is in progress.
     */
    public static OrderData orderData = null;

    public static void discardDraft() {
        orderData = null;
    }

    private List<Step> steps;

    private String verificationCode;

    private String clientPhoneNumber;

    public List<Step> getSteps() {
        return steps;
    }

    public void setSteps(List<Step> steps) {
        this.steps = steps;
    }

    public String getVerificationCode() {
        return verificationCode;
    }

    public void setVerificationCode(String verificationCode) {
        this.verificationCode = verificationCode;
    }

    public String getClientPhoneNumber() {
        return clientPhoneNumber;
    }

    public void setClientPhoneNumber(String clientPhoneNumber) {
        this.clientPhoneNumber = clientPhoneNumber;
    }

    public static JSONObject getOrderJson(OrderData orderData) throws JSONException {
        JSONObject result = new JSONObject();

        // The last step must be DELIVERY and there must be at least three steps, so at least two
        // address steps, or a RuntimeException is thrown. The last-step lookup runs first, so an
        // empty list fails with IndexOutOfBoundsException before the size check is reached.
        List<Step> steps = orderData.getSteps();
        //first steps are addresses, last step is STEP_DELIVERY (with delivery particularities)
        if (!steps.get(steps.size() - 1).getStepType().equals(StepType.DELIVERY) || steps.size() < 3)
            throw new RuntimeException("steps order is incorrect");

        Step deliveryStep = steps.get(steps.size() - 1);
        // These three flags are fixed values written on every order, whatever the draft holds.
        result.put("is_timed", false);
        result.put("sms_notification", false);
        result.put("recipients_sms_notification", true);

        Object insurance = deliveryStep.getValue(Field.INSURANCE);
        if (insurance != null && !TextUtils.isEmpty(insurance.toString()))
            result.put("insurance", insurance.toString());

        // Weight and vehicle fields are written only when a vehicle type is chosen.
        VehicleType vehicleType = (VehicleType) deliveryStep.getValue(Field.VEHICLE_TYPE);
        if (vehicleType != null) {
            result.put("vehicle_type_id", vehicleType.getVehicleId());

            Object totalWeight;

            // Vehicles tagged TRUCK read the manually entered weight field; all other vehicles
            // read the picker weight.
            if (vehicleType.containsTag(VehicleTag.TRUCK)) {
                totalWeight = deliveryStep.getValue(Field.WEIGHT_MANUAL);
            }
            else {
                totalWeight = deliveryStep.getValue(Field.WEIGHT);
            }

            if (totalWeight != null) {
                // A String weight is parsed as a float, so "12.5" is sent as 12.5, and a
                // non-numeric string throws NumberFormatException out of the method. A
                // WeightPicker.Weight sends its integer getWeightToSend. Any other type adds no
                // total_weight.
                if (totalWeight instanceof String && !TextUtils.isEmpty(totalWeight.toString())) {
                    result.put("total_weight", Float.valueOf((String)totalWeight));
                }
                else if (totalWeight instanceof WeightPicker.Weight) {
                    int weight = ((WeightPicker.Weight)totalWeight).getWeightToSend();
                    result.put("total_weight", weight);
                }
            }
        }

        // The back payment method is fixed to "none". Details and matter are passed through as
        // their raw objects when present.
        result.put("backpayment_method", "none");

        Object backpaymentDetails = deliveryStep.getValue(Field.BACKPAYMENT_DETAILS);
        if (backpaymentDetails != null) {
            result.put("backpayment_details", backpaymentDetails);
        }

        Object matter = deliveryStep.getValue(Field.MATTER);
        if (matter != null) {
            result.put("matter", matter);
        }

        // Only vehicles tagged MOTORBIKE send is_motobox_required. With org.json, putting a null
        // value removes the key instead of adding it.
        if (vehicleType != null && vehicleType.containsTag(VehicleTag.MOTORBIKE)) {
            result.put("is_motobox_required", deliveryStep.getValue(Field.MOTOBOX_REQUIRED));
        }

        JSONArray points = new JSONArray();

        // Covers every step except the last, which is the delivery step. A step that is neither
        // DESTINATION nor DEPARTURE aborts the whole build with RuntimeException.
        for (int i = 0; i < steps.size() - 1; i++) {
            Step addressStep = steps.get(i);
            if (!addressStep.getStepType().equals(StepType.DESTINATION) && !addressStep.getStepType().equals(StepType.DEPARTURE))
                throw new RuntimeException("steps order is incorrect");

            JSONObject point = new JSONObject();

            Object address = addressStep.getValue(Field.ADDRESS);
            if (address instanceof StepAddress) {
                StepAddress stepAddress = (StepAddress) address;
                point.put("address", stepAddress.getAddressText());

                // Zero is treated as "no coordinate", so a zero latitude or longitude is simply
                // left out of the point.
                if (stepAddress.getLatitude() != 0) {
                    point.put("latitude", stepAddress.getLatitude());
                }
                if (stepAddress.getLongitude() != 0) {
                    point.put("longitude", stepAddress.getLongitude());
                }
            }
            else if (address instanceof String) {
                point.put("address", address);
            }

            Object phone = addressStep.getValue(Field.PHONE);
            final PhoneNumberUtils phoneUtils = LocaleFactory.getInstance().getPhoneNumberUtils();

            // The phone is converted to server form. An empty String is skipped, but a
            // SpannableStringBuilder is sent even when it is empty.
            if (phone != null) {
               if (phone instanceof String) {
                    if (!TextUtils.isEmpty((String)phone)) {
                        point.put("phone", phoneUtils.toServerForm((String) phone));
                    }
                }
                if (phone instanceof SpannableStringBuilder) {
                    point.put("phone", phoneUtils.toServerForm(phone.toString()));
                }
            }

            DateTime startDateTime = null;
            DateTime endDateTime = null;
            // A time window is built only when an arrival date is set. Each bound starts from the
            // current moment and takes the picked date and time, so date D with a picked 14:30
            // gives D at 14:30 in the default zone.
            LocalDate date = (LocalDate) addressStep.getValue(Field.ADDRESS_ARRIVE_DATE);

            if (date != null) {
                TimePicker.Time startTime = (TimePicker.Time) addressStep.getValue(Field.ADDRESS_ARRIVE_TIME_SINCE);
                TimePicker.Time endTime = (TimePicker.Time) addressStep.getValue(Field.ADDRESS_ARRIVE_TIME_UNTIL);

                if (startTime != null && startTime.getTime() != null) {
                    startDateTime = new DateTime();
                    startDateTime  = startDateTime.withDate(date);
                    startDateTime  = startDateTime.withTime(startTime.getTime());
                    startDateTime.withZone(DateTimeZone.forOffsetMillis((int)ServerSettings.getInstance().getCurrentRegion().getTimezoneOffset()));
                }
                if (endTime != null && endTime.getTime() != null) {
                    endDateTime = new DateTime();
                    endDateTime  = endDateTime.withDate(date);
                    endDateTime  = endDateTime.withTime(endTime.getTime());
                    endDateTime.withZone(DateTimeZone.forOffsetMillis((int)ServerSettings.getInstance().getCurrentRegion().getTimezoneOffset()));
                }
            }

            // The start bound is written as required_time_start and the end bound as
            // required_time. Each is written only if it was built.
            if (startDateTime != null) {
                point.put("required_time_start", formatter.print(startDateTime));
            }
            if (endDateTime != null) {
                point.put("required_time", formatter.print(endDateTime));
            }

            // Note, contact person and apartment number are sent as strings, and only when their
            // text is non-empty.
            Object note = addressStep.getValue(Field.COMMENT);
            if (note != null && !TextUtils.isEmpty(note.toString())) {
                point.put("note", note.toString());
            }

            Object contactPerson = addressStep.getValue(Field.CONTACT_PERSON);
            if (contactPerson != null && !TextUtils.isEmpty(contactPerson.toString())) {
                point.put("contact_persone", contactPerson.toString());
            }

            Object apartmentNumber = addressStep.getValue(Field.APARTMENT_NUMBER);
            if (apartmentNumber != null && !TextUtils.isEmpty(apartmentNumber.toString())) {
                point.put("apartment_number", apartmentNumber.toString());
            }

            // TAKE_MONEY writes the amount under "taking" and BUYOUT writes it under
            // "buyout_amount". Any other operation leaves fieldName null, so nothing is added. The
            // amount is the ADDRESS_EARNINGS value as a string. A failure in put is logged and the
            // point is still added.
            if (addressStep.getValue(Field.MONEY_OPERATION) != null && !MoneyOperation.NO_OPERATION.equals(addressStep.getValue(Field.MONEY_OPERATION))) {
                String fieldName = null;
                if (addressStep.getValue(Field.MONEY_OPERATION) == MoneyOperation.TAKE_MONEY) {
                    fieldName = "taking";
                }
                else if (addressStep.getValue(Field.MONEY_OPERATION) == MoneyOperation.BUYOUT) {
                    fieldName = "buyout_amount";
                }

                Object addressEarnings = addressStep.getValue(Field.ADDRESS_EARNINGS);
                if (fieldName != null && addressEarnings != null && !TextUtils.isEmpty(addressEarnings.toString())) {

                    try {
                        point.put(fieldName, addressEarnings.toString());
                    } catch (Exception e) {
                        Log.e("error while parsing address taking value ", e);
                    }
                }
            }

            // Unlike the fields above, client_order_id is put as the raw object rather than as its
            // string.
            Object clientOrderId = addressStep.getValue(Field.INNER_ORDER_NUMBER);
            if (clientOrderId != null && !TextUtils.isEmpty(clientOrderId.toString())) {
                point.put("client_order_id", clientOrderId);
            }

            points.put(point);
        }

        // For courier back payment, a return point is added, copied from the first point. The copy
        // goes through a JSON string, so changing it leaves the first point untouched. Its
        // required_time is the last address step's until-time plus 90 minutes, so 18:00 becomes
        // 19:30. Any required_time_start is carried over from the first point. Without a date and
        // an until-time on the last address step, no return point is added.
        if (deliveryStep.getValue(Field.BACKPAYMENT_TYPE) != null && deliveryStep.getValue(Field.BACKPAYMENT_TYPE).equals(BackPaymentMethod.COURIER)) {
            Step lastStep = steps.get(steps.size() - 2);
            JSONObject firstPoint = points.getJSONObject(0);

            DateTime endDateTime = null;
            LocalDate date = (LocalDate) lastStep.getValue(Field.ADDRESS_ARRIVE_DATE);
            if (date != null) {
                TimePicker.Time endTime = (TimePicker.Time) lastStep.getValue(Field.ADDRESS_ARRIVE_TIME_UNTIL);
                if (endTime != null && endTime.getTime() != null) {
                    endDateTime = new DateTime();
                    endDateTime  = endDateTime.withDate(date);
                    endDateTime  = endDateTime.withTime(endTime.getTime());
                    endDateTime.withZone(DateTimeZone.forOffsetMillis((int)ServerSettings.getInstance().getCurrentRegion().getTimezoneOffset()));
                }
            }

            if (endDateTime != null) {
                DateTime delayed = endDateTime.plusMinutes(90);
                JSONObject returnPoint = new JSONObject(firstPoint.toString());
                returnPoint.put("required_time", formatter.print(delayed));
                points.put(returnPoint);
            }
        }

        result.put("points", points);

        // The client phone is sent only for an anonymous session, and only when a non-empty number
        // was entered.
        if (AuthorizationManager.getInstance().getCurrentUser() == null && !TextUtils.isEmpty(orderData.getClientPhoneNumber())) {
            result.put("client_phone", orderData.getClientPhoneNumber());
        }

        return result;
    }
}
