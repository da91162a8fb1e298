/*
 * Hosts the new-order form. Once vehicle types are known, it loads order data from a copied order,
 * a saved draft or fresh defaults, shows CreateOrderRecyclerFragment and sends that data to a
 * CreateOrderProvider. Every data change restarts a one-second timer, so only the last edit in a
 * burst triggers a price pre-calculation. A clean final calculation opens the calculation summary.
 * A created order clears the draft, logs analytics and replaces this screen with the order
 * details. Unless an order was created, the data is saved as a draft when the activity is
 * destroyed.
 */
package com.zenberel.delivery.client.ui.orders.create.newform;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.FragmentManager;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.zenberel.delivery.client.R;
import com.zenberel.delivery.client.analytics.AnalyticsTracker;
import com.zenberel.delivery.client.install.InstallTracker;
import com.zenberel.delivery.client.localization.LocaleFactory;
import com.zenberel.delivery.client.model.AuthorizationManager;
import com.zenberel.delivery.client.model.UpdatableInterface;
import com.zenberel.delivery.client.model.UpdatableModel;
import com.zenberel.delivery.client.model.User;
import com.zenberel.delivery.client.model.VehicleType;
import com.zenberel.delivery.client.model.VehicleTypesList;
import com.zenberel.delivery.client.model.order.Order;
import com.zenberel.delivery.client.ui.BaseActivity;
import com.zenberel.delivery.client.ui.alerts.Messenger;
import com.zenberel.delivery.client.ui.orders.create.Field;
import com.zenberel.delivery.client.ui.orders.create.calculate_order.OrderCalculationFragment;
import com.zenberel.delivery.client.ui.orders.create.newform.data.AddressDataItem;
import com.zenberel.delivery.client.ui.orders.create.newform.data.OrderData;
import com.zenberel.delivery.client.ui.orders.create.newform.data.OrderDataChangeListener;
import com.zenberel.delivery.client.ui.orders.create.newform.draft.OrderDraftManager;
import com.zenberel.delivery.client.ui.orders.create.newform.request.CreateOrderProvider;
import com.zenberel.delivery.client.ui.orders.create.newform.request.OnOrderCreateRequestListener;
import com.zenberel.delivery.client.ui.orders.create.newform.request.OrderResponse;
import com.zenberel.delivery.client.ui.orders.create.oldform.step.StepAddress;
import com.zenberel.delivery.client.ui.orders.create.verify.OnPhoneVerifiedListener;
import com.zenberel.delivery.client.ui.orders.create.verify.VerifyPhoneFragment;
import com.zenberel.delivery.client.ui.orders.detail.DetailOrderActivity;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class OrderCreateRecyclerActivity extends BaseActivity implements OrderCreateActivityContract, OrderDataChangeListener, OnPhoneVerifiedListener {

    /**
     * Null until enableOrderFrom runs, which may wait for vehicle types to load.
     */
    private OrderData orderData;
    private CreateOrderRecyclerFragment newOrderFragment;
    private CreateOrderProvider createOrderProvider;
    /**
     * Set only by a final calculation with no warnings or errors; it stays null until then.
     */
    private Order lastCalculatedOrder;

    /**
     * Replaced on every schedule, because a cancelled java.util.Timer cannot accept new tasks.
     */
    private Timer timer = new Timer();
    /**
     * Milliseconds of quiet after the last change before a pre-calculation is sent.
     */
    private final long DELAY_BEFORE_CALCULATION = 1000;

    /**
     * Null until phone verification succeeds; a signed-in user creates the order without it.
     */
    private String clientPhone;

    public static final String ORDER_ID = "ORDER_ID";

    /**
     * Set once an order is created, so onDestroy does not save the submitted form back as a draft.
     */
    private boolean skipDraftSaving = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // With vehicle types already cached, the form is built at once. Otherwise a forced update
        // is requested and the form is built when it succeeds, or the screen closes if it fails.
        if (VehicleTypesList.getInstance().getAvailableForCreateVehicles().size() > 0) {
            enableOrderFrom(VehicleTypesList.getInstance().getAvailableForCreateVehicles());
        }
        else {
            // The listener is added before the update starts so that its completion cannot be
            // missed.
            VehicleTypesList.getInstance().addListener(new UpdatableModel.UpdateListener<UpdatableInterface>() {
                @Override
                public void updateStarted(UpdatableInterface updatableModel, boolean force) {

                }

                @Override
                public void onUpdated(UpdatableInterface updatableModel, boolean success, List<com.zenberel.delivery.client.api.Error> errors) {
                    if (success) {
                        enableOrderFrom(VehicleTypesList.getInstance().getAvailableForCreateVehicles());
                    }
                    else {
                        finish();
                    }
                }
            });
            VehicleTypesList.getInstance().update(true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Recalculates on each return to the screen, with the same debounce as edits. If the data
        // is not loaded yet, the task finds createOrderProvider null and sends nothing.
        preCalculateOrder();
    }

    private void enableOrderFrom(List<VehicleType> availableVehicleTypes) {
        // An ORDER_ID extra (-1 when absent) means an existing order is repeated: its data is
        // copied and no draft is restored. Otherwise the saved draft is used, falling back to new
        // data initialised with the available vehicle types.
        long orderId = getIntent().getLongExtra(ORDER_ID, -1);
        if (orderId != -1) {
            orderData = OrderData.getCopiedOrder(orderId);
        }
        else {
            orderData = OrderDraftManager.getInstance().restoreOrderData(this);

            if (orderData == null) {
                orderData = new OrderData();
                orderData.init(availableVehicleTypes);
            }
        }

        // The activity listens to its own order data, so each edit leads to a pre-calculation.
        orderData.addStrongListener(this);

        newOrderFragment = new CreateOrderRecyclerFragment();

        createOrderProvider = new CreateOrderProvider();
        // This listener handles creation and final-calculation results, separately from the
        // fragment's subscription for price and progress events.
        createOrderProvider.addStrongListener(orderCreateRequestListener);
        setCurrentFragment(newOrderFragment, false, true);
        setTitle(newOrderFragment.getTitle());
    }

    @Override
    public OrderData getOrderData() {
        return orderData;
    }

    @Override
    public CreateOrderProvider getCreateOrderProvider() {
        return createOrderProvider;
    }

    @Override
    public void addressSelected(String addressId, StepAddress stepAddress) {
        // Stores the picked address under its item id in the ADDRESS field of the shared order
        // data.
        orderData.setValue(addressId, Field.ADDRESS, stepAddress);
    }

    @Override
    public void preCalculateOrder() {
        // Debounce: cancelling drops any calculation not yet sent. Edits at 0, 400 and 900 ms
        // therefore send one request, at 1900 ms.
        timer.cancel();
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Runs on the timer's background thread; the provider is copied to a local so that
                // the null check and the call see the same reference.
                CreateOrderProvider provider = createOrderProvider;
                if (provider != null) {
                    provider.calculateOrder(orderData, null);
                }
            }
        }, DELAY_BEFORE_CALCULATION);
    }

    @Override
    public void preCalculateOrderBeforeCreate() {
        // Sent immediately, without the debounce; its result is handled in onFinalOrderCalculated
        // below.
        createOrderProvider.calculateOrderBeforeCreate(orderData, null);
    }

    @Override
    public void proceedToCreateOrder() {
        User currentUser = AuthorizationManager.getInstance().getCurrentUser();
        boolean authorized = currentUser != null ? true : false;

        // A signed-in user creates the order right away. Otherwise the phone verification screen
        // is shown, and onPhoneVerified continues with createOrder.
        if (authorized) {
            createOrder();
        }
        else {
            OrderCreateRecyclerActivity.this.setCurrentFragment(new VerifyPhoneFragment(), true, false);
        }
    }

    @Override
    public void createOrder() {
        // clientPhone is null for a signed-in user; the install tracker's campaign and source are
        // sent along with the order.
        createOrderProvider.createOrder(orderData, clientPhone, InstallTracker.getUtmCampaign(this), InstallTracker.getUtmSource(this));
    }

    @Override
    public Order getLastCalculatedOrder() {
        return lastCalculatedOrder;
    }

    @Override
    public void resetOrderData() {
        Messenger.MessageBuilder builder = new Messenger.MessageBuilder();
        // The form is cleared only when the user confirms; cancelling or dismissing the dialog
        // leaves the order data unchanged.
        builder.setCancelable(true).setMessage(R.string.clear_form_dialog_message).setTitle(R.string.clear_form_dialog_title)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.clear_form, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        orderData.reset(VehicleTypesList.getInstance().getAvailableForCreateVehicles());
                    }
                });
        builder.create().show();
    }

    /**
     * Changed fields and added or removed addresses all lead to the same debounced
     * pre-calculation; a reset, reported through onDataReset, starts none.
     */
    @Override
    public void onDataChanged(String id, Field field, Object value) {
        preCalculateOrder();
    }

    @Override
    public void onAddressAdded(AddressDataItem addressDataItem, int addressCount) {
        preCalculateOrder();
    }

    @Override
    public void onAddressRemoved(AddressDataItem addressDataItem) {
        preCalculateOrder();
    }

    @Override
    public void onDataReset() {

    }

    /**
     * Handles creation and final-calculation results; progress events and pre-calculation results
     * are left to the fragment.
     */
    private OnOrderCreateRequestListener orderCreateRequestListener = new OnOrderCreateRequestListener() {
        @Override
        public void onOrderCreated(OrderResponse orderResponse) {
            // Pops the whole back stack synchronously, one entry per loop pass, before this screen
            // is replaced.
            FragmentManager fm = getSupportFragmentManager();
            // pop any dialogs if they're
            while (fm.popBackStackImmediate()) {

            }

            // Also discards the draft kept by the model-level OrderData, a different class from
            // this form's OrderData.
            com.zenberel.delivery.client.model.order.OrderData.discardDraft();
            Answers.getInstance().logCustom(new CustomEvent("Order Created"));
            AuthorizationManager.getInstance().updateAuthState();
            String orderId = String.valueOf(orderResponse.getOrder().getOrderId());
            String orderCost = null;
            if (orderResponse.getOrder() != null) {
                orderCost = orderResponse.getOrder().getPayment().getShortString();
            }
            // The same cost string is passed for both amount arguments of trackPurchase.
            AnalyticsTracker.trackPurchase(OrderCreateRecyclerActivity.this, orderCost, orderCost, LocaleFactory.getInstance().getCurrencyCode(), orderId);
            // Four events are sent, each tagged with the same order id.
            AnalyticsTracker.trackEvent(OrderCreateRecyclerActivity.this, AnalyticsTracker.AnalyticsEvent.ORDER_CREATED, "order_id", orderId);
            AnalyticsTracker.trackEvent(OrderCreateRecyclerActivity.this, AnalyticsTracker.AnalyticsEvent.FIRST_ORDER_CREATED, "order_id", orderId);
            AnalyticsTracker.trackEvent(OrderCreateRecyclerActivity.this, AnalyticsTracker.AnalyticsEvent.METRICA_ORDER_CREATED, "order_id", orderId);
            AnalyticsTracker.trackEvent(OrderCreateRecyclerActivity.this, AnalyticsTracker.AnalyticsEvent.METRICA_FIRST_ORDER_CREATED, "order_id", orderId);

            // Clearing the form draft and setting skipDraftSaving stops the onDestroy that follows
            // finish() from saving the submitted form again.
            OrderDraftManager.getInstance().resetDraft(OrderCreateRecyclerActivity.this);
            skipDraftSaving = true;

            // Opens the new order's details under the same ORDER_ID key this activity reads, then
            // finishes so that back does not return to the form.
            Intent intent = new Intent(OrderCreateRecyclerActivity.this, DetailOrderActivity.class);
            long orderIdLong = orderResponse.getOrder().getOrderId();
            intent.putExtra(ORDER_ID, orderIdLong);
            startActivity(intent);
            finish();
        }

        @Override
        public void onOrderCreateStart() {

        }

        @Override
        public void onOrderCreateEnd() {

        }

        @Override
        public void onOrderPreCalculated(OrderResponse orderResponse) {

        }

        @Override
        public void onFinalOrderCalculated(OrderResponse orderResponse) {
            // Only a response with no warnings and no errors of either kind counts as successful.
            // Otherwise nothing happens here, and lastCalculatedOrder keeps its previous value.
            boolean successful = orderResponse.getWarnings().size() == 0 && orderResponse.getParameterWarnings().size() == 0 &&
                                 orderResponse.getErrors().size() == 0 && orderResponse.getParameterErrors().size() == 0;

            if (successful) {
                lastCalculatedOrder = orderResponse.getOrder();
                // The summary fragment, carrying the order's payment, is shown on whichever
                // BaseActivity is current.
                BaseActivity currentActivity = BaseActivity.getCurrentActivity();
                currentActivity.setCurrentFragment(OrderCalculationFragment.newItem(orderResponse.getOrder().getPayment()), true, false);
            }
        }

        @Override
        public void onFinalOrderCalculateStart() {

        }

        @Override
        public void onFinalOrderCalculateEnd() {

        }
    };

    /**
     * Keeps the verified phone for the createOrder call; the code argument is not used here.
     */
    @Override
    public void onPhoneVerified(String phone, String code) {

        clientPhone = phone;

        createOrder();
    }

    @Override
    public void onPhoneVerifiedError() {

    }

    /**
     * Saves the form as a draft on every destroy unless an order was just created. orderData can
     * still be null here if the vehicle types never loaded.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        if (!skipDraftSaving) {
            OrderDraftManager.getInstance().saveDraft(this, orderData);
        }
    }
}
