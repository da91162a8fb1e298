/*
 * Hosts the pager-based order creation screen. It reads an estimated price from the launching
 * intent, creates the pager fragment with it and installs it as the current fragment. forceUpdate
 * passes the request on to that fragment.
 */
package com.zenberel.delivery.client.ui.orders.create.oldform;

import android.os.Bundle;

import com.zenberel.delivery.client.ui.orders.create.BaseCreateOrderActivity;

public class OrderCreateViewPagerActivity extends BaseCreateOrderActivity {

    private CreateOrderPagerFragment newOrderFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the intent carries no such extra, 0 is used as the estimated price.
        Long estPrice = getIntent().getLongExtra("ARGUMENT_ORDER_EST_PRICE", 0L);
        newOrderFragment = CreateOrderPagerFragment.newItem(estPrice);
        setCurrentFragment(newOrderFragment, false, true);
    }

    @Override
    public void forceUpdate() {
        // Relies on onCreate having run, since the fragment field is set only there.
        newOrderFragment.forceUpdate();
    }
}
