/*
 * Creates the weight block's presenter from the shared order form and string provider; each call
 * makes a new presenter.
 */
package com.zenberel.delivery.client.ui.orders.compose.blocks.weight;

import ru.mibetec.base.strings.StringProvider;
import ru.mibetec.model.compose_order.local.ComposeOrderForm;

/**
 * Makes the weight presenter of the order form's weight block.
 */
public class ComposeOrderWeightModule {

    public ComposeOrderWeightPresenter providePresenter(ComposeOrderForm form, StringProvider strings) {
        return new ComposeOrderWeightPresenter(form, strings);
    }
}
