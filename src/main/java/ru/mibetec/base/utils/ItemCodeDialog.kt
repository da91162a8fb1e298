/*
 * Shows a bottom-panel dialog that lists items as inflated rows, each with a title, an optional
 * icon and an optional highlight colour. Tapping a row reports its index in items to the callback,
 * then closes the dialog.
 */
package ru.mibetec.base.utils

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.core.content.ContextCompat

import databinding.ItemCodeBinding

import ru.mibetec.base.ui.bottom_panel.BottomPanelDialog

import ui.Colors

class ItemCodeDialog(
        context: Context,
        private val items: List<Item>,
        private val onItemCodeSelected: (Int) -> Unit
) : BottomPanelDialog(context) {
    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        val content = LinearLayout(context)
        content.orientation = LinearLayout.VERTICAL
        content.setPadding(0, 8.toDensityPixels(), 0, 24.toDensityPixels())

        items.forEachIndexed { idx, item ->
            val itemBinding = ItemCodeBinding.inflate(LayoutInflater.from(context),
                    content, true)
            itemBinding.text.text = item.title

            if (item.highlighted) {
                itemBinding.text.setTextColor(ContextCompat.getColor(context,
                        Colors.highlight))
            }

            // iconRes is a val, so this null check smart-casts it to Int for setImageResource.
            if (item.iconRes != null) {
                itemBinding.image.setVisible()
                itemBinding.image.setImageResource(item.iconRes)
            } else {
                itemBinding.image.setGone()
            }

            itemBinding.root.setOnClickListener {
                // The callback runs before close and gets the row's position in items, for example
                // 0 for the first row.
                onItemCodeSelected(idx)
                close(true)
            }
        }

        return content
    }

    data class Item(
            val title: String,
            val iconRes: Int?,
            val highlighted: Boolean
    )
}
