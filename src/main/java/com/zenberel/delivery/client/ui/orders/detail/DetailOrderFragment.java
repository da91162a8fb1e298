/*
 * Shows one order's details in a RecyclerView filled by OrderDetailsAdapter. getUpdatableModel
 * resolves the order lazily from the order id and first-point id in the arguments. It looks first
 * in OrdersList, then in InboxOrdersList, and falls back to an uninitialized placeholder Order,
 * which updateView then asks to load. While resumed, the order's message list is refreshed and
 * trackable orders are updated every 30 seconds by LocationUpdateTimer. A toolbar view marks
 * unread messages and opens the message screen when tapped.
 */
package com.zenberel.delivery.client.ui.orders.detail;

import android.os.Bundle;
import android.os.CountDownTimer;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenberel.delivery.client.R;
import com.zenberel.delivery.client.model.AddressInterface;
import com.zenberel.delivery.client.model.OrderInterface;
import com.zenberel.delivery.client.model.inbox.InboxOrdersList;
import com.zenberel.delivery.client.model.order.CourierPreviousPointsList;
import com.zenberel.delivery.client.model.order.Order;
import com.zenberel.delivery.client.model.order.OrderMessageList;
import com.zenberel.delivery.client.model.order.OrdersList;
import com.zenberel.delivery.client.ui.BaseActivity;
import com.zenberel.delivery.client.ui.UpdatableFragment;
import com.zenberel.delivery.client.ui.orders.messages.MessagesView;
import com.zenberel.delivery.client.ui.orders.messages.OrderMessagesFragment;
import com.zenberel.utils.Log;

import java.util.concurrent.TimeUnit;

public class DetailOrderFragment extends UpdatableFragment<OrderInterface<AddressInterface>> {

    /**
     * Argument keys written by newItem and read back in getUpdatableModel.
     */
    private static final String ORDER_ID = "ORDER_ID";
    /**
     * Filled from the arguments each time getUpdatableModel runs. getTitle formats it, so the
     * title shows 0 until then.
     */
    private long orderId;
    /**
     * Cached result of getUpdatableModel. Once set, the list lookups are skipped.
     */
    private OrderInterface<AddressInterface> order;
    /**
     * Courier position refresh period: 30000 ms.
     */
    private static final long MAP_UPDATE_TIME_MS = TimeUnit.SECONDS.toMillis(30);

    private static final String FIRST_POINT_ID = "FIRST_POINT_ID";

    private RecyclerView recyclerView;

    private MessagesView messagesCountView;
    private OrderMessageList orderMessageList;

    // для актуализации расположения курьера на карте
    private LocationUpdateTimer timer;

    private OrderDetailsAdapter adapter;
    private CourierPreviousPointsList courierPreviousPointsList;

    public DetailOrderFragment() {

    }

    /**
     * Both ids are auto-unboxed by putLong, so neither argument may be null.
     */
    public static DetailOrderFragment newItem(Long orderId, Long firstPointId) {
        DetailOrderFragment detailOrderFragment = new DetailOrderFragment();
        Bundle bundle = new Bundle();
        bundle.putLong(ORDER_ID, orderId);
        bundle.putLong(FIRST_POINT_ID, firstPointId);
        detailOrderFragment.setArguments(bundle);
        return detailOrderFragment;
    }

    @Override
    public void onResume() {
        super.onResume();

        // A new message list for this order is created and updated on every resume.
        orderMessageList = OrderMessageList.newInstance(order.getOrderId());
        orderMessageList.update(true);

        if (order.isTrackable()) {
            // Integer.MAX_VALUE ms is about 24.8 days, so in practice the timer keeps ticking
            // every 30 seconds until onPause cancels it.
            timer = new LocationUpdateTimer(Integer.MAX_VALUE, MAP_UPDATE_TIME_MS, getUpdatableModel());
            timer.start();
        }

        // Pull-to-refresh is offered only for orders that report themselves as updatable.
        swipeRefreshLayout.setEnabled(this.order.isUpdatable());

        RecyclerView.ItemAnimator itemAnimator = recyclerView.getItemAnimator();
        // Without change animations, the periodic notifyItemRangeChanged calls redraw cells
        // without a cross-fade.
        if (itemAnimator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }

        // Draws immediately with whatever model is cached, or starts a load when it is still a
        // placeholder.
        updateView(getUpdatableModel());
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancelling stops further ticks. onFinish is called by hand because cancel does not
        // invoke it.
        if (order.isTrackable() && timer != null) {
            timer.cancel();
            timer.onFinish();
        }

    }

    @Override
    protected View getContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        recyclerView = (RecyclerView) inflater.inflate(R.layout.order_detail_recycler, container, false);
        return recyclerView;
    }

    @Override
    protected OrderInterface<AddressInterface> getUpdatableModel() {
        Bundle args = getArguments();
        // With no ORDER_ID key the id is 0.
        orderId = args.getLong(ORDER_ID, 0);
        if (order == null) {
            if (args != null && args.containsKey(ORDER_ID)) {
                order = OrdersList.getOrder(orderId);

                if (order == null) {
                    // Inbox orders are looked up by the order id together with the first point id,
                    // which defaults to 0.
                    order = InboxOrdersList.getOrder(orderId, args.getLong(FIRST_POINT_ID, 0));
                }
            }
        }

        // The placeholder carries only the id and is marked uninitialized, so updateView requests
        // a full load instead of building rows.
        if (this.order == null) {
            this.order = new Order();
            order.setOrderId(orderId);
            order.setInitialized(false);
        }

        return this.order;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A new messages view is installed in the activity toolbar each time this fragment's view
        // is created.
        messagesCountView = new MessagesView(getActivity());
        ((BaseActivity) getActivity()).setRightToolbarView(messagesCountView);
        messagesCountView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the message screen for the current order with slide animations;
                // non-BaseActivity hosts ignore the tap.
                if (getActivity() instanceof BaseActivity) {
                    ((BaseActivity) getActivity()).setCurrentFragment(OrderMessagesFragment.newInstance(order.getOrderId()), true, false,
                            R.anim.slide_out_to_bottom, R.anim.slide_in_from_top);
                }
            }
        });
    }

    @Override
    protected void updateView(OrderInterface<AddressInterface> order) {
        // An order that is not yet initialized only starts a load, unless one is already running.
        // No rows are built for it in this call.
        if (!order.isInitialized()) {
            if (!order.isUpdateInProgress()) {
                order.update(true);
            }
        } else {
            // Reuses the adapter so rows are rebuilt from the new order while the map cell is left
            // unnotified.
            if (adapter != null) {
                adapter.setOrder(order);
                adapter.notifyChanged();
            } else {
                adapter = new OrderDetailsAdapter(getActivity(), order);
            }

            // The adapter and layout manager are attached only once, on the first initialized
            // update.
            if (recyclerView.getAdapter() == null) {
                recyclerView.setAdapter(adapter);
            }

            if (recyclerView.getLayoutManager() == null) {
                recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            }

            // The unread flag is driven by the order's own count, not by the message list fetched
            // in onResume.
            messagesCountView.setHasUnread(order.getUnreadMessagesCount() > 0);
        }
    }

    @Override
    public Integer getNavigationIcon() {
        return R.drawable.ic_arrow_back;
    }

    @Override
    public String getTitle() {
        return String.format(getActivity().getResources().getString(R.string.order_), String.valueOf(orderId));
    }

    @Override
    protected String getAnalyticsScreenName() {
        return "order_detail_screen";
    }

    // таймер для возможности автоматического переотображения карты с местоположением курьера
    public static class LocationUpdateTimer extends CountDownTimer {

        /**
         * Order shared with the fragment, so each tick's update acts on the same model the
         * fragment draws.
         */
        private OrderInterface<AddressInterface> order;

        public LocationUpdateTimer(long millisInFuture, long countDownInterval, OrderInterface<AddressInterface> order) {
            super(millisInFuture, countDownInterval);
            this.order = order;
        }

        @Override
        public void onFinish() {
            Log.d("finish timer");
        }

        @Override
        public void onTick(long millisUntilFinished) {
            Log.d("update courier location by timer");
            // Runs once per countDownInterval, that is every 30 seconds here, and passes false
            // where the initial load in updateView passes true.
            order.update(false);
        }
    }
}
