/*
 * Carries the order-wide strings of a calculated order (item, stated value, weight, vehicle type
 * and back-payment details) as one list row model whose getType returns R.id.general_vh. As in
 * AddressViewItem, a chaining Builder collects the five values and build passes them to the
 * private constructor; none is checked, so unset ones stay null.
 */
package com.zenberel.delivery.client.ui.orders.create.calculate_order.model;

import com.zenberel.delivery.client.R;
import com.zenberel.delivery.client.ui.base.adapter.AbstractModel;

public class GeneralViewItem extends AbstractModel {
    private String deliveryItem;
    private String insuranceFee;
    private String itemWeight;
    private String vehicleType;
    /**
     * Shown by GeneralViewHolder after the card-number-or-wallet label; null or empty hides that
     * row.
     */
    private String backpaymentDetails;

    /**
     * All five parameters are String, so their order here and in build must match or values land
     * in the wrong rows.
     */
    private GeneralViewItem(String deliveryItem,
                            String insuranceFee,
                            String itemWeight,
                            String vehicleType,
                            String backpaymentDetails) {
        this.deliveryItem = deliveryItem;
        this.insuranceFee = insuranceFee;
        this.itemWeight = itemWeight;
        this.vehicleType = vehicleType;
        this.backpaymentDetails = backpaymentDetails;
    }

    public String getDeliveryItem() {
        return deliveryItem;
    }

    public String getInsuranceFee() {
        return insuranceFee;
    }

    public String getItemWeight() {
        return itemWeight;
    }

    public String getVehicleType() {
        return vehicleType;
    }

    public String getBackpaymentDetails() {
        return backpaymentDetails;
    }

    @Override
    public int getType() {
        return R.id.general_vh;
    }

    public static class Builder {
        private String deliveryItem;
        private String insuranceFee;
        private String itemWeight;
        private String vehicleType;
        private String backpaymentDetails;

        public Builder deliveryItem(String deliveryItem) {
            this.deliveryItem = deliveryItem;
            return this;
        }

        public Builder insuranceFee(String insuranceFee) {
            this.insuranceFee = insuranceFee;
            return this;
        }

        public Builder itemWeight(String itemWeight) {
            this.itemWeight = itemWeight;
            return this;
        }

        public Builder vehicleType(String vehicleType) {
            this.vehicleType = vehicleType;
            return this;
        }

        public Builder backpaymentDetails(String backpaymentDetails) {
            this.backpaymentDetails = backpaymentDetails;
            return this;
        }

        /**
         * Each call makes a new item from the builder's current values, which remain set for any
         * later build.
         */
        public GeneralViewItem build() {
            GeneralViewItem generalInfo = new GeneralViewItem(deliveryItem, insuranceFee, itemWeight, vehicleType,
                    backpaymentDetails);

            return generalInfo;
        }
    }
}
