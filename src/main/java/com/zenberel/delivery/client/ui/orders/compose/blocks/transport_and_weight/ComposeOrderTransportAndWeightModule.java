/*
 * Builds the transport-and-weight presenter from the shared form, strings and tariff details, and
 * from the form type of the block its fragment shows.
 */
package com.zenberel.delivery.client.ui.orders.compose.blocks.transport_and_weight;

import ru.mibetec.base.strings.StringProvider;
import ru.mibetec.model.compose_order.local.ComposeOrderForm;
import ru.mibetec.model.tariff_details.TariffDetailsProvider;

/**
 * Makes the transport-and-weight presenter for the block its fragment shows.
 */
public class ComposeOrderTransportAndWeightModule {

    public ComposeOrderTransportAndWeightPresenter providePresenter(ComposeOrderForm form, StringProvider strings,
            ComposeOrderTransportAndWeightFragment fragment, TariffDetailsProvider tariffDetailsProvider) {
        // The fragment must already hold its block, because its form type is read here when the
        // presenter is made.
        return new ComposeOrderTransportAndWeightPresenter(fragment.blockOf().getFormType(), form, strings, tariffDetailsProvider);
    }
}
