/*
 * Builds the display model for the route optimization block of the order composition screen from
 * the order data. The secondary constructor picks the subtitle by whether the route is optimized
 * and decides if the optimization toggle is offered.
 */
package com.zenberel.delivery.client.ui.orders.compose.blocks.route_optimization

import app.resources.StringIds
import com.zenberel.delivery.client.ui.orders.compose.blocks.ComposeOrderBlockViewModel
import ru.mibetec.model.compose_order.local.ComposeOrderData
import ru.mibetec.base.strings.StringProvider

data class ComposeOrderRouteOptimizationViewModel(
  val title: String,
  val subtitle: String,
  val isOptimized: Boolean,
  val isRouteOptimizationToggleAvailable: Boolean,
  val isBottomPaddingVisible: Boolean
) : ComposeOrderBlockViewModel {

  /**
   * Example: optimized with optimizedRoute [0, 2, 1] makes the toggle available because index 1
   * holds 2. Optimized with [0, 1, 2], or with an empty list, makes it unavailable. Not optimized
   * always makes it available.
   */
  constructor(
    data: ComposeOrderData,
    strings: StringProvider,
    isBottomPaddingVisible: Boolean
  ) : this(
    title = strings.getString(StringIds.routeOptimizationTitle),
    subtitle = (if (data.isRouteOptimized) strings.getString(StringIds.routeOptimizationOptimizedSubtitle) else strings.getString(
      StringIds.routeOptimizationNotOptimizedSubtitle
    )),
    isOptimized = data.isRouteOptimized,
    // Unavailable only when the optimized route keeps the original point order
    isRouteOptimizationToggleAvailable = !data.isRouteOptimized || data.optimizedRoute.withIndex()
      .any { (index, value) -> value != index },
    isBottomPaddingVisible = isBottomPaddingVisible
  )
}
