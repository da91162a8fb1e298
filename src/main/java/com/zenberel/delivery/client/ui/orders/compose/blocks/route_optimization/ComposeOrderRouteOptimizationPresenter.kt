/*
 * Drives the route optimization toggle of the order form through one request and the progress
 * dialog's callbacks. Turning the toggle on opens the dialog and starts optimize(), whose result
 * lands in foundRoute while the dialog shows the saved amount or an error. Retry restarts the
 * request, cancel drops the request and the route, and dismiss applies a held route and redraws
 * the block. The form changes in only two places: onToggleChanged when turning off, and onDismiss
 * when a route is held.
 */
package com.zenberel.delivery.client.ui.orders.compose.blocks.route_optimization

import com.zenberel.delivery.client.ui.orders.compose.blocks.ComposeOrderBlock
import com.zenberel.delivery.client.ui.orders.compose.blocks.MvpComposeOrderBlockPresenter
import io.reactivex.disposables.Disposable
import ru.mibetec.base.strings.StringProvider
import ru.mibetec.model.compose_order.local.ComposeOrderCalculation
import ru.mibetec.model.compose_order.local.ComposeOrderData
import ru.mibetec.model.compose_order.local.ComposeOrderForm
import ru.mibetec.model.compose_order.local.ComposeOrderSettings
import schedulers.AppSchedulers

/**
 * Turning the toggle on asks the server for the cheapest order of the points and shows it in the
 * progress dialog; the form takes the route only when the dialog is closed on it. Turning it off
 * puts the points back in the order they were entered in.
 */
class ComposeOrderRouteOptimizationPresenter(
    composeOrderForm: ComposeOrderForm,
    private val block: ComposeOrderBlock.RouteOptimization,
    private val stringProvider: StringProvider,
) : MvpComposeOrderBlockPresenter<ComposeOrderRouteOptimizationView, ComposeOrderRouteOptimizationViewModel>(composeOrderForm),
    OptimizeRouteProgressDialogFragment.Listener {

    /** The route the server found, until the dialog closes. */
    private var foundRoute: List<Int>? = null
    /**
     * The running optimizeRoute subscription. optimize, onCancel and onDismiss dispose it, so at
     * most one result can arrive and none arrives after the dialog has closed.
     */
    private var request: Disposable? = null

    /**
     * Onlythe form data and the block's bottom-padding flag go into the model. onDismiss calls
     * this directly to redraw the block from the form as it stands.
     */
    override fun createViewModel(
        settings: ComposeOrderSettings,
        data: ComposeOrderData,
        calculation: ComposeOrderCalculation?,
    ) = ComposeOrderRouteOptimizationViewModel(data, stringProvider, block.isBottomPaddingVisible)

    override fun renderViewModel(viewModel: ComposeOrderRouteOptimizationViewModel) {
        viewState.showTitle(viewModel.title)
        viewState.showSubtitle(viewModel.subtitle)
        viewState.showOptimized(viewModel.isOptimized, viewModel.isRouteOptimizationToggleAvailable)
    }

    fun onToggleChanged(isChecked: Boolean) {
        val data = form.data
        // A value that already matches the form does nothing, so a repeated event with the same
        // value neither opens a second dialog nor reorders the points again.
        if (isChecked == data.isRouteOptimized) return
        if (isChecked) {
            viewState.showProgressDialog()
            // The form is not marked optimized here; it takes the route only in onDismiss.
            optimize()
        } else {
            // The point now at index i was entered at optimizedRoute[i].
            val entered = data.optimizedRoute.withIndex().sortedBy { it.value }.map { it.index }
            // entered is worked out before this call clears the stored route. For optimizedRoute
            // [2, 0, 1], withIndex gives (0,2), (1,0), (2,1). Sorting by value gives (1,0), (2,1),
            // (0,2), and taking the indices gives [1, 2, 0], the inverse of [2, 0, 1].
            form.setRouteOptimized(false, null)
            form.rearrangeAddresses(entered)
        }
    }

    private fun optimize() {
        // Drops a request still running from an earlier attempt, so a retry cannot be answered
        // twice.
        request?.dispose()
        // Results are handled on the main thread, where the dialog callbacks also read and write
        // foundRoute.
        request = form.optimizeRoute()
            .observeOn(AppSchedulers.mainThread())
            .subscribe({ (route, savedAmount) ->
                foundRoute = route
                viewState.showProgressState(OptimizeRouteProgressDialogFragment.State.Optimized(savedAmount))
            }, {
                viewState.showProgressState(OptimizeRouteProgressDialogFragment.State.Error)
            })
            .also { it.disposeOnExit() }
    }

    override fun onRetry() {
        // Loading replaces the error state before the new request starts.
        viewState.showProgressState(OptimizeRouteProgressDialogFragment.State.Loading)
        optimize()
    }

    override fun onCancel() {
        request?.dispose()
        // With the route cleared, a later onDismiss takes nothing and the form stays as it was.
        foundRoute = null
        viewState.showProgressState(OptimizeRouteProgressDialogFragment.State.Cancelled)
    }

    override fun onDismiss() {
        // A request still running when the dialog closes is dropped, so its route can never reach
        // the form afterwards.
        request?.dispose()
        foundRoute?.let { route ->
            foundRoute = null
            form.rearrangeAddresses(route)
            form.setRouteOptimized(true, route)
        }
        // The toggle shows what the form holds now, also when nothing was taken.
        renderViewModel(createViewModel(form.settings, form.data, form.calculation))
    }
}
