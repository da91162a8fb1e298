/*
 * Flow presenter for the fullscreen detail. On first attach it sends the formatted order number to
 * the view and sets the inner router's root to the screen from screenFactoryContract. It also acts
 * as the DetailContainerCoordinator that detail screens call for tab switching, which it ignores.
 * Closing is delegated to FlowCoordinator.
 */
package com.zenberel.delivery.client.ui.recipient_point_detail.detail

import app.resources.StringIds
import com.github.terrakok.cicerone.Router
import ru.mibetec.base.ui.base.BaseMoxyFlowPresenter
import ru.mibetec.model.order.local.RecipientPoint
import ru.mibetec.base.strings.StringProvider

class FullscreenDetailRecipientPointFlowPresenter(
    innerRouter: Router,
    private val screenFactoryContract: ScreenFactoryContract,
    private val coordinator: FlowCoordinator,
    private val strings: StringProvider,
) : BaseMoxyFlowPresenter<FullscreenDetailRecipientPointFlowView>(innerRouter),
    DetailContainerCoordinator {

    /**
     * Read from the coordinator on each access rather than stored.
     */
    private val order: RecipientPoint
        get() = coordinator.recipientPoint

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        viewState.showOrderName(
            strings.getFormattedString(
                stringId = StringIds.orderNumberTitle,
                values = mapOf("orderNumber" to order.orderNumber)
            )
        )

        // newRootScreen clears the inner router's stack, so the flow starts with exactly this one
        // screen.
        router.newRootScreen(screenFactoryContract.createScreen())
    }

    fun closeFlow() {
        coordinator.close()
    }

    /**
     * This container has no tabs, so navigateTo calls from the detail presenter have no effect
     * here.
     */
    override fun selectTab(tab: Int) {
        // not supported
    }
}
