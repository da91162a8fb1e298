/*
 * Moxy view contract for the weight block: a view-model refresh and a titled selection list.
 */
package com.zenberel.delivery.client.ui.orders.compose.blocks.weight;

import java.util.List;

import moxy.MvpView;

public interface ComposeOrderWeightView extends MvpView {
    void displayViewModel(ComposeOrderWeightViewModel composeOrderWeightViewModel);

    void displayWeightSelection(String title, List list);
}
