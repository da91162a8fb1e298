/*
 * Base for the order list tabs: holds the OrdersAdapter that subclasses create in updateView, and
 * declares the callback a host activity implements to start a new order.
 */
package com.zenberel.delivery.client.ui.orders.list;

import com.zenberel.delivery.client.model.OrderInterface;
import com.zenberel.delivery.client.model.PageableModel;
import com.zenberel.delivery.client.ui.PageableListFragment;

public abstract class OrdersListFragment extends PageableListFragment<PageableModel<OrderInterface>> {

    protected OrdersAdapter adapter;

    @Override
    protected void updateView(PageableModel<OrderInterface> updatableModel) {
    }

    @Override
    public void pagingStarted(PageableModel<OrderInterface> pageable) {
    }

    public interface ActivityCallback {
        void newOrder();
    }

}
