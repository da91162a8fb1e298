/*
 * Shows one AddressViewItem in a list row. The constructor looks up the nine TextViews once and
 * builds a TwoColorTextBuilder from two color resources; bind then fills them each time the holder
 * is reused. Plain fields are written as given. The order id, note, taking and buyout amounts are
 * instead passed with a localized label to getColoredText, so label and value appear in two
 * colors. Every row except the point number is hidden when its string is null or empty.
 */
package com.zenberel.delivery.client.ui.orders.create.calculate_order.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zenberel.delivery.client.R;
import com.zenberel.delivery.client.ui.base.adapter.AbstractViewHolder;
import com.zenberel.delivery.client.ui.orders.create.calculate_order.model.AddressViewItem;
import com.zenberel.delivery.client.ui.orders.utils.TwoColorTextBuilder;

public class AddressViewHolder extends AbstractViewHolder<AddressViewItem> {
    /**
     * Kept to reach Resources for labels and colors during bind.
     */
    private View rootView;
    private TextView addressPointNumberTextView;
    private TextView addressTextView;
    private TextView deliveryTimeTextView;
    private TextView phoneTextView;
    private TextView contactPersonNameTextView;
    private TextView orderIdTextView;
    private TextView orderNoteTextView;
    private TextView buyoutAmountTextView;
    private TextView revenueTextView;

    /**
     * Created once per holder and shared by all four labeled rows on every bind.
     */
    private TwoColorTextBuilder twoColorTextBuilder;

    public AddressViewHolder(View itemView) {
        super(itemView);

        rootView = itemView;

        addressPointNumberTextView = itemView.findViewById(R.id.addressPointNumberTextView);
        addressTextView = itemView.findViewById(R.id.addressTextView);
        deliveryTimeTextView = itemView.findViewById(R.id.deliveryTimeTextView);
        phoneTextView = itemView.findViewById(R.id.phoneTextView);
        contactPersonNameTextView = itemView.findViewById(R.id.contactPersonNameTextView);
        orderIdTextView = itemView.findViewById(R.id.orderIdTextView);
        orderNoteTextView = itemView.findViewById(R.id.orderNoteTextView);
        buyoutAmountTextView = itemView.findViewById(R.id.buyoutAmountTextView);
        revenueTextView = itemView.findViewById(R.id.revenueTextView);

        // Colors are resolved once here, so a holder keeps them for its whole life rather than
        // re-reading them per bind.
        twoColorTextBuilder = new TwoColorTextBuilder(rootView.getResources().getColor(R.color.greyish_brown),
                rootView.getResources().getColor(R.color.warm_grey_two));
    }

    /**
     * A null or empty string hides its row, and a non-empty one is written in full. bind sets
     * visibility to GONE or back to VISIBLE.
     */
    @Override
    public void bind(AddressViewItem data) {
        String addressNumber = data.getAddressNumber();
        String address = data.getAddress();
        String deliveryTime = data.getDeliveryTime();
        String phone = data.getPhone();
        String contactPersonName = data.getContactPersonName();
        String orderNote = data.getOrderNote();
        String clientOrderId = data.getClientOrderId();
        String buyoutAmount = data.getBuyoutAmount();
        String takingAmount = data.getTakingAmount();

        // Set with no empty check and no visibility change, so the point number view is never
        // hidden here; a null value leaves it blank.
        addressPointNumberTextView.setText(addressNumber);

        if (!TextUtils.isEmpty(address)) {
            addressTextView.setText(address);
            addressTextView.setVisibility(View.VISIBLE);
        } else {
            addressTextView.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(phone)) {
            phoneTextView.setText(phone);
            phoneTextView.setVisibility(View.VISIBLE);
        } else {
            phoneTextView.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(contactPersonName)) {
            contactPersonNameTextView.setText(contactPersonName);
            contactPersonNameTextView.setVisibility(View.VISIBLE);
        } else {
            contactPersonNameTextView.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(clientOrderId)) {
            // The label is read from resources on each bind, so it follows the current locale; the
            // value passed second is the client's own order id.
            String coloredPhrase = rootView.getResources().getString(R.string.inner_order_number);
            orderIdTextView.setText(twoColorTextBuilder.getColoredText(coloredPhrase, clientOrderId));
            orderIdTextView.setVisibility(View.VISIBLE);
        } else {
            orderIdTextView.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(orderNote)) {
            String coloredPhrase = rootView.getResources().getString(R.string.comment);
            orderNoteTextView.setText(twoColorTextBuilder.getColoredText(coloredPhrase, orderNote));
            orderNoteTextView.setVisibility(View.VISIBLE);
        } else {
            orderNoteTextView.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(contactPersonName)) {
            contactPersonNameTextView.setText(contactPersonName);
            contactPersonNameTextView.setVisibility(View.VISIBLE);
        } else {
            contactPersonNameTextView.setVisibility(View.GONE);
        }

        // Delivery time is shown as the stored string with no parsing or formatting.
        if (!TextUtils.isEmpty(deliveryTime)) {
            deliveryTimeTextView.setText(deliveryTime);
            deliveryTimeTextView.setVisibility(View.VISIBLE);
        } else {
            deliveryTimeTextView.setVisibility(View.GONE);
        }

        // The taking amount is shown in revenueTextView, not a view named after it, labeled with
        // R.string.taking_label.
        if (!TextUtils.isEmpty(takingAmount)) {
            String coloredPhrase = rootView.getResources().getString(R.string.taking_label);
            revenueTextView.setText(twoColorTextBuilder.getColoredText(coloredPhrase, takingAmount));
            revenueTextView.setVisibility(View.VISIBLE);
        } else {
            revenueTextView.setVisibility(View.GONE);
        }

        // Buyout uses its own label but the same two-color builder as the taking amount above.
        if (!TextUtils.isEmpty(buyoutAmount)) {
            String coloredPhrase = rootView.getResources().getString(R.string.buyout_label);
            buyoutAmountTextView.setText(twoColorTextBuilder.getColoredText(coloredPhrase, buyoutAmount));
            buyoutAmountTextView.setVisibility(View.VISIBLE);
        } else {
            buyoutAmountTextView.setVisibility(View.GONE);
        }
    }
}
