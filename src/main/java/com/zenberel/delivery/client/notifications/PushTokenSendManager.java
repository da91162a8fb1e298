/*
 * Registers this device with the backend for push messages while a user is signed in. A new token
 * in onTokenReceived and each authorization change both go through sendToken. sendToken clears any
 * pending retry and, if authorizationManager reports a current user, runs sendTokenRunnable off
 * the main thread. That runnable sends the token, screen metrics, model, battery capacity and a
 * device id in an ADD_DEVICE_TOKEN request, and on failure schedules retrySendTokenRunnable one
 * minute later. setAuthorizationManager must be called before either callback fires, because
 * sendToken reads authorizationManager.
 */
package com.zenberel.delivery.client.notifications;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.zenberel.delivery.client.App;
import com.zenberel.delivery.client.api.Api;
import com.zenberel.delivery.client.api.Method;
import com.zenberel.delivery.client.api.Request;
import com.zenberel.delivery.client.api.Response;
import com.zenberel.delivery.client.model.AuthorizationManager;
import com.zenberel.delivery.client.model.User;
import com.zenberel.utils.Encoding;
import com.zenberel.utils.Log;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The type Push token send manager.
 */
public class PushTokenSendManager implements OnTokenReceivedListener, AuthorizationManager.AuthorizationStateListener {

    private AuthorizationManager authorizationManager;

    private PushTokenSendManager(){}

    //Singleton holder
    private static class SingletonHelper
    {
        private static PushTokenSendManager INSTANCE = new PushTokenSendManager();
    }
    //Singleton getter
    public static PushTokenSendManager getInstance()
    {
        return SingletonHelper.INSTANCE;
    }

    private static final String DEVICE_ID = "DEVICE_ID";
    /**
     * Latest push token, read on the background thread that builds the request. Until a token
     * arrives it is null, and org.json's put with a null value leaves device_token out of the
     * body.
     */
    private String token;
    @Override
    public void onTokenReceived(String token) {
        this.token = token;
        sendToken();
    }

    @Override
    public void onAuthorizationStateChanged(User user) {
        sendToken();
    }

    private Runnable sendTokenRunnable = new Runnable() {
        @Override
        public void run() {
            // Run on the AsyncTask executor, this starts a separate thread, and the display
            // lookup, id lookup and blocking Api.execute call all happen on that thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Context context = App.getInstance();
                    WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                    Display display = wm.getDefaultDisplay();
                    DisplayMetrics metrics = new DisplayMetrics();
                    display.getMetrics(metrics);
                    Request request = new Request(Method.ADD_DEVICE_TOKEN);
                    JSONObject jsonObject = new JSONObject();
                    try {
                        String android_id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                        // When ANDROID_ID is missing or equals this one fixed value, a random id
                        // kept in preferences is used instead, so the device still sends a stable
                        // id across launches.
                        if(android_id == null || android_id.equals("9774d56d682e549c")){
                            android_id = getUniqueDeviceId();
                        }
                        String uniqueDeviceId = Encoding.sha256(android_id).toLowerCase();
                        jsonObject.put("device_token", token);
                        jsonObject.put("device_type", "android");
                        jsonObject.put("device_model", Build.MODEL);
                        jsonObject.put("screen_width", Integer.toString(metrics.widthPixels));
                        jsonObject.put("screen_height", Integer.toString(metrics.heightPixels));
                        jsonObject.put("screen_density", Float.toString(metrics.density));
                        jsonObject.put("battery_capacity", Integer.toString(getBatteryCapacity(context)));
                        jsonObject.put("unique_device_id", uniqueDeviceId);
                        jsonObject.put("app_version", 1146);

                        request.addPart(new Request.JsonPartDescription(jsonObject.toString()));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    Response response = Api.execute(request);

                    if(!response.isSuccess()){
                    /* trying again in 1 minute */
                        App.getInstance().getMainHandler().removeCallbacks(retrySendTokenRunnable);
                        App.getInstance().getMainHandler().postDelayed(retrySendTokenRunnable, 1000*60);
                    }
                }
            }).start();
        }
    };

    /**
     * Retries go through sendToken, so the signed-in check applies to them too.
     */
    private Runnable retrySendTokenRunnable = new Runnable() {
        @Override
        public void run() {
            sendToken();
        }
    };

    private void sendToken(){
        // A new send replaces any queued retry. If no user is signed in, nothing is sent and no
        // retry is rescheduled, so retries stop after sign-out.
        App.getInstance().getMainHandler().removeCallbacks(retrySendTokenRunnable);
        if(authorizationManager.getCurrentUser() != null){
            AsyncTask.execute(sendTokenRunnable);
        }
    }

    private String getUniqueDeviceId(){
        SharedPreferences sharedPrefs = App.getInstance().getSharedPreferences(DEVICE_ID, Context.MODE_PRIVATE);
        // The first call generates a random UUID and saves it under DEVICE_ID; later calls return
        // the saved value.
        String savedDeviceId = sharedPrefs.getString(DEVICE_ID, null);
        if(savedDeviceId == null){
            savedDeviceId = UUID.randomUUID().toString();
            SharedPreferences.Editor editor = sharedPrefs.edit();
            editor.putString(DEVICE_ID, savedDeviceId);
            editor.apply();
        }
        return savedDeviceId;
    }

    private int getBatteryCapacity(Context context) {
        double mBatteryCap = 0;
        try {
            // Reads the capacity by reflection on a hidden platform class; any failure is logged
            // and the method returns 0. The value is rounded to the nearest int, so 3000.4 gives
            // 3000.
            Class<?> powerProfile = Class.forName("com.android.internal.os.PowerProfile");

            Object powerProfileBatteryObject = powerProfile.getConstructor(Context.class).newInstance(context);

            mBatteryCap = (double) powerProfile.getMethod("getAveragePower", String.class).invoke(powerProfileBatteryObject, "battery.capacity");
            return  (int)Math.round(mBatteryCap);
        } catch (Exception e) {
            Log.e("Cannot figure out battery capacity", e);
        }
        return (int)Math.round(mBatteryCap);
    }

    @Override
    public void onTokenReceiveFail() {
    }


    /**
     * Sets authorization manager.
     *
     * @param authorizationManager the authorization manager
     */
    public void setAuthorizationManager(AuthorizationManager authorizationManager) {
        this.authorizationManager = authorizationManager;
        // Registering as a listener makes each later authorization change call sendToken.
        this.authorizationManager.addAuthorizationStateListener(this);
    }
}
