/*
 * Hosts a flow of child screens inside a BottomPanel, in a full-screen dialog with no frame. The
 * panel starts collapsed and expands in onStart. Closing only collapses it, and the end of that
 * collapse animation dismisses the fragment. Navigation goes through the flow's Cicerone and a
 * FlowNavigator that is attached only while the fragment is resumed. A back press goes to the top
 * visible child first and then to the flow presenter.
 */
package ru.mibetec.base.ui.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.github.terrakok.cicerone.Cicerone
import com.github.terrakok.cicerone.Router
import com.zenberel.delivery.client.R
import javax.inject.Inject
import javax.inject.Provider
import moxy.MvpAppCompatDialogFragment
import ru.mibetec.base.ui.bottom_panel.BottomPanel

/**
 * A flow of screens shown in a panel that slides up over the current screen. Dragging the panel
 * down, leaving the flow's first screen or [close] slides it away and removes the fragment.
 */
abstract class BaseMoxyBottomPanelFlowFragment<P : BaseMoxyFlowPresenter<*>> : MvpAppCompatDialogFragment() {

    @Inject
    lateinit var presenterProvider: Provider<P>

    abstract val presenter: P

    val cicerone: Cicerone<Router> by lazy { retainedCicerone() }

    protected var panel: BottomPanel? = null
        private set

    /**
     * True when the panel fills the screen's height, false when it wraps its content.
     */
    protected open val fillsHeight: Boolean = false

    private val navigator by lazy {
        // Whatever the navigator reports through this callback goes through close(), so the panel
        // slides away before the fragment is removed.
        FlowNavigator(requireActivity(), R.id.bottom_panel_flow_container, childFragmentManager) { close() }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_FRAME, 0)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = FrameLayout(requireContext())
        // Taps on the root outside the panel close it only when the fragment is cancelable; the
        // panel is clickable, so taps on it stop there.
        root.setOnClickListener { if (isCancelable) close() }
        val bottomPanel = BottomPanel(requireContext())
        bottomPanel.isClickable = true
        bottomPanel.setBackgroundResource(android.R.color.white)
        val content = FrameLayout(requireContext()).apply { id = R.id.bottom_panel_flow_container }
        bottomPanel.addView(content, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        val height = if (fillsHeight) ViewGroup.LayoutParams.MATCH_PARENT else ViewGroup.LayoutParams.WRAP_CONTENT
        root.addView(bottomPanel, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height, android.view.Gravity.BOTTOM))
        // Starting collapsed lets onStart slide the panel up; the callback below dismisses once a
        // collapse ends, and isAdded skips a fragment that is already gone.
        bottomPanel.collapse(false)
        bottomPanel.setExpandable(isCancelable)
        bottomPanel.setOnPositionChangeAnimationEndedCallback { position ->
            if (position == BottomPanel.Position.COLLAPSED && isAdded) dismissAllowingStateLoss()
        }
        panel = bottomPanel
        return root
    }

    override fun onStart() {
        super.onStart()
        // A full-screen, transparent window lets the root catch outside taps while the screen
        // below stays visible; the expand is posted so it runs after the panel is laid out.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        dialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)
        panel?.let { it.post { it.expand(true) } }
    }

    override fun onResume() {
        super.onResume()
        // The navigator is attached in onResume and removed in onPause, so the holder has it only
        // while the fragment is resumed.
        cicerone.getNavigatorHolder().setNavigator(navigator)
    }

    override fun onPause() {
        cicerone.getNavigatorHolder().removeNavigator()
        super.onPause()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?) =
        object : androidx.appcompat.app.AppCompatDialog(requireContext(), theme) {
            @Deprecated("Deprecated in Java")
            override fun onBackPressed() {
                // Only the last visible child is asked; a child of another kind, or one that does
                // not handle back, leaves it to the flow presenter.
                val top = childFragmentManager.fragments.lastOrNull { it.isVisible }
                val handled = when (top) {
                    is BaseMoxyFragment<*> -> top.onBackPressed()
                    is BaseMvvmFragment<*, *> -> top.onBackPressed()
                    else -> false
                }
                if (!handled) presenter.onBackPressed()
            }
        }

    override fun onDestroyView() {
        // Cleared so that close() after the view is gone dismisses directly instead of animating a
        // detached panel.
        panel = null
        super.onDestroyView()
    }

    /**
     * Slides the panel away; the fragment is removed when it is gone.
     */
    fun close() {
        val bottomPanel = panel
        if (bottomPanel == null) {
            if (isAdded) dismissAllowingStateLoss()
        } else {
            bottomPanel.collapse(true)
        }
    }
}
