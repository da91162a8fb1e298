/*
 * Owns one ComposeOrderData and is the only way screens change it: each setter writes the data,
 * then onDataChanged pushes the data on dataUpdates and starts a calculate whose answer lands in
 * calculation and on calculationUpdates. A request counter lets only the newest calculation win,
 * and calculationStatusUpdates reports its progress. submit and optimizeRoute hand the whole form
 * to ComposeOrderRemote. The provider builds the form, replaces its data through restoreData and
 * saves that data as a draft.
 */
package ru.mibetec.model.compose_order.local;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;
import org.joda.time.LocalDateTime;
import ru.mibetec.base.model.money.Money;
import ru.mibetec.base.model.order.OrderFormType;
import ru.mibetec.base.utils.GeoLocation;
import ru.mibetec.client.model.shared.PaymentType;
import ru.mibetec.model.appconfig.server.local.MoneyOperation;
import ru.mibetec.model.compose_order.ComposeOrderRemote;
import ru.mibetec.model.compose_order.remote.AddressParameter;
import ru.mibetec.model.compose_order.remote.OrderParameter;
import ru.mibetec.model.order.local.Order;
import com.zenberel.delivery.client.model.VehicleType;

/**
 * The order form being filled in: its settings, the entered data and the latest calculation.
 * Every change is announced on dataUpdates and asks the server for a new price; the newest
 * answer replaces older ones still in flight.
 */
public class ComposeOrderForm {

    /** A submit that failed: the calculation carries the server's errors, when there was an answer. */
    public static class SubmitOrderException extends Exception {
        /**
         * Null when the call failed with no answer at all, as when submit wraps a network error.
         */
        public final ComposeOrderCalculation calculation;

        public SubmitOrderException(ComposeOrderCalculation calculation, Throwable cause) {
            // The message comes from the cause when there is one, otherwise it is a fixed text.
            super(cause != null ? cause.getMessage() : "Order was not accepted", cause);
            this.calculation = calculation;
        }

        public ComposeOrderCalculation getCalculation() { return calculation; }
    }

    /** Gives the calculation stream to blocks that only listen. */
    public class Calculator {
        /**
         * Returns the form's own subject, so listeners here see the same answers as
         * getCalculationUpdates.
         */
        public Observable<ComposeOrderCalculation> getCalculationUpdates() { return calculationUpdates; }
    }

    /**
     * restoreData and restoreDefaults pad the points up to this count, and removeAddress won't go
     * below it.
     */
    public static final int MIN_ADDRESSES = 2;

    private final ComposeOrderOrigin origin;
    private final Order editedOrder;
    private final ComposeOrderSettings settings;
    private final ComposeOrderRemote remote;
    /**
     * Replaced as a whole by restoreData and clear, so a reference kept from getData can go stale.
     */
    private ComposeOrderData data = new ComposeOrderData();
    /**
     * Written in calculate's success step, which runs on whatever thread the remote answers on;
     * volatile makes the new value visible to readers on other threads.
     */
    private volatile ComposeOrderCalculation calculation;
    /**
     * Numbers each calculate; only the answer carrying the latest number is applied.
     */
    private final java.util.concurrent.atomic.AtomicLong calculationRequests = new java.util.concurrent.atomic.AtomicLong();
    private boolean isSubmitAttempted;
    private boolean isSubmitting;
    /**
     * Filled in the constructor with every parameter for every form type; the lists come from
     * Arrays.asList, so they can't grow or shrink.
     */
    private final Map<OrderFormType, List<OrderParameter>> editableOrderParameters = new EnumMap<>(OrderFormType.class);
    private final Map<OrderFormType, List<AddressParameter>> editableAddressParameters = new EnumMap<>(OrderFormType.class);

    /**
     * Publish subjects: a subscriber gets only what is emitted after it subscribes.
     */
    private final PublishSubject<ComposeOrderData> dataUpdates = PublishSubject.create();
    private final PublishSubject<String> instructionsChanges = PublishSubject.create();
    private final PublishSubject<ComposeOrderCalculation> calculationUpdates = PublishSubject.create();
    /**
     * Replays the latest status to each new subscriber, starting at IDLE.
     */
    private final BehaviorSubject<CalculationRequestStatus> calculationStatusUpdates =
            BehaviorSubject.createDefault(CalculationRequestStatus.IDLE);

    public final Calculator calculator = new Calculator();
    public final WeightSlider weightSlider = new WeightSlider(this);
    public final ComposeOrderAnalytics analytics = new ComposeOrderAnalytics();
    public final ComposeOrderAnalytics formUpdater = analytics;

    public ComposeOrderForm(ComposeOrderOrigin origin, Order editedOrder, ComposeOrderSettings settings,
                            ComposeOrderRemote remote) {
        this.origin = origin;
        this.editedOrder = editedOrder;
        this.settings = settings;
        this.remote = remote;
        for (OrderFormType type : OrderFormType.values()) {
            editableOrderParameters.put(type, java.util.Arrays.asList(OrderParameter.values()));
            editableAddressParameters.put(type, java.util.Arrays.asList(AddressParameter.values()));
        }
        // Runs on the fresh empty data, so a new form has its form type, two empty points,
        // vehicles, payments and insurance before any draft is restored.
        restoreDefaults();
    }

    // ---- state ----

    public ComposeOrderOrigin getOrigin() { return origin; }
    public Order getEditedOrder() { return editedOrder; }
    public ComposeOrderSettings getSettings() { return settings; }
    public ComposeOrderData getData() { return data; }
    public ComposeOrderData getPaymentTypeData() { return data; }
    public ComposeOrderCalculation getCalculation() { return calculation; }
    public Calculator getCalculator() { return calculator; }
    public ComposeOrderAnalytics getAnalytics() { return analytics; }
    public ComposeOrderAnalytics getFormUpdater() { return formUpdater; }
    public boolean isSubmitAttempted() { return isSubmitAttempted; }
    public boolean isSubmitting() { return isSubmitting; }
    public Map<OrderFormType, List<OrderParameter>> getEditableOrderParameters() { return editableOrderParameters; }
    public Map<OrderFormType, List<AddressParameter>> getEditableAddressParameters() { return editableAddressParameters; }
    /** The address and order parameters an edit may change, per form type (the names the address block reads them by). */
    public Map<OrderFormType, List<AddressParameter>> getAddressLists() { return editableAddressParameters; }
    public Map<OrderFormType, List<OrderParameter>> getOptionLists() { return editableOrderParameters; }
    /** The order this form edits or clones, or null for a new one. */
    public Order getOrderCompanion() { return editedOrder; }
    public Observable<ComposeOrderData> getDataUpdates() { return dataUpdates; }
    public Observable<ComposeOrderCalculation> getCalculationUpdates() { return calculationUpdates; }
    public Observable<CalculationRequestStatus> getCalculationStatusUpdates() { return calculationStatusUpdates; }

    /** Id of the order this form edits or clones, or null for a new one. */
    public Long getOrderId() {
        // An edited order's id wins; a repeat form has no edited order and falls back to
        // data.orderId, which the provider sets from the source order.
        return editedOrder != null ? Long.valueOf(editedOrder.getId()) : data.orderId;
    }

    /** Replaces all entered data, e.g. with a stored draft, without announcing it. */
    public void restoreData(ComposeOrderData restored) {
        // Neither announces nor prices; a caller that needs a price calls calculate or
        // getCalculationSingle. Padding appends at the end: a draft with one point gets an empty
        // point with index 1.
        data = restored;
        while (data.addresses.size() < MIN_ADDRESSES) data.addresses.add(new ComposeOrderItem(data.addresses.size()));
    }

    public void markSubmitAttempted() {
        isSubmitAttempted = true;
        for (ComposeOrderItem item : data.addresses) item.isSubmitAttempted = true;
    }

    public void setSubmitting(boolean submitting) { isSubmitting = submitting; }

    // ---- calculation ----

    /**
     * Prices the form as it is now. The result also goes to calculationUpdates, unless a newer
     * calculation was asked for meanwhile: an older answer never replaces a newer one.
     */
    public Single<ComposeOrderCalculation> calculate() {
        // defer takes the request number at subscription, not when calculate is called, so a
        // Single nobody subscribes to never claims a number.
        return Single.defer(() -> {
            // Example: requests 3 and 4 are in flight and 3 answers last; its number differs from
            // the counter's 4, so it is dropped.
            long request = calculationRequests.incrementAndGet();
            return remote.calculate(this)
                    .doOnSubscribe(d -> calculationStatusUpdates.onNext(CalculationRequestStatus.IN_PROGRESS))
                    .doOnSuccess(result -> {
                        // A stale answer still reaches this Single's own subscriber; only the
                        // form's state, status and stream skip it.
                        if (request != calculationRequests.get()) return;
                        calculation = result;
                        // SUCCESS is sent only from here; any failed request sets ERROR.
                        calculationStatusUpdates.onNext(CalculationRequestStatus.SUCCESS);
                        calculationUpdates.onNext(result);
                    })
                    .doOnError(e -> calculationStatusUpdates.onNext(CalculationRequestStatus.ERROR));
        });
    }

    /** The last calculation, or a new one when there is none yet. */
    public Single<ComposeOrderCalculation> getCalculationSingle() {
        // Reuses the last answer even if the data changed since; clearCalculation forces a new
        // one.
        return calculation != null ? Single.just(calculation) : calculate();
    }

    /** Drops the last calculation and asks the server again, e.g. once the network is back. */
    public void clearCalculation() {
        calculation = null;
        // Both callbacks are empty, so a failure is swallowed here and shows only as the ERROR
        // status.
        calculate().subscribe(result -> { }, error -> { });
    }

    /**
     * Creates the order (or saves the edit). A refused order fails with SubmitOrderException that
     * holds the server's calculation with its errors.
     */
    public Single<ComposeOrderCalculation> submit() {
        // Set as soon as submit is called, before anyone subscribes; only an error resets it, so
        // after a success it stays true.
        isSubmitting = true;
        return remote.submit(this)
                .onErrorResumeNext(e -> Single.error(e instanceof SubmitOrderException ? e : new SubmitOrderException(null, e)))
                .flatMap(result -> {
                    // Kept even when refused, so getCalculation shows the server's errors;
                    // calculationUpdates is not notified.
                    calculation = result;
                    // Example: an answer with an order but one parameter error is still refused,
                    // and its calculation travels on the exception.
                    if (result.getOrder() == null || !result.isValid()) {
                        return Single.error(new SubmitOrderException(result, null));
                    }
                    return Single.just(result);
                })
                .doOnError(e -> isSubmitting = false);
    }

    /** Asks the server for the cheapest order of the points (the pickup first) and what it saves; the form stays as it is. */
    public Single<kotlin.Pair<List<Integer>, Money>> optimizeRoute() {
        // The answer is a list of current point indices and the saving; applying it takes
        // rearrangeAddresses first, then setRouteOptimized, because rearranging clears the
        // optimized flag.
        return remote.optimizeRoute(this);
    }

    private void onDataChanged() {
        // Listeners get the data before the price; the price follows later on calculationUpdates.
        dataUpdates.onNext(data);
        // A failed price becomes an empty calculation that is thrown away; it is produced after
        // calculate's success step, so it never replaces calculation, and the status still goes to
        // ERROR.
        calculate().onErrorReturnItem(new ComposeOrderCalculation()).subscribe(r -> { }, e -> { });
    }

    // ---- whole form ----

    /** Empties the form: no addresses, no options, nothing chosen. */
    public void clear() {
        // Leaves no points and no defaults, so index-based setters fail until points are added;
        // nothing is announced, and isSubmitting keeps its value.
        data = new ComposeOrderData();
        calculation = null;
        isSubmitAttempted = false;
    }

    /** Fills what the settings give by default: the form type, two addresses, vehicle, payment. */
    public void restoreDefaults() {
        OrderFormType keepType = data.formType;
        // Example: ASAP off and STANDARD on turns an ASAP form into STANDARD; with both off the
        // form stays ASAP.
        if (!settings.isAsapFormEnabled() && keepType == OrderFormType.ASAP && settings.isStandardFormEnabled()) {
            keepType = OrderFormType.STANDARD;
        }
        data.formType = keepType;
        while (data.addresses.size() < MIN_ADDRESSES) data.addresses.add(new ComposeOrderItem(data.addresses.size()));
        for (OrderFormType type : OrderFormType.values()) {
            // Only missing entries are filled, so a restored choice survives; every form type gets
            // the same default vehicle.
            if (!data.vehicleTypes.containsKey(type)) data.vehicleTypes.put(type, settings.getDefaultVehicleType());
            if (!data.paymentTypes.containsKey(type)) {
                PaymentType defaultType = settings.getDefaultPaymentTypes().get(type);
                // A form type the settings give no payment default for stays without one.
                if (defaultType != null) data.paymentTypes.put(type, defaultType);
            }
        }
        if (data.insurance == null) data.insurance = Money.ZERO;
        // The two SMS flags are overwritten every time, unlike the fields above.
        data.isSmsNotificationEnabled = settings.isSmsAboutCourierAssignmentOptionEnabledByDefault();
        data.isRecipientsSmsNotificationsEnabled = settings.isRecipientNotificationEnabledByDefault();
        if (settings.getDefaultMotoboxFlagValue() != null && !data.isMotoboxRequired.containsKey(data.bankCardId)) {
            data.isMotoboxRequired.put(data.bankCardId, settings.getDefaultMotoboxFlagValue());
        }
    }

    // ---- order fields ----

    public void setFormType(OrderFormType formType) {
        // Switching the form type changes which vehicle and payment entries the getters read,
        // leaving the entries of other types untouched.
        data.formType = formType;
        onDataChanged();
    }

    public void setVehicleType(VehicleType vehicleType) {
        // Stored for the current form type only.
        data.vehicleTypes.put(data.formType, vehicleType);
        onDataChanged();
    }

    public void setTotalWeight(Integer weight) {
        setTotalWeight(weight, false);
    }

    public void setTotalWeight(Integer newValue, boolean forceUpdate) {
        // Example: setting 5 again without force does nothing; with force it announces even when
        // equal and marks the weight as the user's. A plain change clears that mark.
        if (!forceUpdate && java.util.Objects.equals(data.totalWeight, newValue)) return;
        data.totalWeight = newValue;
        data.isCustomWeightChangedByUser = forceUpdate;
        onDataChanged();
    }

    public void setMatter(String matter) {
        data.matter = matter;
        onDataChanged();
    }

    public void setInsuranceAmount(BigDecimal amount) {
        // A null amount leaves no insurance; either way the amount counts as set by the user.
        data.insurance = amount == null ? null : new Money(amount);
        data.isInsuranceChangedByUser = true;
        onDataChanged();
    }

    public void setInsuranceTemplateCode(String templateCode) {
        data.insuranceTemplateCode = templateCode;
        onDataChanged();
    }

    public void setPaymentType(PaymentType paymentType) {
        data.paymentTypes.put(data.formType, paymentType);
        // Marks the choice as the user's, which the other payment setters below don't do.
        data.isPaymentTypeChangedByUser = true;
        onDataChanged();
    }

    /** Clears or sets the payment type of the form together with the payment address. */
    public void setPaymentType(int index, PaymentType paymentType) {
        // Null removes the current form type's payment type instead of storing null; the payment
        // address moves in both cases, and one announcement covers both changes.
        if (paymentType == null) data.paymentTypes.remove(data.formType);
        else data.paymentTypes.put(data.formType, paymentType);
        selectPaymentAddressSilently(index);
        onDataChanged();
    }

    public void setBankCard(Integer bankCardId) {
        data.bankCardId = bankCardId;
        onDataChanged();
    }

    public void setPaymentTypeId(Integer bankCardId) {
        // Card payment is stored first, then setBankCard announces once for both changes.
        data.paymentTypes.put(data.formType, PaymentType.BANK_CARD);
        setBankCard(bankCardId);
    }

    public Completable applyPromoCode(String promoCode) {
        // The code stays in the data even when refused or when pricing fails; dataUpdates fires
        // only on acceptance, and the price is asked once, when the Completable is subscribed.
        data.promoCode = promoCode;
        // Accepted means the answer has no error for PROMO_CODE; errors on other parameters don't
        // matter here.
        return calculate().flatMapCompletable(result -> result.getError(OrderParameter.PROMO_CODE) == null
                ? Completable.complete()
                : Completable.error(new IllegalArgumentException("Promo code is not valid")))
                .doOnComplete(() -> dataUpdates.onNext(data));
    }

    public void setClientPhone(String phone) {
        data.clientPhone = phone;
        onDataChanged();
    }

    public void setSmsNotificationEnabled(boolean enabled) { data.isSmsNotificationEnabled = enabled; onDataChanged(); }
    public void setRecipientsSmsNotificationsEnabled(boolean enabled) { data.isRecipientsSmsNotificationsEnabled = enabled; onDataChanged(); }
    public void setDoorToDoorEnabled(boolean enabled) { data.doorToDoorEnabled = enabled; onDataChanged(); }
    public void setMotoboxRequired(boolean required) { data.isMotoboxRequired.put(data.bankCardId, required); onDataChanged(); }
    public void setLoadingRequired(boolean required) { data.isLoadingRequired = required; onDataChanged(); }
    public void setThermoboxRequired(boolean required) { data.isThermoboxRequired = required; onDataChanged(); }
    public void setOversizedItem(boolean oversized) { data.isOverSizedItem = oversized; onDataChanged(); }

    /** The options object of older blocks writes into the same data as the form's own setters. */
    public ComposeOrderForm getOptions() { return this; }
    /**
     * Writes the same field as setDoorToDoorEnabled but announces nothing and starts no
     * calculation.
     */
    public void setDoorToDoor(boolean enabled) { data.doorToDoorEnabled = enabled; }

    public void setRouteOptimized(boolean optimized, List<Integer> route) {
        data.isRouteOptimized = optimized;
        // Copies the route, so later changes to the caller's list don't reach the data; null
        // becomes an empty list.
        data.optimizedRoute = route == null ? new ArrayList<>() : new ArrayList<>(route);
        onDataChanged();
    }

    // ---- addresses ----

    private ComposeOrderItem item(int index) {
        // A bad index throws IndexOutOfBoundsException from the list, for every index-based setter
        // below.
        return data.addresses.get(index);
    }

    /** Points added, removed or moved by hand leave the optimized route behind. */
    private void dropOptimizedRoute() {
        data.isRouteOptimized = false;
        data.optimizedRoute = new ArrayList<>();
    }

    public void addAddress() {
        dropOptimizedRoute();
        // The new point takes the next index, keeping indices equal to list positions.
        data.addresses.add(new ComposeOrderItem(data.addresses.size()));
        onDataChanged();
    }

    public void removeAddress(int index) {
        // With two or fewer points this silently does nothing, and the route stays as it was.
        if (data.addresses.size() <= MIN_ADDRESSES) return;
        dropOptimizedRoute();
        // Example: removing index 0 of three points leaves the old 1 and 2, which reindex
        // renumbers to 0 and 1.
        data.addresses.remove(index);
        reindex();
        onDataChanged();
    }

    /** Puts the addresses in the given order of their current indices; an optimized route is taken with setRouteOptimized after it. */
    public void rearrangeAddresses(List<Integer> order) {
        // Example: [0, 2, 1] on three points swaps the last two; the same item objects move, then
        // reindex renumbers them.
        dropOptimizedRoute();
        List<ComposeOrderItem> rearranged = new ArrayList<>();
        for (Integer index : order) rearranged.add(data.addresses.get(index));
        data.addresses = rearranged;
        reindex();
        onDataChanged();
    }

    private void reindex() {
        // Needed after any move or removal, because payment address selection and address errors
        // match points by this index, not by list position.
        for (int i = 0; i < data.addresses.size(); i++) data.addresses.get(i).index = i;
    }

    public void setAddress(int index, String address, GeoLocation location) {
        ComposeOrderItem item = item(index);
        item.address = address;
        item.location = location;
        // isAddressVerified is left as it was; only resetAddress clears it.
        item.isAddressTouched = true;
        onDataChanged();
    }

    public void setInvisibleMileNavigationInstructions(int index, String text) { item(index).invisibleMileNavigationInstructions = text; onDataChanged(); }
    public void setContactlessDelivery(int index, boolean enabled) { item(index).isContactlessDelivery = enabled; onDataChanged(); }
    public void setAddressLine1(int index, String addressLine1) { item(index).addressLine1 = addressLine1; onDataChanged(); }

    public void resetAddress(int index) {
        ComposeOrderItem item = item(index);
        item.address = null;
        item.location = null;
        item.isAddressVerified = false;
        onDataChanged();
    }

    /** An address is valid when it is empty or has a place on the map. */
    public boolean isAddressValid(int index) {
        ComposeOrderItem item = item(index);
        // Example: an address of only spaces counts as empty and is valid; a typed address without
        // a location is not.
        return item.address == null || item.address.trim().isEmpty() || item.location != null;
    }

    /** An interval is valid when it is open or ends in the future. */
    public boolean isIntervalValid(int index) {
        DeliveryInterval interval = item(index).deliveryInterval;
        // Compared with the device's local time now; an interval with no end never runs out.
        return interval == null || interval.getEnd() == null || interval.getEnd().isAfter(LocalDateTime.now());
    }

    public void setInterval(int index, DeliveryInterval interval, boolean isChangedByUser) {
        // Null is stored as an empty interval rather than as null, so the point always has one and
        // it passes isIntervalValid.
        item(index).deliveryInterval = interval == null ? new DeliveryInterval(null, null) : interval;
        onDataChanged();
    }

    public void setInterval(int index, LocalDateTime start, LocalDateTime end, boolean isChangedByUser) {
        setInterval(index, new DeliveryInterval(start, end), isChangedByUser);
    }

    public void resetInterval(int index) {
        setInterval(index, null, false);
    }

    public void setSameDayInterval(int index, SameDayDeliveryInterval interval, boolean isChangedByUser) {
        // Null is stored as it is here, unlike in setInterval.
        item(index).sameDayDeliveryInterval = interval;
        onDataChanged();
    }

    public void setContactPhone(int index, String phone) { item(index).contactPhone = phone; onDataChanged(); }
    public void setContactPersonName(int index, String name) { item(index).contactPersonName = name; onDataChanged(); }
    public void setCourierInstructions(int index, String text) { item(index).courierInstructions = text; onDataChanged(); }
    public void setClientOrderId(int index, String id) { item(index).clientOrderId = id; onDataChanged(); }
    public void setApartment(int index, String apartment) { item(index).apartment = apartment; onDataChanged(); }
    public void setFloor(int index, String floor) { item(index).floor = floor; onDataChanged(); }
    public void setEntrance(int index, String entrance) { item(index).entrance = entrance; onDataChanged(); }
    public void setApartmentEnabled(int index, boolean enabled) { item(index).isApartmentEnabled = enabled; onDataChanged(); }
    public void setBackPayment(int index, String details) { item(index).backPaymentDetails = details; onDataChanged(); }

    public void setMoneyOperation(int index, MoneyOperation operation) {
        ComposeOrderItem item = item(index);
        // Null means no operation, and choosing no operation also drops any amount entered.
        item.moneyOperation = operation == null ? MoneyOperation.NO_OPERATION : operation;
        if (item.moneyOperation == MoneyOperation.NO_OPERATION) item.moneyAmount = null;
        onDataChanged();
    }

    /** Sets the amount the courier buys out at the address; the address becomes a buyout one. */
    public void setBuyoutAmount(int index, BigDecimal amount) {
        ComposeOrderItem item = item(index);
        // Overrides whatever operation was set, COD included.
        item.moneyOperation = MoneyOperation.BUYOUT;
        item.moneyAmount = amount == null ? null : new Money(amount);
        onDataChanged();
    }

    public void setTakingAmount(int index, BigDecimal amount) {
        ComposeOrderItem item = item(index);
        // COD is kept; any other operation turns into TAKE_MONEY. Example: a BUYOUT point given an
        // amount here becomes TAKE_MONEY with that amount.
        if (item.moneyOperation != MoneyOperation.COD) item.moneyOperation = MoneyOperation.TAKE_MONEY;
        item.moneyAmount = amount == null ? null : new Money(amount);
        onDataChanged();
    }

    /** Makes the address the only one where the order is paid in cash. */
    public void selectPaymentAddress(int index) {
        selectPaymentAddressSilently(index);
        onDataChanged();
    }

    private void selectPaymentAddressSilently(int index) {
        // Compares each point's index field, so exactly one point is marked when the index exists
        // and none when it doesn't.
        for (ComposeOrderItem item : data.addresses) item.isPaymentAddress = item.index == index;
    }

    public void setPaymentEnabled(int index, boolean enabled) {
        if (enabled) selectPaymentAddressSilently(index);
        else item(index).isPaymentAddress = false;
        onDataChanged();
    }

    /** Courier instructions written on the instructions screen, for the block that opened it. */
    public Observable<String> getOnInstructionsChanged() { return instructionsChanges; }

    /** Hands instructions written on the instructions screen to the block that listens for them. */
    public void applyCourierInstructions(String instructions) { instructionsChanges.onNext(instructions); }

    public List<ComposeOrderItem> getAddresses() {
        // A read-only view of the current list that shows later edits to it, but
        // rearrangeAddresses, restoreData and clear swap the list, and a view taken earlier keeps
        // the old one.
        return Collections.unmodifiableList(data.addresses);
    }
}
