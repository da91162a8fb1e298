package ru.mibetec.base.ui.trivial

import android.content.DialogInterface
import android.os.Bundle
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import com.github.terrakok.cicerone.Router
import com.github.terrakok.cicerone.androidx.FragmentScreen
import moxy.MvpView
import moxy.ktx.moxyPresenter
import ru.mibetec.base.ui.base.BaseMoxyBottomPanelFlowFragment
import ru.mibetec.base.ui.base.BaseMoxyFlowPresenter

/**
 * A bottom panel that shows one screen (and whatever that screen opens) and tells the listener
 * set with [setCloseListener] when it is gone.
 */
class TrivialBottomPanelFlowFragment : BaseMoxyBottomPanelFlowFragment<TrivialFlowPresenter>(), MvpView {

    enum class HeightMode { WRAP, FILL }

    private var screenCreator: () -> FragmentScreen = { error("No screen given") }

    override val fillsHeight: Boolean
        get() = requireArguments().getString(ARG_HEIGHT_MODE) == HeightMode.FILL.name

    override val presenter: TrivialFlowPresenter by moxyPresenter {
        TrivialFlowPresenter(cicerone.router, screenCreator)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        parentFragmentManager.setFragmentResult(CLOSED_KEY + tag, Bundle())
    }

    companion object {
        private const val ARG_HEIGHT_MODE = "trivial_bottom_panel_height_mode"
        private const val CLOSED_KEY = "trivial_bottom_panel_closed:"

        @JvmStatic
        @JvmOverloads
        fun newInstance(
            showFragment: () -> FragmentScreen,
            heightMode: HeightMode = HeightMode.WRAP,
            isCancellable: Boolean = true
        ): TrivialBottomPanelFlowFragment = TrivialBottomPanelFlowFragment().apply {
            screenCreator = showFragment
            arguments = Bundle().apply { putString(ARG_HEIGHT_MODE, heightMode.name) }
            isCancelable = isCancellable
        }

        @JvmStatic
        @JvmOverloads
        fun create(
            fragmentFactory: () -> FragmentScreen,
            heightMode: HeightMode = HeightMode.WRAP,
            isCancellable: Boolean = true
        ): TrivialBottomPanelFlowFragment = newInstance(fragmentFactory, heightMode, isCancellable)

        /**
         * Calls [onClose] when the panel shown in [fragmentManager] under [tag] is gone. Set each
         * time [owner] is created, so it is told also after the screens were recreated.
         */
        @JvmStatic
        fun setCloseListener(fragmentManager: FragmentManager, owner: LifecycleOwner, tag: String, onClose: () -> Unit) =
            fragmentManager.setFragmentResultListener(CLOSED_KEY + tag, owner) { _, _ -> onClose() }
    }
}

/**
 * Opens the panel's screen as the flow's first screen.
 */
class TrivialFlowPresenter(
    router: Router,
    private val screenCreator: () -> FragmentScreen
) : BaseMoxyFlowPresenter<MvpView>(router) {

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        router.newRootScreen(screenCreator())
    }
}
