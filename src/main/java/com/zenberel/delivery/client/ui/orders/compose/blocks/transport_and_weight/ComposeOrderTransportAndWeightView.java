/*
 * Declares the three display calls a Moxy view for the transport-and-weight block must handle: two
 * titled bottom-panel selection lists and a full view-model refresh.
 */
package com.zenberel.delivery.client.ui.orders.compose.blocks.transport_and_weight;

import java.util.List;

import ru.mibetec.base.utils.BottomPanelSelectionDialog;

import moxy.MvpView;

public interface ComposeOrderTransportAndWeightView extends MvpView {
    void displayWeightSelection(String title, List<BottomPanelSelectionDialog.Item> list);

    void displayTransportTypeSelection(String title, List<BottomPanelSelectionDialog.Item> list);

    void displayViewModel(ComposeOrderTransportAndWeightViewModel composeOrderTransportAndWeightViewModel);
}
