/*
 * Shows the transport-and-weight block of the order form: a vehicle type field, a weight picker or
 * editable weight field, a description, and a horizontal row of vehicle subtype cards. The
 * presenter drives it through the view interface: displayViewModel redraws the whole block from
 * each view model, and the selection dialogs send the chosen item back to the presenter. User
 * taps, dialog picks and typed weights all go back to the presenter, which pushes a new view
 * model. The TRUCKS form type hides most controls.
 */
package com.zenberel.delivery.client.ui.orders.compose.blocks.transport_and_weight

import android.animation.LayoutTransition
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.os.Bundle
import android.widget.EditText
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import res.Strings
import javax.inject.Provider
import com.zenberel.delivery.client.ui.orders.compose.blocks.ComposeOrderBlock
import com.zenberel.delivery.client.ui.orders.compose.blocks.ComposeOrderBlockFragment
import com.zenberel.delivery.client.ui.utils.addSuffix
import databinding.ComposeOrderTransportAndWeightBinding
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import moxy.ktx.moxyPresenter
import ru.mibetec.base.model.order.OrderFormType
import ru.mibetec.base.utils.BottomPanelSelectionDialog
import ru.mibetec.base.utils.applyText
import ru.mibetec.base.utils.toDensityPixels
import ru.mibetec.base.utils.viewBinding

class ComposeOrderTransportAndWeightFragment : ComposeOrderBlockFragment<ComposeOrderBlock.TransportAndWeight>(),
    ComposeOrderTransportAndWeightView {

    companion object {

        /**
         * The block is packed into the fragment arguments by the base class, so it can be read
         * back as the block after the fragment is recreated.
         */
        fun newInstance(block: ComposeOrderBlock.TransportAndWeight): ComposeOrderTransportAndWeightFragment {
            val fragment = ComposeOrderTransportAndWeightFragment()
            fragment.arguments = ComposeOrderBlockFragment.createArguments(block)
            return fragment
        }
    }

    /**
     * Must be assigned before the presenter is first accessed, because the moxyPresenter factory
     * below calls it.
     */
    lateinit var presenterProvider: Provider<ComposeOrderTransportAndWeightPresenter>

    val presenter by moxyPresenter {
        presenterProvider.get()
    }

    private val binding by viewBinding(ComposeOrderTransportAndWeightBinding::inflate)

    /**
     * Holds the pending scroll-to-selection coroutine, so a newer subtype list can cancel the
     * scroll for an older one.
     */
    private var subtypesJob: Job? = null

    /**
     * Stays true until the first displayViewModel call installs the layout transition.
     */
    private var firstLayout: Boolean = true

    /**
     * When the custom weight field loses focus, its text is parsed as an integer and sent to the
     * presenter. Text that does not parse is not sent, so the last valid weight stays in the
     * presenter.
     */
    private val weightFocusListener = View.OnFocusChangeListener { view, hasFocus ->
        if (!hasFocus) {
            val text = (view as? EditText)?.text
            val weight = text?.split(*charArrayOf())?.firstOrNull()?.toIntOrNull()
            if (weight != null) {
                presenter.setWeight(weight)
            }
        }
    }

    /**
     * Scrolls only when the card is partly off screen, and by the least distance. Example: card
     * from 500 to 620, viewport 300 wide at scrollX 100; 620 is past 400, so it scrolls to 620 -
     * 300 = 320 and the card's right edge meets the viewport's edge.
     */
    private fun scrollToView(subtypesScroll: HorizontalScrollView?, selectedView: View) {
        val itemLeft = selectedView.left
        val itemRight = selectedView.right
        val scrollViewWidth = subtypesScroll?.width ?: 0
        val scrollViewLeft = subtypesScroll?.scrollX ?: 0

        if (itemLeft < scrollViewLeft) {
            subtypesScroll?.smoothScrollTo(itemLeft, 0)
        } else if (itemRight > scrollViewLeft + scrollViewWidth) {
            subtypesScroll?.smoothScrollTo(itemRight - scrollViewWidth, 0)
        }
    }

    private fun tagViews() {
        binding.vehicleType.tag = "vehicleType"
        binding.weight.tag = "weight"
        binding.weightEditText.tag = "customWeight"
    }

    private fun displaySubtypes(subtypes: List<ComposeOrderTransportSubtype>) {
        // For TRUCKS, a list of zero or one subtype offers no choice, so the whole block is hidden
        // and no cards are built.
        if (subtypes.count() <= 1 && block.formType == OrderFormType.TRUCKS) {
            binding.rootView.isVisible = false
            return
        }

        var selectedView: View? = null
        // Cards are rebuilt from scratch on every call, so the row always matches the latest list.
        binding.subtypesContainer.removeAllViews()
        for ((index, subtype) in subtypes.withIndex()) {
            val view = VehicleSubtypeView(
                context = requireContext(),
                imageRes = subtype.iconResId,
                shortName = subtype.name,
                description = subtype.noParkingZoneWarning,
                isSelected = subtype.isSelected
            )
            view.setOnClickListener {
                presenter.selectVehicleTypeById(subtype.id)
            }

            // Only the last card gets a 16dp right margin, giving space after the end of the
            // scrolling row.
            if (index == subtypes.count() - 1) {
                (view.vehicleTypeContainerFl.layoutParams as ViewGroup.MarginLayoutParams).rightMargin = 16.toDensityPixels()
            }

            if (subtype.isSelected) {
                selectedView = view
            }

            view.tag = "vehicleSubtype_${subtype.id}"
            binding.subtypesContainer.addView(view)
        }

        // Wait briefly, then scroll to the selected subtype
        subtypesJob?.cancel()
        // The delay lets the new cards be laid out first, because a view's left and right are not
        // set before layout. The job runs in the view lifecycle scope, so it is cancelled when the
        // view is destroyed.
        subtypesJob = viewLifecycleOwner.lifecycleScope.launch {
            delay(100)
            selectedView?.let {
                scrollToView(binding.subtypesScroll, it)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): LinearLayout {
        return binding.root
    }

    override fun displayWeightSelection(dialogTitle: String, options: List<BottomPanelSelectionDialog.Item>) {
        BottomPanelSelectionDialog(context = requireContext(), title = dialogTitle, items = options) {
            presenter.selectWeight(it)
        }.show()
    }

    override fun displayTransportTypeSelection(dialogTitle: String, options: List<BottomPanelSelectionDialog.Item>) {
        BottomPanelSelectionDialog(context = requireContext(), title = dialogTitle, items = options) {
            presenter.selectVehicleType(it)
        }.show()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.vehicleType.setOnClickListener {
            presenter.showVehicleTypeDialog()
        }

        binding.weightEditText.addSuffix(requireContext().getString(Strings.brief_weight_kg))
        binding.weight.setOnClickListener {
            presenter.showWeightDialog()
        }

        tagViews()
    }

    /**
     * Visibility is set in layers: the custom or fixed weight mode first, then hideWeight, then
     * the TRUCKS override. Each later step can hide what an earlier one showed.
     */
    override fun displayViewModel(viewModel: ComposeOrderTransportAndWeightViewModel) {
        binding.vehicleType.text = viewModel.vehicleTypeName
        binding.weight.text = viewModel.totalWeight
        binding.descriptionView.applyText(viewModel.description)

        displaySubtypes(viewModel.subtypes)

        if (viewModel.isCustomWeight) {
            // isInvisible keeps the fixed weight label's space, so the edit field can take its
            // place without shifting the layout.
            binding.weight.isInvisible = true
            binding.weightEditText.isVisible = true
            if (viewModel.weightError == null) {
                binding.weightError.isVisible = false
            } else {
                binding.weightError.isVisible = true
                binding.weightError.text = viewModel.weightError
            }

            // The text is replaced only when it differs, so the field the user is typing in is not
            // overwritten with the same value.
            if (binding.weightEditText.text.toString() != viewModel.totalWeight) {
                binding.weightEditText.setText(viewModel.totalWeight, TextView.BufferType.NORMAL)
            }

            binding.weightEditText.setOnTextChangedByUser {
                // Unlike the focus listener, this sends null to the presenter when the text does
                // not parse, for example when the field is cleared.
                val weight = it.split(*charArrayOf()).firstOrNull()?.toIntOrNull()
                presenter.setWeight(weight)
            }

            binding.weightEditText.onFocusChangeListener = weightFocusListener
        } else {
            binding.weight.isVisible = true
            binding.weightEditText.isInvisible = true
            binding.weightError.isVisible = false
            binding.weight.text = viewModel.totalWeight

            // In fixed weight mode the hidden field's listeners are swapped for no-ops, so it no
            // longer sends weights to the presenter.
            binding.weightEditText.setOnTextChangedByUser {
                // do nothing
            }

            binding.weightEditText.setOnFocusChangeListener { _, _ ->
                // do nothing
            }
        }

        if (viewModel.hideWeight) {
            binding.weight.isVisible = false
            binding.weightEditText.isVisible = false
            binding.weightError.isVisible = false
        }

        if (firstLayout) {
            firstLayout = false

            // The transition is added only after the first view model has been applied, so the
            // first display is not animated and later visibility changes are.
            binding.rootView.layoutTransition = LayoutTransition()
        }

        if (block.formType == OrderFormType.TRUCKS) {
            binding.vehicleType.isVisible = false
            binding.weight.isVisible = false
            binding.weightEditText.isVisible = false
            binding.weightError.isVisible = false
            binding.descriptionView.isVisible = false
        }
    }
}
