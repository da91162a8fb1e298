package com.zenberel.delivery.client.api.tasks;

import android.app.ProgressDialog;
import android.content.Context;

import com.zenberel.delivery.client.api.Method;
import com.zenberel.delivery.client.api.Request;
import com.zenberel.delivery.client.api.Response;

import org.json.JSONObject;

/**
 * Sends the phone, code, password and user name as one JSON part to VALIDATE_REGISTER_PERSON. No
 * progress dialog is shown, and nothing is done here when the response arrives.
 */
public class VerifyRegistrationTask extends BaseTask {

    private String phone;
    private String code;
    private String password;
    private String userName;

    public VerifyRegistrationTask(String phone, String userName, String code, String password, Context ctx) {
        super(ctx);
        this.phone = phone;
        this.userName = userName;
        this.code = code;
        this.password = password;
    }

    @Override
    protected Request getRequest() {
        Request request = new Request(Method.VALIDATE_REGISTER_PERSON);
        JSONObject requestJson = new JSONObject();
        try {
            requestJson.put("phone", phone);
            requestJson.put("code", code);
            requestJson.put("password", password);
            requestJson.put("user_name", userName);
            request.addPart(new Request.JsonPartDescription(requestJson.toString()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return request;
    }

    @Override
    protected ProgressDialog showProgressDialog() {
        return null;
    }


    @Override
    protected void onTaskFinished(Response response) {

    }
}
