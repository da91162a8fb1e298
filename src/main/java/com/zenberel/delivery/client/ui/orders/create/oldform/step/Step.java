/*
 * Represents one step of the pager order form as a step type plus a StepWatcher. The watcher holds
 * the current value of each Field and keeps it in sync with the views registered through the
 * addFieldWatcher overloads. getStepsFormOrder works in the other direction and turns an existing
 * Order into prefilled steps. It builds one step per address, the first as departure and the rest
 * as destinations, followed by a delivery step with order-wide fields. Each step takes an id from
 * a static counter when it is constructed.
 */
package com.zenberel.delivery.client.ui.orders.create.oldform.step;

import android.text.TextUtils;
import android.widget.CheckBox;
import android.widget.EditText;

import com.zenberel.delivery.client.model.AddressInterface;
import com.zenberel.delivery.client.model.MoneyOperation;
import com.zenberel.delivery.client.model.VehicleTypesList;
import com.zenberel.delivery.client.model.order.BackPaymentMethod;
import com.zenberel.delivery.client.model.order.Order;
import com.zenberel.delivery.client.ui.orders.create.Field;
import com.zenberel.delivery.client.ui.utils.MaskedEditText;
import com.zenberel.delivery.client.ui.utils.TitledEditText;
import com.zenberel.delivery.client.ui.utils.WeightEditText;
import com.zenberel.delivery.client.ui.utils.pickers.DatePicker;
import com.zenberel.delivery.client.ui.utils.pickers.Picker;
import com.zenberel.delivery.client.ui.utils.pickers.TitledPicker;

import java.util.ArrayList;
import java.util.List;

public class Step {

    /**
     * The counter is static and rises by one per construction. The first Step created in the
     * process gets 0 and the next gets 1, whatever its type or the list it ends up in.
     */
    public Step(StepType stepType) {
        this.stepType = stepType;
        stepWatcher = new StepWatcher();
        stepId = stepIdCounter++;
    }

    private StepType stepType;
    private StepWatcher stepWatcher;
    private int stepId;
    private static int stepIdCounter = 0;

    public StepType getStepType() {
        return stepType;
    }

    /**
     * Unwraps the titled control and watches its inner EditText, so the stored value is that
     * field's plain text.
     */
    public void addFieldWatcher(Field field, TitledEditText titledEditText) {
        addFieldWatcher(field, titledEditText.getEditText());
    }

    public void addFieldWatcher(Field field, EditText editText) {
        stepWatcher.addFieldWatcher(field, editText);
    }

    public void addFieldWatcher(Field field, WeightEditText editText) {
        stepWatcher.addFieldWatcher(field, editText);
    }

    public void addFieldWatcher(Field field, MaskedEditText editText) {
        stepWatcher.addFieldWatcher(field, editText);
    }

    public void addFieldWatcher(Field field, DatePicker datePicker) {
        stepWatcher.addFieldWatcher(field, datePicker);
    }

    public void addFieldWatcher(Field field, Picker picker) {
        stepWatcher.addFieldWatcher(field, picker);
    }

    public void addFieldWatcher(Field field, TitledPicker picker) {
        stepWatcher.addFieldWatcher(field, picker);
    }

    public void addFieldWatcher(Field field, CheckBox checkBox) {
        stepWatcher.addFieldWatcher(field, checkBox);
    }

    public StepWatcher getStepWatcher() {
        return stepWatcher;
    }

    /**
     * Writes into the same map the view listeners update, so a later change in a watched view
     * overwrites this value.
     */
    public void setValue(Field field, Object value) {
        stepWatcher.setValue(field, value);
    }

    public Object getValue(Field field) {
        return stepWatcher.getValue(field);
    }

    /**
     * A field is set only when the order's value is non-empty, non-null or non-zero, so getValue
     * returns null for anything the order didn't carry.
     */
    public static List<Step> getStepsFormOrder(Order order) {
        List<Step> result = new ArrayList<>();

        for (int i = 0; i < order.getAddresses().size(); i++) {
            AddressInterface address = order.getAddresses().get(i);
            // Address index 0 becomes the departure and every later address a destination. Three
            // addresses give DEPARTURE, DESTINATION, DESTINATION.
            Step step = new Step(i == 0 ? StepType.DEPARTURE : StepType.DESTINATION);

            String addressStr = address.getAddress();
            if (!TextUtils.isEmpty(addressStr)) {
                step.setValue(Field.ADDRESS, new StepAddress(addressStr));
            }

            String phone = address.getPhone();
            if (!TextUtils.isEmpty(phone)) {
                step.setValue(Field.PHONE, phone);
            }

            String contactPerson = address.getContactPerson();
            if (!TextUtils.isEmpty(contactPerson)) {
                step.setValue(Field.CONTACT_PERSON, contactPerson);
            }

            String innerNumber = address.getClientOrderId();
            if (!TextUtils.isEmpty(innerNumber)) {
                step.setValue(Field.INNER_ORDER_NUMBER, innerNumber);
            }

            String comment = address.getNote();
            if (!TextUtils.isEmpty(comment)) {
                step.setValue(Field.COMMENT, comment);
            }

            // Buyout and taking write the same two fields. When both are non-zero, the taking
            // block runs second, so its amount and TAKE_MONEY win.
            if (address.getBuyout() != null && !address.getBuyout().isZero()) {
                step.setValue(Field.ADDRESS_EARNINGS, address.getBuyout().getShortString());
                step.setValue(Field.MONEY_OPERATION, MoneyOperation.BUYOUT);
            }

            if (address.getTaking() != null && !address.getTaking().isZero()) {
                step.setValue(Field.ADDRESS_EARNINGS, address.getTaking().getShortString());
                step.setValue(Field.MONEY_OPERATION, MoneyOperation.TAKE_MONEY);
            }

            result.add(step);
        }

        // При возврате через курьера последний адрес не переносится в шаги
        if (order.getBackPaymentMethod() != null && order.getBackPaymentMethod().equals(BackPaymentMethod.COURIER)) {
            // With three addresses and COURIER, only the departure and one destination remain
            // before the delivery step is added.
            result.remove(result.size() - 1);
        }

        Step deliveryStep = new Step(StepType.DELIVERY);

        String matter = order.getMatter();
        if (!TextUtils.isEmpty(matter)) {
            deliveryStep.setValue(Field.MATTER, matter);
        }

        BackPaymentMethod backPaymentMethod = order.getBackPaymentMethod();
        if (backPaymentMethod != null) {
            deliveryStep.setValue(Field.BACKPAYMENT_TYPE, backPaymentMethod);
        }

        // The flag is stored only when true, so for a false flag getValue returns null rather than
        // false.
        if (order.isMotoboxRequired()) {
            deliveryStep.setValue(Field.MOTOBOX_REQUIRED, order.isMotoboxRequired());
        }

        String backPaymentDetails = order.getBackpaymentDetails();
        if (!TextUtils.isEmpty(backPaymentDetails)) {
            deliveryStep.setValue(Field.BACKPAYMENT_DETAILS, backPaymentDetails);
        }

        // A vehicle type id of -1 or an empty vehicle type list leaves VEHICLE_TYPE unset.
        // Otherwise the stored value is the object looked up by id, not the id itself.
        if (order.getVehicleTypeId() != -1 && !VehicleTypesList.getInstance().isEmpty()) {
            deliveryStep.setValue(Field.VEHICLE_TYPE, VehicleTypesList.getInstance().getVehicleTypeById(order.getVehicleTypeId()));
        }

        // The delivery step is added after all address steps, so it is the last element.
        result.add(deliveryStep);

        return result;
    }

    public int getStepId() {
        return stepId;
    }
}
