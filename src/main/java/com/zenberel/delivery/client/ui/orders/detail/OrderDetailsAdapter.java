/*
 * Turns an order into an ordered list of ViewType rows and binds each row to a view holder created
 * by reflection from its ViewType. buildModel decides the rows. getItemViewType hands each enum's
 * ordinal to RecyclerView, and onCreateViewHolder maps it back. Attach, detach and recycle events
 * are forwarded to the holders. notifyChanged refreshes every row except the map, so the map cell
 * is not rebound on each periodic update.
 */
package com.zenberel.delivery.client.ui.orders.detail;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenberel.delivery.client.model.AddressInterface;
import com.zenberel.delivery.client.model.OrderInterface;
import com.zenberel.delivery.client.model.order.OrderStatus;
import com.zenberel.delivery.client.ui.orders.detail.viewholders.AbstractViewHolder;
import com.zenberel.delivery.client.ui.orders.detail.viewholders.AddressViewHolder;
import com.zenberel.delivery.client.ui.orders.detail.viewholders.ViewType;
import com.zenberel.utils.Log;

import java.util.ArrayList;
import java.util.List;

public class OrderDetailsAdapter extends RecyclerView.Adapter<AbstractViewHolder> {

    protected Context context;
    /**
     * Row model rebuilt by buildModel. Address rows always come last and are contiguous, which
     * onBindViewHolder relies on.
     */
    private List<ViewType> viewTypes;
    private OrderInterface<AddressInterface> order;

    /**
     * Takes a raw OrderInterface and builds the row list immediately, so getItemCount is valid
     * right after construction.
     */
    OrderDetailsAdapter(Context context, OrderInterface order) {
        this.context = context;
        viewTypes = new ArrayList<>();
        this.order = order;
        buildModel();
    }

    /**
     * Replaces the row list with a new one rather than mutating the old one, then rebuilds it for
     * the new order.
     */
    public void setOrder(OrderInterface<AddressInterface> order) {
        this.order = order;
        viewTypes = new ArrayList<>();
        buildModel();
    }

    @Override
    public AbstractViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The int is the enum ordinal produced by getItemViewType, so ViewType.values() indexes
        // straight back to it.
        ViewType convertedViewType = ViewType.values()[viewType];
        LayoutInflater inflater = LayoutInflater.from(context);
        try {
            View cellView = inflater.inflate(convertedViewType.getLayout(), parent, false);
            // Each holder class must expose a constructor taking (Context, ViewType, View). Any
            // reflection or inflation failure is logged and rethrown unchecked.
            return (AbstractViewHolder) convertedViewType.getConstructor().newInstance(context, convertedViewType, cellView);
        } catch (Exception e) {
            Log.e("Failed to create view holder for " + convertedViewType.toString(), e.getCause());
            throw new RuntimeException("Failed to create view holder " + convertedViewType.toString(), e);
        }
    }

    @Override
    public void onBindViewHolder(AbstractViewHolder holder, int position) {
        holder.setOrder(order);

        // Example: rows [ORDER_STATUS, MAP, ORDER_DESCRIPTION, DOCS, ADDRESS, ADDRESS] give an
        // offset of 4. Position 5 is then shown as address number 2 and bound to
        // getAddresses().get(1).
        int addressOffset = viewTypes.indexOf(ViewType.ADDRESS);
        if (holder instanceof AddressViewHolder) {
            AddressViewHolder addr = (AddressViewHolder) holder;
            addr.setAddressNumber(position - addressOffset + 1);
            addr.setAddress(order.getAddresses().get(position - addressOffset));

        }
    }

    @Override
    public int getItemViewType(int pos) {
        // The ordinal is used as the view type so that onCreateViewHolder can recover the enum.
        return viewTypes.get(pos).ordinal();
    }

    @Override
    public int getItemCount() {
        return viewTypes.size();
    }

    private void buildModel() {
        viewTypes.clear();
        // With no order the list stays empty and the adapter shows zero rows.
        if (order == null) {
            return;
        }

        viewTypes.add(ViewType.ORDER_STATUS);
        // The map row appears only for orders that are both ACTIVE and trackable.
        if (order.getStatus().equals(OrderStatus.ACTIVE) && order.isTrackable()) {
            viewTypes.add(ViewType.MAP);
        }
        viewTypes.add(ViewType.ORDER_DESCRIPTION);

        boolean isRouteSheetPresent = !TextUtils.isEmpty(order.getItineraryDocumentUrl());
        boolean isReceiptPresent = !TextUtils.isEmpty(order.getReceiptDocumentUrl());
        boolean isWaybillPresent = !TextUtils.isEmpty(order.getWaybillDocumentUrl());

        // A single DOCS row covers all three documents when any of their URLs is non-empty.
        if (isRouteSheetPresent || isReceiptPresent || isWaybillPresent) {
            viewTypes.add(ViewType.DOCS);
        }

        // One ADDRESS row per address, in the order's address order.
        for (AddressInterface addr : order.getAddresses()) {
            viewTypes.add(ViewType.ADDRESS);
        }
    }

    @Override
    public void onViewDetachedFromWindow(AbstractViewHolder holder) {
        // The holder is told before the framework's default detach handling runs; on attach, the
        // order is reversed.
        holder.viewDetached();
        super.onViewDetachedFromWindow(holder);
    }


    @Override
    public void onViewAttachedToWindow(AbstractViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        holder.viewAttached();
    }

    @Override
    public void onViewRecycled(AbstractViewHolder holder) {
        super.onViewRecycled(holder);
        holder.viewRecycled();
    }

    void notifyChanged() {
        // Example: with the map at 1 and 6 rows, this notifies positions 0..0 and then 2..5,
        // skipping the map. Without a map row, everything is refreshed.
        int i = viewTypes.indexOf(ViewType.MAP);
        if (i != -1) {
            notifyItemRangeChanged(0, i);
            notifyItemRangeChanged(i + 1, getItemCount() - (i + 1));
        } else {
            notifyDataSetChanged();
        }
    }
}
