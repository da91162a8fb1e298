/*
 * Represents an order in the inbox, stored in inbox_orders and refreshed through UpdatableModel's
 * update request. parseAndSave takes the orders, points and couriers arrays from the response and
 * uses only the first element of each. The order fields are parsed into this object, the point
 * becomes its only address, and the courier is attached only when its user id matches courierId.
 * getStatus works out the status shown to the user from the first address's flags and the courier,
 * unless the stored status is COMPLETED or CANCELED. The addresses and the courier are not
 * columns, so they exist only after parseAndSave, setAddresses or setCourier.
 */
package com.zenberel.delivery.client.model.inbox;

import com.activeandroid.sebbia.annotation.Column;
import com.activeandroid.sebbia.annotation.Table;
import com.activeandroid.sebbia.model.OneToManyRelation;
import com.zenberel.delivery.client.api.Method;
import com.zenberel.delivery.client.api.Request;
import com.zenberel.delivery.client.api.Response;
import com.zenberel.delivery.client.localization.money.Money;
import com.zenberel.delivery.client.model.AddressInterface;
import com.zenberel.delivery.client.model.Courier;
import com.zenberel.delivery.client.model.OrderInterface;
import com.zenberel.delivery.client.model.UpdatableModel;
import com.zenberel.delivery.client.model.order.BackPaymentMethod;
import com.zenberel.delivery.client.model.order.OrderStatus;
import com.zenberel.delivery.client.ui.utils.ParseUtils;
import com.zenberel.utils.Log;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "inbox_orders")
public class InboxOrder extends UpdatableModel implements OrderInterface<AddressInterface>, Cloneable, Serializable {

	/**
	 * Stays -1 until a parsed courier_id replaces it.
	 */
	@Column(name = "courierId")
	long courierId = -1;

	/**
	 * A unique orderId with REPLACE means saving the same order again replaces its existing row.
	 */
	@Column(name = "orderId", unique = true, onUniqueConflict = Column.ConflictAction.REPLACE)
	long orderId;

	@Column(name = "orderStatus")
	OrderStatus orderStatus;

	transient Courier courier;

	/**
	 * Starts true and is set true again on each parse. Only setInitialized can clear it.
	 */
	private boolean initialized = true;
	private transient ArrayList<AddressInterface> addresses = new ArrayList<>();

	public InboxOrder(){
	}

	public InboxOrder(JSONObject json){
		try {
			parseJson(json);
		} catch (JSONException e) {
			Log.d("error during parsing order");
			e.printStackTrace();
		}
	}

	private void parseJson(JSONObject json) throws JSONException {
		initialized = true;
 		// order_id and courier_id are read without an isNull check, so a missing key throws
 		// JSONException before save() is reached.
 		orderId = ParseUtils.objToLong(json.get("order_id"));
		courierId = ParseUtils.objToLong(json.get("courier_id"));
		if(!json.isNull("status")) {
			orderStatus = OrderStatus.fromLabel(ParseUtils.objToStr(json.get("status")));
		}
		save();
	}

	/**
	 * The checks run in a fixed order and the first match wins: visited gives COMPLETED, then
	 * execution started gives ACTIVE, then a courier gives PLANNED. For example, a stored PLANNED
	 * order whose first address is visited reports COMPLETED. A stored CANCELED order always
	 * reports CANCELED, and an order with no InboxAddress first reports its stored status.
	 */
	@Override
	public OrderStatus getStatus() {
		AddressInterface first = getFirstAddress();
		if(first instanceof InboxAddress && (!OrderStatus.COMPLETED.equals(orderStatus)
				&& !OrderStatus.CANCELED.equals(orderStatus))){
			InboxAddress address = (InboxAddress) first;
			if(Boolean.TRUE.equals(address.isPointVisited())){
					return OrderStatus.COMPLETED;
			}
			if(Boolean.TRUE.equals(address.isExecutionStarted())){
				return OrderStatus.ACTIVE;
			}
			if(courier != null){
				return OrderStatus.PLANNED;
			}
		}
		return orderStatus;
	}

	@Override
	public AddressInterface getFirstAddress() {
		// Returns null when there are no addresses.
		return addresses != null && addresses.size() > 0 ? addresses.get(0) : null;
	}

	@Override
	public AddressInterface getLastAddress() {
		return addresses != null && addresses.size() > 0 ? addresses.get(addresses.size() - 1) : null;
	}

	@Override
	public ArrayList<AddressInterface> getAddresses() {
		return addresses;
	}

	@Override
	public void setAddresses(List<? extends AddressInterface> addresses) {
		// The existing list is cleared and refilled in place, so a reference obtained earlier from
		// getAddresses sees the new contents.
		if (this.addresses == null)
			this.addresses = new ArrayList<AddressInterface>();
		this.addresses.clear();
		this.addresses.addAll(addresses);
	}

	@Override
	public long getOrderId() {
		return orderId;
	}

	@Override
	public Money getPayment() {
		return null;
	}

	@Override
	public String getMatter() {
		return null;
	}

	@Override
	public Money getDeliveryFee() {
		return null;
	}

	@Override
	public DateTime getCreated() {
		return null;
	}

	@Override
	public double getTotalWeight() {
		return 0;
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
		return null;
	}

	@Override
	public int getRating() {
		return -1;
	}

	@Override
	public String getRatingComment() {
		return null;
	}

	@Override
	public Money getInsuranceFee() {
		return null;
	}

	@Override
	public Money getInsurance() {
		return null;
	}

	@Override
	public BackPaymentMethod getBackPaymentMethod() {
		return null;
	}

	@Override
	public String getBackpaymentDetails() {
		return null;
	}

	@Override
	public String getTotalWeightLabel() {
		return null;
	}

	@Override
	public int getUnreadMessagesCount() {
		return 0;
	}

	@Override
	public boolean isRateable() {
		return false;
	}

	@Override
	public int getOrderListType() {
		return 0;
	}

	@Override
	public long getVehicleTypeId() {
		return 0;
	}

	@Override
	public boolean isCancelable() {
		return false;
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
	protected long getUpdatePeriod() {
		// A period of 0, together with needsUpdate returning true, leaves no interval that holds
		// updates back.
		return 0;
	}

	@Override
	protected Request getUpdateRequest() {
		// Requests points by the first address's pointId. At least one address must already be
		// set, because get(0) throws on an empty list.
		return new Request(Method.RECIPIENT_POINTS, new ArrayList(), "point_id", String.valueOf(getAddresses().get(0).getPointId()));
	}

	@Override
	protected void parseAndSave(Response response) throws JSONException {
		List<InboxAddress> newAddresses = new ArrayList<>();
		Courier courier = null;
		InboxAddress address = null;


		JSONArray jsonOrders = ParseUtils.objToJSONArray(response.getJson().get("orders"));
		JSONArray jsonPoints = ParseUtils.objToJSONArray(response.getJson().get("points"));
		JSONArray jsonCouriers = ParseUtils.objToJSONArray(response.getJson().get("couriers"));

		// If the courier cannot be parsed, a RuntimeException is logged and courier stays null.
		if(jsonCouriers.length() > 0) {
			try {
				courier = new Courier(jsonCouriers.getJSONObject(0));
			} catch (RuntimeException e) {
				Log.e("Cannot parse courier with json: " + jsonCouriers.getJSONObject(0));
			}
		}

		if(jsonOrders.length() > 0) {
			try{
				// parseJson saves the order. Only a RuntimeException is caught here, so a
				// JSONException from a missing key propagates out of parseAndSave.
				parseJson(jsonOrders.getJSONObject(0));
			}catch (RuntimeException e){
				Log.e("Cannot parse order with json: " + jsonOrders.getJSONObject(0));
			}
		}

		// Runs only when the response has points. If the single point fails to parse, setAddresses
		// gets an empty list, which clears the current addresses. When points is empty, the
		// existing addresses are kept.
		if(jsonPoints.length() > 0){
			try {
				address = new InboxAddress(jsonPoints.getJSONObject(0));
			} catch (RuntimeException e) {
				Log.e("Cannot parse address with json: " + jsonPoints.getJSONObject(0));
			}
			if (address != null)
				newAddresses.add(address);
			setAddresses(newAddresses);
		}

		if(courier != null){
			// A courier whose user id differs from this order's courierId is ignored, and any
			// previously set courier stays.
			if(courier.getUserId() == this.courierId){
				setCourier(courier);
			}
		}

	}

	@Override
	public boolean needsUpdate() {
		// Always true, so every update check asks for a refresh.
		return true;
	}

	@Override
	public boolean isEmpty() {
		return false;
	}

	@Override
	public boolean isRepeatable() {
		return false;
	}

	@Override
	public boolean isReportable() {
		return false;
	}

	@Override
	public boolean isTrackable() {
		return true;
	}

	@Override
	public boolean isUpdatable() {
		return true;
	}

	@Override
	public DateTime getSuspendedUntilTime() {
		return null;
	}

	@Override
	protected Object clone() throws CloneNotSupportedException {
		return super.clone();
	}

	@Override
	public boolean isEditable() {
		return false;
	}

	@Override
	public String getItineraryDocumentUrl() {
		return null;
	}

	@Override
	public String getReceiptDocumentUrl() {
		return null;
	}

	@Override
	public String getWaybillDocumentUrl() {
		return null;
	}

	/**
	 * Declares the one-to-many link from an InboxOrder to its InboxAddress rows and adds no
	 * members of its own.
	 */
	public static class InboxOrderInboxAddressConnections extends OneToManyRelation<InboxOrder, InboxAddress> {
	}
}
