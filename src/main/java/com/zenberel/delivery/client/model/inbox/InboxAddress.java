/*
 * Represents one delivery point of an inbox order, stored in inbox_addresses and exposed through
 * AddressInterface. The JSON constructor copies each present, non-null key into a field and then
 * saves the row straight away. Keys that are missing leave the default (0, 0.0 or null). Most
 * AddressInterface getters that have no matching column return a fixed null or false.
 */
package com.zenberel.delivery.client.model.inbox;

import com.activeandroid.sebbia.Model;
import com.activeandroid.sebbia.annotation.Column;
import com.activeandroid.sebbia.annotation.Table;
import com.zenberel.delivery.client.localization.money.Money;
import com.zenberel.delivery.client.model.AddressInterface;
import com.zenberel.delivery.client.ui.utils.ParseUtils;

import org.joda.time.DateTime;
import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "inbox_addresses")
public class InboxAddress extends Model implements AddressInterface {

	@Column(name = "orderId")
	long orderId;

	@Column(name = "address")
	String address;

	@Column(name = "requiredTimeStart")
	 DateTime requiredTimeStart;

	@Column(name = "requiredTimeEnd")
	 DateTime requiredTimeEnd;

	@Column(name = "isPointVisited")
	 Boolean pointVisited;

	/**
	 * pointId is unique with REPLACE on conflict, so saving a point whose id is already stored
	 * replaces that row rather than adding a second one.
	 */
	@Column(name = "pointId", unique = true, onUniqueConflict = Column.ConflictAction.REPLACE)
	long pointId;

	@Column(name = "latitude")
	double latitude;

	@Column(name = "longitude")
	double longitude;

	@Column(name = "isExecutionStarted")
	 Boolean executionStarted;

	public InboxAddress(){

	}

	/**
	 * A JSONException is only printed. Because save() is the last step of parseAndSave, an address
	 * whose parsing fails partway is left partly filled and is not saved.
	 */
	public InboxAddress(JSONObject json){
		try {
			parseAndSave(json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void parseAndSave(JSONObject json) throws JSONException {
		// isNull is true both for an absent key and for JSON null, so each guard skips either
		// case.
		if(!json.isNull("point_id")) {
			pointId = ParseUtils.objToLong(json.get("point_id"));
		}
		if(!json.isNull("order_id")) {
			orderId = ParseUtils.objToLong(json.get("order_id"));
		}
		if(!json.isNull("address")) {
			address = ParseUtils.objToStr(json.get("address"));
		}
		if(!json.isNull("required_start_datetime")) {
			// DateTime.parse expects an ISO-8601 string. A malformed value throws an unchecked
			// exception that is not caught here, so it propagates out of the constructor.
			requiredTimeStart =  DateTime.parse(ParseUtils.objToStr(json.get("required_start_datetime")));
		}
		if(!json.isNull("required_finish_datetime")) {
			requiredTimeEnd =  DateTime.parse(ParseUtils.objToStr(json.get("required_finish_datetime")));
		}
		if(!json.isNull("is_point_visited")) {
			pointVisited = ParseUtils.objToBoolean(json.get("is_point_visited"));
		}
		if(!json.isNull("is_execution_started")) {
			executionStarted = ParseUtils.objToBoolean(json.get("is_execution_started"));
		}
		if(!json.isNull("latitude")) {
			latitude = ParseUtils.objToDouble(json.get("latitude"));
		}
		if(!json.isNull("longitude")) {
			longitude = ParseUtils.objToDouble(json.get("longitude"));
		}
		// Runs on every successful parse, and the unique pointId column turns a repeat into a
		// replace.
		save();
	}

	@Override
	public String getAddress() {
		return address;
	}

	@Override
	public String getPhone() {
		return null;
	}

	@Override
	public boolean isVisited() {
		// A null flag counts as not visited.
		return Boolean.TRUE.equals(pointVisited);
	}

	@Override
	public DateTime getRequiredTimeStart() {
		return requiredTimeStart;
	}

	@Override
	public DateTime getRequiredTimeEnd() {
		return requiredTimeEnd;
	}

	@Override
	public String getNote() {
		return null;
	}

	@Override
	public String getContactPerson() {
		return null;
	}

	@Override
	public String getClientOrderId() {
		return null;
	}

	@Override
	public Money getTaking() {
		return null;
	}

	@Override
	public Money getBuyout() {
		return null;
	}

	@Override
	public Long getPointId() {
		// The primitive is boxed, so this never returns null. It returns 0 when point_id was
		// absent.
		return pointId;
	}

	@Override
	public boolean isEmptyTimeStart() {
		return false;
	}

	@Override
	public double getLatitude() {
		return latitude;
	}

	@Override
	public double getLongitude() {
		return longitude;
	}

	@Override
	public boolean shouldShowAddressNumber() {
		return false;
	}

	@Override
	public String getApartmentNumber() {
		return null;
	}

	public long getOrderId() {
		return orderId;
	}

	public Boolean isExecutionStarted(){
		return executionStarted;
	}

	/**
	 * Returns the raw Boolean, which may be null, unlike isVisited.
	 */
	public Boolean isPointVisited(){
		return pointVisited;
	}
}
