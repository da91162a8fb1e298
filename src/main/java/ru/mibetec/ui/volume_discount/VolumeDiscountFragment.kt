/*
 * Shows the volume discount card: a title with tappable links, a completed-discount group, a
 * pending-discount group with a progress bar, and an info tooltip. The presenter drives the card
 * through the VolumeDiscountView methods, and the fragment only writes into its view binding. Each
 * show or hide of a discount group ends with updateSeparatorVisibility, which reads back both
 * groups' visibility. The info button sends clicks to the presenter, which answers with
 * showInfoTooltip.
 */
package ru.mibetec.ui.volume_discount

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.zenberel.delivery.client.R
import moxy.ktx.moxyPresenter
import ru.mibetec.base.ui.base.BaseMoxyFragment
import ru.mibetec.base.ui.views.PopUpViewTooltip
import ru.mibetec.base.utils.dpToPx
import ru.mibetec.base.utils.pxFromDp
import ru.mibetec.base.utils.setGone
import ru.mibetec.base.utils.setVisible
import ru.mibetec.base.utils.viewBinding
import ru.mibetec.ui.volume_discount.databinding.FragmentVolumeDiscountBinding
import ru.mibetec.ui.volume_discount.databinding.VolumeDiscountTooltipBinding

class VolumeDiscountFragment : BaseMoxyFragment<VolumeDiscountPresenter>(), VolumeDiscountView {

    companion object {
        fun newInstance(): VolumeDiscountFragment = VolumeDiscountFragment()
    }

    /**
     * The presenter comes from presenterProvider through Moxy's moxyPresenter delegate, which ties
     * the presenter's lifetime to this fragment.
     */
    override val presenter: VolumeDiscountPresenter by moxyPresenter {
        presenterProvider.get()
    }

    private val binding by viewBinding(FragmentVolumeDiscountBinding::inflate)

    /**
     * Returns the root of the binding, so the layout is inflated through the viewBinding delegate
     * and not the inflater passed in.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): FrameLayout = binding.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.infoButton.setOnClickListener { onInfoButtonClick(it) }
        // LinkMovementMethod makes link spans in the formatted title react to taps; without it the
        // links are drawn but do nothing.
        binding.titleText.movementMethod = LinkMovementMethod.getInstance()
    }

    override fun setTitle(title: CharSequence) {
        binding.titleText.text = title
    }

    override fun showRootView() {
        binding.rootView.setVisible()
    }

    override fun hideRootView() {
        binding.rootView.setGone()
    }

    override fun showPendingDiscount(
        hint: CharSequence,
        discount: CharSequence,
        progress: Float
    ) {
        binding.pendingDiscountGroup.setVisible()
        binding.pendingDiscountAmount.text = discount
        binding.pendingDiscountHint.text = hint

        // Update progress
        with(binding.pendingProgressBarForeground) {
            // matchConstraintPercentWidth sizes the foreground as a fraction of its constraint
            // width, so progress 0.3 fills 30% of the bar; assigning layoutParams back makes the
            // view lay out again.
            layoutParams = (layoutParams as ConstraintLayout.LayoutParams).apply {
                matchConstraintPercentWidth = progress
            }
        }

        updateSeparatorVisibility()
    }

    override fun hidePendingDiscount() {
        binding.pendingDiscountGroup.setGone()
        updateSeparatorVisibility()
    }

    override fun showCompletedDiscount(hint: CharSequence, discount: CharSequence) {
        binding.completedDiscountGroup.setVisible()
        binding.completedDiscountAmount.text = discount
        binding.completedDiscountHint.text = hint
        updateSeparatorVisibility()
    }

    override fun hideCompletedDiscount() {
        binding.completedDiscountGroup.setGone()
        updateSeparatorVisibility()
    }

    override fun showInfoTooltip(title: CharSequence, text: CharSequence) {
        // Each call inflates new tooltip content, so a view that is attached to an earlier popup
        // is never reused.
        val tooltipBinding = VolumeDiscountTooltipBinding.inflate(layoutInflater)
        tooltipBinding.tooltipTitle.text = title
        tooltipBinding.tooltipText.text = text
        tooltipBinding.tooltipText.movementMethod = LinkMovementMethod.getInstance()

        // The popup is anchored below infoAnchor rather than the button, and it hides on touch or
        // by itself.
        PopUpViewTooltip.create(this, binding.infoAnchor)
            .hideOnTouch(true)
            .autoHide(true)
            .contentView(tooltipBinding.root, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            .backgroundColor(ContextCompat.getColor(requireContext(), R.color.volume_discount_tooltip_background))
            .arrowWidth(dpToPx(requireContext(), 6))
            .arrowHeight(dpToPx(requireContext(), 6))
            .offset(dpToPx(requireContext(), 0))
            .position(PopUpViewTooltip.Position.BOTTOM)
            .shadowColor(ContextCompat.getColor(requireContext(), R.color.volume_discount_tooltip_shadow))
            .corner(pxFromDp(8))
            .withShadow(true)
            .show()
    }

    /**
     * The separator shows only when both groups are VISIBLE; an INVISIBLE or GONE group hides it.
     * It must run after every group change, because it reads the state that was just set.
     */
    private fun updateSeparatorVisibility() {
        val pendingVisible = binding.pendingDiscountGroup.visibility == View.VISIBLE
        val completedVisible = binding.completedDiscountGroup.visibility == View.VISIBLE
        if (pendingVisible && completedVisible) {
            binding.groupsSeparator.setVisible()
        } else {
            binding.groupsSeparator.setGone()
        }
    }

    /**
     * The clicked view is ignored; the presenter decides whether anything is shown.
     */
    private fun onInfoButtonClick(view: View) {
        presenter.onInfoClick()
    }
}
