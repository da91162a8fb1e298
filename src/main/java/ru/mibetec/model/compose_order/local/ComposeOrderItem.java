/*
 * Holds everything the form knows about one address as public mutable fields, which the form and
 * the request builder read and write directly. Several getters expose the same fields under other
 * names for the address and payment blocks. The money getters split the single moneyAmount by
 * moneyOperation into either a buyout or a taking amount. Whether errors are shown depends on
 * isAddressTouched and isSubmitAttempted together, and copy gives a separate point object to edit.
 */
package ru.mibetec.model.compose_order.local;

import java.math.BigDecimal;

import ru.mibetec.base.model.money.Money;
import ru.mibetec.base.utils.GeoLocation;
import ru.mibetec.model.appconfig.server.local.MoneyOperation;

/**
 * One address (point) of the order being composed, in route order. The form changes it in place and
 * then announces the change through its data updates.
 */
public class ComposeOrderItem {

    /**
     * Set only by the constructor, and copy carries it over unchanged.
     */
    public int index;
    /** Server id of the point when the order already exists (edit), else null. */
    public Long id;
    public String externalId;
    public String address;
    public GeoLocation location;
    public String addressLine1;
    public String addressLine2;
    public boolean isAddressVerified;
    public String apartment;
    public String floor;
    public String entrance;
    /**
     * The address block reads this through isApartmentNumberAvailable.
     */
    public boolean isApartmentEnabled = true;
    public String contactPhone;
    public String contactPersonName;
    public String courierInstructions;
    public String note;
    public String clientOrderId;
    /**
     * Both ends start null, so isEmpty is true and only a same-day slot can make
     * getHasDeliveryInterval true. The request builder reads start and end without checking this
     * field for null, so it has to stay non-null.
     */
    public DeliveryInterval deliveryInterval = new DeliveryInterval(null, null);
    public SameDayDeliveryInterval sameDayDeliveryInterval;
    /**
     * With NO_OPERATION, both getBuyoutAmount and getTakingAmount return null, so no amount is
     * sent for the point.
     */
    public MoneyOperation moneyOperation = MoneyOperation.NO_OPERATION;
    /**
     * Its meaning depends on moneyOperation. For example, BUYOUT with 500 makes getBuyoutAmount
     * return 500 and getTakingAmount return null.
     */
    public Money moneyAmount;
    public String backPaymentDetails;
    /** The point where the courier takes the payment for the order (cash). */
    public boolean isPaymentAddress;
    /**
     * The payment block reads this through isEnabled.
     */
    public boolean isPaymentAvailable = true;
    public boolean isInsuranceEnabled;
    public boolean isContactlessDelivery;
    public boolean isCompleted;
    /**
     * Both isPaymentLocked and isMoneyOperationLocked return this one flag.
     */
    public boolean isLocked;
    public boolean isAddressHidden;
    /** The user has set this point's address (so its errors are shown). */
    public boolean isAddressTouched;
    /** A submit of the form was attempted (so the errors of a point never filled are shown too); not kept in drafts. */
    public transient boolean isSubmitAttempted;
    public String invisibleMileNavigationInstructions;
    /** What the courier is told about the money operation at this point. */
    public String moneyOperationComment;

    /**
     * Every other field starts at its declared default, for example moneyOperation NO_OPERATION
     * and isPaymentAvailable true.
     */
    public ComposeOrderItem(int index) {
        this.index = index;
    }

    /**
     * Copies field by field, so a new field has to be added here too. Object fields such as
     * location, deliveryInterval and moneyAmount are shared with the original, not duplicated.
     * isSubmitAttempted is not carried over, so the copy starts with it false.
     */
    public ComposeOrderItem copy() {
        ComposeOrderItem c = new ComposeOrderItem(index);
        c.id = id; c.externalId = externalId; c.address = address; c.location = location;
        c.addressLine1 = addressLine1; c.addressLine2 = addressLine2; c.isAddressVerified = isAddressVerified;
        c.apartment = apartment; c.floor = floor; c.entrance = entrance; c.isApartmentEnabled = isApartmentEnabled;
        c.contactPhone = contactPhone; c.contactPersonName = contactPersonName;
        c.courierInstructions = courierInstructions; c.note = note; c.clientOrderId = clientOrderId;
        c.deliveryInterval = deliveryInterval; c.sameDayDeliveryInterval = sameDayDeliveryInterval;
        c.moneyOperation = moneyOperation; c.moneyAmount = moneyAmount; c.backPaymentDetails = backPaymentDetails;
        c.isPaymentAddress = isPaymentAddress; c.isPaymentAvailable = isPaymentAvailable;
        c.isInsuranceEnabled = isInsuranceEnabled; c.isContactlessDelivery = isContactlessDelivery;
        c.isCompleted = isCompleted; c.isLocked = isLocked; c.isAddressHidden = isAddressHidden;
        c.isAddressTouched = isAddressTouched; c.invisibleMileNavigationInstructions = invisibleMileNavigationInstructions;
        c.moneyOperationComment = moneyOperationComment;
        return c;
    }

    public int getIndex() { return index; }
    public Long getId() { return id; }
    public String getExternalId() { return externalId; }
    public String getAddress() { return address; }
    /**
     * Returns the same value as getAddress.
     */
    public String getAddressText() { return address; }
    public GeoLocation getLocation() { return location; }
    public String getAddressLine1() { return addressLine1; }
    public String getAddressLine2() { return addressLine2; }
    public boolean isAddressVerified() { return isAddressVerified; }
    public String getApartment() { return apartment; }
    public String getFloor() { return floor; }
    public String getEntrance() { return entrance; }
    public String getContactPhone() { return contactPhone; }
    public String getContactPersonName() { return contactPersonName; }
    public String getCourierInstructions() { return courierInstructions; }
    public String getNote() { return note; }
    public String getClientOrderId() { return clientOrderId; }
    public DeliveryInterval getDeliveryInterval() { return deliveryInterval; }
    public SameDayDeliveryInterval getSameDayDeliveryInterval() { return sameDayDeliveryInterval; }
    public MoneyOperation getMoneyOperation() { return moneyOperation; }
    public Money getMoneyAmount() { return moneyAmount; }
    public String getBackPaymentDetails() { return backPaymentDetails; }
    public boolean isPaymentAddress() { return isPaymentAddress; }
    public boolean isPaymentAvailable() { return isPaymentAvailable; }
    public boolean isInsuranceEnabled() { return isInsuranceEnabled; }
    public boolean isContactlessDelivery() { return isContactlessDelivery; }
    public boolean isCompleted() { return isCompleted; }
    public boolean isLocked() { return isLocked; }
    public boolean isAddressHidden() { return isAddressHidden; }

    public boolean isAddressTouched() { return isAddressTouched; }
    public String getInvisibleMileNavigationInstructions() { return invisibleMileNavigationInstructions; }
    public String getMoneyOperationComment() { return moneyOperationComment; }

    // The names the address block reads the point by.
    public String getContactPerson() { return contactPersonName; }
    public SameDayDeliveryInterval getSameDayInterval() { return sameDayDeliveryInterval; }
    public boolean isApartmentNumberAvailable() { return isApartmentEnabled; }
    public String getAddressDetails() { return addressLine2; }
    public String getAddressComment() { return note; }
    public boolean getHasSelectedPayment() { return isPaymentAddress; }
    /** A locked point (one the courier has already dealt with) keeps its payment and money operation. */
    public boolean isPaymentLocked() { return isLocked; }
    public boolean isMoneyOperationLocked() { return isLocked; }
    /** Errors of a field are shown once the user has filled it in or tried to submit the form. */
    public boolean getHasAddressError() { return isAddressTouched || isSubmitAttempted; }
    public boolean getHasApartmentNumberError() { return isAddressTouched || isSubmitAttempted; }
    /**
     * A phone of only spaces counts as none; for example, "  " gives false. The request builder
     * sends the phone only when this is true.
     */
    public boolean getHasPhone() { return contactPhone != null && !contactPhone.trim().isEmpty(); }
    /**
     * A same-day slot counts even when deliveryInterval is empty. Otherwise one set end of
     * deliveryInterval is enough.
     */
    public boolean getHasDeliveryInterval() {
        return sameDayDeliveryInterval != null || (deliveryInterval != null && !deliveryInterval.isEmpty());
    }
    /** Cash the courier pays out here (buyout). */
    public Money getCashAmount() { return getBuyoutAmount(); }
    /** Money the courier takes here (taking, cash on delivery). */
    public Money getCardAmount() { return getTakingAmount(); }

    /** The buyout amount when the courier buys the goods out here, else null. */
    public Money getBuyoutAmount() {
        // Because each amount depends on a different operation, at most one of the buyout and
        // taking amounts is non-null at a time.
        return moneyOperation == MoneyOperation.BUYOUT ? moneyAmount : null;
    }

    /** The amount taken from the recipient (take money or cash on delivery), else null. */
    public Money getTakingAmount() {
        // COD is treated the same as TAKE_MONEY, so both send moneyAmount as taking.
        return moneyOperation == MoneyOperation.TAKE_MONEY || moneyOperation == MoneyOperation.COD ? moneyAmount : null;
    }

    // The payment block lists the addresses as payment places: the title is the address, the
    // selected one is where the order is paid, and only addresses that allow it are enabled.
    public String getTitle() { return address; }
    public boolean isSelected() { return isPaymentAddress; }
    /**
     * Changes only this point's flag; other points' isPaymentAddress are not cleared here.
     */
    public void setSelected(boolean selected) { isPaymentAddress = selected; }
    public boolean isEnabled() { return isPaymentAvailable; }
    /**
     * Always false: every point is a real payment place.
     */
    public boolean isPlaceholder() { return false; }

    /**
     * Text alone is not enough. A non-blank address without a location gives false.
     */
    public boolean hasAddress() {
        return address != null && !address.trim().isEmpty() && location != null;
    }

    /**
     * Passes null through: a null money gives a null amount.
     */
    static BigDecimal amountOf(Money money) {
        return money == null ? null : money.getAmount();
    }
}
