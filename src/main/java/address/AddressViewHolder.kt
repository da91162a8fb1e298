/*
 * Binds one AddressViewItem onto the address row layout. bind receives the generic ViewItem, casts
 * it and passes it to populate, which copies every field into its view. Nullable labeled values
 * are styled by a HighlightTextStyler that is built once per holder from two colors. The
 * payment-here and contactless blocks are switched by boolean flags on the item.
 */
package address

import recycler.ViewHolder
import recycler.ViewItem
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import app.resources.ColorIds
import databinding.AddressItemBinding
import ru.mibetec.base.utils.HighlightTextStyler
import ru.mibetec.base.utils.setTextOrGone
import ru.mibetec.base.utils.setVisible

class AddressViewHolder(
    private val binding: AddressItemBinding,
) : ViewHolder(binding.root) {

    private val resources = binding.root.resources

    /**
     * Created once per holder, so the two colors are resolved here and not on every bind; the null
     * argument means no theme is used when reading them.
     */
    private val textFormatter = HighlightTextStyler(
        ResourcesCompat.getColor(resources, ColorIds.highlightedLabel, null),
        ResourcesCompat.getColor(resources, ColorIds.highlightedValue, null)
    )

    override fun bind(item: ViewItem) {
        // Throws ClassCastException if any other ViewItem subclass is routed to this holder.
        populate(item as AddressViewItem)
    }

    fun populate(data: AddressViewItem) {
        binding.addressNumberTextView.text = data.addressNumber
        binding.addressTextView.setTextOrGone(data.address)
        binding.invisibleMileNavigationInstructionsView.setTextOrGone(data.invisibleMileNavigationInstructions)
        binding.phoneTextView.setTextOrGone(data.phone)
        binding.contactPersonNameTextView.setTextOrGone(data.contactPerson)
        // A null labeled value stays null through let, so the view receives null instead of a
        // styled empty text.
        binding.orderIdTextView.setTextOrGone(data.clientOrderId?.let { textFormatter.buildLabeledText(it) })
        binding.orderNoteTextView.setTextOrGone(data.note?.let { textFormatter.buildLabeledText(it) })
        binding.deliveryTimeTextView.setTextOrGone(data.deliveryTime)
        binding.revenueTextView.setTextOrGone(data.takingAmount?.let { textFormatter.buildLabeledText(it) })
        binding.buyoutAmountTextView.setTextOrGone(data.buyoutAmount?.let { textFormatter.buildLabeledText(it) })
        binding.weightTextView.setTextOrGone(data.weight?.let { textFormatter.buildLabeledText(it) })
        binding.insuranceTextView.setTextOrGone(data.insurance?.let { textFormatter.buildLabeledText(it) })
        // The note text is written on every bind; whether it is seen depends only on the
        // visibility of its container on the next line.
        binding.orderPaymentHereNoteTextView.text = data.orderPaymentHereNote
        binding.orderPaymentHereLL.setVisible(data.isOrderPaymentHere)
        binding.divider.isVisible = data.showDivider
        binding.contactlessDeliveryContainer.isVisible = data.isContactless
        binding.contactlessDeliveryLabel.setTextOrGone(data.contactlessDeliveryLabel)
    }
}
