/*
 * Binds a GeneralInfoViewItem to the general-info row of the order details list. The styler is
 * built once per holder from the primary and secondary text colors, and turns each LabeledText
 * into styled text. bind casts the generic item, so any other ViewItem type throws
 * ClassCastException.
 */
package orderdetails

import android.content.res.ColorStateList
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.widget.ImageViewCompat
import app.resources.ColorIds
import databinding.GeneralInfoBinding
import ru.mibetec.base.utils.HighlightTextStyler
import ru.mibetec.base.utils.applyText
import recycler.ViewHolder
import recycler.ViewItem

class GeneralInfoViewHolder(
    private val binding: GeneralInfoBinding
) : ViewHolder(binding.root) {

    private val resources = binding.root.resources
    private val textBuilder = HighlightTextStyler(
        ResourcesCompat.getColor(resources, ColorIds.textPrimary, null),
        ResourcesCompat.getColor(resources, ColorIds.textSecondary, null)
    )

    override fun bind(item: ViewItem) { bindGeneralInfo(item as GeneralInfoViewItem) }

    fun bindGeneralInfo(generalInfo: GeneralInfoViewItem) {
        // Null or blank parts are dropped before joining. For example, "5 kg", null dimensions and
        // "van" give "5 kg, van", and all-empty input gives an empty string.
        binding.weightAndVehicleTypeView.applyText(listOf(
            generalInfo.totalWeight, generalInfo.cargoDimensions, generalInfo.vehicleType
        ).filter { !it.isNullOrBlank() }.joinToString(separator = ", "))
        binding.matterView.applyText(generalInfo.matter?.let { textBuilder.buildLabeledText(it) })
        binding.insuranceFeeView.applyText(generalInfo.insurance?.let { textBuilder.buildLabeledText(it) })
        binding.sendMoneyToView.applyText(generalInfo.backpaymentDetails?.let { textBuilder.buildLabeledText(it) })

        binding.paymentIcon.setImageResource(generalInfo.paymentIcon)
        binding.paymentText.applyText(generalInfo.paymentText)
        // The else branch clears the tint because holders are reused. Without it, a rebound row
        // could keep a previous item's tint on a branded card icon.
        if (generalInfo.shouldTintIcon) {
            ImageViewCompat.setImageTintList(
                binding.paymentIcon,
                ColorStateList.valueOf(ContextCompat.getColor(binding.root.context, ColorIds.textSecondary))
            )
        } else {
            ImageViewCompat.setImageTintList(binding.paymentIcon, null)
        }
    }
}
