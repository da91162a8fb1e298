/*
 * Shows the money summary for the order. The taking, buyout and transfer rows each appear only
 * when the model gives a non-empty string for them. The backpayment details field is the only
 * editable input here, and it is shown and hidden together with the transfer row. This row
 * displays no errors.
 */
package com.zenberel.delivery.client.ui.orders.create.newform.viewholders;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenberel.delivery.client.R;
import com.zenberel.delivery.client.ui.orders.create.Field;
import com.zenberel.delivery.client.ui.orders.create.newform.items.BuyoutDescriptionModel;

import java.util.HashMap;

public class BuyoutDescriptionViewHolder extends AbstractOrderCreateViewHolder<BuyoutDescriptionModel> {

    private TextView backpaymentTextView;
    private TextView takingsTextView;
    private TextView buyoutTextView;

    private RelativeLayout takingsContainer;
    private RelativeLayout buyoutContainer;
    private RelativeLayout backpaymentContainer;

    private EditText backpaymentDetailsEditText;

    /**
     * The context is not used; views are looked up once here and reused on every bind.
     */
    public BuyoutDescriptionViewHolder(Context context, View itemView) {
        super(itemView);


        takingsTextView = (TextView) itemView.findViewById(R.id.takingTextView);
        backpaymentTextView = (TextView) itemView.findViewById(R.id.backpaymentTextView);
        backpaymentContainer = (RelativeLayout) itemView.findViewById(R.id.backpaymentContainer);
        buyoutContainer = (RelativeLayout) itemView.findViewById(R.id.buyoutContainer);

        buyoutTextView = (TextView) itemView.findViewById(R.id.buyoutTextView);
        takingsContainer = (RelativeLayout) itemView.findViewById(R.id.takingContainer);
        backpaymentDetailsEditText = (EditText) itemView.findViewById(R.id.backpaymentDetailsEditText);
    }

    /**
     * Only the details field reports edits; the amount rows are display only.
     */
    @Override
    protected void subscribeToViewChanges() {
        addFieldWatcher(Field.BACKPAYMENT_DETAILS, backpaymentDetailsEditText);
    }

    @Override
    public void bindData(BuyoutDescriptionModel data) {

        // TextUtils.isEmpty treats null and "" alike, so both hide the row, and a hidden row's
        // text is left as it was.
        if (!TextUtils.isEmpty(data.getTakingAmountString())) {
            takingsTextView.setText(data.getTakingAmountString());
            takingsContainer.setVisibility(View.VISIBLE);
        } else {
            takingsContainer.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(data.getBuyoutAmountString())) {
            buyoutTextView.setText(data.getBuyoutAmountString());
            buyoutContainer.setVisibility(View.VISIBLE);
        } else {
            buyoutContainer.setVisibility(View.GONE);
        }

        // The details text is refreshed only when the transfer row shows, so a hidden field can
        // keep an earlier value.
        if (!TextUtils.isEmpty(data.getTransferAmountString())) {
            backpaymentTextView.setText(data.getTransferAmountString());
            backpaymentContainer.setVisibility(View.VISIBLE);

            backpaymentDetailsEditText.setVisibility(View.VISIBLE);
            backpaymentDetailsEditText.setText(data.getBackpaymentDetailsString());
        } else {
            backpaymentContainer.setVisibility(View.GONE);
            backpaymentDetailsEditText.setVisibility(View.GONE);
        }
    }

    @Override
    public void updateViewHolderErrors(HashMap<Field, String> fieldErrorsPair) {

    }
}
