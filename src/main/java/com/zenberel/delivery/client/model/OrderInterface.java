/*
 * Order contract, generic over the address type: status, courier, addresses and their ends, money
 * amounts, document URLs, permission flags, rating, timestamps and unread count, plus setters for
 * courier, id, addresses and initialized state.
 */
package com.zenberel.delivery.client.model;

import com.zenberel.delivery.client.localization.money.Money;
import com.zenberel.delivery.client.model.order.BackPaymentMethod;
import com.zenberel.delivery.client.model.order.OrderStatus;

import java.util.List;

import org.joda.time.DateTime;

public interface OrderInterface<T extends AddressInterface> extends UpdatableInterface {
    Courier getCourier();
    OrderStatus getStatus();
    long getOrderId();
    long getCourierId();
    DateTime getSuspendedUntilTime();
    List<T> getAddresses();
    T getFirstAddress();
    T getLastAddress();
    String getMatter();
    long getVehicleTypeId();
    String getTotalWeightLabel();
    Money getDeliveryFee();
    boolean isRepeatable();
    boolean isCancelable();
    boolean isReportable();
    boolean isRateable();
    boolean isTrackable();
    boolean isEditable();
    boolean isUpdatable();
    int getRating();
    String getRatingComment();
    Money getPayment();
    String getReceiptDocumentUrl();
    String getWaybillDocumentUrl();
    String getItineraryDocumentUrl();
    double getTotalWeight();
    String getBackpaymentDetails();
    BackPaymentMethod getBackPaymentMethod();
    DateTime getCreated();
    DateTime getFinished();
    Money getInsurance();
    Money getInsuranceFee();
    int getUnreadMessagesCount();
    void setCourier(Courier courier);
    void setOrderId(long orderId);
    void setInitialized(boolean initialized);
    boolean isInitialized();
    /**
     * Takes any AddressInterface list, not only T, so callers may pass addresses of another
     * concrete type.
     */
    void setAddresses(List<? extends AddressInterface> addresses);
    int getOrderListType();
}
