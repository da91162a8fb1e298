/*
 * Represents a delivery order kept in the "orders" table and filled from server JSON. Both JSON
 * entry points, the constructor and parseAndSave, go through parseJson. parseJson copies the
 * fields inside a database transaction, rebuilds the address list from "points", saves the row and
 * then records the order-to-address links through OrderAddressConnections. parseAndSave takes the
 * first element of a response's "orders" array and keeps the first courier only when that
 * courier's user id equals courierId. The courier and the address list are held in memory and are
 * not columns, and getStatus derives a suspended state from the stored status, the courier and the
 * suspend time.
 */
package com.zenberel.delivery.client.model.order;

import com.activeandroid.sebbia.ActiveAndroid;
import com.activeandroid.sebbia.annotation.Column;
import com.activeandroid.sebbia.annotation.Table;
import com.activeandroid.sebbia.model.OneToManyRelation;
import com.zenberel.delivery.client.api.Method;
import com.zenberel.delivery.client.api.Request;
import com.zenberel.delivery.client.api.Response;
import com.zenberel.delivery.client.localization.money.Money;
import com.zenberel.delivery.client.localization.money.MoneyFactory;
import com.zenberel.delivery.client.model.AddressInterface;
import com.zenberel.delivery.client.model.Courier;
import com.zenberel.delivery.client.model.OrderInterface;
import com.zenberel.delivery.client.model.UpdatableModel;
import com.zenberel.utils.Log;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import static com.zenberel.delivery.client.ui.utils.ParseUtils.objToBoolean;
import static com.zenberel.delivery.client.ui.utils.ParseUtils.objToDouble;
import static com.zenberel.delivery.client.ui.utils.ParseUtils.objToInt;
import static com.zenberel.delivery.client.ui.utils.ParseUtils.objToJSONArray;
import static com.zenberel.delivery.client.ui.utils.ParseUtils.objToLong;
import static com.zenberel.delivery.client.ui.utils.ParseUtils.objToStr;

@Table(name = "orders")
public class Order extends UpdatableModel implements OrderInterface<AddressInterface> {
    /**
     * Not a column, so an Order built by the default constructor starts at true; parseJson sets it
     * to true again, and only setInitialized can clear it.
     */
    private boolean initialized = true;

    /**
     * Unique with REPLACE on conflict: saving an order whose orderId already has a row replaces
     * that row instead of adding a second one.
     */
    @Column(name = "orderId", unique = true, onUniqueConflict = Column.ConflictAction.REPLACE)
    long orderId;

    @Column(name = "orderStatus")
    OrderStatus orderStatus;

    @Column(name = "created")
    DateTime created;

    @Column(name = "timed")
    boolean timed;

    @Column(name = "requireLoading")
    boolean requireLoading;

    @Column(name = "matter")
    String matter;

    @Column(name = "totalWeight")
    double totalWeight;

    @Column(name = "totalWeightLabel")
    String totalWeightLabel;

    @Column(name = "payment")
    Money payment;

    @Column(name = "deliveryFee")
    Money deliveryFee;

    @Column(name = "cargoFee")
    Money cargoFee;

    @Column(name = "outsideFee")
    Money outsideFee;

    @Column(name = "operatorFee")
    Money operatorFee;

    @Column(name = "weightFee")
    Money weightFee;

    @Column(name = "insuranceFee")
    Money insuranceFee;

    @Column(name = "earlyDiscount")
    Money earlyDiscount;

    @Column(name = "annualDiscount")
    Money annualDiscount;

    @Column(name = "chargefreeDiscount")
    Money chargefreeDiscount;

    @Column(name = "smsNotification")
    boolean smsNotification;

    @Column(name = "recipientsSmsNotification")
    boolean reciepientsSmsNotification;

    @Column(name = "cancelable")
    boolean cancelable;

    @Column(name = "editable")
    boolean editable;

    @Column(name = "isMotoboxRequired")
    boolean isMotoboxRequired;

    @Column(name = "rateable")
    boolean rateable;

    @Column(name = "itineraryDocumentUrl")
    String itineraryDocumentUrl;

    @Column(name = "receiptDocumentUrl")
    String receiptDocumentUrl;

    @Column(name = "waybillDocumentUrl")
    String waybillDocumentUrl;

    @Column(name = "finished")
    DateTime finished;

    /**
     * -1 marks "no rating"; parseJson resets it to -1 whenever the JSON rating is null or missing.
     */
    @Column(name = "rating")
    int rating = -1;

    @Column(name = "ratingComment")
    String ratingComment;

    @Column(name = "insurance")
    Money insurance;

    @Column(name = "takingAmount")
    Money takingAmount;

    @Column(name = "takingTransferFee")
    Money takingTransferFee;

    @Column(name = "buyoutAmount")
    Money buyoutAmount;

    @Column(name = "backpaymentMethodEnum")
    BackPaymentMethod backPaymentMethod;

    /**
     * Legacy text column; parseJson fills the enum backPaymentMethod from "backpayment_method" and
     * never assigns this string.
     */
    @Column(name = "backPaymentMethod")
    @Deprecated
    String backpaymentMethod;

    @Column(name = "backpaymentAmount")
    Money backpaymentAmount;

    @Column(name = "backPaymentDetails")
    String backpaymentDetails;

    @Column(name = "courierId")
    long courierId;

    Courier courier;

    @Column(name = "unreadMessagesCount")
    int unreadMessagesCount;

    @Column(name = "suspendedUntilTime")
    DateTime suspendedUntilTime;

    /**
     * Stays -1 until JSON supplies vehicle_type_id; a null or missing key keeps the current value.
     */
    @Column(name = "vehicleTypeId")
    long vehicleTypeId = -1L;

    /**
     * Set from the constructor argument and never from JSON, so parseAndSave keeps the list type
     * the order already has.
     */
    @Column(name = "orderListType")
    int orderListType;

    /**
     * The addresses live in this list and, after a save, in OrderAddressConnections; they are not
     * a column.
     */
    private ArrayList<AddressInterface> addresses = new ArrayList<AddressInterface>();

    public Order() { }

    /**
     * Parses and saves straight away. A JSONException is logged and swallowed, leaving a partly
     * filled Order whose transaction ended without being marked successful, so its database writes
     * are not kept.
     */
    public Order(JSONObject orderJson, int orderListType) {
        try {
            this.orderListType = orderListType;
            parseJson(orderJson);
        } catch (JSONException e) {
            Log.d("error during parsing order");
            e.printStackTrace();
        }
    }

    @Override
    protected long getUpdatePeriod() {
        return 0;
    }

    @Override
    protected Request getUpdateRequest() {
        // Builds a request for Method.ORDERS with an empty list and the pair "order_id" and this
        // order's id as text, such as "42".
        return new Request(Method.ORDERS, new ArrayList(), "order_id", String.valueOf(getOrderId()));
    }

    /**
     * A response without an "orders" key leaves the order unchanged. Otherwise "couriers" must
     * also be present and "orders" must hold at least one element, or get and getJSONObject throw
     * JSONException; only index 0 of each array is used.
     */
    @Override
    protected void parseAndSave(Response response) throws JSONException {
        JSONObject json = response.getJson();
        if (!json.has("orders")) {
            return;
        }

        JSONArray orders = objToJSONArray(json.get("orders"));
        JSONArray couriers = objToJSONArray(json.get("couriers"));

        // parseJson runs before the courier check so that courierId already holds the fresh JSON
        // value when it is compared.
        parseJson(orders.getJSONObject(0));

        if (couriers.length() > 0) {
            Courier c = new Courier(couriers.getJSONObject(0));
            // A courier whose user id differs from courierId is ignored, and any courier set
            // earlier stays in place.
            if (c.getUserId() == courierId) {
                setCourier(c);
            }
        }
    }

    /**
     * Keys order_id, created, is_timed, matter, total_weight, total_weight_label, payment,
     * delivery_fee and points are read with get, which throws JSONException when a key is absent.
     * Every other key is optional: when it is null or missing, the field keeps its previous value,
     * except rating, which falls back to -1.
     */
    private void parseJson(JSONObject orderJson) throws JSONException {
        // The transaction covers the field copy, the save and the relation update. endTransaction
        // in the finally block keeps the changes only if setTransactionSuccessful was reached, so
        // an exception at any step discards the row and link changes together.
        ActiveAndroid.beginTransaction();
        try {
            initialized = true;

            orderId = objToLong(orderJson.get("order_id"));

            // created is parsed from its text form with Joda's DateTime.parse, which expects an
            // ISO-8601 string.
            created = DateTime.parse(objToStr(orderJson.get("created")));
            timed = objToBoolean(orderJson.get("is_timed"));

            matter = objToStr(orderJson.get("matter"));
            totalWeight = objToDouble(orderJson.get("total_weight"));
            totalWeightLabel = objToStr(orderJson.get("total_weight_label"));

            payment = MoneyFactory.createMoney(objToStr(orderJson.get("payment")));
            deliveryFee = MoneyFactory.createMoney(objToStr(orderJson.get("delivery_fee")));

            // isNull is true both for a JSON null and for a missing key, so these optional reads
            // also accept absent keys.
            if (!orderJson.isNull("status")) {
                orderStatus = OrderStatus.fromLabel(objToStr(orderJson.get("status")));
            }

            if (!orderJson.isNull("is_rateable")) {
                rateable = objToBoolean(orderJson.get("is_rateable"));
            }

            if (!orderJson.isNull("is_cancelable")) {
                cancelable = objToBoolean(orderJson.get("is_cancelable"));
            }

            if (!orderJson.isNull("courier_id")) {
                courierId = objToLong(orderJson.get("courier_id"));
            }

            if (!orderJson.isNull("rating")) {
                rating = objToInt(orderJson.get("rating"));
            } else {
                rating = -1;
            }

            if (!orderJson.isNull("insurance")) {
                insurance = MoneyFactory.createMoney(objToStr(orderJson.get("insurance")));
            }

            if (!orderJson.isNull("insurance_fee")) {
                insuranceFee = MoneyFactory.createMoney(objToStr(orderJson.get("insurance_fee")));
            }

            if (!orderJson.isNull("taking_amount")) {
                takingAmount = MoneyFactory.createMoney(objToStr(orderJson.get("taking_amount")));
            }

            if (!orderJson.isNull("buyout_amount")) {
                buyoutAmount = MoneyFactory.createMoney(objToStr(orderJson.get("buyout_amount")));
            }

            if (!orderJson.isNull("backpayment_amount")) {
                backpaymentAmount = MoneyFactory.createMoney(objToStr(orderJson.get("backpayment_amount")));
            }

            if (!orderJson.isNull("vehicle_type_id")) {
                vehicleTypeId = objToLong(orderJson.get("vehicle_type_id"));
            }

            if (!orderJson.isNull("rating_comment")) {
                ratingComment = objToStr(orderJson.get("rating_comment"));
            }

            if (!orderJson.isNull("backpayment_method")) {
                backPaymentMethod = BackPaymentMethod.fromLabel(objToStr(orderJson.get("backpayment_method")));
            }

            if (!orderJson.isNull("backpayment_details")) {
                backpaymentDetails = objToStr(orderJson.get("backpayment_details"));
            }

            if (!orderJson.isNull("finished")) {
                finished = DateTime.parse(objToStr(orderJson.get("finished")));
            }

            if (!orderJson.isNull("unread_messages_count")) {
                unreadMessagesCount = objToInt(orderJson.get("unread_messages_count"));
            }

            if (!orderJson.isNull("itinerary_document_url")) {
                itineraryDocumentUrl = objToStr(orderJson.get("itinerary_document_url"));
            }

            if (!orderJson.isNull("receipt_document_url")) {
                receiptDocumentUrl = objToStr(orderJson.get("receipt_document_url"));
            }

            if (!orderJson.isNull("waybill_document_url")) {
                waybillDocumentUrl = objToStr(orderJson.get("waybill_document_url"));
            }

            if (!orderJson.isNull("suspended_until_time")) {
                suspendedUntilTime = DateTime.parse(objToStr(orderJson.get("suspended_until_time")));
            }

            if (!orderJson.isNull("is_editable")) {
                editable = objToBoolean(orderJson.get("is_editable"));
            }

            if (!orderJson.isNull("is_motobox_required")) {
                isMotoboxRequired = objToBoolean(orderJson.get("is_motobox_required"));
            }

            JSONArray points = objToJSONArray(orderJson.get("points"));
            // Clearing the list first makes a re-parse replace the points rather than append to
            // them; "points" with three entries yields exactly three addresses.
            addresses.clear();
            for (int i = 0; i < points.length(); i++) {
                AddressInterface a = new Address(points.getJSONObject(i));
                addresses.add(a);
            }

            // The order is saved before the relation is written, so its row already exists when
            // OrderAddressConnections links it to the addresses.
            save();

            ArrayList<Address> addressesToConnect = new ArrayList<Address>();
            for (AddressInterface a : addresses) {
                // The cast holds because each element was created as an Address in the loop above
                // after the list was cleared.
                addressesToConnect.add((Address) a);
            }
            OrderAddressConnections.setRelations(OrderAddressConnections.class, this, addressesToConnect);
            ActiveAndroid.setTransactionSuccessful();
        } finally {
            ActiveAndroid.endTransaction();
        }
    }

    @Override
    public OrderStatus getStatus() {
        // Derived status: an order that is NEW, has no courier in memory and has a suspend time
        // reports SUSPENDED_ORDER_PLANNED, and the same order after setCourier reports NEW.
        // orderStatus must be non-null here, because equals is called on it.
        if (orderStatus.equals(OrderStatus.NEW) && courier == null && suspendedUntilTime != null) {
            return OrderStatus.SUSPENDED_ORDER_PLANNED;
        }
        return orderStatus;
    }

    @Override
    public AddressInterface getFirstAddress() {
        // Returns null for an empty list; with a single point, that address is both the first and
        // the last.
        return addresses != null && addresses.size() > 0 ? addresses.get(0) : null;
    }

    @Override
    public AddressInterface getLastAddress() {
        return addresses != null && addresses.size() > 0 ? addresses.get(addresses.size() - 1) : null;
    }

    @Override
    public ArrayList<AddressInterface>getAddresses() {
        // Returns the internal list itself, so a caller's changes alter this order's addresses.
        return addresses;
    }

    @Override
    public void setAddresses(List<? extends AddressInterface> addresses) {
        if (this.addresses == null) {
            this.addresses = new ArrayList<AddressInterface>();
        }
        // The list is cleared and then filled from the argument, so passing the list returned by
        // getAddresses leaves it empty: it is cleared before it is copied.
        this.addresses.clear();
        this.addresses.addAll(addresses);
    }


    @Override
    public long getOrderId() {
        return orderId;
    }

    @Override
    public Money getPayment() {
        return payment;
    }

    @Override
    public String getMatter() {
        return matter;
    }

    @Override
    public Money getDeliveryFee() {
        return deliveryFee;
    }

    @Override
    public DateTime getCreated() {
        return created;
    }

    @Override
    public double getTotalWeight() {
        return totalWeight;
    }

    @Override
    public long getCourierId() {
        return courierId;
    }

    @Override
    public Courier getCourier() {
        return courier;
    }

    @Override
    public void setCourier(Courier courier) {
        this.courier = courier;
    }

    @Override
    public DateTime getFinished() {
        return finished;
    }

    @Override
    public int getRating() {
        return rating;
    }

    @Override
    public String getRatingComment() {
        return ratingComment;
    }

    @Override
    public Money getInsuranceFee() {
        return insuranceFee;
    }

    @Override
    public Money getInsurance() {
        return insurance;
    }

    @Override
    public BackPaymentMethod getBackPaymentMethod() {
        return backPaymentMethod;
    }

    @Override
    public String getBackpaymentDetails() {
        return backpaymentDetails;
    }

    @Override
    public String getTotalWeightLabel() {
        return totalWeightLabel;
    }

    @Override
    public int getUnreadMessagesCount() {
        return unreadMessagesCount;
    }

    @Override
    public boolean isRateable() {
        return rateable;
    }

    @Override
    public int getOrderListType() {
        return orderListType;
    }

    @Override
    public long getVehicleTypeId() {
        return vehicleTypeId;
    }

    @Override
    public boolean isCancelable() {
        return cancelable;
    }

    @Override
    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    @Override
    public void setInitialized(boolean initialized) {
        this.initialized = initialized;
    }

    @Override
    public boolean isInitialized() {
        return initialized;
    }

    @Override
    public boolean isRepeatable() {
        return true;
    }

    @Override
    public boolean isReportable() {
        return true;
    }

    @Override
    public boolean isTrackable() {
        return true;
    }

    @Override
    public boolean isUpdatable() {
        return true;
    }

    public Money getBuyoutAmount() {
        return buyoutAmount;
    }

    public Money getTakingAmount() {
        return takingAmount;
    }

    public Money getBackpaymentAmount() {
        return backpaymentAmount;
    }

    @Override
    public DateTime getSuspendedUntilTime() {
        return suspendedUntilTime;
    }

    @Override
    public boolean isEditable() {
        return editable;
    }

    public boolean isMotoboxRequired() {
        return isMotoboxRequired;
    }

    @Override
    public String getItineraryDocumentUrl() {
        return itineraryDocumentUrl;
    }

    @Override
    public String getReceiptDocumentUrl() {
        return receiptDocumentUrl;
    }

    @Override
    public String getWaybillDocumentUrl() {
        return waybillDocumentUrl;
    }

    /**
     * The relation type that parseJson passes to setRelations to record which Address rows belong
     * to an order.
     */
    public static class OrderAddressConnections extends OneToManyRelation<Order, Address> {}
}
