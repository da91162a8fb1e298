/*
 * Shows one on/off option of the order form as a titled switch. A toggle goes from the switch
 * listener to the presenter, which writes the value into the form. The presenter sends the title
 * and checked state back through setTitle and setChecked. The block's type decides which option
 * the switch controls.
 */
package com.zenberel.delivery.client.ui.orders.compose.blocks.switch_option

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.constraintlayout.widget.ConstraintLayout
import javax.inject.Provider
import com.zenberel.delivery.client.databinding.ComposeOrderSwitchFragmentBinding
import com.zenberel.delivery.client.ui.orders.compose.blocks.ComposeOrderBlock
import com.zenberel.delivery.client.ui.orders.compose.blocks.ComposeOrderBlockFragment
import moxy.ktx.MoxyKtxDelegate
import ru.mibetec.base.utils.showText
import ru.mibetec.base.utils.viewBinding
import java.util.Locale

/**
 * Block that represents switch.
 */
class ComposeOrderSwitchFragment : ComposeOrderBlockFragment<ComposeOrderBlock.Switch>(), ComposeOrderSwitchView {

    /**
     * Must be assigned before the presenter is first needed; the delegate casts whatever this
     * returns to ComposeOrderSwitchPresenter.
     */
    lateinit var presenterProvider: Provider<*>

    private val presenter: ComposeOrderSwitchPresenter by MoxyKtxDelegate(
        mvpDelegate,
        ComposeOrderSwitchPresenter::class.java.name + ".presenter"
    ) { presenterProvider.get() as ComposeOrderSwitchPresenter }

    private val binding: ComposeOrderSwitchFragmentBinding by viewBinding(ComposeOrderSwitchFragmentBinding::inflate)

    /** @see ComposeOrderSwitchView.setTitle */
    override fun setTitle(title: String) {
        binding.titleView.showText(title)
    }

    private fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        presenter.onSwitchChanged(isChecked)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Registered once the view exists, so every later change of the checked state reaches the
        // presenter, whether it comes from the user or from setChecked.
        binding.switchView.setOnCheckedChangeListener { button, isChecked ->
            onCheckedChanged(
                button,
                isChecked
            )
        }

        // The tag is built from the type, so DOOR_TO_DOOR gives "switch_door_to_door". Locale.US
        // keeps the lowercasing the same whatever the device locale is.
        binding.switchView.tag = "switch_${block.type.name.lowercase(Locale.US)}"
    }

    /** @see ComposeOrderSwitchView.setChecked */
    override fun setChecked(checked: Boolean) {
        // Unchanged values are skipped. A real change still fires the listener, which writes the
        // same value back to the form.
        if (checked != binding.switchView.isChecked) {
            binding.switchView.isChecked = checked
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): ConstraintLayout {
        return binding.root
    }

    companion object {

        fun newInstance(block: ComposeOrderBlock.Switch): ComposeOrderSwitchFragment {
            val fragment = ComposeOrderSwitchFragment()
            fragment.arguments = ComposeOrderBlockFragment.createArguments(block)
            return fragment
        }

    }

}
