/*
 * Gives the detail screen one call into its container, selectTab, which takes the tab as an Int.
 */
package com.zenberel.delivery.client.ui.recipient_point_detail.detail

/**
 * The container a recipient point's detail screen sits in; the screen reports where its top block
 * ends (in pixels), which the container uses as the part of the screen it keeps showing.
 */
interface DetailContainerCoordinator {
    fun selectTab(tab: Int)
}
