/*
 * Hosts the login screen: builds one LoginFragment on creation and, on every resume, passes that
 * fragment's tab strip to the base activity.
 */
package com.zenberel.delivery.client.ui.authorization;

import android.os.Bundle;

import com.zenberel.delivery.client.ui.BaseActivity;

public class LoginActivity extends BaseActivity {


    LoginFragment loginFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        loginFragment = new LoginFragment();
        setCurrentFragment(loginFragment, true, true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // getTabLayout stays null until LoginFragment.onCreateView has run, so this can hand over
        // null if the fragment's view does not exist yet.
        setTabLayout(loginFragment.getTabLayout());
    }
}
