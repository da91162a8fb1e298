/*
 * Builds its view in code rather than from a layout: a frame as wide as the list with a spinner
 * centred in it.
 */
package ru.mibetec.client.ui.orders_list.page.list

import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import ru.mibetec.base.utils.toDensityPixels

/** The loading row that the orders and recipient points lists show above or below their items while a page loads. */
internal class ProgressViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
    FrameLayout(parent.context).apply {
        /**
         * The height is fixed at 56 run through toDensityPixels, whatever size the spinner takes.
         */
        layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 56.toDensityPixels())
        addView(ProgressBar(parent.context), FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER,
        ))
    }
)
