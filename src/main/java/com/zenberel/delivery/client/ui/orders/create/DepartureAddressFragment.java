/*
 * Creates the pickup address page, storing its buyout flag in the fragment's arguments under the
 * key the parent class provides. All fields and behavior come from the inherited address form.
 */
package com.zenberel.delivery.client.ui.orders.create;

import android.os.Bundle;

/**
 * Address form for the pickup point, the first page of the old order form: the inherited fields
 * only, without the buttons that add or delete destinations.
 */
public class DepartureAddressFragment extends AddressFragment {

    /**
     * The buyout flag goes through arguments so it survives fragment recreation;
     * OrderStepFragment.onCreate reads it back.
     */
    public static DepartureAddressFragment getInstance(boolean buyoutAllowed) {
        DepartureAddressFragment fragment = new DepartureAddressFragment();
        Bundle args = new Bundle();
        args.putBoolean(FRAGMENT_ARGUMENT_BUYOUT_ALLOWED, buyoutAllowed);
        fragment.setArguments(args);
        return fragment;
    }
}
