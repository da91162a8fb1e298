package com.zenberel.delivery.client.install;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.zenberel.delivery.client.App;
import com.zenberel.delivery.client.api.Api;
import com.zenberel.delivery.client.api.Method;
import com.zenberel.delivery.client.api.Request;
import com.zenberel.delivery.client.api.Response;
import com.zenberel.delivery.client.model.AuthorizationManager;
import com.zenberel.delivery.client.model.User;
import com.zenberel.utils.AppExecutors;
import com.zenberel.utils.Log;

import java.util.Map;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormatter;
import org.joda.time.format.ISODateTimeFormat;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives AppsFlyer conversion data, keeps campaign and source in INSTALL_PREFERENCES, and
 * reports them to the server through SET_CLIENT_SOURCE.
 */
public class InstallTracker implements AppsFlyerConversionListener {

    /**
     * Registers only while a user is logged in. Each call creates and registers a new listener
     * instance.
     */
    public static void trackInstallIfNeeded(Context context) {
        User user = AuthorizationManager.getInstance().getCurrentUser();
        if (user != null) {
            InstallTracker tracker = new InstallTracker();
            tracker.trackInstall(context);
        }
    }

    private static final String TAG = InstallTracker.class.getSimpleName();

    private static final String INSTALL_PREFERENCES = "INSTALL_PREFERENCES";
    private static final String IS_INSTALL_TRACKED_PREF = "IS_INSTALL_TRACKED_PREF";
    private static final String UTM_CAMPAIGN_PREF = "UTM_CAMPAIGN_PREF";
    private static final String UTM_SOURCE_PREF = "UTM_SOURCE_PREF";

    private static DateTimeFormatter formatter = ISODateTimeFormat.dateTimeNoMillis();

    private void trackInstall(Context context) {
        subscribe(context);
    }

    private void subscribe(Context context) {
        AppsFlyerLib.getInstance().registerConversionListener(context, this);
    }

    /**
     * Returns an empty string until a conversion with a non-empty campaign has been stored.
     */
    public static String getUtmCampaign(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(INSTALL_PREFERENCES, Context.MODE_PRIVATE);
        return preferences.getString(UTM_CAMPAIGN_PREF, "");
    }

    public static String getUtmSource(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(INSTALL_PREFERENCES, Context.MODE_PRIVATE);
        return preferences.getString(UTM_SOURCE_PREF, "");
    }

    @Override
    public void onConversionDataSuccess(Map<String, Object> values) {
        Log.d(TAG, "install conversion loaded");
        Map<String, String> data = new java.util.HashMap<>();
        for (Map.Entry<String, Object> entry : values.entrySet()) {
            if (entry.getValue() != null) data.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        installDataReceived(data);
    }

    /**
     * The first matching rule sets the source: organic status, then media_source, then agency,
     * then af_prt. With none of them present, nothing is sent.
     */
    private void installDataReceived(Map<String, String> data) {
        User user = AuthorizationManager.getInstance().getCurrentUser();
        String mediaSource = null;
        String campaign = null;
        String install_time = null;
        // The status check is case-insensitive and comes first. So
        // {"af_status":"Organic","media_source":"x"} yields "organic", not "x".
        if (data.containsKey("af_status") && data.get("af_status").equalsIgnoreCase("organic")) {
            mediaSource = "organic";
        } else if (data.containsKey("media_source")) {
            mediaSource = data.get("media_source");
        } else if (data.containsKey("agency")) {
            mediaSource = data.get("agency");
        } else if (data.containsKey("af_prt")) {
            mediaSource = data.get("af_prt");
        }
        if (data.containsKey("campaign")) {
            campaign = data.get("campaign");
        }
        if (data.containsKey("install_time")) {
            install_time = data.get("install_time");
        }
        // A missing or unparsable install_time falls back to the current time. The request
        // therefore always carries first_visit_datetime.
        DateTime datetime;
        if (TextUtils.isEmpty(install_time)) {
            datetime = DateTime.now();
        } else {
            try {
                datetime = DateTime.parse(install_time);
            } catch (Exception e) {
                Log.d("Cannot parse install time");
                datetime = DateTime.now();
            }
        }
        // Empty values never overwrite stored ones. Values are saved before the send, whether or
        // not it later succeeds.
        if (!TextUtils.isEmpty(campaign)) {
            saveData(UTM_CAMPAIGN_PREF, campaign);
        }
        if (!TextUtils.isEmpty(mediaSource)) {
            saveData(UTM_SOURCE_PREF, mediaSource);
        }
        // A campaign alone is stored but not sent; sending needs a media source.
        if (!TextUtils.isEmpty(mediaSource)) {
            SendInstallData task = new SendInstallData(user, mediaSource, campaign, datetime);
            task.executeOnExecutor(AppExecutors.networkIO());
        }
    }

    /**
     * Builds and executes the request on the networkIO executor. The result is handled in
     * onPostExecute on the main thread.
     */
    private class SendInstallData extends AsyncTask<Void, Void, Response> {
        private String campaign;
        private String mediaSource;
        private DateTime installTime;
        private User currentUser;

        public SendInstallData(User user, String mediaSource, String campaign, DateTime installTime) {
            this.currentUser = user;
            this.mediaSource = mediaSource;
            this.campaign = campaign;
            this.installTime = installTime;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Response doInBackground(Void... voids) {
            JSONObject jsonobj = new JSONObject();
            try {
                if (installTime != null) {
                    // Printed as ISO-8601 with zone offset and without milliseconds.
                    jsonobj.put("first_visit_datetime", formatter.print(installTime));
                }
                if (!TextUtils.isEmpty(campaign)) {
                    jsonobj.put("utm_campaign", campaign);
                }
                if (!TextUtils.isEmpty(mediaSource)) {
                    jsonobj.put("utm_source", mediaSource);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }
            Request request = new Request(Method.SET_CLIENT_SOURCE);
            request.addPart(new Request.JsonPartDescription(jsonobj.toString()));
            return Api.execute(request);
        }

        @Override
        protected void onPostExecute(Response response) {
            super.onPostExecute(response);
            if (response.isSuccess()) {
                Log.d("conversion data sent");
            } else {
                Log.d("fail to send conversion data");
            }
        }

    }

    @Override
    public void onConversionDataFail(String error) {
        Log.d(TAG, "install conversion error: " + error);
    }

    @Override
    public void onAppOpenAttribution(Map<String, String> map) {
        Log.d(TAG, "app open attribution");
    }

    @Override
    public void onAttributionFailure(String error) {
        Log.d(TAG, "attribution failure " + error);
    }

    /**
     * apply() writes asynchronously. The application context is used, not the one passed at
     * registration.
     */
    private void saveData(String key, String value) {
        SharedPreferences preferences = App.getInstance().getSharedPreferences(INSTALL_PREFERENCES, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);
        editor.apply();
    }

}
