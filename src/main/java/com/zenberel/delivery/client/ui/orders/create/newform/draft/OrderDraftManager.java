/*
 * Saves one order-form draft as JSON text in the app's default SharedPreferences together with its
 * save time. A restore returns the draft only if it is at most one day old; an older draft, or one
 * that fails with JSONException, is cleared and null is returned, as it is when nothing is stored.
 * Saving replaces the previous draft.
 */
package com.zenberel.delivery.client.ui.orders.create.newform.draft;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.zenberel.delivery.client.model.VehicleTypesList;
import com.zenberel.delivery.client.ui.orders.create.newform.data.OrderData;
import com.zenberel.utils.Log;

import java.util.concurrent.TimeUnit;

import org.joda.time.DateTime;
import org.json.JSONArray;
import org.json.JSONException;

public class OrderDraftManager {
    private static OrderDraftManager instance = null;
    /**
     * Drafts older than this, 24 hours, are discarded on restore.
     */
    private static final long TTL = TimeUnit.DAYS.toMillis(1);
    private static final String TAG = OrderDraftManager.class.getSimpleName();

    public static OrderDraftManager getInstance() {
        if (instance == null)
            instance = new OrderDraftManager();

        return instance;
    }

    private String ORDER_DRAFT = "ORDER_DRAFT";
    private String SAVE_TIME = "SAVE_TIME";

    /**
     * A JSONException during conversion is only logged and leaves the previous draft in place;
     * apply writes both keys in one edit in the background.
     */
    public void saveDraft(Context context, OrderData orderData) {
        OrderDataJsonConverter orderDataJsonConverter = new OrderDataJsonConverter(context, VehicleTypesList.getInstance());
        try {
            JSONArray json = orderDataJsonConverter.jsonFromOrderData(orderData);

            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString(ORDER_DRAFT, json.toString());
            editor.putLong(SAVE_TIME, DateTime.now().getMillis());
            editor.apply();

        } catch (JSONException e) {
            e.printStackTrace();
            Log.e(TAG, "error during saving draft " + e.getMessage());
        }
    }

    public OrderData restoreOrderData(Context context) {
        OrderData data = null;
        OrderDataJsonConverter orderDataJsonConverter = new OrderDataJsonConverter(context, VehicleTypesList.getInstance());
        try {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
            // A missing save time reads as 0, so its age far exceeds TTL and the reset branch
            // runs. The test is strict: a draft exactly 24 hours old is still restored, one 25
            // hours old is not.
            long savedTimeMillis = preferences.getLong(SAVE_TIME, 0);
            if (DateTime.now().getMillis() - savedTimeMillis > TTL) {
                resetDraft(context);
            } else {
                String storedData = preferences.getString(ORDER_DRAFT, null);
                if (!TextUtils.isEmpty(storedData)) {
                    JSONArray jsonArray = new JSONArray(storedData);
                    data = orderDataJsonConverter.fromJsonObject(jsonArray);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e(TAG, "error during restoring draft " + e.getMessage());
            // A draft that fails to parse is removed so the next restore does not fail on it
            // again.
            resetDraft(context);
        }

        return data;
    }

    public void resetDraft(Context context) {
        Log.e(TAG, "reseting draft");
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.remove(ORDER_DRAFT);
        editor.remove(SAVE_TIME);
        editor.apply();
    }

}
