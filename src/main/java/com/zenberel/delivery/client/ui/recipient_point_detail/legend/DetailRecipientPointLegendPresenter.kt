/*
 * Drives the legend screen: on the first view attach it fills the view with marker legend items
 * and the localized title and hint texts, and on goBack it exits the current router screen.
 */
package com.zenberel.delivery.client.ui.recipient_point_detail.legend

import com.zenberel.delivery.client.ui.recipient_point_detail.map.RecipientPointMarkers
import ru.mibetec.base.strings.StringProvider
import com.github.terrakok.cicerone.Router
import app.resources.StringIds
import ru.mibetec.base.ui.base.BaseMoxyPresenter

class DetailRecipientPointLegendPresenter(
    private val router: Router,
    private val strings: StringProvider,
    private val coordinator: DetailRecipientPointLegendCoordinator
) : BaseMoxyPresenter<DetailRecipientPointLegendView>() {

    /**
     * Receives the same string provider the presenter uses for its own texts.
     */
    private val legendItemsProvider = RecipientPointMarkers(strings)

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        viewState.showLegendItems(
            viewItemList = legendItemsProvider.createLegendItems()
        )
        viewState.showTopHint(strings.getString(StringIds.recipientPointLegendTopHint))
        viewState.showTitle(strings.getString(StringIds.recipientPointLegendTitle))
        viewState.showBottomHint(strings.getString(StringIds.recipientPointLegendBottomHint))
    }

    fun goBack() {
        router.exit()
    }
}
