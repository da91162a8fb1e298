/*
 * Pieces a flow fragment shares: a retained Cicerone, a navigator whose root exit calls back into
 * the flow, and a back-press callback that offers the press to the top child screen first.
 */
package ru.mibetec.base.ui.base

import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.github.terrakok.cicerone.Cicerone
import com.github.terrakok.cicerone.Router
import com.github.terrakok.cicerone.androidx.AppNavigator

/**
 * Keeps a flow's Cicerone across configuration changes, as long as Moxy keeps its presenter.
 */
class CiceroneHolder : ViewModel() {
    val cicerone: Cicerone<Router> = Cicerone.create()
}

internal fun Fragment.retainedCicerone(): Cicerone<Router> =
    ViewModelProvider(this)[CiceroneHolder::class.java].cicerone

/**
 * Shows a flow's screens in [containerId] of the flow fragment's own view; leaving the first
 * screen runs [onExit] instead of finishing the activity.
 */
internal class FlowNavigator(
    activity: FragmentActivity,
    containerId: Int,
    fragmentManager: FragmentManager,
    private val onExit: () -> Unit
) : AppNavigator(activity, containerId, fragmentManager) {
    /**
     * Replaces the activity finish that AppNavigator performs when back leaves the last screen.
     */
    override fun activityBack() = onExit()
}

/**
 * The flow's top screen gets a back press first; then the flow's presenter.
 */
internal fun Fragment.flowBackPressCallback(onUnhandled: () -> Unit) = object : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        // The last visible child counts as the top screen; hidden children are skipped.
        val top = childFragmentManager.fragments.lastOrNull { it.isVisible }
        val handled = when (top) {
            is BaseMoxyFragment<*> -> top.onBackPressed()
            is BaseMvvmFragment<*, *> -> top.onBackPressed()
            else -> false
        }
        // The flow's handler runs only when the screen returns false or is neither base type.
        if (!handled) onUnhandled()
    }
}
