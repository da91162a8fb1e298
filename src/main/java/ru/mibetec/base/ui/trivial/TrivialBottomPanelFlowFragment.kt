/*
 * Wraps one Cicerone screen in a bottom-panel flow. The presenter opens the screen given to
 * newInstance as the flow's root, heightMode sets the panel's height, and dismissing the dialog
 * calls onClose.
 */
package ru.mibetec.base.ui.trivial

import android.content.DialogInterface
import com.github.terrakok.cicerone.Router
import com.github.terrakok.cicerone.androidx.FragmentScreen
import moxy.MvpView
import moxy.ktx.moxyPresenter
import ru.mibetec.base.ui.base.BaseMoxyBottomPanelFlowFragment
import ru.mibetec.base.ui.base.BaseMoxyFlowPresenter

/**
 * A bottom panel that shows one screen (and whatever that screen opens) and tells [onClose]
 * when it is gone.
 */
class TrivialBottomPanelFlowFragment : BaseMoxyBottomPanelFlowFragment<TrivialFlowPresenter>(), MvpView {

    enum class HeightMode { WRAP, FILL }

    /**
     * These fields are set only by newInstance and are not saved in the arguments. A fragment
     * recreated by the system keeps the defaults, and this default throws when read.
     */
    private var screenCreator: () -> FragmentScreen = { error("No screen given") }
    private var onClose: () -> Unit = {}
    private var heightMode = HeightMode.WRAP

    override val fillsHeight: Boolean
        get() = heightMode == HeightMode.FILL

    override val presenter: TrivialFlowPresenter by moxyPresenter {
        // The presenter keeps the screenCreator lambda it gets here and calls it later, in
        // onFirstViewAttach.
        TrivialFlowPresenter(cicerone.router, screenCreator)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Called after the base handles the dismissal, whatever closed the dialog.
        onClose()
    }

    companion object {
        @JvmStatic
        @JvmOverloads
        fun newInstance(
            showFragment: () -> FragmentScreen,
            backPressInterceptor: () -> Unit,
            heightMode: HeightMode = HeightMode.WRAP,
            isCancellable: Boolean = true
        ): TrivialBottomPanelFlowFragment = TrivialBottomPanelFlowFragment().apply {
            screenCreator = showFragment
            onClose = backPressInterceptor
            this.heightMode = heightMode
            isCancelable = isCancellable
        }

        /**
         * create is newInstance under other parameter names.
         */
        @JvmStatic
        @JvmOverloads
        fun create(
            fragmentFactory: () -> FragmentScreen,
            onClose: () -> Unit,
            heightMode: HeightMode = HeightMode.WRAP,
            isCancellable: Boolean = true
        ): TrivialBottomPanelFlowFragment = newInstance(fragmentFactory, onClose, heightMode, isCancellable)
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
        // onFirstViewAttach runs once per presenter, so the root screen is not set again when Moxy
        // reattaches a retained presenter after a configuration change.
        router.newRootScreen(screenCreator())
    }
}
