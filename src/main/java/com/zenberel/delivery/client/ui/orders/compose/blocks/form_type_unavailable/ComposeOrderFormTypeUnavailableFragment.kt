/*
 * Shows a compose-order block made of a title, a message and a highlight, taking all three from
 * the block the fragment was created with. newInstance stores that block in the fragment's
 * arguments. onCreate then builds the formatter that gives the highlight its rounded background.
 * onViewCreated pushes the three texts through the same show methods that make up the view
 * interface a presenter renders into. The formatter is assigned in onCreate, so showHighlight must
 * not run before it.
 */
package com.zenberel.delivery.client.ui.orders.compose.blocks.form_type_unavailable

import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zenberel.delivery.client.databinding.ComposeOrderFormTypeUnavailableFragmentBinding
import com.zenberel.delivery.client.ui.orders.compose.blocks.ComposeOrderBlock
import com.zenberel.delivery.client.ui.orders.compose.blocks.ComposeOrderBlockFragment
import javax.inject.Inject
import javax.inject.Provider
import app.resources.ColorIds
import ru.mibetec.base.utils.SpannedTextFormatter
import ru.mibetec.base.utils.viewBinding

class ComposeOrderFormTypeUnavailableFragment :
    ComposeOrderBlockFragment<ComposeOrderBlock.FormTypeUnavailable>(),
    ComposeOrderFormTypeUnavailableView {

    @Inject
    lateinit var presenterProvider: Provider<ComposeOrderFormTypeUnavailablePresenter>

    private val binding by viewBinding(ComposeOrderFormTypeUnavailableFragmentBinding::inflate)

    private lateinit var roundedBackgroundTransformer: SpannedTextFormatter

    /**
     * Passes the text through the rounded-background formatter and wraps the result in a
     * SpannableStringBuilder, so the background styling reaches the TextView.
     */
    override fun showHighlight(text: String) {
        binding.highlight.text = SpannableStringBuilder().also { stringBuilder ->
            stringBuilder.append(roundedBackgroundTransformer.format(text))
        }
    }

    override fun showTitle(text: String) {
        binding.title.text = text
    }

    /**
     * A message such as "Line one\\nLine two" arrives with a literal backslash and n, and is shown
     * as two lines.
     */
    override fun showMessage(text: String) {
        // Turn escaped line breaks into real ones
        binding.message.text = text.replace("\\n", "\n")
    }

    /**
     * The formatter is created here because requireContext throws until the fragment is attached,
     * and onCreate runs after attachment; textColorRes is null, so only the background colour is
     * set.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        roundedBackgroundTransformer = SpannedTextFormatter(
            context = requireContext(),
            backgroundColorRes = ColorIds.highlightBackground,
            textColorRes = null,
            cornerRadius = 4,
            paddingStart = 4,
            paddingTop = 6,
            paddingEnd = 4,
            paddingBottom = 6
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = binding.root

    /**
     * Fills the views straight from the block once the view exists, so the texts appear without
     * waiting for any presenter render.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showTitle(block.title)
        showMessage(block.message)
        showHighlight(block.highlight)
    }

    companion object {
        /**
         * The block goes into arguments through createArguments, which keeps it with the fragment
         * when Android recreates it.
         */
        fun newInstance(
            block: ComposeOrderBlock.FormTypeUnavailable
        ): ComposeOrderFormTypeUnavailableFragment {
            return ComposeOrderFormTypeUnavailableFragment().apply {
                arguments = ComposeOrderBlockFragment.createArguments(block)
            }
        }
    }
}
