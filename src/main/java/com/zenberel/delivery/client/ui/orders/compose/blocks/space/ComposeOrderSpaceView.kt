/*
 * Declares what the spacer block can be told (minimum height, background colour, start strip), the
 * model those values come in, and the Moxy view state and provider for its presenter.
 */
package com.zenberel.delivery.client.ui.orders.compose.blocks.space

import com.zenberel.delivery.client.ui.orders.compose.blocks.ComposeOrderBlockViewModel
import com.zenberel.delivery.client.ui.orders.compose.blocks.ComposeOrderViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

/** A gap between blocks of the order form, optionally with a coloured strip at its start. */
interface ComposeOrderSpaceView : MvpView {
    fun setMinHeight(height: Int)
    fun setBackgroundColor(color: Int)
    /**
     * Width and colour travel in one command under one key, so they are never sent apart.
     */
    fun setStartSpace(width: Int, color: Int)
}

/**
 * All four values are plain ints; the model leaves their units to the presenter and view.
 */
data class ComposeOrderSpaceViewModel(
    val backgroundColor: Int,
    val minHeight: Int,
    val startSpaceColor: Int,
    val startSpaceWidth: Int,
) : ComposeOrderBlockViewModel

class ComposeOrderSpaceViewState : ComposeOrderViewState<ComposeOrderSpaceView>(), ComposeOrderSpaceView {
    override fun setMinHeight(height: Int) = kept("setMinHeight") { it.setMinHeight(height) }
    override fun setBackgroundColor(color: Int) = kept("setBackgroundColor") { it.setBackgroundColor(color) }
    override fun setStartSpace(width: Int, color: Int) = kept("setStartSpace") { it.setStartSpace(width, color) }
}

/**
 * Each call gives the spacer presenter a new view state of its own.
 */
class `ComposeOrderSpacePresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = ComposeOrderSpaceViewState()
}
