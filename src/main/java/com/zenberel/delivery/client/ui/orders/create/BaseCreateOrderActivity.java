/*
 * Hosts the multi-step order form: it builds or restores a draft of steps (departure, destination,
 * delivery), validates it, asks the server to price it, and finally submits it. The draft lives in
 * orderData, which subclasses and fragments reach through the OrderManager methods; returnValue
 * writes field edits back into it and then calls the subclass's forceUpdate. calculateOrder stores
 * each server result in tempOrder, which feeds the amount getters and the backpayment check in
 * getFillErrors, and fans the result out to weakly held listeners. Guests go through a price check
 * and phone verification before submission, while signed-in users submit directly; success clears
 * the back stack, discards the draft and opens the finished screen.
 */
package com.zenberel.delivery.client.ui.orders.create;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import android.text.TextUtils;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.zenberel.delivery.client.R;
import com.zenberel.delivery.client.analytics.AnalyticsTracker;
import com.zenberel.delivery.client.api.Error;
import com.zenberel.delivery.client.api.ParameterError;
import com.zenberel.delivery.client.api.tasks.CalculateOrderTask;
import com.zenberel.delivery.client.api.tasks.CreateOrderTask;
import com.zenberel.delivery.client.api.tasks.OrderCalculatedListener;
import com.zenberel.delivery.client.install.InstallTracker;
import com.zenberel.delivery.client.localization.LocaleFactory;
import com.zenberel.delivery.client.localization.money.Money;
import com.zenberel.delivery.client.localization.money.MoneyFactory;
import com.zenberel.delivery.client.model.AuthorizationManager;
import com.zenberel.delivery.client.model.MoneyOperation;
import com.zenberel.delivery.client.model.ServerSettings;
import com.zenberel.delivery.client.model.VehicleType;
import com.zenberel.delivery.client.model.VehicleTypesList;
import com.zenberel.delivery.client.model.order.BackPaymentMethod;
import com.zenberel.delivery.client.model.order.Order;
import com.zenberel.delivery.client.model.order.OrderData;
import com.zenberel.delivery.client.model.order.OrdersList;
import com.zenberel.delivery.client.model.tariff.WeightFeeSetting;
import com.zenberel.delivery.client.ui.BaseActivity;
import com.zenberel.delivery.client.ui.alerts.Icon;
import com.zenberel.delivery.client.ui.alerts.MessageBox;
import com.zenberel.delivery.client.ui.orders.create.oldform.CreateOrderPagerFragment;
import com.zenberel.delivery.client.ui.orders.create.oldform.step.FillErrors;
import com.zenberel.delivery.client.ui.orders.create.oldform.step.Step;
import com.zenberel.delivery.client.ui.orders.create.oldform.step.StepType;
import com.zenberel.delivery.client.ui.orders.create.verify.OnPhoneVerifiedListener;
import com.zenberel.delivery.client.ui.orders.create.verify.VerifyPhoneFragment;
import com.zenberel.delivery.client.ui.utils.pickers.TimePicker;
import com.zenberel.delivery.client.ui.utils.pickers.WeightPicker;
import com.zenberel.utils.Log;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.joda.time.LocalDate;

public abstract class BaseCreateOrderActivity extends BaseActivity implements OrderManager, OnPhoneVerifiedListener {
    /**
     * Intent extra holding a BackPaymentMethod ordinal, read by initSteps and
     * getBackpaymentMethod.
     */
    public static final String ARGUMENT_BACKPAYMENT_METHOD = "ARGUMENT_BACKPAYMENT_METHOD";
    public static final String ARGUMENT_ORDER_EST_PRICE = "ARGUMENT_ORDER_EST_PRICE";
    /**
     * Intent extra with the id of an existing order to copy; -1 (absent) means start a blank
     * draft.
     */
    public static final String ORDER_ID = "ORDER_ID";
    protected OrderData orderData = new OrderData();
    /**
     * Set only from outside through setCalculatedOrder; the amount getters read tempOrder, not
     * this field.
     */
    private Order calculatedOrder;
    /**
     * Latest result of calculateOrder, possibly null when the server sent only errors; feeds
     * getTakingAmount, getBackpaymentAmount and getBuyoutAmount.
     */
    private Order tempOrder;
    private CreateOrderPagerFragment newOrderFragment;
    /**
     * Weak references, so a registered fragment does not keep itself alive; cleared entries are
     * skipped when notifying but stay in the list.
     */
    private List<WeakReference<OrderCalculatedListener>> orderCalculatedListeners = new ArrayList<>();
    private SharedPreferences preferences;
    /**
     * Not written to the saved bundle, so a recreated activity shows the courier cashback alert
     * again.
     */
    private boolean cashbackAlertShowed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Private store for remembered form text: courier comment, order contents and payment
        // details, read back as defaults in initSteps.
        preferences = getSharedPreferences("ORDER_SETTINGS", Context.MODE_PRIVATE);
        // Steps are built only when the draft has no list yet; initSteps may also swap in the
        // static draft kept by onSaveInstanceState.
        if (orderData.getSteps() == null) {
            initSteps();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Shown once per activity instance, and only when the intent asked for courier
        // cash-on-delivery.
        if (BackPaymentMethod.COURIER.equals(getBackpaymentMethod()) && !cashbackAlertShowed) {
            MessageBox.show(R.string.app_name, R.string.cod_courier_cashback_description_alert);
            cashbackAlertShowed = true;
        }
        // Refreshes vehicle types if the shared list is still empty, since initSteps picks its
        // default vehicle from it.
        if(VehicleTypesList.getInstance().isEmpty()) {
            VehicleTypesList.getInstance().update(true);
        }
    }

    @Override
    public void setSteps(List<Step> steps) {
        orderData.setSteps(steps);
    }

    @Override
    public List<Step> getSteps() {
        return orderData.getSteps();
    }

    @Override
    public OrderData getOrderData() {
        return orderData;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Parks the draft in a static slot rather than the bundle; initSteps prefers it over the
        // intent, so a recreated activity resumes the same object until OrderData.discardDraft is
        // called.
        OrderData.orderData = orderData;
    }

    @Override
    public void initSteps() {
        // Three sources in priority order: the static draft, a fresh blank draft when no ORDER_ID
        // extra is present, or a copy of a stored order.
        long orderId = getIntent().getLongExtra(ORDER_ID, -1);

        if (OrderData.orderData != null) {
            orderData = OrderData.orderData;
        } else if (orderId == -1) {
            List<Step> steps = new ArrayList<>();
            orderData.setSteps(steps);

            // A new draft always has exactly three steps in this order: DEPARTURE at index 0,
            // DESTINATION at 1, DELIVERY at 2; calculateOrder relies on the first two being the
            // addresses.
            Step firstStep = new Step(StepType.DEPARTURE);
            firstStep.setValue(Field.COMMENT, preferences.getString("COMMENT_FOR_COURIER_PREF", ""));
            firstStep.setValue(Field.ADDRESS_ARRIVE_DATE, LocalDate.now());
            // Departure defaults to a "now" start and a "doesn't matter" end, both with a null
            // time value; the null end time counts in the cross-step check in getFillErrors.
            firstStep.setValue(Field.ADDRESS_ARRIVE_TIME_SINCE, new TimePicker.Time(getResources().getString(R.string.now), null));
            firstStep.setValue(Field.ADDRESS_ARRIVE_TIME_UNTIL, new TimePicker.Time(getResources().getString(R.string.doesnt_matter), null));
            firstStep.setValue(Field.MONEY_OPERATION, MoneyOperation.NO_OPERATION);

            orderData.getSteps().add(firstStep);
            Step secondStep = new Step(StepType.DESTINATION);
            secondStep.setValue(Field.ADDRESS_ARRIVE_DATE, LocalDate.now());
            secondStep.setValue(Field.MONEY_OPERATION, MoneyOperation.NO_OPERATION);
            orderData.getSteps().add(secondStep);

            Step deliveryStep = new Step(StepType.DELIVERY);
            VehicleType defaultVehicleType = null;
            // The first vehicle available for creation becomes the default; with an empty list no
            // vehicle and no weight are preset.
            if (VehicleTypesList.getInstance().getAvailableForCreateVehicles().size() > 0) {
                defaultVehicleType = VehicleTypesList.getInstance().getAvailableForCreateVehicles().get(0);
                deliveryStep.setValue(Field.VEHICLE_TYPE, VehicleTypesList.getInstance().getAvailableForCreateVehicles().get(0));
            }
            deliveryStep.setValue(Field.MATTER, preferences.getString("ORDER_CONTENTS_PREF", ""));
            deliveryStep.setValue(Field.BACKPAYMENT_DETAILS, preferences.getString("PAYMENT_DATA_PREF", ""));

            if(defaultVehicleType != null) {
                // The weight picker is seeded from the server's default weight setting for that
                // vehicle: its max, its default kilograms and its default flag.
                WeightFeeSetting weightFeeSetting = ServerSettings.getInstance().getDefaultWeightForVehicleId(defaultVehicleType.getVehicleId());
                deliveryStep.setValue(Field.WEIGHT, new WeightPicker.Weight(
                        weightFeeSetting.getMaxWeightKg(),
                        weightFeeSetting.getDefaultWeightKg(),
                        getResources().getString(R.string._kilos),
                        weightFeeSetting.getDefault()
                ));
            }

            if (getIntent().hasExtra(ARGUMENT_BACKPAYMENT_METHOD)) {
                // The extra is an enum ordinal; an ordinal outside BackPaymentMethod.values()
                // throws ArrayIndexOutOfBoundsException.
                BackPaymentMethod backPaymentMethod = BackPaymentMethod.values()[getIntent().getIntExtra(ARGUMENT_BACKPAYMENT_METHOD, 0)];
                deliveryStep.setValue(Field.BACKPAYMENT_TYPE, backPaymentMethod);
            }
            orderData.getSteps().add(deliveryStep);
        } else {
            // Copying a stored order: its steps are rebuilt, the first pickup is reset to "now",
            // and every step but the last gets today's date. With three steps, indices 0 and 1 are
            // redated and index 2 is left as copied.
            Order order = OrdersList.getOrder(orderId);
            orderData.setSteps(Step.getStepsFormOrder(order));
            orderData.getSteps().get(0).setValue(Field.ADDRESS_ARRIVE_TIME_SINCE, new TimePicker.Time(getResources().getString(R.string.now), null));
            for (int i = 0; i < orderData.getSteps().size() - 1; i++) {
                orderData.getSteps().get(i).setValue(Field.ADDRESS_ARRIVE_DATE, LocalDate.now());
            }
        }
    }

    @Override
    public void createOrder() {
        // A non-null current user counts as signed in; guests must verify a phone first.
        boolean isAuthorized = AuthorizationManager.getInstance().getCurrentUser() != null;

        if (isAuthorized) {
            createOrderTask();
        } else {
            // For guests the draft is priced with a dialog, then VerifyPhoneFragment opens
            // whatever the result; errors are not shown here. onPhoneVerified continues the flow.
            CalculateOrderTask calculateOrderTask = new CalculateOrderTask(this, orderData, true, new OrderCalculatedListener() {

                @Override
                public void onOrderCalculated(Order order, List<Error> error, List<ParameterError> parameterErrors, int createdOrdersCount) {
                    setCurrentFragment(new VerifyPhoneFragment(), true, false);
                }
            });
            calculateOrderTask.execute();
        }
    }

    private void createOrderTask() {
        // Sends the draft with the install campaign and source; the outcome goes to
        // orderCreateListener.
        CreateOrderTask createOrderTask = new CreateOrderTask(this, orderData, InstallTracker.getUtmCampaign(this), InstallTracker.getUtmSource(this), orderCreateListener);
        createOrderTask.execute();
    }

    public abstract void forceUpdate();


    @Override
    public void calculateOrder(boolean showDialog, boolean forced) {

        // Unforced calls check only the first two steps, so the list must hold at least two
        // entries or subList throws. Any address error there skips the server call without
        // notifying listeners.
        if (!forced) {
            List<Step> firstSteps = getSteps().subList(0, 2);
            FillErrors fillErrors = getFillErrors(firstSteps);
            if ((fillErrors.getIncorrectSteps() != null) && (fillErrors.getIncorrectSteps().size() != 0)) {
                Log.d("Skipping order calculation");
                return;
            }
        }
        CalculateOrderTask calculateOrderTask = new CalculateOrderTask(this, orderData, showDialog, new OrderCalculatedListener() {
            @Override
            public void onOrderCalculated(Order order, List<Error> error, List<ParameterError> parameterErrors, int createdOrdersCount) {
                // Errors are shown only when showDialog is true; silent recalculations still pass
                // them to listeners.
                if (((error != null) && (error.size() > 0) || ((parameterErrors != null) && (parameterErrors.size() > 0))) & showDialog) {
                    showError(error, parameterErrors);
                }
                // Stored before notifying, so listeners that read the amount getters see this
                // result, including null when the server returned only errors.
                tempOrder = order;
                notifyOrderCalculated(order, error, parameterErrors);
            }
        });
        calculateOrderTask.execute();
    }

    @Override
    public void setCalculatedOrder(Order order) {
        calculatedOrder = order;
    }

    @Override
    public Order getCalculatedOrder() {
        return calculatedOrder;
    }

    @Override
    public void addOrderCalculatedListener(OrderCalculatedListener listener) {
        // Duplicates are allowed; each add creates a separate weak entry.
        orderCalculatedListeners.add(new WeakReference < OrderCalculatedListener > (listener));
    }

    @Override
    public synchronized void removeOrderCalculatedListener(OrderCalculatedListener listener) {
        int numberToRemove = -1;
        // Scans from the end and removes only the last entry whose referent equals the listener;
        // other duplicates and cleared references remain.
        for (int i = orderCalculatedListeners.size() - 1; i >= 0; i--) {
            if ((orderCalculatedListeners.get(i) != null) && (listener.equals(orderCalculatedListeners.get(i).get()))) {
                numberToRemove = i;
                break;
            }
        }
        if (numberToRemove != -1) {
            orderCalculatedListeners.remove(numberToRemove);
        }
    }

    @Override
    public Money getTakingAmount() {
        // Before any calculation, or after one that returned no order, this is zero money, which
        // makes getFillErrors flag a chosen backpayment type.
        return tempOrder != null ? tempOrder.getTakingAmount() : MoneyFactory.createMoney(0, 0);
    }

    @Override
    public Money getBackpaymentAmount() {
        return tempOrder != null ? tempOrder.getBackpaymentAmount() : MoneyFactory.createMoney(0, 0);
    }

    @Override
    public Money getBuyoutAmount() {
        return tempOrder != null ? tempOrder.getBuyoutAmount() : MoneyFactory.createMoney(0, 0);
    }

    private void notifyOrderCalculated(Order order, List<Error> errors, List<ParameterError> parameterErrors) {
        for (WeakReference<OrderCalculatedListener> listenerWeakReference : orderCalculatedListeners) {
            if ((listenerWeakReference != null) && (listenerWeakReference.get() != null)) {
                // The created-orders count is always passed as 0 here; only the creation callback
                // receives a real count.
                listenerWeakReference.get().onOrderCalculated(order, errors, parameterErrors, 0);
            }
        }
    }

    @Override
    public FillErrors getFillErrors(List<Step> steps) {
        // Collects errors per step index and field. The rules depend on step type: DELIVERY needs
        // contents, an accepted insurance agreement when insurance is set, and a non-zero taking
        // amount when a backpayment type is set; each address step needs address, phone, date and
        // "until" time.
        String requiredField = getResources().getString(R.string.required_field);
        String invalidPhoneFormat = getResources().getString(R.string.error_phone);
        String shouldAcceptAgreement = getResources().getString(R.string.insurance_agreement_required);
        String invalidBackpaymentSum =getResources().getString(R.string.invalid_backpayment_sum);
        FillErrors fillErrors = new FillErrors();
        List<StepType> types = new ArrayList<StepType>();
        for (int i = 0; i < steps.size(); i++) {
            Step step = steps.get(i);
            types.add(step.getStepType());
            if (step.getStepType().equals(StepType.DELIVERY)) {
                if (valueIsEmpty(step.getValue(Field.MATTER))) {
                    fillErrors.addError(i, Field.MATTER, requiredField);
                }
                if (!valueIsEmpty(step.getValue(Field.INSURANCE))) {
                    Object insuranceAgreementAccepted = step.getValue(Field.INSURANCE_AGREEMENT_ACCEPTED);
                    // Only an explicit Boolean false is an error; a missing value counts as not
                    // refused.
                    if ((insuranceAgreementAccepted instanceof Boolean) && (!((Boolean)insuranceAgreementAccepted))) {
                        fillErrors.addError(i,Field.INSURANCE_AGREEMENT_ACCEPTED,shouldAcceptAgreement);
                    }
                }

                if (!valueIsEmpty(step.getValue(Field.BACKPAYMENT_TYPE))){
                    if(getTakingAmount().isZero()){
                        // Filed against step index 1, not the delivery step's index i, and judged
                        // on the last calculated taking amount.
                        fillErrors.addError(1, Field.ADDRESS_EARNINGS, invalidBackpaymentSum);
                    }
                }
            } else if (step.getStepType().equals(StepType.DEPARTURE) || step.getStepType().equals(StepType.DESTINATION)) {
                if (valueIsEmpty(step.getValue(Field.ADDRESS))) {
                    fillErrors.addError(i, Field.ADDRESS, requiredField);
                }
                // Apartment numbers are required only when the current locale turns them on.
                if (LocaleFactory.getInstance().isApartmentNumberEnabled() && valueIsEmpty(step.getValue(Field.APARTMENT_NUMBER))) {
                    fillErrors.addError(i, Field.APARTMENT_NUMBER, requiredField);
                }
                if (valueIsEmpty(step.getValue(Field.PHONE))) {
                    fillErrors.addError(i, Field.PHONE, requiredField);
                } else if (!LocaleFactory.getInstance().getPhoneNumberUtils().isValidNumber(step.getValue(Field.PHONE).toString())) {
                    fillErrors.addError(i, Field.PHONE, invalidPhoneFormat);
                }

                if (valueIsEmpty(step.getValue(Field.ADDRESS_ARRIVE_DATE))) {
                    fillErrors.addError(i, Field.ADDRESS_ARRIVE_DATE, requiredField);
                }
                if (valueIsEmpty(step.getValue(Field.ADDRESS_ARRIVE_TIME_UNTIL))) {
                    fillErrors.addError(i, Field.ADDRESS_ARRIVE_TIME_UNTIL, requiredField);
                }
            }
        }

        // The first and the last step must not both be left without an exact "until" time
        if (types.contains(StepType.DEPARTURE) && types.contains(StepType.DESTINATION)) {
            // Index 0 is taken as the first step and the highest index as the last, whatever their
            // types. With calculateOrder's two-step sublist and both "until" times holding a null
            // time, as with the departure default and a "doesn't matter" destination, the error
            // goes on index 1. A value that is not a TimePicker.Time throws ClassCastException.
            TimePicker.Time timeFirstStep = null;
            TimePicker.Time timeLasStep = null;
            int stepNum = 0;
            for (int i = 0; i < steps.size(); i++) {
                Step step = steps.get(i);
                if (i == 0) {
                    timeFirstStep = (TimePicker.Time) step.getValue(Field.ADDRESS_ARRIVE_TIME_UNTIL);
                } else {
                    timeLasStep = (TimePicker.Time) step.getValue(Field.ADDRESS_ARRIVE_TIME_UNTIL);
                    stepNum = i;
                }
            }
            if ((timeFirstStep != null)
                    && (timeLasStep != null)
                    && (timeFirstStep.getTime() == null)
                    && (timeLasStep.getTime() == null)) {
                fillErrors.addError(stepNum, Field.ADDRESS_ARRIVE_TIME_UNTIL, requiredField);
            }
        }

        return fillErrors;
    }

    @Override
    public void returnValue(int stepId, Map<Field, Object> values) {
        // Every entry is written to each step whose id matches; an unknown stepId changes nothing
        // but still triggers forceUpdate.
        for (Map.Entry<Field, Object> entry : values.entrySet()) {
            for (Step step : orderData.getSteps()) {
                if (step.getStepId() == stepId) {
                    step.setValue(entry.getKey(), entry.getValue());
                }
            }
        }
        // Lets the subclass redraw or recalculate after the edit.
        forceUpdate();
    }

    @Override
    public void showError(List<Error> error, List<ParameterError> parameterErrors) {
        StringBuilder errorString = new StringBuilder();
        // The first three messages are appended with no separator between them; only the contract
        // message is put on a new line.
        if ((error != null) && (error.contains(Error.INSUFFICIENT_BALANCE))) {
            errorString.append(getResources().getString(R.string.insufficent_balance));
        }
        if ((error != null) && (error.contains(Error.BUYOUT_AMOUNT_LIMIT_EXCEEDED))) {
            errorString.append(getResources().getString(R.string.buyout_limit_exceeded));
        }
        if ((error != null) && (error.contains(Error.TAKING_AMOUNT_LIMIT_EXCEEDED))) {
            errorString.append(getResources().getString(R.string.taking_amount_limit_exceeded));
        }
        if ((error != null) && (error.contains(Error.UNAPPROVED_CONTRACT))) {
            if (!TextUtils.isEmpty(errorString)) {
                errorString.append("\n");
            }
            errorString.append(getResources().getString(R.string.error_agreement_not_approved));
        }


        // Parameter errors are listed only when no general error matched, joined with no
        // separator; ones without a resource id are dropped.
        if ((TextUtils.isEmpty(errorString)) && (parameterErrors != null)) {
            for (ParameterError parameterError : parameterErrors) {
                if (parameterError.getResId() != null) {
                    errorString.append(getResources().getString(parameterError.getResId()));

                }
            }
        }
        // Ensures the dialog is never empty, for example when only unrecognised errors came back.
        if (TextUtils.isEmpty(errorString.toString())) {
            errorString.append(getResources().getString(R.string.parameter_error_unexpected_error));
        }
        MessageBox.show(R.string.error, errorString.toString(), Icon.WARNING);
    }

    @Nullable
    @Override
    public BackPaymentMethod getBackpaymentMethod() {
        // Same ordinal decoding as initSteps; null when the intent has no such extra.
        return (getIntent().hasExtra(ARGUMENT_BACKPAYMENT_METHOD)) ? BackPaymentMethod.values()[getIntent().getIntExtra(ARGUMENT_BACKPAYMENT_METHOD, 0)] : null;
    }

    private boolean valueIsEmpty(Object value) {
        // Null counts as empty and so does a zero-length CharSequence; any other non-null object,
        // including dates, enums and pickers, counts as filled.
        boolean empty = true;

        if (value != null) {
            if (value instanceof CharSequence) {

                empty = TextUtils.isEmpty((CharSequence) value);
            } else if (value instanceof TimePicker.Time) {
                empty = value == null;
            } else {
                empty = false;
            }
        }

        return empty;
    }

    @Override
    public void onPhoneVerified(String phone, String code) {
        // The verified number is stored on the draft before it is submitted, which is what lets a
        // guest's order go through createOrderTask.
        orderData.setClientPhoneNumber(phone);
        createOrderTask();
    }

    @Override
    public void onPhoneVerifiedError() {

    }

    private OrderCalculatedListener orderCreateListener = new OrderCalculatedListener() {
        @Override
        public void onOrderCalculated(Order order, List<Error> error, List<ParameterError> parameterErrors, int createdOrdersCount) {
            // Any general or parameter error keeps the user on the form with a dialog; the draft
            // is left intact.
            if (((error != null) && (error.size() > 0)) || ((parameterErrors != null) && (parameterErrors.size() > 0))) {
                showError(error, parameterErrors);
            } else {
                FragmentManager fragmentManager = getSupportFragmentManager();
                // Pops back-stack entries until none remain, so the finished screen replaces the
                // form and the user cannot navigate back into it.
                while (fragmentManager.popBackStackImmediate()) {
                }
                // Clears the stored draft so the next form starts blank instead of restoring this
                // one in initSteps.
                OrderData.discardDraft();
                Answers.getInstance().logCustom(new CustomEvent("Order Created"));
                // Refreshes the user, since the server now has a newly created order for them.
                AuthorizationManager.getInstance().updateUser();
                String orderId = null;
                String payment = null;
                // When the server returns no order, analytics get null id and payment and no
                // finished screen opens; otherwise the order is assumed to carry a payment.
                if (order != null) {
                    orderId = String.valueOf(order.getOrderId());
                    payment = order.getPayment().getShortString();
                }
                AnalyticsTracker.trackPurchase(BaseCreateOrderActivity.this, payment, payment, LocaleFactory.getInstance().getCurrencyCode(), orderId);
                AnalyticsTracker.trackEvent(BaseCreateOrderActivity.this, AnalyticsTracker.AnalyticsEvent.ORDER_CREATED, "order_id", orderId);
                AnalyticsTracker.trackEvent(BaseCreateOrderActivity.this, AnalyticsTracker.AnalyticsEvent.FIRST_ORDER_CREATED, "order_id", orderId);
                // The precise first-order events depend on the server's count of created orders
                // being exactly 1.
                if (createdOrdersCount == 1) {
                    AnalyticsTracker.trackEvent(BaseCreateOrderActivity.this, AnalyticsTracker.AnalyticsEvent.FIRST_ORDER_CREATED_PRECISE, "order_id", orderId);
                    AnalyticsTracker.trackEvent(BaseCreateOrderActivity.this, AnalyticsTracker.AnalyticsEvent.METRICA_FIRST_ORDER_CREATED_PRECISE, "order_id", orderId);
                }

                if (order != null) {
                    setCurrentFragment(CreateFinishedFragment.newItem(order.getOrderId()), true, true);
                }
            }
        }
    };

}
