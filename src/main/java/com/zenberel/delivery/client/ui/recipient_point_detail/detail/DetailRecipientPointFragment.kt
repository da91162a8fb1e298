/*
 * Renders a recipient point's details and courier block as a Moxy view. The presenter comes from
 * presenterProvider through moxyPresenter and is reached through the DetailRecipientPointView
 * methods, which only show, hide or fill views of the binding. Button clicks go back through small
 * private handlers to presenter calls. The fullscreenMode argument set by newInstance decides
 * whether the bottom sheet spacer shows. The order info list is diffed against the previous items
 * so the recycler updates in place, and the courier avatar is reloaded only when its URL changes.
 */
package com.zenberel.delivery.client.ui.recipient_point_detail.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil

import com.zenberel.delivery.client.databinding.FragmentRecipientPointDetailsBinding
import com.zenberel.delivery.client.ui.BaseActivity
import com.zenberel.delivery.client.ui.openWhatsAppChat
import com.zenberel.delivery.client.ui.recipient_point_detail.detail.items.OrderInfoAdapter
import com.zenberel.delivery.client.ui.recipient_point_detail.detail.items.orderinfo.OrderInfoDiffCallback
import com.zenberel.delivery.client.ui.recipient_point_detail.detail.items.orderinfo.OrderInfoItem
import com.zenberel.delivery.client.ui.recipient_point_detail.map.MarkerOptionsMapper
import com.zenberel.delivery.client.ui.recipient_point_detail.map.MarkerOptionsProvider

import app.resources.DrawableIds

import com.squareup.picasso.Callback

import moxy.ktx.moxyPresenter

import ru.mibetec.base.ui.base.BaseMoxyFragment
import ru.mibetec.base.utils.CallUtils
import ru.mibetec.base.utils.ImageLoader
import ru.mibetec.base.utils.setGone
import ru.mibetec.base.utils.setVisible
import ru.mibetec.base.utils.viewBinding

import transformations.CircleTransform

class DetailRecipientPointFragment : BaseMoxyFragment<DetailRecipientPointPresenter>(), DetailRecipientPointView {

    companion object {
        /**
         * The flag goes into the arguments bundle so it survives fragment recreation, and the lazy
         * fullscreenMode reads it back.
         */
        fun newInstance(fullscreenMode: Boolean): DetailRecipientPointFragment {
            val fragment = DetailRecipientPointFragment()
            val bundle = Bundle()
            bundle.putBoolean("fullscreenMode", fullscreenMode)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Moxy calls presenterProvider.get() only when it has no presenter for this view, and keeps
     * that presenter across configuration changes.
     */
    override val presenter : DetailRecipientPointPresenter by moxyPresenter { presenterProvider.get() }

    private val binding by viewBinding(FragmentRecipientPointDetailsBinding::inflate)
    /**
     * requireArguments throws if the fragment was created without arguments; a missing key reads
     * as false.
     */
    val fullscreenMode: Boolean by lazy {
        requireArguments().getBoolean("fullscreenMode")
    }

    /**
     * Holds the URL of the last avatar that loaded successfully. A failure clears it, so a later
     * call with the same URL tries again.
     */
    private var loadedAvatarUrl : String = ""


    private var markerOptionsMapper : MarkerOptionsProvider? = null

    /**
     * Read fresh on each access and truncated toward zero, so a y of 123.7 gives 123. It is
     * meaningful only after the top block has been laid out.
     */
    private val topBlockY : Int
        get() = binding.topBlockBorder.y.toInt()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        markerOptionsMapper = MarkerOptionsMapper(resources)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The spacer shows only in bottom sheet mode, when fullscreenMode is false.
        if(!fullscreenMode) {
            binding.bottomSheetModeSpace.setVisible()
        } else {
            binding.bottomSheetModeSpace.setGone()
        }

        // Each listener forwards to a private handler that calls one presenter method, and the
        // handlers ignore the clicked view.
        binding.whatsappButton.setOnClickListener { onWhatsappClick(it) }
        binding.callButton.setOnClickListener { onCallClick(it) }
        binding.copyCourierPhoneButton.setOnClickListener { onCopyClick(it) }

        binding.expandDetailsHeader.setOnClickListener { onOrderHeaderClick(it) }
    }

    /**
     * Which presenter method runs depends on whether expandableOrderInfo is expanded at the moment
     * of the click.
     */
    private fun onOrderHeaderClick(view : View) {
        if(binding.expandableOrderInfo.isExpanded) {
            presenter.onCallClick()
        } else {
            presenter.showLoadingError()
        }
    }

    private fun onPlaceholderClick(view : View) {
    }

    private fun onWhatsappClick(view : View) {
        presenter.callPhone()
    }

    private fun onCallClick(view : View) {
        presenter.showPhoneNumber()
    }

    private fun onCopyClick(view : View) {
        presenter.copyPhoneNumber()
    }

    override fun updateTopBlockPosition() {
        fun onTopBlockLayout() {
            presenter.navigateTo(topBlockY)
        }

        // A layout has just been requested, so isLayoutRequested is normally true below. The
        // position is then usually delivered from the one-shot listener after the next layout
        // pass.
        binding.topBlockBorder.requestLayout()
        // The position is only known once the top block has been laid out
        if (ViewCompat.isLaidOut(binding.topBlockBorder) && !binding.topBlockBorder.isLayoutRequested) {
            onTopBlockLayout()
        } else {
            binding.topBlockBorder.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    // The listener removes itself first, so navigateTo runs once for each
                    // updateTopBlockPosition call and not on every later layout.
                    v.removeOnLayoutChangeListener(this)
                    onTopBlockLayout()
                }
            })
        }
    }

    override fun collapseOrderInfo() {
        binding.expandableOrderInfo.collapse()
        // The arrow is flipped to 180 on expand and reset to 0 on collapse, so it tracks the
        // expanded state.
        binding.expandDetailsArrow.rotationX = 0f
    }

    override fun expandOrderInfo() {
        binding.expandableOrderInfo.expand()
        binding.expandDetailsArrow.rotationX = 180f
    }

    /**
     * The header and the list are hidden together, and showOrderInfo makes both visible again.
     */
    override fun hideOrderInfo() {
        binding.expandDetailsHeader.setGone()
        binding.expandableOrderInfo.setGone()
    }

    override fun showOrderInfo(items: List<OrderInfoItem>, headerTitle: String) {
        binding.expandDetailsHeader.setVisible()
        binding.expandableOrderInfo.setVisible()
        binding.expandDetailsTitle.text = headerTitle

        // The adapter is created once and reused, so later calls can diff against the items it
        // already holds.
        if (binding.orderInfoRecycler.adapter == null) {
            binding.orderInfoRecycler.adapter = OrderInfoAdapter()
        }

        val adapter = binding.orderInfoRecycler.adapter as OrderInfoAdapter
        // On the first call adapter.items is null, so no diff is computed and nothing is
        // dispatched from here.
        var diffResult: DiffUtil.DiffResult? = null
        if (adapter.items != null) {
            diffResult = DiffUtil.calculateDiff(
                OrderInfoDiffCallback(
                    adapter.items!!,
                    items
                )
            )
        }
        // The new items are set before the updates are dispatched, so the adapter already reports
        // the new list when the recycler applies the changes.
        adapter.items = items
        diffResult?.dispatchUpdatesTo(binding.orderInfoRecycler.adapter!!);
    }

    override fun showOrderId(number: String) {
        binding.orderId.text = number
        binding.orderId.setVisible()
    }

    override fun hideOrderId() {
        binding.orderId.setGone()
    }

    override fun showCopyButton() {
        binding.copyCourierPhoneButton.setVisible()
    }

    override fun hideCopyButton() {
        binding.copyCourierPhoneButton.setGone()
    }

    override fun showStatus(statusText: String, backgroundRes: Int) {
        binding.statusLabel.text = statusText
        binding.statusLabel.setBackgroundResource(backgroundRes)
    }

    /**
     * The spacer between the two buttons shows only when both are visible, and hiding either
     * button hides it. For example, after showCallButton then showWhatsappButton, the spacer
     * appears on the second call.
     */
    override fun showWhatsappButton() {
        binding.whatsappButton.setVisible()
        if(binding.callButton.isVisible) {
            binding.callAndWhatsappSpace.setVisible()
        }
    }

    override fun hideWhatsappButton() {
        binding.whatsappButton.setGone()
        binding.callAndWhatsappSpace.setGone()
    }

    override fun showCallButton() {
        binding.callButton.setVisible()
        if(binding.whatsappButton.isVisible) {
            binding.callAndWhatsappSpace.setVisible()
        }
    }

    override fun hideCallButton() {
        binding.callButton.setGone()
        binding.callAndWhatsappSpace.setGone()
    }

    override fun showCourierNotAssignedLabel(text: String) {
        binding.courierNotAssignedLabel.text = text
        binding.courierNotAssignedLabel.setVisible()
    }

    override fun hideCourierNotAssignedLabel() {
        binding.courierNotAssignedLabel.setGone()
    }

    /**
     * The view becomes visible at once and shows the placeholder while loading. The load is
     * skipped when avatarUrl equals the last successfully loaded URL. The click that opens the
     * photo is attached only after a successful load.
     */
    override fun showCourierAvatar(avatarUrl: String) {
        binding.courierImage.setVisible()
        if (loadedAvatarUrl != avatarUrl) {
            ImageLoader.with(context)
                .load(avatarUrl)
                .transform(CircleTransform())
                .placeholder(DrawableIds.courier_avatar_placeholder)
                .into(binding.courierImage, object : Callback {
                    override fun onSuccess() {
                        loadedAvatarUrl = avatarUrl
                        binding.courierImage.setOnClickListener {
                            presenter.openPhotoUrl()
                        }
                    }

                    override fun onError(e: Exception) {
                        loadedAvatarUrl = ""
                    }
                })
        }
    }

    /**
     * Setting the placeholder also replaces any photo-opening click listener left by an earlier
     * avatar load.
     */
    override fun showCourierPlaceholder() {
        binding.courierImage.setVisible()
        binding.courierImage.setImageResource(DrawableIds.courier_avatar_placeholder)
        binding.courierImage.setOnClickListener { onPlaceholderClick(it) }
    }

    override fun hideCourierImage() {
        binding.courierImage.setGone()
    }

    override fun hideCourierDeafMute() {
        binding.courierDeafMute.setGone()
    }

    override fun showCourierDeafMute() {
        binding.courierDeafMute.setVisible()
    }

    /**
     * A null name is shown as empty text.
     */
    override fun showCourierName(name: String?) {
        binding.courierName.setVisible()
        binding.courierName.text =name
    }

    override fun hideCourierName() {
        binding.courierName.setGone()
    }

    override fun showCourierLabel(label: String) {
        binding.courierLabel.setVisible()
        binding.courierLabel.text = label
    }

    override fun hideCourierLabel() {
        binding.courierLabel.setGone()
    }

    override fun hideFoundCouriersLabel() {
        binding.foundCouriersLabel.setGone()
    }

    override fun showCourierPhone(phone: String) {
        binding.courierPhone.setVisible()
        binding.courierPhone.text = phone
    }

    override fun hideCourierPhone() {
        binding.courierPhone.setGone()
    }

    override fun hideWillAssignCourierLabel() {
        binding.willAssignCourierLabel.setGone()
    }

    override fun hideCourierAssignmentPrecision() {
        binding.courierAssignmentPrecision.setGone()
    }

    override fun hideCourierAssignmentPhotos() {
        binding.courierAssignmentPhotosLayout.setGone()
    }

    /**
     * requireContext throws if the fragment is no longer attached.
     */
    override fun startWhatsAppChat(phone: String) {
        requireContext().openWhatsAppChat(phone)
    }

    /**
     * The call goes through the activity returned by BaseActivity.getCurrentActivity, not this
     * fragment's host. If makePhoneCall returns false, the presenter is asked to show a message.
     */
    override fun callPhoneNumber(phone: String) {
        val activity = BaseActivity.getCurrentActivity()
        if (!CallUtils.makePhoneCall(activity, phone)) {
            presenter.showMessage()
        }
    }
}
