/*
 * Carries the display strings for one address point of a calculated order as a list row model, and
 * getType names the row kind so it can be matched to a holder. Values enter only through the
 * nested Builder: each setter stores one string and returns the same builder for chaining, and
 * build hands all nine to the private constructor. Nothing is checked or defaulted, so a setter
 * never called leaves null. AddressViewHolder hides a null row just like an empty one, for every
 * field except the address number.
 */
package com.zenberel.delivery.client.ui.orders.create.calculate_order.model;

import com.zenberel.delivery.client.R;
import com.zenberel.delivery.client.ui.base.adapter.AbstractModel;

public class AddressViewItem extends AbstractModel {
    /**
     * All values, amounts included, are kept as ready-to-show strings; the holder writes them as
     * given and does no number formatting.
     */
    private String address;
    private String addressNumber;
    private String phone;
    private String buyoutAmount;
    private String takingAmount;
    private String contactPersonName;
    private String orderNote;
    private String clientOrderId;
    private String deliveryTime;

    /**
     * Private so instances come only from Builder.build; all nine parameters are String, so a
     * swapped argument still compiles and silently shows a value in the wrong row.
     */
    private AddressViewItem(String address,
                            String addressNumber,
                            String phone,
                            String buyoutAmount,
                            String takingAmount,
                            String contactPersonName,
                            String orderNote,
                            String clientOrderId,
                            String deliveryTime) {
        this.address = address;
        this.addressNumber = addressNumber;
        this.phone = phone;
        this.buyoutAmount = buyoutAmount;
        this.takingAmount = takingAmount;
        this.contactPersonName = contactPersonName;
        this.orderNote = orderNote;
        this.clientOrderId = clientOrderId;
        this.deliveryTime = deliveryTime;
    }

    public String getAddress() {
        return address;
    }

    public String getPhone() {
        return phone;
    }

    public String getBuyoutAmount() {
        return buyoutAmount;
    }

    public String getContactPersonName() {
        return contactPersonName;
    }

    public String getOrderNote() {
        return orderNote;
    }

    public String getClientOrderId() {
        return clientOrderId;
    }

    public String getDeliveryTime() {
        return deliveryTime;
    }

    public String getAddressNumber() {
        return addressNumber;
    }

    public String getTakingAmount() {
        return takingAmount;
    }

    /**
     * The resource id doubles as the view type, telling these rows apart from GeneralViewItem
     * rows, which return R.id.general_vh.
     */
    @Override
    public int getType() {
        return R.id.calculated_address_vh;
    }

    /**
     * Mutable and reusable: values stay set between build calls, so a builder reused for a second
     * address carries over any field not set again.
     */
    public static class Builder {
        private String address;
        private String addressNumber;
        private String phone;
        private String buyoutAmount;
        private String takingAmount;
        private String contactPersonName;
        private String orderNote;
        private String clientOrderId;
        private String deliveryTime;

        public Builder address(String address) {
            this.address = address;
            return this;
        }

        public Builder addressNumber(String addressNumber) {
            this.addressNumber = addressNumber;
            return this;
        }

        public Builder phone(String phone) {
            this.phone = phone;
            return this;
        }

        public Builder buyoutAmount(String buyoutAmount) {
            this.buyoutAmount = buyoutAmount;
            return this;
        }

        public Builder takingAmount(String takingAmount) {
            this.takingAmount = takingAmount;
            return this;
        }

        public Builder contactPersonName(String contactPersonName) {
            this.contactPersonName = contactPersonName;
            return this;
        }

        public Builder orderNote(String orderNote) {
            this.orderNote = orderNote;
            return this;
        }

        public Builder clientOrderId(String clientOrderId) {
            this.clientOrderId = clientOrderId;
            return this;
        }

        public Builder deliveryTime(String deliveryTime) {
            this.deliveryTime = deliveryTime;
            return this;
        }

        public AddressViewItem build() {
            // Argument order must follow the constructor's parameter list exactly, since the
            // compiler cannot catch a mix-up between these strings.
            AddressViewItem addressInfo = new AddressViewItem(address, addressNumber, phone, buyoutAmount, takingAmount,
            contactPersonName, orderNote, clientOrderId, deliveryTime);

            return addressInfo;
        }
    }
}
