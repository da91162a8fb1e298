/*
 * Holds the messages of one order, or of all orders when the id is -1, as a pageable model backed
 * by the local ActiveAndroid table. newInstance fills the list from the database. The
 * PageableModel base class then drives refreshes through getUpdateRequest and further pages
 * through performPaging; both build the same kind of request, and the response goes to
 * parseAndSave. parseAndSave replaces the stored and in-memory messages when the base class's
 * currentPage is 0 and appends on later pages. The lookup methods scan only the in-memory list and
 * never query the database.
 */
package com.zenberel.delivery.client.model.order;

import android.os.AsyncTask;
import androidx.annotation.NonNull;

import com.activeandroid.sebbia.ActiveAndroid;
import com.activeandroid.sebbia.query.Delete;
import com.activeandroid.sebbia.query.Select;
import com.zenberel.delivery.client.api.Api;
import com.zenberel.delivery.client.api.Error;
import com.zenberel.delivery.client.api.Method;
import com.zenberel.delivery.client.api.Request;
import com.zenberel.delivery.client.api.Response;
import com.zenberel.delivery.client.model.PageableModel;
import com.zenberel.delivery.client.ui.utils.ParseUtils;
import com.zenberel.utils.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;

public class OrderMessageList extends PageableModel<OrderMessage> {

	/**
	 * Page size sent with every request; PAGE_SIZE is used only for the hasMore estimate.
	 */
	private static final int GET_ALL = 200;
	private static final int PAGE_SIZE = 30;

	private static OrderMessageList orderMessageList;

	private long orderId = -1L;
	private List<OrderMessage> orderMessages = new ArrayList<OrderMessage>();

	private OrderMessageList() {
		orderId = -1;
	}

	private OrderMessageList(long orderId) {
		this.orderId = orderId;
	}

	public static OrderMessageList newInstance() {
		return newInstance(-1);
	}

	/**
	 * Builds a new object on every call rather than reusing one, loaded from the database under
	 * the class lock. Only -1 selects every stored message; any other value, including 0, filters
	 * on order_id.
	 */
	public static OrderMessageList newInstance(long orderId) {
		synchronized (OrderMessageList.class) {
			OrderMessageList orderMessageList = new OrderMessageList(orderId);

			if (orderId != -1) {
				orderMessageList.orderMessages = new Select().from(OrderMessage.class).where("order_id = ?", orderId).execute();
			}
			else {
				orderMessageList.orderMessages = new Select().from(OrderMessage.class).execute();
			}

			return orderMessageList;
		}
	}

	@Override
	protected long getUpdatePeriod() {
		// Two minutes, that is 120000 ms.
		return TimeUnit.MINUTES.toMillis(2);
	}

	@Override
	protected Request getUpdateRequest() {
		return getRequest(orderId, 0);
	}

	/**
	 * Asks for 200 messages per page; order_id is added only for positive ids, so -1 requests the
	 * messages of all orders.
	 */
	private Request getRequest(long orderId, int nextPage) {
		Request request = new Request(Method.ORDER_MESSAGES, null, "page-size", String.valueOf(GET_ALL), "page", String.valueOf(nextPage));
		if (orderId > 0L) {
			request.addParams("order_id", String.valueOf(orderId));
		}
		return request;
	}
	
	/**
	 * True as soon as one message is unread; an empty list gives false.
	 */
	public static boolean hasUnread(List<OrderMessage> orderMessages){
		for (OrderMessage om : orderMessages){
			if(!om.isRead()){
				return true;
			}
		}
		return false;
	}

	@Override
	protected void parseAndSave(Response response) throws JSONException {

		// Deletes and parsing share one transaction. If parsing throws, the catch below logs it
		// and endTransaction runs without setTransactionSuccessful, so the page-0 delete is rolled
		// back and the in-memory list is left as it was.
		try {
			ActiveAndroid.beginTransaction();
			// A first page means a full reload: the old rows for this order, or every row when
			// orderId is not positive, are cleared before the new ones are parsed.
			if (currentPage == 0) {
				if (orderId > 0L) {
					new Delete().from(OrderMessage.class).where("order_id = ?", orderId).execute();
				} else {
					new Delete().from(OrderMessage.class).execute();
				}
			}

			JSONArray array = ParseUtils.objToJSONArray(response.getJson().get("message_list"));
			List<OrderMessage> messageList = new ArrayList<OrderMessage>();
			for (int i = 0; i < array.length(); i++) {
				OrderMessage orderMessage = new OrderMessage(array.getJSONObject(i));
				messageList.add(orderMessage);
			}
			if (currentPage == 0) {
				orderMessages = messageList;
			} else {
				orderMessages.addAll(messageList);
			}
			ActiveAndroid.setTransactionSuccessful();

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			ActiveAndroid.endTransaction();
		}
	}

	public OrderMessage getOrderMessageById(long messageId) {
		for (OrderMessage message : orderMessages) {

			if (message.getMessageId() == messageId) {
				return message;
			}
		}

		return null;
	}
	
	public List<OrderMessage> getOrderMessagesByOrder(long orderId) {
		List<OrderMessage> ordMessages = new ArrayList<OrderMessage>();
		Log.d("Checking " + orderMessages.size() + " messages for order number: " + orderId);
		
		for (OrderMessage message : orderMessages) {
			if (message.getOrderId() == orderId) {
				ordMessages.add(message);
			}
		}
		Log.d("Found " + ordMessages.size() + " messages");
		
		return ordMessages;
	}

	@Override
	public List<OrderMessage> getItems() {
		return orderMessages;
	}

	@Override
	public boolean hasMore() {
		// Reports more pages while at least currentPage * 30 messages are held: on page 2 that
		// means 60 or more, and on page 0 the bound is 0, so the result is always true.
		return orderMessages.size() >= currentPage * PAGE_SIZE;
	}

	@Override
	protected List<Error> performPaging(@NonNull AsyncTask<Void, Void, List<Error>> runnable, int nextPage) {
		// Fetches the requested page with the same order filter used for updates and merges it
		// through parseAndSave; the response's error list is returned even on success.
		Response response = Api.execute(getRequest(orderId, nextPage));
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

	public long getOrderId() {
		return orderId;
	}

	/**
	 * Null-safe count of the in-memory messages.
	 */
	public int size() {
		return orderMessages == null ? 0 : orderMessages.size();
	}

}
