/*
 * A chat message attached to an order, stored in the "messages" table. A message built from server
 * JSON is saved as soon as it is parsed. fromId loads a saved message by its server id. Because
 * messageId is unique with REPLACE, saving a message whose id is already stored replaces that row.
 */
package com.zenberel.delivery.client.model.order;

import com.activeandroid.sebbia.Model;
import com.activeandroid.sebbia.annotation.Column;
import com.activeandroid.sebbia.annotation.Table;
import com.activeandroid.sebbia.query.Select;
import com.zenberel.delivery.client.ui.utils.ParseUtils;
import com.zenberel.utils.Log;

import org.joda.time.DateTime;
import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "messages")
public class OrderMessage extends Model {

    @Column(name = "message")
    String message;

    /**
     * On a unique conflict the existing row is replaced, so the same message received again
     * overwrites the stored copy instead of failing.
     */
    @Column(name = "messageId", unique = true, onUniqueConflict = Column.ConflictAction.REPLACE)
    long messageId;

    @Column(name = "date")
    DateTime date;

    @Column(name = "is_read")
    boolean isRead;

    @Column(name = "order_id")
    long orderId;

    @Column(name = "sender")
    String sender;

    @Column(name = "receiver")
    String receiver;

    @Column(name = "order_name")
    String orderName;

    @Column(name = "to_id")
    long toId;

    /**
     * A JSONException is logged and swallowed. Fields read before the failure stay set, and save
     * is skipped because it is the last step of parseJson.
     */
    public OrderMessage(JSONObject jsonObject) {
        try {
            parseJson(jsonObject);
        } catch (JSONException e) {
            Log.e("Error during parsing message");
            e.printStackTrace();
        }
    }

    public OrderMessage() {}

    public static OrderMessage fromId(long messageId) {
        // Returns the first row with this message id, or null when none is stored.
        return new Select().from(OrderMessage.class).where("messageId = ?", messageId).executeSingle();
    }

    /**
     * Each key is read only if it is present and not null, so missing keys keep the defaults 0,
     * false or null. A malformed date makes DateTime.parse throw IllegalArgumentException, which
     * is not caught by the constructor.
     */
    private void parseJson(JSONObject jsonObject) throws JSONException {
        if (!jsonObject.isNull("id")) {
            messageId = ParseUtils.objToLong(jsonObject.get("id"));
        }
        if (!jsonObject.isNull("message")) {
            message = ParseUtils.objToStr(jsonObject.get("message"));

        }
        if (!jsonObject.isNull("date")) {
            date = DateTime.parse(ParseUtils.objToStr(jsonObject.get("date")));
        }
        if (!jsonObject.isNull("is_read")) {
            isRead = ParseUtils.objToBoolean(jsonObject.get("is_read"));

        }
        if (!jsonObject.isNull("order_id")) {
            orderId = ParseUtils.objToLong(jsonObject.get("order_id"));

        }
        if (!jsonObject.isNull("sender")) {
            sender = ParseUtils.objToStr(jsonObject.get("sender"));
        }
        if (!jsonObject.isNull("receiver")) {
            receiver = ParseUtils.objToStr(jsonObject.get("receiver"));
        }
        if (!jsonObject.isNull("order_name")) {
            orderName = ParseUtils.objToStr(jsonObject.get("order_name"));
        }
        if (!jsonObject.isNull("to_id")) {
            toId = ParseUtils.objToLong(jsonObject.get("to_id"));
        }

        // Parsing also persists the message, so every message built from JSON is written to the
        // database.
        save();
    }

    public String getMessage() {
        return message;
    }

    public long getMessageId() {
        return messageId;
    }

    public DateTime getDate() {
        return date;
    }

    public boolean isRead() {
        return isRead;
    }

    public long getOrderId() {
        return orderId;
    }

    public String getReceiver() {
        return receiver;
    }

    public String getSender() {
        return sender;
    }

    public String getOrderName() {
        return orderName;
    }

    public long getToId() {
        return toId;
    }

}
