/*
 * Runs a flow whose root is the screen a parcelable ScreenBuilder makes, with a plain FrameLayout
 * as the container for its child screens.
 */
package ru.mibetec.base.ui.trivial

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.zenberel.delivery.client.R
import moxy.MvpView
import moxy.ktx.moxyPresenter
import ru.mibetec.base.ui.base.BaseMoxyFlowFragment
import ru.mibetec.base.ui.base.ScreenBuilder

/**
 * A flow that shows the one screen its [ScreenBuilder] builds (and whatever that screen opens).
 * The builder travels in the arguments, so the flow is rebuilt after recreation.
 */
class TrivialFlowFragment : BaseMoxyFlowFragment<TrivialFlowPresenter>(), MvpView {

    private val screenBuilder: ScreenBuilder by lazy {
        // Read lazily from the arguments; a missing builder throws on first use.
        requireArguments().getParcelable<ScreenBuilder>(SCREEN_BUILDER)
            ?: throw IllegalStateException("TrivialFlowFragment needs a screen builder")
    }

    override val presenter: TrivialFlowPresenter by moxyPresenter {
        // build runs when the presenter first attaches, not when the presenter is made.
        TrivialFlowPresenter(cicerone.router) { screenBuilder.build() }
    }

    override fun getLayoutId(): Int = R.id.trivial_flow_container

    /**
     * This view's id must match the one getLayoutId gives FlowNavigator, or child screens have
     * nowhere to go.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(requireContext()).apply { id = R.id.trivial_flow_container }

    companion object {
        private const val SCREEN_BUILDER = "screenBuilder"

        @JvmStatic
        fun newInstance(screenBuilder: ScreenBuilder): TrivialFlowFragment = TrivialFlowFragment().apply {
            arguments = Bundle().apply { putParcelable(SCREEN_BUILDER, screenBuilder) }
        }
    }
}
