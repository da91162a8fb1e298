/*
 * Shows the order on an embedded courier map and opens a full map screen when the overlay view is
 * tapped. The map view's onResume and onPause follow the holder's attach, detach and recycle
 * events. While attached, the holder registers as an update listener on orders that are
 * UpdatableModel instances, so each finished update pushes the order into the map again. Both
 * detach and recycle remove that listener.
 */
package com.zenberel.delivery.client.ui.orders.detail.viewholders;

import android.content.Context;
import android.view.View;

import com.zenberel.delivery.client.R;
import com.zenberel.delivery.client.model.OrderInterface;
import com.zenberel.delivery.client.model.UpdatableModel;
import com.zenberel.delivery.client.model.order.Address;
import com.zenberel.delivery.client.ui.BaseActivity;
import com.zenberel.delivery.client.ui.map.CourierLocationMapView;
import com.zenberel.delivery.client.ui.map.CourierOnMapFragment;

import java.util.List;

public class MapViewHolder extends AbstractViewHolder implements UpdatableModel.UpdateListener<OrderInterface<Address>> {

    private CourierLocationMapView courierLocationMapView;
    private View mapClickHandler;

    public MapViewHolder(Context context, ViewType viewType, View itemView) {
        super(context, viewType, itemView);
        courierLocationMapView = (CourierLocationMapView) itemView.findViewById(R.id.courierLocationMapView);
        mapClickHandler = itemView.findViewById(R.id.mapClickHandler);

        // Setting even an empty listener makes the map view clickable, so taps on it go to this
        // no-op handler.
        courierLocationMapView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        mapClickHandler.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The full map screen is keyed by the order id and by the first stop's point id as
                // a long.
                CourierOnMapFragment mapFragment = CourierOnMapFragment.newInstance(order.getOrderId(), order.getFirstAddress().getPointId().longValue());
                BaseActivity.getCurrentActivity().setCurrentFragment(mapFragment, true, false);
            }
        });
    }

    @Override
    public void refresh() {
        courierLocationMapView.setOrder(order);
    }

    @Override
    public void viewDetached() {
        courierLocationMapView.onPause();
        if (order instanceof UpdatableModel) {
            order.removeListener(this);
        }
    }

    @Override
    public void viewAttached() {
        courierLocationMapView.onResume();
        if (order instanceof UpdatableModel) {
            // Subscription depends on the order held at attach time; if the order is null or not
            // updatable, the holder stays unsubscribed.
            order.addListener(this);
        }
    }

    @Override
    public void viewRecycled() {
        courierLocationMapView.onPause();
        if (order instanceof UpdatableModel) {
            order.removeListener(this);
        }
    }

    @Override
    public void updateStarted(OrderInterface<Address> updatableModel, boolean force) {

    }

    @Override
    public void onUpdated(OrderInterface<Address> updatableModel, boolean success, List<com.zenberel.delivery.client.api.Error> errors) {
        // Ignores the passed model and the success flag and rebinds the map from the order field,
        // so even a failed update redraws the map.
        courierLocationMapView.setOrder(order);
    }
}
