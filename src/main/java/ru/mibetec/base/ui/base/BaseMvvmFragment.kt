/*
 * Base for Compose fragments backed by a view model. It sends the view model create, start, stop
 * and destroy calls from the fragment's own lifecycle and collects its effects.
 */
package ru.mibetec.base.ui.base

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.borzodelivery.base.mvvm.ViewModel
import javax.inject.Inject
import javax.inject.Provider
import kotlinx.coroutines.launch

/**
 * Base of the fragments drawn with Compose from a [ViewModel]. The view model is made by
 * [viewModelProvider] on first use (after onCreate, so it can read the fragment's arguments);
 * its effects are handed to [handleEffect] while the fragment is started.
 */
abstract class BaseMvvmFragment<VM : ViewModel<*, E>, E : Any> : Fragment() {

    @Inject
    lateinit var viewModelProvider: Provider<VM>

    /**
     * Built on first access, with dispatchCreate called right then. Whichever touches it first
     * creates it: onStart, the effect collector or onDestroy.
     */
    val viewModel: VM by lazy { viewModelProvider.get().also { it.dispatchCreate() } }

    val viewModelStoreOwner: ViewModelStoreOwner
        get() = this

    abstract fun handleEffect(eff: E)

    /**
     * Offered a back press by the host; returning true consumes it.
     */
    open fun onBackPressed(): Boolean = false

    protected fun composeView(content: @Composable () -> Unit): ComposeView =
        ComposeView(requireContext()).apply {
            // The composition is disposed when the view tree's lifecycle is destroyed, not when
            // the view is detached.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent(content)
        }

    override fun onStart() {
        super.onStart()
        viewModel.dispatchStart()
    }

    override fun onStop() {
        // Stop is sent before the fragment's own stop, mirroring start, which is sent after
        // super.onStart.
        viewModel.dispatchStop()
        super.onStop()
    }

    override fun onDestroy() {
        viewModel.dispatchDestroy()
        super.onDestroy()
    }

    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycleScope.launch {
            // Collection runs only while the fragment is started and is cancelled on stop, so
            // handleEffect never runs while the fragment is stopped.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.effects.collect { handleEffect(it) }
            }
        }
    }
}
