/*
 * Creates the route optimization presenter for the order composition form. It takes the form and
 * strings as given and the block from the fragment.
 */
package com.zenberel.delivery.client.ui.orders.compose.blocks.route_optimization

import com.zenberel.delivery.client.ui.orders.compose.blocks.ComposeOrderBlock
import com.zenberel.delivery.client.ui.orders.compose.blocks.ComposeOrderBlockFactory
import ru.mibetec.model.compose_order.local.ComposeOrderForm
import ru.mibetec.base.strings.StringProvider

/**
 * [ComposeOrderBlockFactory]-based factory to create instances of [ComposeOrderRouteOptimizationPresenter]
 */
@Suppress("unused")
class RouteOptimizationPresenterFactory :
  ComposeOrderBlockFactory() {

  /**
   * The cast throws a ClassCastException if the fragment's block is not a RouteOptimization block.
   */
  fun createPresenter(
    form: ComposeOrderForm,
    strings: StringProvider,
    fragment: ComposeOrderRouteOptimizationFragment
  ) = ComposeOrderRouteOptimizationPresenter(
    composeOrderForm = form,
    block = fragment.getBlock() as ComposeOrderBlock.RouteOptimization,
    stringProvider = strings
  )
}
