/*
 * Runs a nested Cicerone flow. Screens go into a child container through childFragmentManager. A
 * back press goes to the top child screen first, then to the flow's presenter. Exiting from the
 * root screen lands in exitFlow.
 */
package ru.mibetec.base.ui.base

import android.os.Bundle
import com.github.terrakok.cicerone.Cicerone
import com.github.terrakok.cicerone.Router

/**
 * A fragment that hosts a flow of screens in the view [getLayoutId] of its layout. Its presenter
 * leads the flow with the router of [cicerone].
 */
abstract class BaseMoxyFlowFragment<P : BaseMoxyFlowPresenter<*>> : BaseMoxyFragment<P>() {

    /**
     * Kept in a view model of this fragment. After a configuration change the retained presenter's
     * router therefore still feeds this same cicerone.
     */
    val cicerone: Cicerone<Router> by lazy { retainedCicerone() }

    /**
     * Id of the view in this fragment's layout that shows the flow's screens.
     */
    protected abstract fun getLayoutId(): Int

    private val navigator by lazy {
        FlowNavigator(requireActivity(), getLayoutId(), childFragmentManager, ::exitFlow)
    }

    private val backPressCallback by lazy { flowBackPressCallback { presenter.onBackPressed() } }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered with this fragment as lifecycle owner, so the callback is active only while
        // the fragment is started.
        requireActivity().onBackPressedDispatcher.addCallback(this, backPressCallback)
    }

    override fun onResume() {
        super.onResume()
        // Set on every resume. Commands the router got while the fragment was paused wait in
        // Cicerone's buffer and run now.
        cicerone.getNavigatorHolder().setNavigator(navigator)
    }

    override fun onPause() {
        cicerone.getNavigatorHolder().removeNavigator()
        super.onPause()
    }

    /**
     * Back from the flow's first screen: the flow that holds this one goes back; a flow put on its
     * fragment manager's back stack is popped, so the screen under it shows again; a root flow
     * closes the activity.
     */
    protected open fun exitFlow() {
        val parentFlow = parentFragment as? BaseMoxyFlowFragment<*>
        when {
            parentFlow != null -> parentFlow.presenter.onBackPressed()
            parentFragmentManager.backStackEntryCount > 0 -> parentFragmentManager.popBackStack()
            else -> requireActivity().finish()
        }
    }
}
