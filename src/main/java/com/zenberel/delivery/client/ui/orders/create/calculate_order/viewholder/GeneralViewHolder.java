/*
 * Shows the order-wide GeneralViewItem of a calculated order. The constructor finds four TextViews
 * and creates a TwoColorTextBuilder. bind writes the item name in a plain "label: value" format
 * and joins weight and vehicle type into one line. It passes the stated value and back-payment
 * details, each with its label, to getColoredText. Rows for item, stated value and back payment
 * are set to GONE when their string is null or empty.
 */
package com.zenberel.delivery.client.ui.orders.create.calculate_order.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zenberel.delivery.client.R;
import com.zenberel.delivery.client.ui.base.adapter.AbstractViewHolder;
import com.zenberel.delivery.client.ui.orders.create.calculate_order.model.GeneralViewItem;
import com.zenberel.delivery.client.ui.orders.utils.TwoColorTextBuilder;

public class GeneralViewHolder extends AbstractViewHolder<GeneralViewItem> {
    private View rootView;
    private TextView deliveryItemTextView;
    private TextView insuranceFeeTextView;
    private TextView sendMoneyToTextView;
    private TextView itemWeightAndVehicleTypeTextView;
    private TwoColorTextBuilder twoColorTextBuilder;

    public GeneralViewHolder(View itemView) {
        super(itemView);

        rootView = itemView;

        deliveryItemTextView = itemView.findViewById(R.id.deliveryItemTextView);
        insuranceFeeTextView = itemView.findViewById(R.id.insuranceFeeTextView);
        sendMoneyToTextView = itemView.findViewById(R.id.sendMoneyToTextView);
        itemWeightAndVehicleTypeTextView = itemView.findViewById(R.id.itemWeightAndVehicleTypeTextView);

        twoColorTextBuilder =
                new TwoColorTextBuilder(rootView.getResources().getColor(R.color.greyish_brown), rootView.getResources().getColor(R.color.warm_grey_two));
    }

    @Override
    public void bind(GeneralViewItem generalInfo) {
        String deliveryItemName = generalInfo.getDeliveryItem();
        String insuranceFee = generalInfo.getInsuranceFee();
        String itemWeight = generalInfo.getItemWeight();
        String vehicleType = generalInfo.getVehicleType();
        String backpaymentDetails = generalInfo.getBackpaymentDetails();

        if (!TextUtils.isEmpty(deliveryItemName)) {
            // Label and name are joined by String.format, e.g. a label L and item "Box" give "L:
            // Box", in one color unlike the labeled rows below.
            deliveryItemTextView.setText(String.format("%s: %s", rootView.getResources().getString(R.string.cargo_what), deliveryItemName));
        } else {
            deliveryItemTextView.setVisibility(View.GONE);
        }

        // No empty check: each null is printed as the text null, e.g. "5 kg" and null give "5 kg,
        // null", and two empty strings give ", ".
        itemWeightAndVehicleTypeTextView.setText(String.format("%s, %s", itemWeight, vehicleType));

        if (!TextUtils.isEmpty(insuranceFee)) {
            String coloredPhrase = rootView.getResources().getString(R.string.stated_value);
            insuranceFeeTextView.setText(twoColorTextBuilder.getColoredText(coloredPhrase,insuranceFee));
        } else {
            insuranceFeeTextView.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(backpaymentDetails)) {
            // Back-payment details go to sendMoneyToTextView under the card-number-or-wallet
            // label, in two colors like the stated value.
            String coloredPhrase = rootView.getResources().getString(R.string.backpayment_card_number_or_wallet);
            sendMoneyToTextView.setText(twoColorTextBuilder.getColoredText(coloredPhrase, backpaymentDetails));
        } else {
            sendMoneyToTextView.setVisibility(View.GONE);
        }
    }
}
