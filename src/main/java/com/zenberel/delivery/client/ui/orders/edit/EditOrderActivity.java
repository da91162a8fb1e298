/*
 * Hosts the order-editing screen: reads a URL and a title from the launching intent's extras and
 * shows them through one edit fragment.
 */
package com.zenberel.delivery.client.ui.orders.edit;

import android.os.Bundle;

import com.zenberel.delivery.client.ui.BaseActivity;

public class EditOrderActivity extends BaseActivity {

    public static final String URL_EXTRA = "URL_EXTRA";
    public static final String TITLE_EXTRA = "TITLE_EXTRA_EXTRA";
    public static final String SESSION_EXTRA = "SESSION_EXTRA";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String url = null;
        String title = null;
        Bundle extras = getIntent().getExtras();
        // Without extras both values stay null, and the fragment is still created, with nulls.
        if (extras != null) {
            url = extras.getString(URL_EXTRA);
            title = extras.getString(TITLE_EXTRA);
        }
        setCurrentFragment(EditOrderFragment.getInstance(url, title), true, true);
    }
}
