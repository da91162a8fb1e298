/*
 * Cancels one order: getRequest sends the order id and the chosen reason's code as JSON to
 * cancel-order while a progress dialog shows. On failure a plain message box tells the user;
 * success is left to the listeners the caller adds.
 */
package com.zenberel.delivery.client.api.tasks;

import android.app.ProgressDialog;
import android.content.Context;

import com.zenberel.delivery.client.R;
import com.zenberel.delivery.client.api.Method;
import com.zenberel.delivery.client.api.Request;
import com.zenberel.delivery.client.api.Response;
import com.zenberel.delivery.client.model.CancelReason;
import com.zenberel.delivery.client.ui.alerts.Icon;
import com.zenberel.delivery.client.ui.alerts.MessageBox;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Cancels an order for one of the server's cancel reasons.
 */
public class CancelOrderTask extends BaseTask {
    private final Long orderId;
    private final CancelReason reason;

    public CancelOrderTask(Long orderId, CancelReason reason, Context context) {
        // Uses BaseTask's default showErrors, so a lost connection shows the generic no-connection
        // message in addition to the cancel-failed box.
        super(context);
        this.orderId = orderId;
        this.reason = reason;
    }

    @Override
    protected Request getRequest() {
        Request request = new Request(Method.CANCEL_ORDER);
        JSONObject json = new JSONObject();
        try {
            json.put("order_id", orderId);
            json.put("cancel_reason", reason.getCode());
        } catch (JSONException e) {
            // A JSON error becomes an unchecked exception, which ends the task in doInBackground
            // rather than sending a request without its fields.
            throw new IllegalStateException(e);
        }
        request.addPart(new Request.JsonPartDescription(json.toString()));
        return request;
    }

    @Override
    protected ProgressDialog showProgressDialog() {
        return ProgressDialog.show(context, null, context.getString(R.string.cancel_order_progress));
    }

    @Override
    protected void onTaskFinished(Response response) {
        if (!response.isSuccess()) {
            // Shown for every failure, including a lost connection, and without the server's error
            // text.
            MessageBox.show(R.string.cancel_order_failed, Icon.NONE);
        }
    }
}
