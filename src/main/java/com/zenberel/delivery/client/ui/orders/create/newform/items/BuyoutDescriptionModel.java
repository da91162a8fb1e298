/*
 * Holds the text for the buyout description row: taking, buyout and transfer amounts and the
 * back-payment details, each already a String, plus a flag for showing the back-payment edit box.
 * It has no fields to mark visited, so setAllFieldsVisible does nothing, and its setters return
 * this for chaining.
 */
package com.zenberel.delivery.client.ui.orders.create.newform.items;

import com.zenberel.delivery.client.R;

public class BuyoutDescriptionModel extends AbstractOrderCreateModel {
    /**
     * Amounts are stored as strings, so any formatting or parsing happens before they are set.
     */
    private String takingAmountString;
    private String buyoutAmountString;
    private String transferAmountString;
    private String backpaymentDetailsString;
    private boolean backpaymentEditTextVisible;

    public BuyoutDescriptionModel(String id) {
        super(id);
    }

    @Override
    public void setAllFieldsVisible() {
    }

    @Override
    public int getType() {
        return R.id.buyout_description_vh;
    }

    public String getTakingAmountString() {
        return takingAmountString;
    }

    public BuyoutDescriptionModel setTakingAmountString(String takingAmountString) {
        this.takingAmountString = takingAmountString;
        return this;
    }

    public String getBuyoutAmountString() {
        return buyoutAmountString;
    }

    public BuyoutDescriptionModel setBuyoutAmountString(String buyoutAmountString) {
        this.buyoutAmountString = buyoutAmountString;
        return this;
    }

    public String getTransferAmountString() {
        return transferAmountString;
    }

    public BuyoutDescriptionModel setTransferAmountString(String transferAmountString) {
        this.transferAmountString = transferAmountString;
        return this;
    }

    public String getBackpaymentDetailsString() {
        return backpaymentDetailsString;
    }

    public BuyoutDescriptionModel setBackpaymentDetailsString(String backpaymentDetailsString) {
        this.backpaymentDetailsString = backpaymentDetailsString;
        return this;
    }

    /**
     * The edit box flag is independent of the details text; clearing the flag leaves the stored
     * details intact.
     */
    public boolean isBackpaymentEditTextVisible() {
        return backpaymentEditTextVisible;
    }

    public BuyoutDescriptionModel setBackpaymentEditTextVisible(boolean backpaymentEditTextVisible) {
        this.backpaymentEditTextVisible = backpaymentEditTextVisible;
        return this;
    }
}
