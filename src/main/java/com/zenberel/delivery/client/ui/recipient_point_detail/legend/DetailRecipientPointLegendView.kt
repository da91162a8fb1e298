/*
 * Moxy view of the map legend; under AddToEndSingle each method has its own tag, so a late view
 * gets the latest items, title and both hints.
 */
package com.zenberel.delivery.client.ui.recipient_point_detail.legend

import com.zenberel.delivery.client.ui.map.oder_info_map_fragment.MarkerViewItem
import moxy.MvpView
import moxy.viewstate.strategy.alias.AddToEndSingle

/**
 * The map legend of a recipient point: its entries, title and hints.
 */
@AddToEndSingle
interface DetailRecipientPointLegendView : MvpView {
    fun showLegendItems(viewItemList: List<MarkerViewItem>)

    fun showTopHint(hint: String)

    fun showTitle(title: String)

    fun showBottomHint(hint: String)
}
