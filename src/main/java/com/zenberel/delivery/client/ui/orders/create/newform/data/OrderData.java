/*
 * Holds the state of an order-creation form as a map from random UUID strings to data items: one
 * OrderDataItem, whose id is kept in orderDataId, and AddressDataItems, each with field values
 * keyed by Field. One of the init methods fills the map with a blank form, with a form copied from
 * an existing Order, or with a map rebuilt from a saved draft. setValue, addAddressItem,
 * removeAddressItem and reset change the map, then pass the change to each listener from
 * getListeners. A static map keeps copies of existing orders by order id.
 */
package com.zenberel.delivery.client.ui.orders.create.newform.data;

import android.text.TextUtils;

import com.zenberel.delivery.client.model.AddressInterface;
import com.zenberel.delivery.client.model.MoneyOperation;
import com.zenberel.delivery.client.model.VehicleType;
import com.zenberel.delivery.client.model.VehicleTypesList;
import com.zenberel.delivery.client.model.order.Order;
import com.zenberel.delivery.client.ui.orders.create.Field;
import com.zenberel.delivery.client.ui.orders.create.oldform.step.StepAddress;
import com.zenberel.utils.Observer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.joda.time.LocalDate;

public class OrderData extends Observer<OrderDataChangeListener> {
    /**
     * Keyed by order id; copying the same order again replaces the earlier entry, and nothing in
     * this class removes entries.
     */
    private static HashMap<Long, OrderData> copiedOrderData = new HashMap();

    /**
     * The first vehicle type allowed for creation is read even when the order has its own, so an
     * empty list throws.
     */
    public static void copyOrder(Order order) {
        OrderData copy = new OrderData();
        copy.init(VehicleTypesList.getInstance().getAvailableForCreateVehicles(), order);
        copiedOrderData.put(order.getOrderId(), copy);
    }

    public static OrderData getCopiedOrder(long orderId) {
        return copiedOrderData.get(orderId);
    }

    private String orderDataId = null;

    private HashMap<String, BaseDataItem> itemHashMap = new HashMap();

    /**
     * Adopts the map without setting orderDataId, so setOrderDataId must also be called before
     * order-level values are read.
     */
    public void init(HashMap<String, BaseDataItem> itemHashMap) {
        this.itemHashMap = itemHashMap;
    }

    /**
     * Builds a blank form with the first vehicle type as default and empty addresses at positions
     * 0 and 1; it adds to the map, which is why reset clears the map first.
     */
    public void init(List<VehicleType> availableVehicleTypes) {
        this.orderDataId = addOrderDataItem(availableVehicleTypes.get(0));
        for (int i = 0; i < 2; i++)
            addAddress(i);
    }

    public void init(List<VehicleType> availableVehicleTypes, Order order) {
        this.orderDataId = addOrderDataItem(availableVehicleTypes.get(0), order);
        for (int i = 0; i < order.getAddresses().size(); i++) {
            AddressInterface addressInterface = order.getAddresses().get(i);
            addAddress(i, addressInterface);
        }
    }

    private String addOrderDataItem(VehicleType defaultVehicleType) {
        String id = allocateId();
        OrderDataItem orderDataItem = new OrderDataItem(id);
        orderDataItem.setValue(Field.VEHICLE_TYPE, defaultVehicleType);

        itemHashMap.put(id, orderDataItem);
        return id;
    }

    /**
     * Ids handed out before the reset no longer resolve, so getValue and setValue throw for them
     * after onDataReset.
     */
    public void reset(List<VehicleType> availableVehicleTypes) {
        itemHashMap.clear();
        init(availableVehicleTypes);
        notifyDataReset();
    }

    private String addOrderDataItem(VehicleType defaultVehicleType, Order order) {
        String id = allocateId();
        OrderDataItem orderDataItem = new OrderDataItem(id);
        // The order's own vehicle type is used only when it has one (id not -1) and the shared
        // list is loaded.
        if (order.getVehicleTypeId() != -1 && !VehicleTypesList.getInstance().isEmpty())
            orderDataItem.setValue(Field.VEHICLE_TYPE, VehicleTypesList.getInstance().getVehicleTypeById(order.getVehicleTypeId()));
        else
            orderDataItem.setValue(Field.VEHICLE_TYPE, defaultVehicleType);

        // Empty texts are skipped so they read back as null rather than as an empty string.
        String matter = order.getMatter();
        if (!TextUtils.isEmpty(matter))
            orderDataItem.setValue(Field.MATTER, matter);

        itemHashMap.put(id, orderDataItem);
        return id;
    }

    private String addAddress(int position, AddressInterface addressInterface) {
        String id = allocateId();
        AddressDataItem addressDataItem = new AddressDataItem(id, position);
        // The arrival date is always today, regardless of the source order.
        addressDataItem.setValue(Field.ADDRESS_ARRIVE_DATE, LocalDate.now());

        String addressStr = addressInterface.getAddress();
        if (!TextUtils.isEmpty(addressStr))
            addressDataItem.setValue(Field.ADDRESS, new StepAddress(addressStr));

        String phone = addressInterface.getPhone();
        if (!TextUtils.isEmpty(phone))
            addressDataItem.setValue(Field.PHONE, phone);

        String contactPerson = addressInterface.getContactPerson();
        if (!TextUtils.isEmpty(contactPerson))
            addressDataItem.setValue(Field.CONTACT_PERSON, contactPerson);

        String innerNumber = addressInterface.getClientOrderId();
        if (!TextUtils.isEmpty(innerNumber))
            addressDataItem.setValue(Field.INNER_ORDER_NUMBER, innerNumber);

        String comment = addressInterface.getNote();
        if (!TextUtils.isEmpty(comment))
            addressDataItem.setValue(Field.COMMENT, comment);

        // Both money blocks write the same two fields, so when buyout and taking are both non-zero
        // the taking values overwrite the buyout ones.
        if (addressInterface.getBuyout() != null && !addressInterface.getBuyout().isZero()) {
            addressDataItem.setValue(Field.ADDRESS_EARNINGS, addressInterface.getBuyout().getShortString());
            addressDataItem.setValue(Field.MONEY_OPERATION, MoneyOperation.BUYOUT);
        }

        if (addressInterface.getTaking() != null && !addressInterface.getTaking().isZero()) {
            addressDataItem.setValue(Field.ADDRESS_EARNINGS, addressInterface.getTaking().getShortString());
            addressDataItem.setValue(Field.MONEY_OPERATION, MoneyOperation.TAKE_MONEY);
        }
        itemHashMap.put(id, addressDataItem);
        return id;
    }

    private String addAddress(int position) {
        String id = allocateId();

        AddressDataItem addressDataItem = new AddressDataItem(id, position);
        addressDataItem.setValue(Field.ADDRESS_ARRIVE_DATE, LocalDate.now());

        itemHashMap.put(id, addressDataItem);
        return id;
    }

    /**
     * Unknown ids throw; listeners are told of every call, even when the value is unchanged.
     */
    public void setValue(String id, Field field, Object value) {
        if (!itemHashMap.containsKey(id))
            throw new RuntimeException("Cannot find order data item with id: " + id);

        BaseDataItem dataItem = itemHashMap.get(id);
        dataItem.setValue(field, value);

        notifyDataChanged(id, field, value);
    }

    private void notifyDataChanged(String id, Field field, Object value) {
        for (OrderDataChangeListener listener : getListeners())
            listener.onDataChanged(id, field, value);
    }

    private void notifyAddressAdded(AddressDataItem addressDataItem, int addressesCount) {
        for (OrderDataChangeListener listener : getListeners())
            listener.onAddressAdded(addressDataItem, addressesCount);
    }

    private void notifyAddressRemoved(AddressDataItem addressDataItem) {
        for (OrderDataChangeListener listener : getListeners())
            listener.onAddressRemoved(addressDataItem);
    }

    private void notifyDataReset() {
        for (OrderDataChangeListener listener : getListeners())
            listener.onDataReset();
    }

    public boolean hasOrderValue(Field field) {
        return getOrderValue(field) != null;
    }

    public boolean hasAddressValue(String id, Field field) {
        return getValue(id, field) != null;
    }

    public Object getOrderValue(Field field) {
        return getValue(orderDataId, field);
    }

    /**
     * Throws for an unknown id, including a null orderDataId before it is set.
     */
    public Object getValue(String id, Field field) {
        if (!itemHashMap.containsKey(id))
            throw new RuntimeException("Cannot find order data item with id: " + id);

        BaseDataItem dataItem = itemHashMap.get(id);
        return dataItem.getValue(field);
    }

    private String allocateId() {
        return UUID.randomUUID().toString();
    }

    public String getOrderDataId() {
        return orderDataId;
    }

    /**
     * The map's order is unspecified, so sorting by position is what puts addresses in form order,
     * e.g. positions 2, 0, 1 come out as 0, 1, 2.
     */
    public List<AddressDataItem> getSortedAddressDataItems() {
        List<AddressDataItem> result = new ArrayList<>();
        for (Map.Entry<String, BaseDataItem> item : itemHashMap.entrySet())
            if (item.getValue() instanceof AddressDataItem)
                result.add((AddressDataItem) item.getValue());

        Collections.sort(result, new Comparator<AddressDataItem>() {
            @Override
            public int compare(AddressDataItem o1, AddressDataItem o2) {
                int p1 = o1.getAddressPosition();
                int p2 = o2.getAddressPosition();

                return p1 > p2 ? 1 : (p1 == p2 ? 0 : -1);
            }
        });

        return result;
    }

    /**
     * The new address takes the current count as its position, which works because positions stay
     * 0 to n-1; e.g. with two addresses it gets 2 and listeners get count 3.
     */
    public void addAddressItem() {
        int size = getSortedAddressDataItems().size();
        String id = addAddress(size);
        notifyAddressAdded((AddressDataItem) itemHashMap.get(id), size + 1);
    }

    /**
     * The cast throws if the id is the order item; an unknown id removes nothing and listeners
     * receive null.
     */
    public void removeAddressItem(String id) {
        AddressDataItem addressDataItemToRemove = (AddressDataItem) itemHashMap.get(id);
        itemHashMap.remove(id);

        // Renumbers the remaining addresses from zero to close the gap, e.g. removing 1 from 0, 1,
        // 2 turns 2 into 1.
        int position = 0;
        for (AddressDataItem addressDataItem : getSortedAddressDataItems()) {
            addressDataItem.setAddressPosition(position);
            position++;
        }

        notifyAddressRemoved(addressDataItemToRemove);
    }

    /**
     * The live map is returned; the JSON converter reads it, and edits made through it reach no
     * listener.
     */
    public HashMap<String, BaseDataItem> getItemHashMap() {
        return itemHashMap;
    }

    public OrderData setOrderDataId(String orderDataId) {
        this.orderDataId = orderDataId;
        return this;
    }
}
