/*
 * Singleton that hands each push token it is given to AppsFlyer as the uninstall-tracking token,
 * using the App instance as context; a failed token fetch is ignored.
 */
package com.zenberel.delivery.client.notifications;

import com.appsflyer.AppsFlyerLib;
import com.zenberel.delivery.client.App;

public class AppsflyerUnistallTrackerManager implements OnTokenReceivedListener {

    private AppsflyerUnistallTrackerManager(){}

    //Singleton holder
    private static class SingletonHelper
    {
        /**
         * Built on the first getInstance call through holder-class initialization.
         */
        private static AppsflyerUnistallTrackerManager INSTANCE = new AppsflyerUnistallTrackerManager();
    }
    //Singleton getter
    public static AppsflyerUnistallTrackerManager getInstance()
    {
        return SingletonHelper.INSTANCE;
    }

    @Override
    public void onTokenReceived(String token) {
        AppsFlyerLib.getInstance().updateServerUninstallToken(App.getInstance(), token);
    }

    @Override
    public void onTokenReceiveFail() {

    }
}
