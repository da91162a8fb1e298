/*
 * Supplies Moxy with an empty view state for TrivialFlowPresenter, so no view commands are queued
 * or replayed.
 */
package ru.mibetec.base.ui.trivial

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

/**
 * Moxy finds a presenter's view state by the name <presenter>$$ViewStateProvider; the trivial
 * flow's view has no commands to keep.
 */
class `TrivialFlowPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = object : MvpViewState<MvpView>(), MvpView {}
}
