/*
 * Supplies one shared Picasso image loader. Its downloader opens each connection with fixed
 * timeouts, a session header when a session exists, and a user agent string. Both with and
 * getUserAgent are synchronized and cache their result in static fields. Later calls therefore get
 * the first value built, while the session is still read fresh for each request.
 */
package com.zenberel.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.zenberel.delivery.client.App;
import com.zenberel.delivery.client.model.AuthorizationManager;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.UrlConnectionDownloader;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class PicassoExtened {

    private static String userAgent;
    private static Picasso instance;

    /**
     * Builds one Picasso instance on the first call and reuses it. Its downloader adds the session header and the
     * user agent to each request.
     */
    public static synchronized Picasso with(Context context) {
        if (instance == null) {
            // Picasso is built on the application context, which lives as long as the static
            // field.
            instance = new Picasso.Builder(context.getApplicationContext())
                .downloader(new UrlConnectionDownloader(context) {
                    @Override
                    protected HttpURLConnection openConnection(Uri path) throws IOException {
                        HttpURLConnection connection = (HttpURLConnection) new URL(path.toString()).openConnection();
                        // The connect timeout is 15 s and the read timeout is 20 s, both given in
                        // milliseconds.
                        connection.setConnectTimeout(15000);
                        connection.setReadTimeout(20000);
                        connection.setDoInput(true);

                        // The session is read on each request, so a login after the instance is
                        // built still applies to later image loads.
                        if (!TextUtils.isEmpty(AuthorizationManager.getInstance().getSession())) {
                            connection.setRequestProperty("X-Mibetec-Session", AuthorizationManager.getInstance().getSession());
                        }
                        connection.setRequestProperty("user-agent", getUserAgent());
                        return connection;
                    }
                })
                .build();
        }
        return instance;
    }

    public static synchronized String getUserAgent() {
        // Built once, since the package info and Build fields do not change while the process
        // runs.
        if (userAgent == null) {
            try {
                Context applicationContext = App.getAppContext();
                String packageName = applicationContext.getPackageName();
                PackageInfo pInfo = applicationContext.getPackageManager().getPackageInfo(packageName, 0);
                String version = pInfo.versionName + " (" + pInfo.versionCode + ")";

                String manufacturer = Build.MANUFACTURER;
                String model = Build.MODEL;
                String deviceName = manufacturer + " " + model;

                String appPackageName = applicationContext.getPackageName();
                String osVersion = Build.VERSION.RELEASE + "(" + Build.VERSION.SDK_INT + ")";
                // Format example: mibetec/pkg(1.2 (34);9(28);Maker Model).
                userAgent = "mibetec/" + appPackageName + "(" + version + ";" + osVersion + ";" + deviceName + ")";

            } catch (Exception e) {
                // Any failure, such as missing package info, falls back to a fixed string, which
                // is then kept for the rest of the process.
                userAgent = "mibetec/unknown android";
            }

        }
        return userAgent;
    }
}
