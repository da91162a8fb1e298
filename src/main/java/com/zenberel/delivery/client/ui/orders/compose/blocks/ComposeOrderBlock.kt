/*
 * Lists every kind of block the order form can show and maps each one to the fragment that draws
 * it and to the order parameters whose errors belong to it. Blocks are plain values: objects are
 * equal only to themselves, and data classes are equal by their fields, which is what lets an
 * unchanged block keep its fragment. They are Serializable because ComposeOrderBlockFragment
 * stores them in the fragment arguments, so any field added to a block must be serializable too.
 */
package com.zenberel.delivery.client.ui.orders.compose.blocks

import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import java.io.Serializable
import ru.mibetec.base.model.order.OrderFormType
import ru.mibetec.model.compose_order.remote.OrderParameter
import com.zenberel.delivery.client.ui.orders.compose.blocks.add_address.ComposeOrderAddAddressFragment
import com.zenberel.delivery.client.ui.orders.compose.blocks.address.ComposeOrderAddressFragment
import com.zenberel.delivery.client.ui.orders.compose.blocks.form_type.ComposeOrderFormTypeFragment
import com.zenberel.delivery.client.ui.orders.compose.blocks.form_type_unavailable.ComposeOrderFormTypeUnavailableFragment
import com.zenberel.delivery.client.ui.orders.compose.blocks.insurance.ComposeOrderInsuranceFragment
import com.zenberel.delivery.client.ui.orders.compose.blocks.insurance_v2.ComposeOrderInsuranceFragmentV2
import com.zenberel.delivery.client.ui.orders.compose.blocks.payment.ComposeOrderPaymentFragment
import com.zenberel.delivery.client.ui.orders.compose.blocks.payment_address.ComposeOrderPaymentAddressFragment
import com.zenberel.delivery.client.ui.orders.compose.blocks.route_optimization.ComposeOrderRouteOptimizationFragment
import com.zenberel.delivery.client.ui.orders.compose.blocks.rearrange_address.ComposeOrderRearrangeAddressFragment
import com.zenberel.delivery.client.ui.orders.compose.blocks.service_availability_info.ServiceAvailabilityInfoFragment
import com.zenberel.delivery.client.ui.orders.compose.blocks.space.ComposeOrderSpaceFragment
import com.zenberel.delivery.client.ui.orders.compose.blocks.subtitle.ComposeOrderSubtitleFragment
import com.zenberel.delivery.client.ui.orders.compose.blocks.summary.ComposeOrderSummaryFragment
import com.zenberel.delivery.client.ui.orders.compose.blocks.switch_option.ComposeOrderSwitchFragment
import com.zenberel.delivery.client.ui.orders.compose.blocks.text_field.ComposeOrderTextFieldFragment
import com.zenberel.delivery.client.ui.orders.compose.blocks.title.ComposeOrderTitleFragment
import com.zenberel.delivery.client.ui.orders.compose.blocks.transport_and_weight.ComposeOrderTransportAndWeightFragment
import com.zenberel.delivery.client.ui.orders.compose.blocks.weight.ComposeOrderWeightFragment

/**
 * One block of the order form, in the order the root presenter lays them out. Equal blocks keep
 * their fragment between rebuilds; [parameters] are the order parameters whose errors point at
 * the block.
 */
sealed class ComposeOrderBlock : Serializable {

    /**
     * Blocks that do not override this claim no parameter, so no error is ever pointed at them, as
     * with Title or Space.
     */
    open val parameters: List<OrderParameter> get() = emptyList()

    /** The fragment that shows the block; blocks this version has no screen for get an empty one. */
    open fun fragment(): Fragment = ComposeOrderEmptyBlockFragment.newInstance(this)

    /**
     * The same for every block: full width, and the height of the block's own content.
     */
    fun layoutParams(): LinearLayout.LayoutParams =
        LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)

    object FormType : ComposeOrderBlock() {
        override val parameters get() = listOf(OrderParameter.FORM_TYPE)
        override fun fragment(): Fragment = ComposeOrderFormTypeFragment.newInstance(this)
    }

    data class ServiceAvailabilityInfo(val text: String) : ComposeOrderBlock() {
        override fun fragment(): Fragment = ServiceAvailabilityInfoFragment.newInstance(this)
    }

    data class FormTypeUnavailable(val title: String, val message: String, val highlight: String) : ComposeOrderBlock() {
        override fun fragment(): Fragment = ComposeOrderFormTypeUnavailableFragment.newInstance(this)
    }

    /**
     * Equal only when the form type matches, so a different form type makes a new block;
     * transportType is just formType.
     */
    data class TransportAndWeight(val formType: OrderFormType) : ComposeOrderBlock() {
        val transportType: OrderFormType get() = formType
        override val parameters get() = listOf(OrderParameter.VEHICLE_TYPE_ID, OrderParameter.TOTAL_WEIGHT)
        override fun fragment(): Fragment = ComposeOrderTransportAndWeightFragment.newInstance(this)
    }

    /**
     * Weight and SameDayWeight share one fragment class and one parameter but are distinct
     * objects, so switching between them replaces the fragment, and each fragment gets the object
     * it was made for.
     */
    object Weight : ComposeOrderBlock() {
        override val parameters get() = listOf(OrderParameter.TOTAL_WEIGHT)
        override fun fragment(): Fragment = ComposeOrderWeightFragment.newInstance(this)
    }

    object SameDayWeight : ComposeOrderBlock() {
        override val parameters get() = listOf(OrderParameter.TOTAL_WEIGHT)
        override fun fragment(): Fragment = ComposeOrderWeightFragment.newInstance(this)
    }

    /**
     * Keyed by the point's position among the form's addresses, so address blocks differ only by
     * index and a block at the same index keeps its fragment; addressIndex is the same number.
     */
    data class Address(val index: Int) : ComposeOrderBlock() {
        val addressIndex: Int get() = index
        override fun fragment(): Fragment = ComposeOrderAddressFragment.newInstance(this)
    }

    /**
     * CompletedAddress, FixedInsurance and BuyoutSummary all draw through
     * ComposeOrderSummaryFragment, which receives the block it shows.
     */
    data class CompletedAddress(val addressText: String) : ComposeOrderBlock() {
        override fun fragment(): Fragment = ComposeOrderSummaryFragment.newInstance(this)
    }

    object AddAddress : ComposeOrderBlock() {
        override val parameters get() = listOf(OrderParameter.ADDRESSES)
        override fun fragment(): Fragment = ComposeOrderAddAddressFragment.newInstance(this)
    }

    object RearrangeAddress : ComposeOrderBlock() {
        override fun fragment(): Fragment = ComposeOrderRearrangeAddressFragment.newInstance(this)
    }

    data class RouteOptimization(val isBottomPaddingVisible: Boolean) : ComposeOrderBlock() {
        override fun fragment(): Fragment = ComposeOrderRouteOptimizationFragment.newInstance(this)
    }

    /**
     * The key is part of equality, so otherwise identical spacers stay distinct blocks; both start
     * margin fields default to 0.
     */
    data class Space(
        val height: Int,
        val backgroundColor: Int,
        val key: String,
        val marginStartWidth: Int = 0,
        val marginStartColor: Int = 0,
    ) : ComposeOrderBlock() {
        override fun fragment(): Fragment = ComposeOrderSpaceFragment.newInstance(this)
    }

    data class Title(val title: String) : ComposeOrderBlock() {
        override fun fragment(): Fragment = ComposeOrderTitleFragment.newInstance(this)
    }

    data class Subtitle(val text: String) : ComposeOrderBlock() {
        override fun fragment(): Fragment = ComposeOrderSubtitleFragment.newInstance(this)
    }

    /**
     * Matter, ClientPhone and PromoCode share ComposeOrderTextFieldFragment, but each claims its
     * own parameter, so errors reach the right field.
     */
    object Matter : ComposeOrderBlock() {
        override val parameters get() = listOf(OrderParameter.MATTER)
        override fun fragment(): Fragment = ComposeOrderTextFieldFragment.newInstance(this)
    }

    /**
     * Overrides nothing, so it has no parameters and shows the empty placeholder fragment.
     */
    object CargoDimensions : ComposeOrderBlock()

    /**
     * Equal by type and by isLastInBlock, so the same switch type moved to or from the end of its
     * group counts as a new block.
     */
    data class Switch(val type: Type, val isLastInBlock: Boolean = false) : ComposeOrderBlock() {
        enum class Type { SMS_NOTIFICATION, RECIPIENTS_SMS_NOTIFICATIONS, DOOR_TO_DOOR, MOTOBOX, LOADING, THERMOBOX, IS_OVERSIZED_ITEM }

        override fun fragment(): Fragment = ComposeOrderSwitchFragment.newInstance(this)
    }

    /**
     * Insurance and InsuranceV2 both claim INSURANCE, so insurance errors point at whichever of
     * the two the form shows; the template code is part of equality too.
     */
    data class Insurance(val isLastItemInBlock: Boolean, val insuranceTemplate: String? = null) : ComposeOrderBlock() {
        override val parameters get() = listOf(OrderParameter.INSURANCE)
        override fun fragment(): Fragment = ComposeOrderInsuranceFragment.newInstance(this)
    }

    data class InsuranceV2(val isLastItemInBlock: Boolean, val defaultTemplateCode: String? = null) : ComposeOrderBlock() {
        override val parameters get() = listOf(OrderParameter.INSURANCE)
        override fun fragment(): Fragment = ComposeOrderInsuranceFragmentV2.newInstance(this)
    }

    object FixedInsurance : ComposeOrderBlock() {
        override fun fragment(): Fragment = ComposeOrderSummaryFragment.newInstance(this)
    }

    object ClientPhone : ComposeOrderBlock() {
        override val parameters get() = listOf(OrderParameter.CLIENT_PHONE)
        override fun fragment(): Fragment = ComposeOrderTextFieldFragment.newInstance(this)
    }

    object BuyoutSummary : ComposeOrderBlock() {
        override fun fragment(): Fragment = ComposeOrderSummaryFragment.newInstance(this)
    }

    object PromoCode : ComposeOrderBlock() {
        override val parameters get() = listOf(OrderParameter.PROMO_CODE)
        override fun fragment(): Fragment = ComposeOrderTextFieldFragment.newInstance(this)
    }

    /**
     * Claims both the payment method and the saved bank card, so an error on either one lands on
     * this block.
     */
    object Payment : ComposeOrderBlock() {
        override val parameters get() = listOf(OrderParameter.PAYMENT_METHOD, OrderParameter.BANK_CARD_ID)
        override fun fragment(): Fragment = ComposeOrderPaymentFragment.newInstance(this)
    }

    object PaymentAddress : ComposeOrderBlock() {
        /**
         * Unlike the other blocks, this fragment is made through create.
         */
        override fun fragment(): Fragment = ComposeOrderPaymentAddressFragment.create(this)
    }
}
