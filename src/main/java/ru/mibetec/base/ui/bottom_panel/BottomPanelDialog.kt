/*
 * Hosts dialog content in a BottomPanel over a full-window, transparent root. The panel starts
 * hidden and slides up once the dialog starts. Any later slide that ends at COLLAPSED dismisses
 * the dialog, whether it came from a drag, an outside tap or close.
 */
package ru.mibetec.base.ui.bottom_panel

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatDialog

/**
 * A dialog whose content slides up from the bottom in a [BottomPanel]. Dragging the panel down,
 * a tap outside it (when cancelable) or [close] slides it away and dismisses the dialog.
 */
abstract class BottomPanelDialog(context: Context) : AppCompatDialog(context) {

    private lateinit var panel: BottomPanel

    private var cancelable = true

    override fun setCancelable(flag: Boolean) {
        super.setCancelable(flag)
        // Kept here because the outside-tap listener on root needs to read it.
        cancelable = flag
    }

    override fun setCanceledOnTouchOutside(cancel: Boolean) {
        super.setCanceledOnTouchOutside(cancel)
        // As with Dialog, enabling outside-tap cancel also makes the dialog cancelable.
        if (cancel) cancelable = true
    }

    abstract fun createContentView(inflater: LayoutInflater, parent: ViewGroup?): View?

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val root = FrameLayout(context)
        // Taps that miss the panel land on root, which the window layout stretches over the whole
        // screen.
        root.setOnClickListener { if (cancelable) close(true) }
        panel = BottomPanel(context)
        // A clickable panel consumes its own taps, so they do not reach root's listener.
        panel.isClickable = true
        // Content that is already attached, such as a view inflated into the given parent, is not
        // added twice.
        createContentView(LayoutInflater.from(context), panel)?.let { content ->
            if (content.parent == null) panel.addView(content)
        }
        root.addView(
            panel,
            FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                android.view.Gravity.BOTTOM
            )
        )
        setContentView(root)
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        panel.collapse(false)
        // Set after the first collapse, so only a later slide-away dismisses the dialog.
        panel.setOnPositionChangeAnimationEndedCallback { position ->
            if (position == BottomPanel.Position.COLLAPSED) dismiss()
        }
    }

    override fun onStart() {
        super.onStart()
        // Posted so it runs after the current start work; expand animates only once the panel has
        // been laid out.
        panel.post { panel.expand(true) }
    }

    /**
     * Slides the panel away (or at once without [animate]) and dismisses the dialog.
     */
    fun close(animate: Boolean) {
        // Before onCreate there is no panel to slide, so the dialog is dismissed directly.
        if (!::panel.isInitialized) {
            dismiss()
            return
        }
        panel.collapse(animate)
    }
}
