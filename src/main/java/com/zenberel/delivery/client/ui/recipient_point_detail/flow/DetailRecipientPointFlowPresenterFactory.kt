/*
 * Builds the flow presenter from the given fragment's router provider and flow router plus the
 * screen factory, recipient point provider and permission provider passed in.
 */
package com.zenberel.delivery.client.ui.recipient_point_detail.flow

import permissions.PermissionProvider
import presentation.PresenterProvider
import ru.mibetec.model.order.RecipientPointProvider

class DetailRecipientPointFlowPresenterFactory : PresenterProvider() {
    fun createPresenter(
        fragment: DetailRecipientPointFlowFragment,
        screenFactoryContract: ScreenFactoryContract,
        recipientPointsProvider: RecipientPointProvider,
        permissionProvider: PermissionProvider
    ): DetailRecipientPointFlowPresenter {
        // The router provider's get() runs on each creation, so the fragment must already expose
        // its routers when this is called.
        return DetailRecipientPointFlowPresenter(
            fragment.routerProvider.get(),
            screenFactoryContract,
            recipientPointsProvider,
            fragment.flowRouter,
            permissionProvider
        )
    }

}
