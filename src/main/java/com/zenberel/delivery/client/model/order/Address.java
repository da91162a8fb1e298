/*
 * Holds one delivery point of an order as an ActiveAndroid row in the addresses table. The JSON
 * constructor parses a server point into the fields and saves it straight away. The getters expose
 * the values through AddressInterface. pointId is unique with REPLACE on conflict, so saving a
 * point with an existing pointId replaces the stored row instead of adding a second one.
 */
package com.zenberel.delivery.client.model.order;

import com.activeandroid.sebbia.Model;
import com.activeandroid.sebbia.annotation.Column;
import com.activeandroid.sebbia.annotation.Table;
import com.zenberel.delivery.client.localization.money.Money;
import com.zenberel.delivery.client.localization.money.MoneyFactory;
import com.zenberel.delivery.client.model.AddressInterface;
import com.zenberel.delivery.client.ui.utils.ParseUtils;

import org.joda.time.DateTime;
import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "addresses")
public class Address extends Model implements AddressInterface
{

	@Column(name = "address")
	String address;
	@Column(name = "phone")
	String phone;
	@Column(name = "visitedDate")
	DateTime visitedDateTime;
	@Column(name = "note")
	String note;
	@Column(name = "contactPerson")
	String contactPerson;
	@Column(name = "requiredTimeStart")
	DateTime requiredTimeStart;
	@Column(name = "requiredTimeEnd")
	DateTime requiredTimeEnd;
	@Column(name = "clientOrderId")
	String clientOrderId;
	@Column(name = "taking")
	Money taking;
	@Column(name = "apartmentNumber")
	String apartmentNumber;
	/**
	 * Unique key; a second row with the same pointId replaces the first.
	 */
	@Column(name = "pointId", unique = true, onUniqueConflict = Column.ConflictAction.REPLACE)
	long pointId;
	@Column(name = "isEmptyTimeStart")
	boolean emptyTimeStart;
	@Column(name = "latitude")
	double latitude;
	@Column(name = "longitude")
	double longitude;
	@Column(name = "buyout")
	Money buyout;

	public Address()
	{
		super();
	}

	/**
	 * Builds and persists an address from server JSON. A JSONException is printed and swallowed,
	 * leaving a partly filled, unsaved object.
	 */
	public Address(JSONObject json)
	{
		super();
		try
		{
			parseAndSave(json);
		} catch (JSONException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Keys read with get() without an isNull check must be present, or JSONException ends parsing
	 * before save(). Optional keys keep their defaults when null or absent: latitude and longitude
	 * stay 0.0, and the Money and visited fields stay null.
	 */
	private void parseAndSave(JSONObject json) throws JSONException
	{
		pointId = ParseUtils.objToLong(json.get("point_id"));
		address = ParseUtils.objToStr(json.get("address"));
		phone = ParseUtils.objToStr(json.get("phone"));
		note = ParseUtils.objToStr(json.get("note"));
		contactPerson = ParseUtils.objToStr(json.get("contact_persone"));
		clientOrderId = ParseUtils.objToStr(json.get("client_order_id"));
		// The time strings are parsed by Joda's DateTime.parse, which expects ISO-8601 text.
		requiredTimeStart = DateTime.parse(ParseUtils.objToStr(json.get("required_time_start")));
		requiredTimeEnd = DateTime.parse(ParseUtils.objToStr(json.get("required_time")));
		clientOrderId = ParseUtils.objToStr(json.get("client_order_id"));
		if (!json.isNull("visited"))
		{
			visitedDateTime = DateTime.parse(ParseUtils.objToStr(json.get("visited")));
		}
		if (!json.isNull("taking_amount"))
		{
			taking = MoneyFactory.createMoney(ParseUtils.objToStr(json.get("taking_amount")));
		}
		if (!json.isNull("buyout_amount"))
		{
			buyout = MoneyFactory.createMoney(ParseUtils.objToStr(json.get("buyout_amount")));
		}
		if (!json.isNull("latitude"))
		{
			latitude = ParseUtils.objToDouble(json.get("latitude"));
		}
		if (!json.isNull("longitude"))
		{
			longitude = ParseUtils.objToDouble(json.get("longitude"));
		}
		if (!json.isNull("apartment_number"))
		{
			apartmentNumber = ParseUtils.objToStr(json.get("apartment_number"));
		}
		emptyTimeStart = ParseUtils.objToBoolean(json.get("is_empty_time_start"));

		// The row is saved only when every step above succeeded.
		save();
	}

	public String getAddress()
	{
		return address;
	}

	public String getPhone()
	{
		return phone;
	}

	/**
	 * A point counts as visited exactly when the server sent a non-null visited time.
	 */
	public boolean isVisited()
	{
		return visitedDateTime != null;
	}

	public DateTime getRequiredTimeStart()
	{
		return requiredTimeStart;
	}

	public DateTime getRequiredTimeEnd()
	{
		return requiredTimeEnd;
	}

	public String getNote()
	{
		return note;
	}

	public String getContactPerson()
	{
		return contactPerson;
	}

	@Override
	public String getClientOrderId()
	{
		return clientOrderId;
	}

	public Money getTaking()
	{
		return taking;
	}

	/**
	 * Returns the primitive field boxed as a Long.
	 */
	public Long getPointId()
	{
		return pointId;
	}

	public boolean isEmptyTimeStart() {
		return emptyTimeStart;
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
  public boolean shouldShowAddressNumber()
  {
    return true;
  }

	@Override
	public String getApartmentNumber() {
		return apartmentNumber;
	}

	@Override
	public Money getBuyout() {
		return buyout;
	}
}
