/*
 * Builds an alert layout in code and shows it through BottomPanelDialog. createContentView stacks
 * the parts top to bottom in one vertical LinearLayout and skips any part the message leaves null.
 * Each button closes the panel after its listener runs.
 */
package ru.mibetec.base.ui.bottom_panel

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import ru.mibetec.base.ui.alerts.AlertMessage
import ru.mibetec.base.ui.alerts.AlertMessageOption
import ru.mibetec.base.utils.toDensityPixels

/**
 * An alert shown in a bottom panel: the message's icon, title and text, an optional view of the
 * caller's below them (inset by [contentPaddingDp] on each side), then the message's buttons.
 */
class BottomPanelAlertDialog(
    context: Context,
    private val alertMessage: AlertMessage,
    private val contentView: View? = null,
    private val contentPaddingDp: Int = 0,
) : BottomPanelDialog(context) {

    init {
        // Goes through BottomPanelDialog's override, so a non-cancelable message also ignores taps
        // outside the panel.
        setCancelable(alertMessage.cancelable)
    }

    override fun createContentView(inflater: LayoutInflater, parent: ViewGroup?): View {
        // One padding value serves the root's top and bottom, the text sides and the button
        // margins.
        val padding = 16.toDensityPixels()
        val root = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(0xFFFFFFFF.toInt())
            setPadding(0, padding, 0, padding)
        }
        alertMessage.icon?.let { icon ->
            root.addView(ImageView(context).apply {
                setImageResource(icon.drawableRes)
            }, LinearLayout.LayoutParams(48.toDensityPixels(), 48.toDensityPixels()).apply { gravity = Gravity.CENTER_HORIZONTAL })
        }
        // The title is 20sp over a 16sp message; each gets the side padding, with half of it
        // below.
        alertMessage.title?.let { root.addView(text(it, 20f, padding)) }
        alertMessage.message?.let { root.addView(text(it, 16f, padding)) }
        contentView?.let { view ->
            val inset = contentPaddingDp.toDensityPixels()
            // contentPaddingDp is converted with toDensityPixels and used only as the left and
            // right margins.
            root.addView(view, LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
            ).apply { setMargins(inset, 0, inset, 0) })
        }
        // The main option comes before the secondary one. A null option adds no button, so the
        // alert may have none.
        listOfNotNull(alertMessage.option, alertMessage.secondaryOption).forEach { option ->
            root.addView(button(option, padding))
        }
        return root
    }

    /**
     * Closes the alert, sliding it away when [animate] is set.
     */
    fun dismiss(animate: Boolean) = close(animate)

    private fun text(value: String, sizeSp: Float, padding: Int) = TextView(context).apply {
        text = value
        textSize = sizeSp
        setPadding(padding, 0, padding, padding / 2)
    }

    private fun button(option: AlertMessageOption, padding: Int) = Button(context).apply {
        text = option.text
        setOnClickListener {
            // The listener runs first; then the panel slides away and the dialog is dismissed once
            // the panel is collapsed.
            option.clickListener?.invoke()
            close(true)
        }
        layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
        ).apply { setMargins(padding, 0, padding, 0) }
    }
}
