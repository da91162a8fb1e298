/*
 * Holds the form's state as public mutable fields that both the form's setters and Gson read and
 * write; the provider stores drafts as this object in JSON, so a field's name is its key in a
 * stored draft. copy gives an object with new lists and maps, so adding or removing entries in one
 * doesn't touch the other, while the points go through their own copy. Getters read the fields
 * directly, several under two names, and the per-form-type ones look up the current formType.
 */
package ru.mibetec.model.compose_order.local;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ru.mibetec.base.model.money.Money;
import ru.mibetec.base.model.order.OrderFormType;
import ru.mibetec.client.model.shared.PaymentType;
import com.zenberel.delivery.client.model.VehicleType;

/**
 * Everything the client has entered into the order form. Vehicle and payment type are kept per
 * form type, so switching the form type back restores the earlier choice.
 */
public class ComposeOrderData {

    /**
     * New data starts as ASAP; the form's restoreDefaults switches it to STANDARD when ASAP is off
     * in the settings and STANDARD is on.
     */
    public OrderFormType formType = OrderFormType.ASAP;
    public List<ComposeOrderItem> addresses = new ArrayList<>();
    /**
     * Keyed by form type; a type with no entry gives null from the getters below until
     * restoreDefaults or a setter fills it.
     */
    public Map<OrderFormType, VehicleType> vehicleTypes = new EnumMap<>(OrderFormType.class);
    public Map<OrderFormType, PaymentType> paymentTypes = new EnumMap<>(OrderFormType.class);
    public Map<OrderFormType, String> formAvailabilityInfoMap = new EnumMap<>(OrderFormType.class);
    public Integer bankCardId;
    /**
     * Null means no weight is set; isCustomWeightChangedByUser tells whether the last change was
     * forced.
     */
    public Integer totalWeight;
    public boolean isCustomWeightChangedByUser;
    public String matter;
    public Money insurance;
    public boolean isInsuranceChangedByUser;
    public String insuranceTemplateCode;
    public boolean isPaymentTypeChangedByUser;
    public String promoCode;
    public String clientPhone;
    /**
     * These boxed Booleans keep null as not chosen, apart from false.
     */
    public Boolean callBeforeDelivery;
    public Boolean doorToDoorEnabled;
    public boolean isSmsNotificationEnabled;
    public boolean isRecipientsSmsNotificationsEnabled;
    public Map<Integer, Boolean> isMotoboxRequired = new HashMap<>();
    public boolean isLoadingRequired;
    public boolean isThermoboxRequired;
    public boolean isOverSizedItem;
    public boolean isRouteOptimized;
    /**
     * Point indices in the order the server proposed; emptied when points are added, removed or
     * moved.
     */
    public List<Integer> optimizedRoute = new ArrayList<>();
    /** Id of the order being edited, or null for a new order. */
    public Long orderId;

    public ComposeOrderData copy() {
        ComposeOrderData c = new ComposeOrderData();
        c.formType = formType;
        // Points go through their own copy, so editing a copied point leaves the source point as
        // it was.
        for (ComposeOrderItem item : addresses) c.addresses.add(item.copy());
        // New maps with the same entries; the values themselves, like the Money below, are shared.
        c.vehicleTypes.putAll(vehicleTypes);
        c.paymentTypes.putAll(paymentTypes);
        c.formAvailabilityInfoMap.putAll(formAvailabilityInfoMap);
        c.bankCardId = bankCardId; c.totalWeight = totalWeight;
        c.isCustomWeightChangedByUser = isCustomWeightChangedByUser; c.matter = matter;
        c.insurance = insurance; c.isInsuranceChangedByUser = isInsuranceChangedByUser;
        c.insuranceTemplateCode = insuranceTemplateCode; c.isPaymentTypeChangedByUser = isPaymentTypeChangedByUser;
        c.promoCode = promoCode; c.clientPhone = clientPhone; c.callBeforeDelivery = callBeforeDelivery;
        c.doorToDoorEnabled = doorToDoorEnabled; c.isSmsNotificationEnabled = isSmsNotificationEnabled;
        c.isRecipientsSmsNotificationsEnabled = isRecipientsSmsNotificationsEnabled;
        c.isMotoboxRequired.putAll(isMotoboxRequired); c.isLoadingRequired = isLoadingRequired;
        c.isThermoboxRequired = isThermoboxRequired; c.isOverSizedItem = isOverSizedItem;
        c.isRouteOptimized = isRouteOptimized; c.optimizedRoute.addAll(optimizedRoute); c.orderId = orderId;
        return c;
    }

    public OrderFormType getFormType() { return formType; }
    public OrderFormType getOrderFormType() { return formType; }
    public List<ComposeOrderItem> getAddresses() { return addresses; }
    public Map<OrderFormType, String> getFormAvailabilityInfoMap() { return formAvailabilityInfoMap; }
    public Map<OrderFormType, PaymentType> getPaymentTypes() { return paymentTypes; }

    public VehicleType getVehicleType(OrderFormType type) { return vehicleTypes.get(type); }
    public VehicleType getVehicleTypeForFormType(OrderFormType type) { return vehicleTypes.get(type); }
    /**
     * This and getSelectedVehicleType read the entry of the current formType, so their result
     * follows the form type.
     */
    public VehicleType getVehicleTypeForFormType() { return vehicleTypes.get(formType); }
    public VehicleType getSelectedVehicleType() { return vehicleTypes.get(formType); }

    public PaymentType getSelectedPaymentType() { return paymentTypes.get(formType); }
    public PaymentType getPaymentType() { return paymentTypes.get(formType); }

    /** Where the money taken at the points goes back to: the first point's details that name it. */
    public String getBackPaymentDetails() {
        // Scans in address order and the first non-null wins, so details on a later point go
        // unseen while an earlier one has some; null when no point has any.
        for (ComposeOrderItem item : addresses) if (item.backPaymentDetails != null) return item.backPaymentDetails;
        return null;
    }

    public Integer getBankCardId() { return bankCardId; }
    public Integer bankCardId() { return bankCardId; }
    public Integer getTotalWeight() { return totalWeight; }
    public boolean isCustomWeightChangedByUser() { return isCustomWeightChangedByUser; }
    public String getMatter() { return matter; }
    public Money getInsurance() { return insurance; }
    public Money getInsuranceAmount() { return insurance; }
    public boolean isInsuranceChangedByUser() { return isInsuranceChangedByUser; }
    public String getInsuranceTemplateCode() { return insuranceTemplateCode; }
    public boolean isPaymentTypeChangedByUser() { return isPaymentTypeChangedByUser; }
    public String getPromoCode() { return promoCode; }
    public String getClientPhone() { return clientPhone; }
    public Boolean getCallBeforeDelivery() { return callBeforeDelivery; }
    public Boolean getDoorToDoorEnabled() { return doorToDoorEnabled; }
    public boolean isSmsNotificationEnabled() { return isSmsNotificationEnabled; }
    public boolean isRecipientsSmsNotificationsEnabled() { return isRecipientsSmsNotificationsEnabled; }
    public Map<Integer, Boolean> isMotoboxRequired() { return isMotoboxRequired; }
    public boolean isLoadingRequired() { return isLoadingRequired; }
    public boolean isThermoboxRequired() { return isThermoboxRequired; }
    public boolean isOverSizedItem() { return isOverSizedItem; }
    public boolean isRouteOptimized() { return isRouteOptimized; }
    public List<Integer> getOptimizedRoute() { return optimizedRoute; }
    public Long getOrderId() { return orderId; }

    /** True when any paid option of the order is switched on. */
    public boolean isOptionSelected() {
        // Boolean.TRUE.equals counts a null door-to-door choice as off.
        return Boolean.TRUE.equals(doorToDoorEnabled) || isLoadingRequired || isThermoboxRequired
                || Boolean.TRUE.equals(isMotoboxRequired.get(bankCardId)) || isOverSizedItem;
    }
}
