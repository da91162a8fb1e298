/*
 * Holds the state of one address row in the order form: the address, contact details, arrival date
 * and time window, money operations, and display flags such as expansion and delete-button
 * visibility. Values are only stored and returned here; nothing checks them against each other.
 * Most setters return this so calls can be chained while building a row, and setAllFieldsVisible
 * marks the address fields as visited in the base class's set.
 */
package com.zenberel.delivery.client.ui.orders.create.newform.items;

import com.zenberel.delivery.client.R;
import com.zenberel.delivery.client.model.MoneyOperation;
import com.zenberel.delivery.client.ui.orders.create.Field;
import com.zenberel.delivery.client.ui.orders.create.oldform.step.StepAddress;
import com.zenberel.delivery.client.ui.utils.pickers.TimePicker;

import java.util.List;

import org.joda.time.LocalDate;
import org.joda.time.LocalTime;

public class AddressModel extends AbstractOrderCreateModel {
    /**
     * Position and the first and last flags are separate fields; nothing here derives one from
     * another, so whoever sets the position must update both flags too.
     */
    private int position;
    private boolean isLastAddress;
    private boolean isFirstAddress;

    /**
     * The address itself is a StepAddress from the old form's step model, reused here as is.
     */
    private StepAddress address;
    private String phone;
    private LocalDate date;
    private String comment;
    /**
     * The arrival window is kept as two independent picker times; nothing here requires the since
     * time to come before the until time.
     */
    private TimePicker.Time addressArriveTimeSince;
    private TimePicker.Time addressArriveTimeUntil;
    private String contactPerson;
    private String innerOrderNumber;
    /**
     * The selected operation is not checked against the available list, so it can hold a value
     * that list lacks.
     */
    private List<MoneyOperation> availableMoneyOperations;
    private MoneyOperation selectedMoneyOperation;
    private boolean codVisible;

    private String earnings;
    private String pointHeaderText;

    private boolean isDeleteButtonVisible;
    private boolean rootExpanded;
    private boolean moneyOperationsExpanded;

    /**
     * Stored as given alongside the since and until times; no setter here clamps those times to
     * these values.
     */
    private LocalTime minFromTime;
    private LocalTime minUntilTime;
    private TimePicker.AdditionalTimeParam sinceAdditionalTimeParam;
    private TimePicker.AdditionalTimeParam untilAdditionalTimeParam;

    public AddressModel(String id) {
        super(id);
    }

    @Override
    public void setAllFieldsVisible() {
        addVisitedField(Field.ADDRESS);
        addVisitedField(Field.PHONE);
        addVisitedField(Field.ADDRESS_ARRIVE_DATE);
        addVisitedField(Field.ADDRESS_ARRIVE_TIME_SINCE);
        addVisitedField(Field.ADDRESS_ARRIVE_TIME_UNTIL);
        addVisitedField(Field.COMMENT);
        addVisitedField(Field.CONTACT_PERSON);
        addVisitedField(Field.INNER_ORDER_NUMBER);
        addVisitedField(Field.INNER_ORDER_NUMBER);
    }

    public int getPosition() {
        return position;
    }

    /**
     * Returns this so row setup can chain, e.g. new
     * AddressModel(id).setPosition(0).setFirstAddress(true).
     */
    public AddressModel setPosition(int position) {
        this.position = position;
        return this;
    }

    @Override
    public int getType() {
        return R.id.address_vh;
    }

    public boolean isLastAddress() {
        return isLastAddress;
    }

    public AddressModel setLastAddress(boolean lastAddress) {
        isLastAddress = lastAddress;
        return this;
    }

    public boolean isFirstAddress() {
        return isFirstAddress;
    }

    public AddressModel setFirstAddress(boolean firstAddress) {
        isFirstAddress = firstAddress;
        return this;
    }

    public StepAddress getAddress() {
        return address;
    }

    public AddressModel setAddress(StepAddress address) {
        this.address = address;
        return this;
    }

    public String getPhone() {
        return phone;
    }

    public AddressModel setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    public LocalDate getDate() {
        return date;
    }

    public AddressModel setDate(LocalDate date) {
        this.date = date;
        return this;
    }

    public String getComment() {
        return comment;
    }

    public AddressModel setComment(String comment) {
        this.comment = comment;
        return this;
    }

    public TimePicker.Time getAddressArriveTimeSince() {
        return addressArriveTimeSince;
    }

    public AddressModel setAddressArriveTimeSince(TimePicker.Time addressArriveTimeSince) {
        this.addressArriveTimeSince = addressArriveTimeSince;
        return this;
    }

    public TimePicker.Time getAddressArriveTimeUntil() {
        return addressArriveTimeUntil;
    }

    public AddressModel setAddressArriveTimeUntil(TimePicker.Time addressArriveTimeUntil) {
        this.addressArriveTimeUntil = addressArriveTimeUntil;
        return this;
    }

    public String getContactPerson() {
        return contactPerson;
    }

    public AddressModel setContactPerson(String contactPerson) {
        this.contactPerson = contactPerson;
        return this;
    }

    public String getInnerOrderNumber() {
        return innerOrderNumber;
    }

    public AddressModel setInnerOrderNumber(String innerOrderNumber) {
        this.innerOrderNumber = innerOrderNumber;
        return this;
    }

    /**
     * Returns the stored list reference itself, so changes made through it are seen by this model.
     */
    public List<MoneyOperation> getAvailableMoneyOperations() {
        return availableMoneyOperations;
    }

    public AddressModel setAvailableMoneyOperations(List<MoneyOperation> availableMoneyOperations) {
        this.availableMoneyOperations = availableMoneyOperations;
        return this;
    }

    public MoneyOperation getSelectedMoneyOperation() {
        return selectedMoneyOperation;
    }

    public AddressModel setSelectedMoneyOperation(MoneyOperation selectedMoneyOperation) {
        this.selectedMoneyOperation = selectedMoneyOperation;
        return this;
    }

    /**
     * Earnings are kept as a ready string, not a number.
     */
    public String getEarnings() {
        return earnings;
    }

    public AddressModel setEarnings(String earnings) {
        this.earnings = earnings;
        return this;
    }

    /**
     * Expansion of the whole row and of the money-operations section are kept separately, so
     * collapsing the row leaves the inner flag as it was.
     */
    public boolean isRootExpanded() {
        return rootExpanded;
    }

    public AddressModel setRootExpanded(boolean rootExpanded) {
        this.rootExpanded = rootExpanded;
        return this;
    }

    public boolean isMoneyOperationsExpanded() {
        return moneyOperationsExpanded;
    }

    public AddressModel setMoneyOperationsExpanded(boolean moneyOperationsExpanded) {
        this.moneyOperationsExpanded = moneyOperationsExpanded;
        return this;
    }

    public boolean isCodVisible() {
        return codVisible;
    }

    /**
     * Unlike most setters in this class, this one and the delete-button and header-text setters
     * return void, so a chain of setter calls must stop at them.
     */
    public void setCodVisible(boolean codVisible) {
        this.codVisible = codVisible;
    }

    public boolean isDeleteButtonVisible() {
        return isDeleteButtonVisible;
    }

    public void setDeleteButtonVisible(boolean deleteButtonVisible) {
        isDeleteButtonVisible = deleteButtonVisible;
    }

    public String getPointHeaderText() {
        return pointHeaderText;
    }

    public void setPointHeaderText(String pointHeaderText) {
        this.pointHeaderText = pointHeaderText;
    }

    public LocalTime getMinFromTime() {
        return minFromTime;
    }

    public AddressModel setMinFromTime(LocalTime minFromTime) {
        this.minFromTime = minFromTime;
        return this;
    }

    public LocalTime getMinUntilTime() {
        return minUntilTime;
    }

    public AddressModel setMinUntilTime(LocalTime minUntilTime) {
        this.minUntilTime = minUntilTime;
        return this;
    }

    /**
     * Extra picker parameters for each end of the arrival window, passed through unchanged.
     */
    public TimePicker.AdditionalTimeParam getSinceAdditionalTimeParam() {
        return sinceAdditionalTimeParam;
    }

    public AddressModel setSinceAdditionalTimeParam(TimePicker.AdditionalTimeParam sinceAdditionalTimeParam) {
        this.sinceAdditionalTimeParam = sinceAdditionalTimeParam;
        return this;
    }

    public TimePicker.AdditionalTimeParam getUntilAdditionalTimeParam() {
        return untilAdditionalTimeParam;
    }

    public AddressModel setUntilAdditionalTimeParam(TimePicker.AdditionalTimeParam untilAdditionalTimeParam) {
        this.untilAdditionalTimeParam = untilAdditionalTimeParam;
        return this;
    }
}
