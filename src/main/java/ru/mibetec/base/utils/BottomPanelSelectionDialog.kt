/*
 * Builds the bottom sheet's content in code. A bold title and one padded TextView row per item are
 * stacked in a vertical LinearLayout, and a tap on a row reports that row's position.
 */
package ru.mibetec.base.utils

import android.content.Context
import android.graphics.Typeface
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * A bottom panel with a title and a list of choices; tapping a row hands its index to
 * [onItemSelected] and closes the panel.
 */
class BottomPanelSelectionDialog(
    context: Context,
    title: String,
    items: List<Item>,
    private val onItemSelected: (Int) -> Unit
) : BottomSheetDialog(context) {

    /** One row: [icon] is a second, smaller line under the [title]; [tag] names the row's view. */
    data class Item(
        val title: String,
        val icon: String?,
        val tag: String,
        val isSelected: Boolean
    )

    init {
        val padding = 16.toDensityPixels()
        val content = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        content.addView(TextView(context).apply {
            text = title
            setTypeface(typeface, Typeface.BOLD)
            setPadding(padding, padding, padding, padding)
        })
        items.forEachIndexed { index, item ->
            val row = TextView(context).apply {
                // A row with icon text shows two lines, e.g. "Card\nsaved". A null or empty icon
                // leaves just the title.
                text = if (item.icon.isNullOrEmpty()) item.title else "${item.title}\n${item.icon}"
                tag = item.tag
                // Sets the view's selected state for state-dependent backgrounds; the chosen row
                // is also shown in bold.
                isSelected = item.isSelected
                if (item.isSelected) setTypeface(typeface, Typeface.BOLD)
                setPadding(padding, padding, padding, padding)
                setOnClickListener {
                    // The sheet closes before the callback runs. index is the item's position in
                    // the items list that was passed in.
                    dismiss()
                    onItemSelected(index)
                }
            }
            content.addView(row, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }
        setContentView(content)
    }
}
