/*
 * Shows the insurance templates as a list of radio buttons, one per view item, and reports a
 * tapped item through onClick.
 */
package com.zenberel.delivery.client.ui.orders.compose.blocks.insurance_v2

import android.view.ViewGroup
import android.widget.RadioButton
import androidx.recyclerview.widget.RecyclerView

/** One insurance template offered by the server, as its row shows it. */
data class InsuranceTemplateViewItem(
    val templateCode: String,
    val title: String,
    val amount: String,
    val isSelected: Boolean,
)

/** The insurance templates as radio rows (the chosen one checked); a tap on a row reports its item. */
class InsuranceTemplatesAdapter(
    private val onClick: (InsuranceTemplateViewItem) -> Unit
) : RecyclerView.Adapter<InsuranceTemplatesAdapter.Holder>() {

    private var items = emptyList<InsuranceTemplateViewItem>()

    fun submitItems(items: List<InsuranceTemplateViewItem>) {
        this.items = items
        // Every row is rebound, because the list is replaced whole.
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    /**
     * Each row is a bare RadioButton that fills the width; onBindViewHolder later sets its text,
     * check state and tag.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(RadioButton(parent.context).apply {
        layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    })

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        holder.view.text = "${item.title}  ${item.amount}"
        holder.view.isChecked = item.isSelected
        holder.view.tag = "insurance_template_${item.templateCode}"
        // The listener is set anew on each bind, so a recycled row reports the item it shows now,
        // not the one it showed before.
        holder.view.setOnClickListener { onClick(item) }
    }

    class Holder(val view: RadioButton) : RecyclerView.ViewHolder(view)
}
