/*
 * Shows the second version of the insurance block: a tappable amount text, a conditions text, an
 * error line, a list of insurance templates and an optional bottom padding. The Moxy presenter is
 * built lazily from an injected provider, so presenterProvider must be set before the presenter is
 * first used. The presenter pushes state through the view methods. Tapping a template sends its
 * code back to the presenter's selectTemplate.
 */
package com.zenberel.delivery.client.ui.orders.compose.blocks.insurance_v2

import android.graphics.Rect
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.resources.DimenIds
import com.zenberel.delivery.client.databinding.ComposeOrderInsuranceFragmentV2Binding
import com.zenberel.delivery.client.ui.orders.compose.blocks.ComposeOrderBlock
import com.zenberel.delivery.client.ui.orders.compose.blocks.ComposeOrderBlockFragment
import moxy.ktx.moxyPresenter
import javax.inject.Provider
import ru.mibetec.base.utils.setGone
import ru.mibetec.base.utils.setTextOrHide
import ru.mibetec.base.utils.setVisible
import ru.mibetec.base.utils.viewBinding

class ComposeOrderInsuranceFragmentV2 :
    ComposeOrderBlockFragment<ComposeOrderBlock.InsuranceV2>(),
    ComposeOrderInsuranceView {

    /**
     * Must be assigned before the presenter is first accessed, otherwise reading the lateinit
     * property throws.
     */
    lateinit var presenterProvider: Provider<ComposeOrderInsurancePresenterV2>

    private val presenter by moxyPresenter { presenterProvider.get() }

    private val binding by viewBinding(ComposeOrderInsuranceFragmentV2Binding::inflate)
    /**
     * Created on the first template list rather than in onViewCreated, and kept across view
     * recreation so onViewCreated can reattach it.
     */
    private var templatesAdapter: InsuranceTemplatesAdapter? = null

    override fun displayInsuranceTemplates(templates: List<InsuranceTemplateViewItem>) {
        // The adapter is made only once; later calls just submit new items, so the click callback
        // keeps pointing at the same presenter.
        if (templatesAdapter == null) {
            templatesAdapter = InsuranceTemplatesAdapter { item ->
                presenter.selectTemplate(item.templateCode)
            }
            binding.templatesList.adapter = templatesAdapter
        }
        templatesAdapter?.submitItems(templates)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ConstraintLayout {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // LinkMovementMethod makes clickable spans in the amount text respond to taps.
        binding.amountView.movementMethod = LinkMovementMethod.getInstance()
        // Reattaches the existing adapter after the view is recreated; on first creation this is
        // null until templates arrive.
        binding.templatesList.adapter = templatesAdapter
        binding.templatesList.addItemDecoration(object : RecyclerView.ItemDecoration() {

            // Half of the itemSpacing dimension, read once when the decoration is created.
            private val spacing = resources.getDimensionPixelSize(DimenIds.itemSpacing) / 2

            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                // Each side gets spacing/2, a quarter of itemSpacing, so neighbouring items end up
                // itemSpacing/2 apart; with itemSpacing 16px, spacing is 8, each side gets 4px,
                // and the gap is 8px.
                outRect.set(spacing/2, spacing/2, spacing/2, spacing/2)
            }
        })
    }

    override fun showAmount(amount: CharSequence) {
        binding.amountView.text = amount
    }

    override fun showConditionsText(text: String) {
        binding.conditionsView.text = text
    }

    override fun showAmountError(errorText: String?) {
        binding.errorView.setTextOrHide(errorText)
    }

    override fun showBottomPadding() {
        binding.bottomPadding.setVisible()
    }

    override fun hideBottomPadding() {
        binding.bottomPadding.setGone()
    }

    companion object {

        fun newInstance(block: ComposeOrderBlock.InsuranceV2): ComposeOrderInsuranceFragmentV2 {
            return ComposeOrderInsuranceFragmentV2().apply {
                // The block travels in the arguments rather than in a constructor, because
                // fragments are recreated through the no-argument constructor.
                arguments = createArguments(block)
            }
        }
    }
}
