/*
 * Builds the SEND_CODE request with a JSON body holding the phone and the purpose label, and
 * controls whether a progress dialog and error messages appear while it runs. The enum constant
 * passed at construction decides the "type" field. setDoNotShowDialogs also flips the inherited
 * showErrors flag, so one call governs both kinds of UI.
 */
package com.zenberel.delivery.client.api.tasks;

import android.app.ProgressDialog;
import android.content.Context;

import com.zenberel.delivery.client.api.Method;
import com.zenberel.delivery.client.api.Request;
import com.zenberel.delivery.client.api.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks the server to send a confirmation code by SMS to the phone, for the given purpose. The
 * listeners handle the result.
 */
public class SendCodeTask extends BaseTask {

    /**
     * Each constant carries the exact string sent as "type". Renaming a constant changes nothing
     * on the wire, but changing a label changes what the server receives.
     */
    public enum SmsRequestContext {
        SIGNUP("signup"),
        CREATE_ORDER("create_order"),
        RECOVER_PASSWORD("recover_password");

        private final String label;

        SmsRequestContext(String label) {
            this.label = label;
        }

        public String getLabel() {
            return label;
        }
    }

    private final String phone;
    private final SmsRequestContext smsRequestContext;
    private boolean doNotShowDialogs;

    public SendCodeTask(String phone, Context context, SmsRequestContext smsRequestContext) {
        super(context);
        this.phone = phone;
        this.smsRequestContext = smsRequestContext;
    }

    /**
     * With true, neither the progress dialog nor an error message is shown.
     */
    public void setDoNotShowDialogs(boolean doNotShowDialogs) {
        this.doNotShowDialogs = doNotShowDialogs;
        // Kept as the inverse so one call silences both the dialog and errors. Calling it again
        // with false turns errors back on.
        showErrors = !doNotShowDialogs;
    }

    @Override
    protected Request getRequest() {
        Request request = new Request(Method.SEND_CODE);
        JSONObject json = new JSONObject();
        // JSONException is a checked exception, so the puts must be wrapped. The keys here are
        // fixed non-null strings.
        try {
            json.put("phone", phone);
            json.put("type", smsRequestContext.getLabel());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        request.addPart(new Request.JsonPartDescription(json.toString()));
        return request;
    }

    @Override
    protected ProgressDialog showProgressDialog() {
        // When dialogs are suppressed, no dialog is created and null is returned. Otherwise
        // ProgressDialog.show with null title and message gives a dialog with no text.
        return doNotShowDialogs ? null : ProgressDialog.show(context, null, null);
    }

    @Override
    protected void onTaskFinished(Response response) {
    }
}
