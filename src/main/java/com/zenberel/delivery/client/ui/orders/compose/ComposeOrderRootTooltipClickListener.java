/*
 * Popup-tooltip listener that only keeps a reference to the compose-order root fragment it was
 * created with.
 */
package com.zenberel.delivery.client.ui.orders.compose;

import ru.mibetec.base.ui.views.PopUpViewTooltip;

public final class ComposeOrderRootTooltipClickListener implements PopUpViewTooltip.Listener {

    public final ComposeOrderRootFragment fragment;

    public ComposeOrderRootTooltipClickListener(ComposeOrderRootFragment fragment) {
        this.fragment = fragment;
    }

}
