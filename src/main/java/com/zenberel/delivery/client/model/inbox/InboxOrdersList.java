/*
 * Keeps an in-memory, paged inbox of delivery orders along with their addresses (points) and
 * couriers, and persists orders through ActiveAndroid. getInstance builds the single instance from
 * the database on first use. After that, performPaging sends a request built by getUpdateRequest
 * and passes the reply to parseAndSave, which fills the three maps inside one transaction.
 * getOrders joins the maps into list items, and getOrderById and getItems read through it. The
 * maps are shared state, and parseAndSave and getOrders lock on the instance while they use them.
 */
package com.zenberel.delivery.client.model.inbox;

import android.os.AsyncTask;
import androidx.annotation.NonNull;

import com.activeandroid.sebbia.ActiveAndroid;
import com.activeandroid.sebbia.annotation.Table;
import com.activeandroid.sebbia.query.Delete;
import com.activeandroid.sebbia.query.Select;
import com.zenberel.delivery.client.api.Api;
import com.zenberel.delivery.client.api.Error;
import com.zenberel.delivery.client.api.Method;
import com.zenberel.delivery.client.api.Request;
import com.zenberel.delivery.client.api.Response;
import com.zenberel.delivery.client.model.AddressInterface;
import com.zenberel.delivery.client.model.Courier;
import com.zenberel.delivery.client.model.OrderInterface;
import com.zenberel.delivery.client.model.PageableModel;
import com.zenberel.delivery.client.model.order.Order;
import com.zenberel.delivery.client.ui.utils.ParseUtils;
import com.zenberel.utils.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

@Table(name = "orders_list")
public class InboxOrdersList extends PageableModel<OrderInterface>
{
	/**
	 * The single process-wide instance, created lazily under the class lock in getInstance.
	 */
	private static InboxOrdersList ordersList;

	// page size to get
	private final static int PAGE_SIZE = 10;
	/**
	 * Orders are keyed by orderId, addresses by pointId and couriers by userId. Putting an
	 * existing key replaces the value but keeps its first insertion position, so list order
	 * follows first arrival.
	 */
	private Map<Long, InboxOrder> inboxOrders = new LinkedHashMap<>();
	private Map<Long, InboxAddress> inboxAddresses = new LinkedHashMap<>();
	private Map<Long, Courier> inboxCouriers = new LinkedHashMap<>();

	public static InboxOrdersList getInstance()
	{
		synchronized (InboxOrdersList.class)
		{
			if (ordersList == null)
			{
				ordersList = new InboxOrdersList();

                // First access rebuilds the maps from the database: each stored order gets its
                // address relations and, if it has a courier id, the stored courier with that
                // userId.
                final Class<InboxOrder.InboxOrderInboxAddressConnections> connectionTable = InboxOrder.InboxOrderInboxAddressConnections.class;

				List<InboxOrder> orders = new Select().from(InboxOrder.class).execute();
				List<InboxAddress> addresses = new Select().from(InboxAddress.class).execute();

				for (InboxOrder order : orders)
				{
					order.setAddresses(new ArrayList(Order.OrderAddressConnections.getRelations(connectionTable, order)));
					// Here a courier id of 0 counts as no courier; the courier is cached only if a
					// row was found.
					if (order.getCourierId() != 0)
					{
						Courier courier = new Select().from(Courier.class).where("userId = ?", order.getCourierId()).executeSingle();
						order.setCourier(courier);
						if (courier != null)
						{
							ordersList.putCourier(courier);
						}
					}
				}
				for (InboxOrder inboxOrder : orders)
				{
					ordersList.putOrder(inboxOrder);
				}
				for (InboxAddress inboxAddress : addresses)
				{
					ordersList.putAddress(inboxAddress);
				}
			}

			return ordersList;
		}
	}

	public static InboxOrder getOrder(long orderId, long pointId)
	{
		return getInstance().getOrderById(orderId, pointId);
	}

	@Override
	protected long getUpdatePeriod()
	{
		return 0;
	}

	@Override
	protected Request getUpdateRequest()
	{
		// Unless forceUpdate is set, paging continues after the distinct orders already held. With
		// 20 orders held, the request asks for offset 20, count 10.
		int offset = 0;
		if (!forceUpdate && inboxOrders != null)
		{
			offset = inboxOrders.size();
		}
		return new Request(
				Method.RECIPIENT_POINTS, null,
				"offset", String.valueOf(offset),
				"count", String.valueOf(PAGE_SIZE));
	}

	@Override
	synchronized protected void parseAndSave(final Response response) throws JSONException
	{
		try
		{
			// All database writes of one page commit together; endTransaction in the finally block
			// ends it either way.
			ActiveAndroid.beginTransaction();
			// On the first page only InboxOrder rows are deleted before the new ones are parsed.
			if (currentPage == 0)
			{
				new Delete().from(InboxOrder.class).execute();
			}
			List<InboxOrder> newOrders = new ArrayList<InboxOrder>();
			List<InboxAddress> newAddresses = new ArrayList<InboxAddress>();
			List<Courier> newCouriers = new ArrayList<Courier>();
			JSONArray orders = ParseUtils.objToJSONArray(response.getJson().get("orders"));
			JSONArray points = ParseUtils.objToJSONArray(response.getJson().get("points"));
			JSONArray couriersJsonArray = ParseUtils.objToJSONArray(response.getJson().get("couriers"));
			// Couriers are parsed before orders so that each order can be linked to its courier in
			// the loop below. A courier that fails to parse is logged and skipped.
			for (int i = 0; i < couriersJsonArray.length(); ++i)
			{
				Courier courier = null;
				try
				{
					courier = new Courier(couriersJsonArray.getJSONObject(i));
				} catch (RuntimeException e)
				{
					Log.e("Cannot parse courier with json: " + couriersJsonArray.getJSONObject(i));
				}

				if (courier != null)
				{
					newCouriers.add(courier);
				}
			}

			for (int i = 0; i < orders.length(); ++i)
			{
				InboxOrder order = null;
				try
				{
					order = new InboxOrder(orders.getJSONObject(i));
				} catch (RuntimeException e)
				{
					Log.e("Cannot parse order with json: " + orders.getJSONObject(i));
				}

				if (order != null)
				{
					newOrders.add(order);
                    //set courier to order
					for (Courier courier : newCouriers)
					{
                        //if order has courier set it ot order
						if (order.getCourierId() != -1 && order.getCourierId() == courier.getUserId())
						{
							// The first parsed courier whose userId equals the order's courier id
							// is used; an id of -1 never matches.
							order.setCourier(courier);
							break;
						}
					}
				}
			}

			for (int i = 0; i < points.length(); ++i)
			{
				InboxAddress address = null;
				try
				{
					address = new InboxAddress(points.getJSONObject(i));
				} catch (RuntimeException e)
				{
					Log.e("Cannot parse order with json: " + points.getJSONObject(i));
				}

				if (address != null)
				{
					newAddresses.add(address);
				}
			}

			// The maps are cleared only after parsing succeeds, so a JSON failure earlier leaves
			// the previous inbox in place.
			if (currentPage == 0)
			{
				inboxOrders.clear();
				inboxAddresses.clear();
				inboxCouriers.clear();
			}
			// A page without any addresses ends paging, and hasMore() then reports false.
			if (newAddresses.size() == 0)
			{
				hasMore = false;
			}
			for (InboxOrder inboxOrder : newOrders)
			{
				putOrder(inboxOrder);
			}
			for (InboxAddress inboxAddress : newAddresses)
			{
				putAddress(inboxAddress);
			}

			for (Courier courier : newCouriers)
            {
                putCourier(courier);
            }

            ActiveAndroid.setTransactionSuccessful();
		} catch (JSONException e)
		{
			// Rethrown so performPaging can report it; the transaction ends unmarked.
			throw e;
		} catch (Exception e)
		{
			// Other exceptions end here and are not rethrown. The
			// transaction is then ended without being marked successful.
			e.printStackTrace();
		} finally
        {
            ActiveAndroid.endTransaction();
        }
	}

	@Override
	public List getItems()
	{
		return getOrders();
	}

	/**
	 * getOrders yields single-address copies, so the first address is the point being matched.
	 */
	public InboxOrder getOrderById(long orderId, long pointId)
	{
		List<InboxOrder> orders = getOrders();
		for (InboxOrder order : orders)
		{
			if (order.orderId == orderId && order.getFirstAddress().getPointId() == pointId)
			{
				return order;
			}
		}
		return null;
	}

	/**
	 * Builds one item per stored address, in address insertion order. An order with three points
	 * yields three items, each a separate copy holding one address. Addresses whose order is
	 * absent, or whose clone fails, are skipped.
	 */
	synchronized public List<InboxOrder> getOrders()
	{
		List<InboxOrder> result = new ArrayList<>();
		for (InboxAddress address : inboxAddresses.values())
		{
			InboxOrder order = null;
			if (inboxOrders.containsKey(address.getOrderId()))
			{
				// A copy is cloned so that setting the address and courier does not change the
				// shared order in the map.
				order = (InboxOrder) deepClone(inboxOrders.get(address.getOrderId()));
			}

			if (order != null)
			{
				order.setAddresses(new ArrayList<AddressInterface>() {
					{
						add(address);
					}
				});
				if (order.getCourierId() != 0) {
					// Takes the courier from the cache; the result is null if that userId was
					// never cached.
					order.setCourier(inboxCouriers.get(order.getCourierId()));
				}

				result.add(order);
			}
		}
		return result;
	}

	/**
	 * Copies through a Java serialization round trip, so the whole object graph must be
	 * Serializable. It returns null on any exception.
	 */
	public static Object deepClone(Object object)
	{
		try
		{
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			ObjectOutputStream oos = new ObjectOutputStream(bos);
			oos.writeObject(object);
			ByteArrayInputStream bais = new ByteArrayInputStream(bos.toByteArray());
			ObjectInputStream ois = new ObjectInputStream(bais);
			return ois.readObject();
		} catch (Exception e)
		{
			return null;
		}
	}

	public void reset()
	{
		// Only the order map is cleared; addresses and couriers stay.
		this.inboxOrders.clear();
	}

	@Override
	public boolean hasMore()
	{
		return hasMore;
	}

	@Override
	protected List<Error> performPaging(@NonNull AsyncTask<Void, Void, List<Error>> asyncTask, int nextPage)
	{
		// The request runs synchronously on the calling thread. The server's errors are returned
		// on failure, and after a successful parse.
		Response response = Api.execute(getUpdateRequest());
		if (!response.isSuccess())
		{
			return response.getErrors();
		} else
		{
			try
			{
				parseAndSave(response);
			} catch (JSONException e)
			{
				Log.e("Error occured while parsing OrderMessage json. ", e);
				// A malformed reply is reported to callers as a no-connection error.
				List<Error> errors = Error.getErrorList(Error.NO_CONNECTION);
				return errors;
			}
		}
		return response.getErrors();
	}

	public void putOrder(InboxOrder inboxOrder)
	{
		this.inboxOrders.put(inboxOrder.getOrderId(), inboxOrder);
	}

	public void putAddress(InboxAddress address)
	{
		this.inboxAddresses.put(address.getPointId(), address);
	}

	public void putCourier(Courier courier)
	{
		this.inboxCouriers.put(courier.getUserId(), courier);
	}
}
