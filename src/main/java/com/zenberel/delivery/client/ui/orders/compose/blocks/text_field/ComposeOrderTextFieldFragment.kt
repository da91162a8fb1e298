/*
 * Hosts one typed field of the order form. User edits go to the presenter through onTextChanged,
 * and the apply button goes through onApplyClicked. The presenter's text, hint, error and apply
 * label come back through the view methods. isTextShown marks the moment the presenter's text is
 * being written, so that write is not reported back as typing.
 */
package com.zenberel.delivery.client.ui.orders.compose.blocks.text_field

import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.doAfterTextChanged
import com.zenberel.delivery.client.databinding.ComposeOrderTextFieldFragmentBinding
import com.zenberel.delivery.client.ui.orders.compose.blocks.ComposeOrderBlock
import com.zenberel.delivery.client.ui.orders.compose.blocks.ComposeOrderBlockFragment
import javax.inject.Provider
import moxy.ktx.moxyPresenter
import ru.mibetec.base.utils.viewBinding

/** A typed block of the form (contents, a guest's phone, promo code), its field tagged by the block's parameter. */
class ComposeOrderTextFieldFragment : ComposeOrderBlockFragment<ComposeOrderBlock>(), ComposeOrderTextFieldView {

    /**
     * Must be set before the presenter is first used; moxyPresenter creates the presenter from it.
     */
    lateinit var presenterProvider: Provider<ComposeOrderTextFieldPresenter>

    private val presenter by moxyPresenter { presenterProvider.get() }

    private val binding by viewBinding(ComposeOrderTextFieldFragmentBinding::inflate)

    /**
     * True only while showText writes into the field; the text watcher checks it to ignore that
     * write.
     */
    private var isTextShown = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) = binding.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // single() throws unless the block has exactly one parameter. Its apiName tags the field
        // and, with _apply added, the button: a name n gives the tags n and n_apply.
        val name = block.parameters.single().apiName
        binding.field.tag = name
        binding.applyButton.tag = name + "_apply"
        // Only the guest phone block gets the phone input type; the others keep the layout's own.
        if (block is ComposeOrderBlock.ClientPhone) binding.field.inputType = InputType.TYPE_CLASS_PHONE
        // Text the presenter shows is not typed: it doesn't go back to the form.
        binding.field.doAfterTextChanged { if (!isTextShown) presenter.onTextChanged(it.toString()) }
        // The button sends the field's current text rather than what the form holds, so a code
        // typed but not yet applied is the one sent.
        binding.applyButton.setOnClickListener { presenter.onApplyClicked(binding.field.text.toString()) }
    }

    override fun showText(text: String) {
        // Text equal to what is already there is not written again, so the cursor and selection
        // stay where the user left them while typing.
        if (text != binding.field.text.toString()) {
            isTextShown = true
            binding.field.setText(text)
            isTextShown = false
        }
    }

    override fun showHint(hint: String) {
        binding.fieldLayout.hint = hint
    }

    override fun showError(error: String?, helper: String?) {
        binding.fieldLayout.error = error
        // Error display is enabled only when there is an error, so a null error clears it.
        binding.fieldLayout.isErrorEnabled = error != null
        binding.fieldLayout.helperText = helper
    }

    /**
     * Only the promo code model carries apply text, so only its button is made visible.
     */
    override fun showApplyButton(text: String) {
        binding.applyButton.text = text
        binding.applyButton.visibility = View.VISIBLE
    }

    companion object {
        fun newInstance(block: ComposeOrderBlock) = ComposeOrderTextFieldFragment().apply {
            arguments = createArguments(block)
        }
    }
}
