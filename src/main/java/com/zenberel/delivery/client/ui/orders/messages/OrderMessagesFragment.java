/*
 * Screen listing one order's messages on top of the pageable list fragment. newInstance puts the
 * order id into the arguments, getUpdatableModel lazily builds the OrderMessageList from it, and
 * onViewCreated wires an OrderMessagesAdapter over the base class's model. Each update refreshes
 * the adapter rows and the empty view, then marks messages read through the first message in the
 * list.
 */
package com.zenberel.delivery.client.ui.orders.messages;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;

import com.zenberel.delivery.client.R;
import com.zenberel.delivery.client.api.tasks.SetReadMessagesTask;
import com.zenberel.delivery.client.model.order.OrderMessage;
import com.zenberel.delivery.client.model.order.OrderMessageList;
import com.zenberel.delivery.client.ui.PageableListFragment;

import java.util.List;

public class OrderMessagesFragment extends PageableListFragment<OrderMessageList> {

    private static final String ARGUMENT_ORDER_ID = "ORDER_ID";

    private long orderId = -1L;
    private boolean withOrder = false;
    private OrderMessagesAdapter orderMessagesAdapter;
    private OrderMessageList orderMessageList;

    public static OrderMessagesFragment newInstance(long orderId) {
        OrderMessagesFragment fragment = new OrderMessagesFragment();
        Bundle args = new Bundle();
        args.putLong(ARGUMENT_ORDER_ID, orderId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        orderMessagesAdapter = new OrderMessagesAdapter(getActivity(), updatableModel);
        recyclerView.setAdapter(orderMessagesAdapter);
    }

    @Override
    protected OrderMessageList getUpdatableModel() {
        if (orderMessageList == null) {
            // The list is created once and reused; a missing argument gives order id -1.
            orderMessageList = OrderMessageList.newInstance(getArguments().getLong(ARGUMENT_ORDER_ID, -1L));
        }
        return orderMessageList;
    }

    @Override
    protected void updateView(OrderMessageList updatableModel) {
        // Relies on onViewCreated having created the adapter; swapModel rebuilds every row.
        orderMessagesAdapter.swapModel(updatableModel);
    }

    @Override
    public Integer getNavigationIcon() {
        return R.drawable.ic_arrow_back;
    }


    @Override
    public void onUpdated(OrderMessageList updatableModel, boolean success, List<com.zenberel.delivery.client.api.Error> errors) {
        super.onUpdated(updatableModel, success, errors);
        // The empty view is refreshed after the base update so it matches the newly loaded items.
        refreshEmptyDataView();
        setMessagesAsRead(updatableModel);
    }

    @Override
    protected boolean modelIsEmpty() {
        // A model not yet created counts as empty.
        return orderMessageList == null || orderMessageList.getItems().isEmpty();
    }

    @Override
    protected View getEmptyDataView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.empty_messages, frameLayout, false);
    }

    @Override
    public void pagingStarted(OrderMessageList pageable) {

    }

    /**
     * Sends the first message, index 0, to SetReadMessagesTask on each update; an empty list sends
     * nothing.
     */
    private void setMessagesAsRead(OrderMessageList list) {
        if (!list.getItems().isEmpty()) {
            OrderMessage lastMessage = list.getItems().get(0);
            new SetReadMessagesTask(getActivity(), lastMessage).execute();
        }
    }

    @Override
    protected String getAnalyticsScreenName() {
        // Fixed name this screen reports to analytics.
        return "order_messages_screen";
    }
}
