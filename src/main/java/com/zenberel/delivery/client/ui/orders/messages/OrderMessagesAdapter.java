/*
 * Flattens a pageable list of order messages into typed rows for a RecyclerView. buildViews groups
 * leading unread messages under an unread heading, puts a spaced separator and a read heading
 * before the first read message, and adds dividers and spacer rows; each row keeps a ViewType and
 * the data its holder binds. Row types are ViewType ordinals, and holders are built reflectively
 * from each ViewType's layout and constructor. One extra trailing row is counted while paging is
 * in progress.
 */
package com.zenberel.delivery.client.ui.orders.messages;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenberel.delivery.client.R;
import com.zenberel.delivery.client.model.order.OrderMessage;
import com.zenberel.delivery.client.model.order.OrderMessageList;
import com.zenberel.delivery.client.ui.PageableAdapter;

import java.util.ArrayList;
import java.util.List;

public class OrderMessagesAdapter extends PageableAdapter<OrderMessageList> {

    private Context context;

    private List<ItemHolder> items;

    /**
     * Pairs a row's ViewType with its bind data: an OrderMessage, a heading String, an
     * EmptyViewHolderStyle, or null for dividers.
     */
    private class ItemHolder {

        ViewType viewType;
        Object data;

        public ItemHolder(ViewType viewType, Object data) {
            this.viewType = viewType;
            this.data = data;
        }
    }

    /**
     * Rebuilds items from scratch and notifies a full data change. Only the first message decides
     * whether an unread section opens, so the rows follow the model's order. Example with messages
     * U1, U2, R1, R2 and no more pages: spacer, unread heading, U1, divider, U2, then spacer,
     * divider, foggy 28 dp spacer, divider, spacer, read heading, R1, divider, R2, and finally
     * spacer, divider and foggy 56 dp spacer.
     */
    private void buildViews() {
        items.clear();
        if (pageableModel.getItems() == null || pageableModel.getItems().isEmpty())
            return;
        boolean haveUnreadMessages = !pageableModel.getItems().get(0).isRead();
        if (haveUnreadMessages) {
            items.add(new ItemHolder(ViewType.EMPTY_VIEW, new EmptyViewHolderStyle(8, R.color.white)));
            items.add(new ItemHolder(ViewType.MESSAGE_HEADER, getContext().getString(R.string.messages_unread)));
        }
        for (OrderMessage orderMessage: pageableModel.getItems()) {
            if (haveUnreadMessages) {
                // The first read message closes the unread section with the separator block, then
                // clears haveUnreadMessages so later messages take the plain branch.
                if (orderMessage.isRead()) {
                    items.add(new ItemHolder(ViewType.EMPTY_VIEW, new EmptyViewHolderStyle(8, R.color.white)));
                    items.add(new ItemHolder(ViewType.DIVIDER, null));
                    items.add(new ItemHolder(ViewType.EMPTY_VIEW, new EmptyViewHolderStyle(28, R.color.foggy)));
                    items.add(new ItemHolder(ViewType.DIVIDER, null));
                    items.add(new ItemHolder(ViewType.EMPTY_VIEW, new EmptyViewHolderStyle(8, R.color.white)));
                    if (haveUnreadMessages) {
                        items.add(new ItemHolder(ViewType.MESSAGE_HEADER, getContext().getString(R.string.messages_read)));
                        items.add(new ItemHolder(ViewType.MESSAGE, orderMessage));
                        items.add(new ItemHolder(ViewType.DIVIDER, null));
                        haveUnreadMessages = false;
                    }
                } else {
                    items.add(new ItemHolder(ViewType.MESSAGE, orderMessage));
                    try {
                        // A divider goes only between two unread messages; indexOf finds the
                        // current position, and running past the end marks the last message.
                        if (!pageableModel.getItems().get(pageableModel.getItems().indexOf(orderMessage) + 1).isRead()) {
                            items.add(new ItemHolder(ViewType.DIVIDER, null));
                        }
                    } catch (IndexOutOfBoundsException ex) {
                        // last message, no divider needed
                    }
                }
            } else {
                items.add(new ItemHolder(ViewType.MESSAGE, orderMessage));
                // Read messages get a divider after each one except the last in the list.
                if (!(pageableModel.getItems().indexOf(orderMessage) == pageableModel.getItems().size() -1)) {
                    items.add(new ItemHolder(ViewType.DIVIDER, null));
                }
            }
        }
        items.add(new ItemHolder(ViewType.EMPTY_VIEW, new EmptyViewHolderStyle(8, R.color.white)));
        // When no more pages exist, a divider and a tall foggy spacer close the list.
        if (!pageableModel.hasMore()) {
            items.add(new ItemHolder(ViewType.DIVIDER, null));
            items.add(new ItemHolder(ViewType.EMPTY_VIEW, new EmptyViewHolderStyle(56, R.color.foggy)));
        }
        notifyDataSetChanged();
    }

    public OrderMessagesAdapter(Context context, OrderMessageList orderList) {
        super(orderList);
        this.context = context;
        this.items = new ArrayList<>();
        buildViews();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        try {
            // A view type is a ViewType ordinal; any failure while inflating or constructing falls
            // back to the base adapter's holder.
            ViewType messageViewType = ViewType.values()[viewType];
            LayoutInflater inflater = LayoutInflater.from(context);
            View view = inflater.inflate(messageViewType.getLayout(), parent, false);
            holder = (RecyclerView.ViewHolder) messageViewType.getConstructor().newInstance(context, viewType, view);
        } catch (Exception e) {
            holder = super.onCreateViewHolder(parent, viewType);
        }
        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        return position < items.size() ? items.get(position).viewType.ordinal() : super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        // The extra row while paging has no ItemHolder; its type comes from the base adapter and
        // onBindViewHolder skips it.
        return items.size() + (pageableModel.isPagingInProgress() ? 1 : 0);
    }

    @Override
    protected RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
        ViewType viewT = ViewType.values()[viewType];
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(viewT.getLayout(), parent, false);

        try {
            // Any reflective failure surfaces as a RuntimeException.
            return (RecyclerView.ViewHolder) viewT.getConstructor().newInstance(context, viewT, view);
        } catch (Exception e) {
            throw new RuntimeException("Failed to get viewHolder");
        }
    }

    @Override
    public void swapModel(OrderMessageList items) {
        // The argument is not read; rows are rebuilt from pageableModel.
        buildViews();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof BaseViewHolder && position < items.size()) {
            ItemHolder itemHolder = items.get(position);
            ((BaseViewHolder)holder).bindData(itemHolder.data);
        }
    }

}
