/*
 * Builds the form-type radio buttons of the order form from what the presenter sends, and passes a
 * tapped type up to the parent fragment. The presenter comes from presenterProvider through Moxy.
 * Each showFormTypes call rebuilds the whole group, with the selected type checked.
 */
package com.zenberel.delivery.client.ui.orders.compose.blocks.form_type

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RadioButton
import com.zenberel.delivery.client.databinding.ComposeOrderFormTypeFragmentBinding
import com.zenberel.delivery.client.ui.orders.compose.blocks.ComposeOrderBlock
import com.zenberel.delivery.client.ui.orders.compose.blocks.ComposeOrderBlockFragment
import javax.inject.Provider
import moxy.ktx.moxyPresenter
import ru.mibetec.base.model.order.OrderFormType
import ru.mibetec.base.utils.viewBinding
import ru.mibetec.ui.tariff_details.details.TariffDetailsListener

/** The form type choice; a picked type goes to the order screen, which switches the form to it. */
class ComposeOrderFormTypeFragment : ComposeOrderBlockFragment<ComposeOrderBlock.FormType>(), ComposeOrderFormTypeView {

    /**
     * Has to be set before the presenter is first created; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var presenterProvider: Provider<ComposeOrderFormTypePresenter>

    private val presenter by moxyPresenter { presenterProvider.get() }

    private val binding by viewBinding(ComposeOrderFormTypeFragmentBinding::inflate)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) = binding.root

    override fun showFormTypes(formTypes: List<Pair<OrderFormType, String>>, selected: OrderFormType) {
        // The old buttons are removed first, so a repeated render replaces the list instead of
        // adding to it.
        binding.formTypeGroup.removeAllViews()
        formTypes.forEach { (formType, title) ->
            binding.formTypeGroup.addView(RadioButton(requireContext()).apply {
                text = title
                tag = "form_type_" + formType.label
                isChecked = formType == selected
                // The cast throws ClassCastException when the parent fragment does not implement
                // TariffDetailsListener.
                setOnClickListener { (parentFragment as TariffDetailsListener).onOrderTypeSelected(formType) }
            })
        }
    }

    companion object {
        fun newInstance(block: ComposeOrderBlock.FormType) = ComposeOrderFormTypeFragment().apply {
            arguments = createArguments(block)
        }
    }
}
