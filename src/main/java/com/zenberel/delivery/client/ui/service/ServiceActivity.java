/*
 * Turns the SERVICE_TYPE ordinal into one fragment and installs it once; extras such as ORDER_ID,
 * RATING, IS_ALREADY_RATED and PHONE are passed on by type.
 */
package com.zenberel.delivery.client.ui.service;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.zenberel.delivery.client.ui.BaseActivity;
import com.zenberel.delivery.client.ui.info.InfoFragment;

import ru.mibetec.base.ui.trivial.TrivialFlowFragment;

/**
 * Hosts the small service screens; the screen is chosen by the "SERVICE_TYPE" extra, the ordinal
 * of a {@link ServiceType}.
 */
public class ServiceActivity extends BaseActivity {

    /**
     * Callers send ordinals, so this order is the contract: SELECT_CUSTOM_REGION is 4, as
     * SelectRegionActivity sends it; reordering or inserting earlier changes what callers open.
     */
    public enum ServiceType {
        RATE_SERVICE,
        REPORT_PROBLEM,
        PERSON_RESTORE_PASSWORD,
        ABOUT,
        SELECT_CUSTOM_REGION
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the fragment manager restores the fragment already set; adding another
        // would stack a second one.
        if (savedInstanceState != null) return;
        Bundle extras = getIntent().getExtras();
        // A missing extra becomes -1; anything outside 0 to 4 closes the screen.
        int typeOrdinal = extras != null ? extras.getInt("SERVICE_TYPE", -1) : -1;
        if (typeOrdinal < 0 || typeOrdinal >= ServiceType.values().length) {
            finish();
            return;
        }
        setCurrentFragment(createFragment(ServiceType.values()[typeOrdinal], extras), true, true);
    }

    private static Fragment createFragment(ServiceType type, Bundle extras) {
        switch (type) {
            case RATE_SERVICE:
                // The rating screen reads the stars already picked and whether the order was rated.
                return TrivialFlowFragment.newInstance(new ru.mibetec.ui.rateorder.RateOrderFragment.RateOrderScreenBuilder(
                        extras.getLong("ORDER_ID"), extras.getInt("RATING"), extras.getBoolean("IS_ALREADY_RATED")));
            case REPORT_PROBLEM:
                // A missing ORDER_ID reads as 0 and a missing PHONE as null.
                return ReportProblemFragment.newItem(extras.getLong("ORDER_ID"));
            case PERSON_RESTORE_PASSWORD:
                return PersonRestorePasswordFragment.newItem(extras.getString("PHONE"));
            case SELECT_CUSTOM_REGION:
                return new SelectCustomRegionFragment();
            case ABOUT:
            default:
                return new InfoFragment();
        }
    }
}
