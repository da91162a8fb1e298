/*
 * The activity places an InfoFragment only when it is first created.
 */
package com.zenberel.delivery.client.ui.about;

import android.os.Bundle;

import com.zenberel.delivery.client.ui.BaseActivity;
import com.zenberel.delivery.client.ui.info.InfoFragment;

/**
 * About the app and the service: the information screen under the app's toolbar.
 */
public class AboutActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation the fragment manager restores the fragment itself, so adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            showFragment(new InfoFragment(), false, true);
        }
    }
}
