/*
 * Keeps one cached list of orders per list type, persisted through ActiveAndroid and refreshed in
 * pages from the orders API. getInstance loads a type's list from the database once and relinks
 * addresses and couriers. The PageableModel base class then calls getUpdateRequest and
 * performPaging, and their responses go through parseAndSave. Paging is offset-based: the offset
 * is the number of orders already held, so the in-memory list also serves as the paging cursor.
 * getOrder reads the ACTIVE and COMPLETED caches, so getInstance must already have been called for
 * both types.
 */
package com.zenberel.delivery.client.model.order;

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
import com.zenberel.delivery.client.model.Courier;
import com.zenberel.delivery.client.model.OrderInterface;
import com.zenberel.delivery.client.model.PageableModel;
import com.zenberel.delivery.client.ui.utils.ParseUtils;
import com.zenberel.utils.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

@Table(name = "orders_list")
public class OrdersList extends PageableModel<OrderInterface> {
	
	private static final int PAGE_SIZE = 20;
	
	/**
	 * Created lazily inside getInstance and guarded by the class lock there.
	 */
	private static HashMap<OrderListType, OrdersList> orderLists;
	private OrderListType orderListType;

	private List<Order> orders = new ArrayList<Order>();

	/**
	 * The first call for a type reads its rows by orderListType, rebuilds each order's address
	 * list from the relation table and looks up its courier by user id when courierId is not 0.
	 * Later calls return the same object.
	 */
	public static OrdersList getInstance(OrderListType orderListType) {
		
		synchronized (OrdersList.class) {
			if (orderLists == null) {
				orderLists = new HashMap<OrderListType, OrdersList>();
			}

			if (orderLists.get(orderListType) == null) {
				OrdersList ordersList = new OrdersList();
				ordersList.orderListType = orderListType;
				ordersList.orders = new Select().from(Order.class).where("orderListType = ?", orderListType.getType()).execute();
				for (Order order : ordersList.getOrders()) {
                    order.setAddresses(new ArrayList<>(Order.OrderAddressConnections.getRelations(Order.OrderAddressConnections.class, order)));
                    if (order.getCourierId() != 0L) {
                        Courier courier = new Select().from(Courier.class).where("userId = ?", order.getCourierId()).executeSingle();
                        order.setCourier(courier);
                    }
				}
				orderLists.put(orderListType, ordersList);
			}
			return orderLists.get(orderListType);
		}
	}
	
	/**
	 * Searches active orders first, then completed ones, and returns null when neither holds the
	 * id.
	 */
	public static Order getOrder(long orderId) {
        Order result = orderLists.get(OrderListType.ACTIVE).getOrderById(orderId);
        if (result == null) {
            result = orderLists.get(OrderListType.COMPLETED).getOrderById(orderId);
        }
        return result;
    }

	@Override
	protected long getUpdatePeriod() {
		return 0;
	}

	@Override
	protected Request getUpdateRequest() {
		// Without forceUpdate the offset is the current size, so with 40 orders held the request
		// asks for 20 orders starting at offset 40; forceUpdate restarts at 0.
		int offset = 0;
		if (!forceUpdate && orders != null) {
			offset = orders.size();
		}
		// ACTIVE maps to "undelivered" and COMPLETED to "finished"; any other type sends a null
		// status_category.
		String categoryName = null;
		if (orderListType == OrderListType.ACTIVE) {
			categoryName = "undelivered";
		} else if (orderListType == OrderListType.COMPLETED) {
			categoryName = "finished";
		}
		Request request = new Request(Method.ORDERS, null, "offset", String.valueOf(offset), 
                "count", String.valueOf(PAGE_SIZE), "status_category", categoryName);
		return request;
	}

	@Override
	protected void parseAndSave(Response response) throws JSONException {
		try {
			// Everything runs in one transaction. An exception is logged by the catch below and
			// the transaction ends unmarked, rolling back the page-0 delete while the in-memory
			// list is left untouched.
			ActiveAndroid.beginTransaction();
			if (currentPage == 0) {
				new Delete().from(Order.class).where("orderListType = ?", orderListType.getType()).execute();
			}
			JSONArray ordersArray = ParseUtils.objToJSONArray(response.getJson().get("orders"));
			JSONArray couriersArray = ParseUtils.objToJSONArray(response.getJson().get("couriers"));

			// Couriers are indexed by user id so each order can be matched to its courier through
			// courierId; couriers that fail to parse are logged and skipped.
			Map<Long, Courier> couriersMap = new HashMap<Long, Courier>();
			for (int i = 0; i < couriersArray.length(); i++) {
                Courier courier = null;
                try {
                    courier = new Courier(couriersArray.getJSONObject(i));
                } catch (RuntimeException e) {
                    Log.e("Cannot parse courier with json: " + couriersArray.getJSONObject(i));
                }
                if (courier != null) {
                    couriersMap.put(courier.getUserId(), courier);
                }
			}
			List<Order> orderList = new ArrayList<Order>();
			// An order that throws while being built is logged and dropped, so one bad entry does
			// not fail the whole page.
			for (int i = 0; i < ordersArray.length(); i++) {
                Order order = null;
                try {
                    order = new Order(ordersArray.getJSONObject(i), orderListType.getType());
                    try {
                        if (couriersMap.containsKey(order.courierId)) {
                            order.setCourier(couriersMap.get(order.courierId));
                        }
                    } catch (RuntimeException e) {
                        // the order is kept without its courier
                        Log.e("Cannot parse order with json: " + ordersArray.getJSONObject(i));
                    }
                } catch (RuntimeException e) {
                    Log.e("Cannot parse order with json: " + ordersArray.getJSONObject(i));
                }
                if (order != null) {
                    orderList.add(order);
                }
			}
            // Orders with a null or empty address list are dropped before they reach the list.
            List<Order> orderForRemoval = new ArrayList<Order>();
            for (Order order : orderList) {
                if (order.getAddresses() == null || order.getAddresses().size() == 0) {
                    orderForRemoval.add(order);
                }
            }
            orderList.removeAll(orderForRemoval);
            // Page 0 replaces the list. A later page that yields no usable orders turns hasMore
            // off, and a non-empty page is appended.
            if (currentPage == 0) {
				orders = orderList;
			} else {
				if (orderList.size() == 0) {
					hasMore = false;
				}
				orders.addAll(orderList);
			}
			ActiveAndroid.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			ActiveAndroid.endTransaction();
		}
	}

	@SuppressWarnings("rawtypes")
    @Override
	public List getItems() {
		return orders;
	}

	/**
	 * Linear scan by order id; returns null when the order is absent.
	 */
	public Order getOrderById(long orderId){
		for (int i=0; i < orders.size(); i++ ){
			Order order = orders.get(i);
			if (order.getOrderId() == orderId){
				return order; 
			}
		}
		
		return null;
	}

	public List<Order> getOrders() {
		return orders;
	}

    public void addOrder(Order order) {
        orders.add(order);
    }

    /**
     * Empties only the in-memory list, which also brings the offset built by getUpdateRequest back
     * to 0.
     */
    public void reset() {
        orders.clear();
    }

    @Override
	public boolean hasMore() {
		return hasMore;
	}

	/**
	 * The nextPage argument is not used; the paging position comes from the offset built by
	 * getUpdateRequest. A JSONException here maps to a NO_CONNECTION error list, otherwise the
	 * response's own errors are returned.
	 */
	@Override
	protected List<Error> performPaging(@NonNull AsyncTask<Void, Void, List<Error>> runnable, int nextPage) {
		Response response = Api.execute(getUpdateRequest());
		if (!response.isSuccess()) {
			return response.getErrors();
		}
		try {
			parseAndSave(response);
		} catch (JSONException e) {
			Log.e("Error occured while parsing OrderMessage json. ", e);
			return Error.getErrorList(Error.NO_CONNECTION);
		}

		return response.getErrors();
	}

}
