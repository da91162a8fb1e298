/*
 * Binds a pageable list of orders to order cards in a RecyclerView. Each OrderViewHolder shows the
 * number, a colored status, the price, the courier rating and an unread-messages marker. It also
 * shows up to two addresses and a count of further ones, and a tap opens the rating or
 * order-detail screen. Row counting uses two models: ordersList supplies the order rows, while
 * pageableModel from PageableAdapter decides the extra progress row and the view types. swapModel
 * ignores its argument, and ordersList is reassigned only in setOrdersList.
 */
package com.zenberel.delivery.client.ui.orders.list;

import android.content.Context;
import android.content.Intent;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenberel.delivery.client.R;
import com.zenberel.delivery.client.analytics.AnalyticsTracker;
import com.zenberel.delivery.client.model.AddressInterface;
import com.zenberel.delivery.client.model.OrderInterface;
import com.zenberel.delivery.client.model.PageableModel;
import com.zenberel.delivery.client.model.order.OrderStatus;
import com.zenberel.delivery.client.ui.PageableAdapter;
import com.zenberel.delivery.client.ui.orders.detail.DetailOrderActivity;
import com.zenberel.delivery.client.ui.orders.messages.MessagesView;
import com.zenberel.delivery.client.ui.service.ServiceActivity;
import com.zenberel.delivery.client.ui.utils.RateSelectView;

import java.util.List;

public class OrdersAdapter extends PageableAdapter<PageableModel<OrderInterface>> {

    /**
     * Starts as the same object as pageableModel; setOrdersList replaces only this reference, so
     * after that call the two can differ.
     */
    private PageableModel<OrderInterface> ordersList;

    public OrdersAdapter(PageableModel<OrderInterface> m) {
        super(m);
        this.ordersList = m;
    }

    @Override
    protected ViewHolder getViewHolder(ViewGroup parent, int viewType) {
        // The viewType argument is not consulted here: every holder made by this method is an
        // order cell.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.order_cell, parent, false);
        return new OrderViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (holder instanceof OrderViewHolder) {
            // Positions at or past the number of orders, such as the progress row, are left
            // unbound.
            if (position < ordersList.getItems().size()) {
                ((OrderViewHolder) holder).bind(ordersList.getItems().get(position));
            }
        }
    }

    @Override
    public void swapModel(PageableModel<OrderInterface> m) {
        // Does nothing, so neither model changes here; the list fragments replace the data through
        // setOrdersList instead.
        return;
    }

    @Override
    public int getItemCount() {
        // Example: 10 orders while a page is loading gives 11, the last row being the progress
        // row; the order count comes from ordersList but the paging flag from pageableModel.
        return ordersList.getItems().size() + (pageableModel.isPagingInProgress() ? 1 : 0);
    }

    /**
     * One order card. The row itself, the rate button and the messages badge all route to onClick,
     * which tells them apart by view id.
     */
    public class OrderViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView orderNumber;
        private TextView orderStatus;
        private TextView orderPrice;
        private TextView orderFirstAddress;
        private TextView orderSecondAddress;
        private TextView addressCountTextView;
        private View firstAddressDot;
        private View secondAddressDot;
        private View dotConnectingLine;
        private Button rateCourier;
        private RateSelectView courierRating;
        private MessagesView messagesCountView;
        private RelativeLayout orderAddressContainer;
        /**
         * Kept from the last bind so that onClick can read it; orderId copies its id at the same
         * moment.
         */
        private OrderInterface order;

        private long orderId;

        OrderViewHolder(View v) {
            super(v);
            orderNumber = (TextView) v.findViewById(R.id.orderNumberTextView);
            orderStatus = (TextView) v.findViewById(R.id.orderStatusTextView);
            orderPrice = (TextView) v.findViewById(R.id.orderPriceTextView);
            orderFirstAddress = (TextView) v.findViewById(R.id.orderFirstAddressTextView);
            orderSecondAddress = (TextView) v.findViewById(R.id.orderSecondAddressTextView);
            addressCountTextView = (TextView) v.findViewById(R.id.addressCountTextView);
            firstAddressDot = v.findViewById(R.id.firstAddressDotView);
            secondAddressDot = v.findViewById(R.id.secondAddressDotView);
            dotConnectingLine = v.findViewById(R.id.dotConnectingLineView);
            rateCourier = (Button) v.findViewById(R.id.rateCourierButtonPlus);
            courierRating = (RateSelectView) v.findViewById(R.id.courierRateSelectView);
            messagesCountView = (MessagesView) v.findViewById(R.id.messagesMessagesView);
            orderAddressContainer = (RelativeLayout) v.findViewById(R.id.orderAddressContainer);
            rateCourier.setOnClickListener(this);
            messagesCountView.setOnClickListener(this);
            v.setOnClickListener(this);
        }

        public void bind(OrderInterface order) {

            Context context = itemView.getContext();

            // A null order is stored but every view keeps whatever an earlier bind set, since a
            // recycled holder is not cleared here.
            this.order = order;
            if (order != null) {
                orderId = order.getOrderId();

                String price = "";
                if (order.getPayment() != null) {
                    price = order.getPayment().getShortFormatString();
                }

                String number = String.valueOf(order.getOrderId());
                String status = OrderStatus.getStringForOrder(context, order);
                List<AddressInterface> addresses = order.getAddresses();
                String first = getFirstStringAddress(addresses);
                String second = getSecondStringAddress(addresses);
                boolean firstAddressVisited = isFirstAddressVisited(addresses);
                boolean secondAddressVisited = isSecondAddressVisited(addresses);
                boolean hasExtra = hasExtraAddress(addresses);
                int extraCount = getExtraAddressCount(addresses);
                int statusColor = context.getResources().getColor(OrderStatus.getColorResIdForStatus(order.getStatus()));
                int rating = order.getRating();
                int messagesCount = order.getUnreadMessagesCount();
                boolean courierIsRateable = order.isRateable();

                orderNumber.setText(number);
                orderStatus.setText(status);
                orderStatus.setTextColor(statusColor);
                // In the list the rating stars only display a value and cannot be changed.
                courierRating.setSelectionEnabled(false);
                rateCourier.setVisibility(courierIsRateable ? View.VISIBLE : View.GONE);

                // Only whether unread messages exist is shown, not how many.
                if (messagesCount > 0) {
                    messagesCountView.setVisibility(View.VISIBLE);
                    messagesCountView.setHasUnread(true);
                } else {
                    messagesCountView.setVisibility(View.GONE);
                }


                // An order without payment keeps the empty price, which hides the price field and
                // clears its text.
                if (TextUtils.isEmpty(price)) {
                    orderPrice.setText(null);
                    orderPrice.setVisibility(View.GONE);
                } else {
                    orderPrice.setText(price);
                    orderPrice.setVisibility(View.VISIBLE);
                }

                // A rating of 0 still shows the scale out of 5; only a negative rating hides it.
                if (rating >=0) {
                    courierRating.setRate(rating, 5);
                    courierRating.setVisibility(View.VISIBLE);
                } else {
                    courierRating.setVisibility(View.GONE);
                }

                // No first address hides the whole address block, second line included: a null or
                // empty list, a null entry or null or empty text all count.
                if (TextUtils.isEmpty(first)) {
                    orderAddressContainer.setVisibility(View.GONE);
                } else {
                    orderAddressContainer.setVisibility(View.VISIBLE);
                    orderFirstAddress.setText(first);
                    // A filled dot marks a visited address, a dot with a stroke one not yet
                    // visited.
                    if (firstAddressVisited) {
                        firstAddressDot.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.ic_order_address_circle_dot));
                    } else {
                        firstAddressDot.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.ic_order_address_circle_with_stroke_dot));
                    }
                    // Clearing the count and hiding the second row, its dot and the connecting
                    // line undoes what a recycled holder may have shown.
                    if (TextUtils.isEmpty(second)) {
                        addressCountTextView.setText(null);
                        orderSecondAddress.setVisibility(View.GONE);
                        dotConnectingLine.setVisibility(View.GONE);
                        secondAddressDot.setVisibility(View.GONE);
                    } else {
                        orderSecondAddress.setVisibility(View.VISIBLE);
                        dotConnectingLine.setVisibility(View.VISIBLE);
                        secondAddressDot.setVisibility(View.VISIBLE);
                        orderSecondAddress.setText(second);
                        if (secondAddressVisited) {
                            secondAddressDot.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.ic_order_address_circle_dot));
                        } else {
                            secondAddressDot.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.ic_order_address_circle_with_stroke_dot));
                        }
                        // Example: 5 addresses give "+ 3", the ones beyond the two shown; with 2
                        // or fewer the count text is cleared.
                        if (hasExtra && extraCount > 0) {
                            addressCountTextView.setText("+ " + String.valueOf(extraCount));
                        } else {
                            addressCountTextView.setText(null);
                        }
                    }
                }
            }
        }

        @Nullable
        private String getFirstStringAddress(List<AddressInterface> addresses) {
            if (addresses != null && addresses.size() >= 1 && addresses.get(0) != null) {
                return addresses.get(0).getAddress();
            }
            return null;
        }

        @Nullable
        private String getSecondStringAddress(List<AddressInterface> addresses) {
            if (addresses != null && addresses.size() >= 2 && addresses.get(1) != null) {
                return addresses.get(1).getAddress();
            }
            return null;
        }

        private boolean isFirstAddressVisited(List<AddressInterface> addresses) {
            return addresses != null && addresses.size() >= 1 && addresses.get(0) != null && addresses.get(0).isVisited();
        }

        private boolean isSecondAddressVisited(List<AddressInterface> addresses) {
            return addresses != null && addresses.size() >= 2 && addresses.get(1) != null && addresses.get(1).isVisited();
        }

        private boolean hasExtraAddress(List<AddressInterface> addresses) {
            return addresses != null && addresses.size() >= 3;
        }

        private int getExtraAddressCount(List<AddressInterface> addresses) {
            return addresses != null && addresses.size() >= 3 ? addresses.size() - 2 : 0;
        }

        @Override
        public void onClick(View v) {
            // Read before the switch, so every tap needs a bound order with a first address. As a
            // Long it goes through putExtra(String, Serializable) and may be null, while orderId
            // is stored as a long.
            Long firstPointId = order.getFirstAddress().getPointId();

            switch (v.getId()) {
                case R.id.rateCourierButtonPlus:

                    AnalyticsTracker.trackEvent(v.getContext(), AnalyticsTracker.AnalyticsEvent.TAP_RATE_ORDER);

                    Intent intent = new Intent(v.getContext(), ServiceActivity.class);
                    // The service type travels as an enum ordinal, so reordering ServiceType
                    // changes the number ServiceActivity receives.
                    intent.putExtra("SERVICE_TYPE", ServiceActivity.ServiceType.RATE_SERVICE.ordinal());
                    intent.putExtra("ORDER_ID", orderId);
                    intent.putExtra("FIRST_POINT_ID", firstPointId);
                    v.getContext().startActivity(intent);
                    break;
                case R.id.messagesMessagesView:
                    Intent msgsIntent = new Intent(v.getContext(), DetailOrderActivity.class);
                    msgsIntent.putExtra("ORDER_ID", orderId);
                    msgsIntent.putExtra("FIRST_POINT_ID", firstPointId);
                    // Same target and ids as a row tap, plus the to_msgs flag set to true.
                    msgsIntent.putExtra("to_msgs", true);
                    v.getContext().startActivity(msgsIntent);
                    break;
                // Any other clicked view, which here can only be the row itself, opens the order
                // detail.
                default:
                    Intent detailOrderIntent = new Intent(v.getContext(), DetailOrderActivity.class);
                    detailOrderIntent.putExtra("ORDER_ID", orderId);
                    detailOrderIntent.putExtra("FIRST_POINT_ID", firstPointId);
                    v.getContext().startActivity(detailOrderIntent);
                    break;
            }
        }
    }

    // 0 for an order cell, -1 for the paging progress row
    @Override
    public int getItemViewType(int position) {
        // A position below the item count never equals it, so this returns 0 exactly when the
        // position is below pageableModel's item count. Example: with 10 orders, positions 0 to 9
        // give 0 and 10 gives -1.
        if ((position != pageableModel.getItems().size() || !pageableModel.isPagingInProgress())
                && position < pageableModel.getItems().size()) {
            return 0;
        }
        return -1;
    }

    /**
     * Replaces only the rows that are bound and counted; the list fragments call
     * notifyDataSetChanged right after this.
     */
    public void setOrdersList(PageableModel<OrderInterface> ordersList) {
        this.ordersList = ordersList;
    }
}
