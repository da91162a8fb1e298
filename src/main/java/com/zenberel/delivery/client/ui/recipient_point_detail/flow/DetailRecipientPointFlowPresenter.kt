/*
 * Loads a recipient point, then makes the detail screen the root of the flow's router, while the
 * flow view shows progress or an error until then. It serves as root, container, flow and legend
 * coordinator. Child screens read recipientPoint from it, send toasts and messages through its
 * view, open photos on its router and close the flow through flowRouter.
 */
package com.zenberel.delivery.client.ui.recipient_point_detail.flow

import com.github.terrakok.cicerone.Router
import com.github.terrakok.cicerone.androidx.FragmentScreen
import com.zenberel.delivery.client.ui.recipient_point_detail.detail.DetailContainerCoordinator
import com.zenberel.delivery.client.ui.recipient_point_detail.detail.FlowCoordinator
import com.zenberel.delivery.client.ui.recipient_point_detail.detail.RootCoordinator
import com.zenberel.delivery.client.ui.recipient_point_detail.legend.DetailRecipientPointLegendCoordinator
import com.zenberel.delivery.client.ui.utils.PhotoViewFragment
import logging.logError
import permissions.PermissionProvider
import ru.mibetec.base.ui.base.BaseMoxyFlowPresenter
import ru.mibetec.model.order.RecipientPointProvider
import ru.mibetec.model.order.local.RecipientPoint
import schedulers.AppSchedulers

/**
 * Leads a recipient point's screens: loads the point first, then shows its detail screen, which
 * reads the point from here ([RootCoordinator]).
 */
class DetailRecipientPointFlowPresenter(
    router: Router,
    private val screenFactoryContract: ScreenFactoryContract,
    private val recipientPointsProvider: RecipientPointProvider,
    private val flowRouter: Router,
    private val permissionProvider: PermissionProvider,
) : BaseMoxyFlowPresenter<DetailRecipientPointFlowView>(router),
    RootCoordinator,
    DetailContainerCoordinator,
    FlowCoordinator,
    DetailRecipientPointLegendCoordinator {

    /**
     * lateinit means any read before the first successful load throws; the detail screen is
     * created only after this is set in load's success branch.
     */
    override lateinit var recipientPoint: RecipientPoint
        private set

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        load()
    }

    fun load() {
        viewState.showLoading()
        // Each load, including a retry from the error text, starts a new request, and its
        // subscription is disposed when the presenter is destroyed.
        recipientPointsProvider.getRecipientPoint(screenFactoryContract.recipientPointId)
                .observeOn(AppSchedulers.ui())
                .subscribe({ point ->
                    recipientPoint = point
                    viewState.showContent()
                    // The point is assigned before the screen is created, so the detail screen can
                    // read it as soon as it starts.
                    router.newRootScreen(screenFactoryContract.createScreen())
                }, { e ->
                    logError(e) { "Failed to load recipient point ${screenFactoryContract.recipientPointId}" }
                    // A null exception message shows an empty error text rather than failing.
                    viewState.showError(e.message.orEmpty())
                })
            .disposeOnDestroy()
    }

    override fun showToast(text: String) {
        viewState.showToast(text)
    }

    override fun showMessage(text: String) {
        viewState.showMessage(text)
    }

    override fun openPhoto(url: String) {
        // The photo opens on the flow's own router, above the detail screen, so going back returns
        // to it.
        router.navigateTo(FragmentScreen { PhotoViewFragment.newInstance(url) })
    }

    /**
     * The detail screen fills this flow, so there is no part of it to scroll to.
     */
    override fun selectTab(tab: Int) {
    }

    override fun close() {
        // The flow router is used here, so this leaves the whole flow rather than one of its inner
        // screens.
        flowRouter.exit()
    }
}
