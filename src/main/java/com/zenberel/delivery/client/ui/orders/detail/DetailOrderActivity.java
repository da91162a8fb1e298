/*
 * Opens an order's detail screen from intent extras. It reads the order id, a flag asking to open
 * messages and a popups flag, then shows OrderDetailFragment. If the messages flag was set, it
 * next shows a notification flow fragment for the same order. App config decides whether back
 * navigation is allowed.
 */
package com.zenberel.delivery.client.ui.orders.detail;

import android.os.Bundle;

import com.zenberel.delivery.client.ui.BaseActivity;

import ru.mibetec.base.ui.trivial.TrivialFlowFragment;
import ru.mibetec.model.appconfig.AppConfigProvider2;
import ru.mibetec.model.order_notification.OrderNotificationScreenBuilder;

public class DetailOrderActivity extends BaseActivity {

    @javax.inject.Inject
    AppConfigProvider2 appConfig;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stays -1 when the extras lack orderId, and that -1 is still passed to both fragments.
        long orderId = -1;

        boolean shouldOpenMessages = false;
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("orderId")) {
                orderId = extras.getLong("orderId");
            }
            if (extras.containsKey("firstPointId")) {
                extras.getLong("firstPointId");
            }
            if (extras.containsKey("shouldOpenMessages")) {
                shouldOpenMessages = extras.getBoolean("shouldOpenMessages", false);
            }
        }
        // Read with a false default, so a missing extra yields false, and the result is autoboxed
        // into a Boolean.
        Boolean popupsAllowed = getIntent().getBooleanExtra("popupsAllowedKey", false);

        showFragment(OrderDetailFragment.newInstance(orderId, popupsAllowed), true, true);
        // Runs only after the detail fragment is shown, so the messages screen always comes
        // second.
        if (shouldOpenMessages) {
            showFragment(TrivialFlowFragment.Companion.newInstance(new OrderNotificationScreenBuilder(orderId)), true, false);
        }
    }

    @Override
    public boolean isBackNavigationAllowed() {
        // Inverts the config flag: when the config marks back navigation disabled, this returns
        // false.
        return !appConfig.getConfig().isBackNavigationDisabled();
    }
}
