/*
 * Moxy view contract through which the volume discount screen is driven; the pending and completed
 * discounts are shown and hidden independently of each other and of the whole root view.
 */
package ru.mibetec.ui.volume_discount

import moxy.MvpView
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution

interface VolumeDiscountView : MvpView {
    @AddToEndSingle fun setTitle(title: CharSequence)
    @AddToEndSingle fun showRootView()
    @AddToEndSingle fun hideRootView()
    @AddToEndSingle fun showPendingDiscount(hint: CharSequence, discount: CharSequence, progress: Float)
    @AddToEndSingle fun hidePendingDiscount()
    @AddToEndSingle fun showCompletedDiscount(hint: CharSequence, discount: CharSequence)
    @AddToEndSingle fun hideCompletedDiscount()
    /**
     * The AddToEndSingle commands above are replayed to a reattached view, keeping only the latest
     * call of each; this tooltip runs once and is not replayed.
     */
    @OneExecution fun showInfoTooltip(title: CharSequence, text: CharSequence)
}
