/*
 * Shows incoming orders as one tab page, backed by the shared InboxOrdersList instance. It reuses
 * the adapter pattern of the other order tabs. Its empty view has only a subtitle, with no
 * new-order button, so it needs no activity callback.
 */
package com.zenberel.delivery.client.ui.orders.list;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zenberel.delivery.client.R;
import com.zenberel.delivery.client.model.OrderInterface;
import com.zenberel.delivery.client.model.PageableModel;
import com.zenberel.delivery.client.model.inbox.InboxOrdersList;

public class InboxOrdersFragment extends OrdersListFragment {

    @Override
    public String getTitle() {
        return getAppContext().getString(R.string.orders_inbox);
    }

    @Override
    protected void updateView(PageableModel<OrderInterface> ordersList) {
        // Creates the adapter on the first update; afterwards the same adapter receives each new
        // list and redraws.
        if (recyclerView.getAdapter() == null) {
            adapter = new OrdersAdapter(ordersList);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.setOrdersList(ordersList);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected View getEmptyDataView(LayoutInflater inflater) {
        // Uses its own empty layout; only its subtitle text is set here.
        View empty = inflater.inflate(R.layout.empty_incoming_orders, null);
        ((TextView)empty.findViewById(R.id.empty_orders_subtitle)).setText(R.string.orders_empty_inbox);
        return empty;
    }

    @Override
    protected boolean modelIsEmpty() {
        // Requires an adapter from an earlier updateView; a pending progress row makes the list
        // count as not empty.
        return adapter.getItemCount() == 0;
    }

    @Override
    protected InboxOrdersList getUpdatableModel() {
        return InboxOrdersList.getInstance();
    }

    @Override
    protected String getAnalyticsScreenName() {
        return "inbox_orders_screen";
    }
}
