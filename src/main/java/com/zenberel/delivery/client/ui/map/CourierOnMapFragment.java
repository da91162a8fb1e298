/*
 * Shows one order on a CourierLocationMapView and keeps the map fed with fresh order data while
 * the screen is visible. newInstance stores the order and first point ids as arguments.
 * onCreateView looks the order up in OrdersList, falls back to InboxOrdersList, and hands the
 * result to the map view. Between onResume and onPause the fragment listens for order updates and,
 * for trackable orders, runs a LocationUpdateTimer; each updateStarted call pushes the new model
 * to the map.
 */
package com.zenberel.delivery.client.ui.map;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenberel.delivery.client.R;
import com.zenberel.delivery.client.model.AddressInterface;
import com.zenberel.delivery.client.model.OrderInterface;
import com.zenberel.delivery.client.model.UpdatableModel;
import com.zenberel.delivery.client.model.inbox.InboxOrdersList;
import com.zenberel.delivery.client.model.order.OrdersList;
import com.zenberel.delivery.client.ui.BaseFragment;
import com.zenberel.delivery.client.ui.orders.detail.DetailOrderFragment;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Показывает местоположение курьера заказа на карте
 */
public class CourierOnMapFragment extends BaseFragment implements UpdatableModel.UpdateListener<OrderInterface<AddressInterface>> {
    private static final String ORDER_ID = "ORDER_ID";
    private static final String FIRST_POINT_ID = "FIRST_POINT_ID";
    /**
     * 30 seconds, that is 30 000 ms, passed to LocationUpdateTimer in startListen.
     */
    private static final long MAP_UPDATE_TIME_MS = TimeUnit.SECONDS.toMillis(30);


    private CourierLocationMapView courierLocationMapView;
    private DetailOrderFragment.LocationUpdateTimer timer;

    /**
     * Null when neither order list knows the id; onResume and onPause then skip all listener and
     * timer work, while the map view still receives null.
     */
    private OrderInterface<AddressInterface> order;

    public CourierOnMapFragment() {}

    public static CourierOnMapFragment newInstance(long orderId, long firstPointId) {
        CourierOnMapFragment fragment = new CourierOnMapFragment();
        Bundle args = new Bundle();
        args.putLong(ORDER_ID, orderId);
        args.putLong(FIRST_POINT_ID, firstPointId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.courier_on_map_fragment, container, false);

        courierLocationMapView = (CourierLocationMapView) rootView.findViewById(R.id.courierLocationMapView);

        long orderId = getArguments().getLong(ORDER_ID);
        long pointId = getArguments().getLong(FIRST_POINT_ID);

        // Regular orders are tried first; only when that lookup returns null is the inbox list
        // searched with the order id and first point id together.
        order = OrdersList.getOrder(orderId);

        if (order == null)
            order = InboxOrdersList.getOrder(orderId, pointId);

        courierLocationMapView.setOrder(order);

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        courierLocationMapView.onResume();

        if (order != null) {
            order.addListener(this);
            startListen();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        courierLocationMapView.onPause();

        if (order != null) {
            order.removeListener(this);
            stopListen();
        }
    }


    private void startListen() {
        if (order.isTrackable()) {
            timer = new DetailOrderFragment.LocationUpdateTimer(Integer.MAX_VALUE, MAP_UPDATE_TIME_MS, order);
            timer.start();
        }
    }

    /**
     * The timer is ended only while the order is trackable and a timer exists; it stays null when
     * startListen found the order not trackable.
     */
    private void stopListen() {
        if (order.isTrackable())
            if(timer!=null) timer.onFinish();
    }


    @Override
    public Integer getNavigationIcon() {
        return R.drawable.ic_close;
    }

    @Override
    public void updateStarted(OrderInterface<AddressInterface> model, boolean isSyncUpdate) {
        this.order = model;
        courierLocationMapView.setOrder(order);
    }

    @Override
    public void onUpdated(OrderInterface<AddressInterface> model, boolean success, List<com.zenberel.delivery.client.api.Error> errors) {}

    @Override
    protected String getAnalyticsScreenName() {
        return "courier_on_map_screen";
    }
}
