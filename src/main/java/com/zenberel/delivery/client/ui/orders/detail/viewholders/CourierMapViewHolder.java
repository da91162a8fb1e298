/*
 * Shows the courier's position on a map for the bound order, and a button opens a full map screen.
 * bindOrder keeps one live subscription to order updates from the OrdersProvider and pushes each
 * update into the map view on the main thread; onPause and onDestroy dispose of that subscription.
 * setOrderProvider must be called before bindOrder, because bindOrder reads orderProvider without
 * a null check.
 */
package com.zenberel.delivery.client.ui.orders.detail.viewholders;

import android.content.Context;
import android.view.View;

import com.zenberel.delivery.client.ui.BaseActivity;
import com.zenberel.delivery.client.ui.map.CourierLocationMapView;
import com.zenberel.delivery.client.ui.map.oder_info_map_fragment.OrderInfoMapFragment;

import io.reactivex.disposables.Disposable;

import logging.Logger;

import app.resources.ViewIds;

import ru.mibetec.model.analytics.Analytics;
import ru.mibetec.model.analytics.events.OrderFormEvents;
import ru.mibetec.model.analytics.events.OrderInfoMapOpenedEvent;
import ru.mibetec.model.order.local.Order;
import ru.mibetec.model.order.OrdersProvider;

import schedulers.AppSchedulers;

public class CourierMapViewHolder extends BaseOrderViewHolder {

    private final CourierLocationMapView mapView;
    private final View openMapButton;
    OrdersProvider orderProvider;
    Disposable orderSubscription = null;

    public CourierMapViewHolder(Context context, ViewType type, View view) {
        super(context, type, view);

        mapView = view.findViewById(ViewIds.courier_map);
        openMapButton = view.findViewById(ViewIds.open_map_button);

        mapView.setOnClickListener(CourierMapViewHolder::onMapClick);
        openMapButton.setOnClickListener(this::onOpenMapClick);
    }

    private static void onMapClick(View view) {

    }

    /**
     * Nothing happens when the order has no first point, because the map screen is built from that
     * point's id. The analytics event is sent only after the fragment is shown.
     */
    private void onOpenMapClick(View view) {
        if (currentOrder.getFirstPoint() != null) {
            BaseActivity.getCurrentActivity().showFragment(
                    OrderInfoMapFragment.Companion.newInstance(currentOrder.getId(), currentOrder.getFirstPoint().getId(), currentOrder.getDeliveryType()),
                    true, false);
            trackMapOpened();
        }
    }

    /**
     * This is the error handler of the order subscription. A failure is logged rather than
     * rethrown, and under RxJava rules the subscription ends after the error.
     */
    private static void logError(Throwable e) {
        Logger.error(e, null, () -> "Failed to handle order update");
    }

    private void trackMapOpened() {
        OrderInfoMapOpenedEvent order_info_map_opened = new OrderInfoMapOpenedEvent(
                Long.toString(currentOrder.getId()),
                currentOrder.getDeliveryType(),
                OrderFormEvents.FormType.Companion.from(currentOrder.getFormType()));
        Analytics.track(order_info_map_opened);
    }

    @Override
    public void updateContent() {
        mapView.setOrder(currentOrder);
    }

    @Override
    public void bindOrder(Order newOrder) {
        super.bindOrder(newOrder);

        // Disposing of the previous subscription first keeps a recycled holder from feeding
        // another order's updates into this map.
        if (orderSubscription != null) {
            orderSubscription.dispose();
        }
        // observeOn moves delivery to the main thread, because setOrder changes views.
        orderSubscription = orderProvider.observeOrder(newOrder.getId())
                .observeOn(AppSchedulers.mainThread())
                .subscribe(mapView::setOrder, CourierMapViewHolder::logError);
    }

    @Override
    public void onResume() {
        mapView.onResume();
    }

    @Override
    public void onDestroy() {
        // The subscription is disposed of before the map is destroyed, so no later update reaches
        // a destroyed view.
        if (orderSubscription != null) {
            orderSubscription.dispose();
        }
        mapView.onDestroy();
    }

    @Override
    public void onPause() {
        if (orderSubscription != null) {
            orderSubscription.dispose();
        }
    }

    public void setOrderProvider(OrdersProvider orderProvider) {
        this.orderProvider = orderProvider;
        mapView.setOrderProvider(orderProvider);
    }
}
