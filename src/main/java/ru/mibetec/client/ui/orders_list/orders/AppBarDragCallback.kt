/*
 * Overrides canDrag to answer true on every call, so this callback never blocks a drag on the app
 * bar it is set on.
 */
package ru.mibetec.client.ui.orders_list.orders

import com.google.android.material.appbar.AppBarLayout

/**
 * Lets the orders list's app bar be dragged by its own area while the current page shows orders.
 */
class AppBarDragCallback : AppBarLayout.Behavior.DragCallback() {
    override fun canDrag(appBarLayout: AppBarLayout): Boolean = true
}
