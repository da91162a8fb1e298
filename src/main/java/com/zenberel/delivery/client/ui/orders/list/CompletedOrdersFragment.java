/*
 * Shows the completed orders as one tab page, built the same way as the active tab but from the
 * shared COMPLETED order list. updateView creates an OrdersAdapter once and afterwards feeds it
 * each new list. The empty state uses the same layout with its own subtitle, and its button also
 * asks the host activity for a new order.
 */
package com.zenberel.delivery.client.ui.orders.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zenberel.delivery.client.R;
import com.zenberel.delivery.client.model.OrderInterface;
import com.zenberel.delivery.client.model.PageableModel;
import com.zenberel.delivery.client.model.order.OrderListType;
import com.zenberel.delivery.client.model.order.OrdersList;
import com.zenberel.delivery.client.ui.main.MainActivity;
import com.zenberel.delivery.client.ui.utils.ButtonPlus;

public class CompletedOrdersFragment extends OrdersListFragment {

    /**
     * Stays null unless the fragment is attached to MainActivity; a null callback makes the
     * empty-state button inert.
     */
    private ActivityCallback callback;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Checks for MainActivity but casts to ActivityCallback, so that activity must implement
        // the interface for the cast to hold.
        if (context instanceof MainActivity) {
            callback = (ActivityCallback) context;
        }
    }

    @Override
    public String getTitle() {
        return getAppContext().getString(R.string.orders_completed);
    }

    @Override
    protected void updateView(PageableModel<OrderInterface> ordersList) {
        // If no adapter is attached yet, one is created; otherwise the existing one gets the new
        // list and redraws all rows.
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
        View view = inflater.inflate(R.layout.empty_orders, null);
        ((TextView)view.findViewById(R.id.empty_orders_subtitle)).setText(R.string.orders_empty_completed);
        ButtonPlus newOrderButton = (ButtonPlus) view.findViewById(R.id.empty_orders_new_order);
        newOrderButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callback != null) {
                    callback.newOrder();
                }
            }
        });
        return view;
    }

    @Override
    protected boolean modelIsEmpty() {
        // Assumes updateView already set the adapter. The count includes a progress row while
        // paging, so an empty list that is loading a page is not reported as empty.
        return adapter.getItemCount() == 0;
    }

    @Override
    protected OrdersList getUpdatableModel() {
        return OrdersList.getInstance(OrderListType.COMPLETED);
    }

    @Override
    protected String getAnalyticsScreenName() {
        return "completed_orders_screen";
    }
}
