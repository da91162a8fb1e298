package com.zenberel.delivery.client.ui.authorization;

import android.os.Bundle;

import com.zenberel.delivery.client.ui.BaseActivity;

public class RegistrationActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Hosts only the registration fragment, which finishes this activity after a successful
        // registration.
        setCurrentFragment(new PersonRegistrationFragment(), true, true);
    }
}
