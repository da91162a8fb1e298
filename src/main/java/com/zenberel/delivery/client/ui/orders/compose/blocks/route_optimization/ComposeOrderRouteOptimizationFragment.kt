/*
 * Shows the route optimization switch with its title and subtitle, and a progress dialog, and
 * passes the user's toggles to the presenter. Showing the dialog and updating it both go through
 * childFragmentManager and PROGRESS_DIALOG_TAG. The dialog reports to the presenter, which
 * setListener accepts as its listener.
 */
package com.zenberel.delivery.client.ui.orders.compose.blocks.route_optimization

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.zenberel.delivery.client.databinding.ComposeOrderRouteOptimizationFragmentBinding
import com.zenberel.delivery.client.ui.orders.compose.blocks.ComposeOrderBlock
import com.zenberel.delivery.client.ui.orders.compose.blocks.ComposeOrderBlockFragment
import javax.inject.Provider
import moxy.ktx.moxyPresenter
import ru.mibetec.base.utils.viewBinding

/** The route optimization block of the order form; its progress dialog reports to the presenter. */
class ComposeOrderRouteOptimizationFragment :
    ComposeOrderBlockFragment<ComposeOrderBlock.RouteOptimization>(),
    ComposeOrderRouteOptimizationView {

    companion object {
        private const val PROGRESS_DIALOG_TAG = "optimize_route_progress"

        fun newInstance(block: ComposeOrderBlock.RouteOptimization): ComposeOrderRouteOptimizationFragment {
            return ComposeOrderRouteOptimizationFragment().apply {
                arguments = ComposeOrderBlockFragment.createArguments(block)
            }
        }
    }

    lateinit var presenterProvider: Provider<ComposeOrderRouteOptimizationPresenter>

    private val presenter by moxyPresenter { presenterProvider.get() }

    private val binding by viewBinding(ComposeOrderRouteOptimizationFragmentBinding::inflate)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ConstraintLayout = binding.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The listener also fires when showOptimized changes the check from code, so the presenter
        // then hears its own value back.
        binding.toggle.setOnCheckedChangeListener { _, isChecked -> presenter.onToggleChanged(isChecked) }
        binding.toggle.tag = "route_optimization"
    }

    override fun showTitle(title: String) {
        binding.title.text = title
    }

    override fun showSubtitle(subtitle: String) {
        binding.subtitle.text = subtitle
    }

    override fun showOptimized(isOptimized: Boolean, isToggleAvailable: Boolean) {
        binding.toggle.isEnabled = isToggleAvailable
        // isChecked is written only when it differs, so a render that matches the switch causes no
        // listener call, while one that differs does.
        if (isOptimized != binding.toggle.isChecked) {
            binding.toggle.isChecked = isOptimized
        }
    }

    override fun showProgressDialog() {
        // showNow commits at once, so a showProgressState call right after it can already find the
        // dialog by its tag.
        OptimizeRouteProgressDialogFragment()
            .also { it.setListener(presenter) }
            .showNow(childFragmentManager, PROGRESS_DIALOG_TAG)
    }

    /**
     * When no dialog with the tag is showing, the state is dropped without an error.
     */
    override fun showProgressState(state: OptimizeRouteProgressDialogFragment.State) {
        (childFragmentManager.findFragmentByTag(PROGRESS_DIALOG_TAG) as? OptimizeRouteProgressDialogFragment)?.renderState(state)
    }
}
