/*
 * Records the commands a presenter sends to its view, so that Moxy can replay or drop them
 * according to each command's strategy.
 */
package com.zenberel.delivery.client.ui.orders.compose.blocks

import moxy.MvpView
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleTagStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategy

/**
 * A recorded view state, as Moxy's compiler would make one: [kept] commands are replayed to every
 * view that attaches (the last one per tag), [once] commands reach one view once.
 */
abstract class ComposeOrderViewState<V : MvpView> : MvpViewState<V>() {

    private class Command<V : MvpView>(
        tag: String,
        strategy: Class<out StateStrategy>,
        private val block: (V) -> Unit,
    ) : ViewCommand<V>(tag, strategy) {
        /**
         * Runs the stored call on one view; this is how a replayed command reaches a view that
         * attaches later.
         */
        override fun apply(view: V) = block(view)
    }

    protected fun kept(tag: String, block: (V) -> Unit) = record(Command(tag, AddToEndSingleTagStrategy::class.java, block), block)

    protected fun once(tag: String, block: (V) -> Unit) = record(Command(tag, OneExecutionStateStrategy::class.java, block), block)

    /**
     * The strategy sees the command first, so it is stored even when no view is attached;
     * afterApply runs only after views received it, which lets a one-execution command be dropped.
     */
    private fun record(command: Command<V>, block: (V) -> Unit) {
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach(block)
        viewCommands.afterApply(command)
    }
}
