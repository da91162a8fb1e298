/*
 * Base for flow presenters, whose router drives the flow's child screens.
 */
package ru.mibetec.base.ui.base

import com.github.terrakok.cicerone.Router
import moxy.MvpView

/**
 * The presenter of a flow: it leads the flow's own screens with [router] and is the coordinator
 * its screens report to.
 */
abstract class BaseMoxyFlowPresenter<V : MvpView>(val router: Router) : BaseMoxyPresenter<V>() {

    /**
     * A back press that no screen of the flow took: the flow goes one screen back, or is left
     * from its first screen.
     */
    open fun onBackPressed() {
        // On the root screen, exit reaches FlowNavigator.activityBack and so the fragment's
        // exitFlow.
        router.exit()
    }
}
