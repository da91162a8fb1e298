/*
 * Renders one order's details as a passive view: the presenter calls the view methods to set
 * texts, images and list contents and to show or hide single widgets, and each button click or
 * header tap is forwarded back to the presenter. Most view methods touch one or two widgets. Three
 * spacers (buttonsBottomSpace, callAndWhatsappSpace, downloadAndLinkSpace) sit between sibling
 * buttons, and whether a spacer is shown depends on the sibling's visibility at call time, so the
 * order in which the presenter toggles those buttons changes the result. The address and
 * order-info lists create their adapter on first use and then apply DiffUtil results, and the
 * courier avatar URL is cached so an unchanged URL is not reloaded.
 */
package com.zenberel.delivery.client.ui.orders.detailv2.details

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.doOnLayout
import androidx.recyclerview.widget.DiffUtil
import com.google.android.gms.maps.model.LatLng
import com.zenberel.delivery.client.databinding.FragmentOrderDetailsV2Binding
import com.zenberel.delivery.client.ui.BaseActivity
import com.zenberel.delivery.client.ui.map.oder_info_map_fragment.MarkerViewItem
import com.zenberel.delivery.client.ui.openWhatsApp
import com.zenberel.delivery.client.ui.orders.detailv2.details.items.AddressAdapter
import com.zenberel.delivery.client.ui.orders.detailv2.details.items.address.AddressDiffCallback
import com.zenberel.delivery.client.ui.orders.detailv2.details.items.address.AddressViewItem
import com.zenberel.delivery.client.ui.orders.detailv2.flow.DownloadDocumentItem
import com.zenberel.delivery.client.ui.orders.detailv2.flow.DownloadDocumentsMapper
import com.zenberel.delivery.client.ui.orders.utils.MarkerOptionsV2Mapper
import com.zenberel.delivery.client.ui.recipient_point_detail.detail.items.OrderInfoAdapter
import com.zenberel.delivery.client.ui.recipient_point_detail.detail.items.orderinfo.OrderInfoDiffCallback
import com.squareup.picasso.Callback
import transformations.CircleTransform
import javax.inject.Inject
import moxy.ktx.moxyPresenter
import app.resources.ColorIds
import app.resources.DrawableIds
import ru.mibetec.base.ui.base.BaseMoxyFragment
import ru.mibetec.base.utils.CallUtils
import ru.mibetec.base.utils.DensityUtils as DimensionUtils
import ru.mibetec.base.utils.HighlightTextStyler
import ru.mibetec.base.utils.ImageLoader
import ru.mibetec.base.utils.ItemCodeDialog
import ru.mibetec.base.utils.LabeledText
import ru.mibetec.base.utils.setGone
import ru.mibetec.base.utils.setInvisible
import ru.mibetec.base.utils.setVisible
import ru.mibetec.base.utils.viewBinding

class DetailOrderV2Fragment : BaseMoxyFragment<DetailOrderV2Presenter>(), DetailOrderV2View {

    companion object {
        /**
         * Puts the mode flag in the arguments bundle so it survives fragment recreation;
         * fullscreenMode reads it back lazily.
         */
        fun newInstance(fullscreenMode: Boolean): DetailOrderV2Fragment {
            return DetailOrderV2Fragment().apply {
                arguments = Bundle().apply {
                    putBoolean(FULLSCREEN_MODE_KEY, fullscreenMode)
                }
            }
        }

        private const val FULLSCREEN_MODE_KEY = "fullscreenMode"
    }

    @Inject
    lateinit var downloadDocumentsMapper: DownloadDocumentsMapper

    /**
     * Moxy keeps the presenter across configuration changes; the instance comes from
     * presenterProvider.
     */
    override val presenter: DetailOrderV2Presenter by moxyPresenter { presenterProvider.get() }
    private val binding by viewBinding(FragmentOrderDetailsV2Binding::inflate)
    /**
     * requireArguments throws if the fragment was created without arguments, so instances should
     * come from newInstance.
     */
    val fullscreenMode by lazy { requireArguments().getBoolean(FULLSCREEN_MODE_KEY) }
    /**
     * Built lazily because resources need an attached context; the same styler is shared with
     * AddressAdapter and showDialog.
     */
    private val twoColorText by lazy {
        HighlightTextStyler(
            ResourcesCompat.getColor(resources, ColorIds.colorLowerY, null),
            ResourcesCompat.getColor(resources, ColorIds.colorLowerX, null),
        )
    }

    /**
     * Assigned in onCreateView and null before it, in which case showBonus ends up setting a null
     * bitmap.
     */
    private var markerMapper: MarkerOptionsV2Mapper? = null
    /**
     * Holds the last avatar URL that loaded successfully; showDate resets it to an empty string on
     * error, so the next call with the same URL tries again.
     */
    private var avatarUrl: String = ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        markerMapper = MarkerOptionsV2Mapper(resources)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The spacer is shown only when the fragment is not in fullscreen mode.
        if (fullscreenMode.not()) {
            binding.bottomSheetModeSpace.setVisible()
        } else {
            binding.bottomSheetModeSpace.setGone()
        }
        binding.editButton.setOnClickListener { presenter.onRouteClicked() }
        binding.additionalActionsButton.setOnClickListener { presenter.onMapClicked() }
        binding.repeatButton.setOnClickListener { presenter.onCancelClicked() }
        binding.whatsappButton.setOnClickListener { presenter.onCourierCallClicked() }
        binding.callButton.setOnClickListener { presenter.onCourierPhoneClicked() }
        binding.copyCourierPhoneButton.setOnClickListener { presenter.onCopyCourierPhoneClicked() }
        binding.rateCourierButton.setOnClickListener { presenter.onCallClicked() }
        binding.downloadDocumentsButton.setOnClickListener { presenter.renderAttachmentItems() }
        binding.shareTrackingLinkButton.setOnClickListener { presenter.onBackClicked() }

        // The tap only reports the current state: expanded calls onShareClicked and collapsed
        // calls onRetryClicked. The actual expand or collapse happens when the presenter calls
        // showRoute or showLoader.
        binding.expandDetailsHeader.setOnClickListener {
            if (binding.expandableOrderInfo.isExpanded) {
                presenter.onShareClicked()
            } else {
                presenter.onRetryClicked()
            }
        }
    }

    override fun hideEmptyState() {
        binding.additionalActionsButton.setVisible()
    }

    override fun scrollToTop() {
        binding.editButton.setGone()
    }

    override fun showComment(repeatButtonText: String) {
        binding.repeatButton.text = repeatButtonText
        binding.repeatButton.setVisible()
    }

    /**
     * Hides the bottom spacer without checking the call or WhatsApp buttons, unlike showCall and
     * hideContact.
     */
    override fun updateProgress() {
        binding.rateCourierButton.setGone()
        binding.buttonsBottomSpace.setGone()
    }

    override fun showContactCourier() {
        binding.copyCourierPhoneButton.setVisible()
    }

    override fun showNoInternet() {
        binding.orderAddress.setGone()
    }

    /**
     * The spacer between call and WhatsApp is always dropped here. The bottom spacer is kept only
     * while WhatsApp is still VISIBLE; for example, WhatsApp visible means the bottom spacer stays
     * and only the call button goes.
     */
    override fun showCall() {
        binding.callButton.setGone()
        binding.callAndWhatsappSpace.setGone()
        if (binding.whatsappButton.visibility != View.VISIBLE) {
            binding.buttonsBottomSpace.setGone()
        }
    }

    override fun hideProgress() {
        binding.nextPointIcon.setGone()
    }

    override fun showRetry() {
        binding.repeatButton.setGone()
    }

    override fun resetState() {
        binding.courierNotAssignedLabel.setGone()
    }

    override fun disableButton() {
        binding.foundCouriersLabel.setGone()
    }

    override fun enableButton() {
        binding.courierName.setGone()
    }

    override fun hideContact() {
        binding.whatsappButton.setGone()
        binding.callAndWhatsappSpace.setGone()
        if (binding.callButton.visibility != View.VISIBLE) {
            binding.buttonsBottomSpace.setGone()
        }
    }

    override fun showMap() {
        binding.courierAssignmentPrecision.setGone()
    }

    override fun hideMap() {
        binding.courierPhone.setGone()
    }

    override fun showNavigation() {
        binding.additionalActionsButton.setGone()
    }

    /**
     * downloadAndLinkSpace goes away only when the download button is not VISIBLE either.
     */
    override fun hideNavigation() {
        binding.shareTrackingLinkButton.setGone()
        if (binding.downloadDocumentsButton.visibility != View.VISIBLE) {
            binding.downloadAndLinkSpace.setGone()
        }
    }

    override fun showConfirm() {
        binding.downloadDocumentsButton.setGone()
        if (binding.shareTrackingLinkButton.visibility != View.VISIBLE) {
            binding.downloadAndLinkSpace.setGone()
        }
    }

    /**
     * Shows the placeholder drawable and replaces the click listener from a successful showDate
     * with an empty one. avatarUrl is not reset here, so a later showDate with the same URL skips
     * loading and leaves this drawable in place.
     */
    override fun hideConfirm() {
        binding.courierImage.setVisible()
        binding.courierImage.setImageResource(DrawableIds.drawableLowerJ)
        binding.courierImage.setOnClickListener { }
    }

    /**
     * The text is passed first and the label second to highlightText, which colours them with the
     * two colours given to the styler.
     */
    override fun showDialog(estimatedTime: LabeledText) {
        binding.orderCourierArrivalTime.setVisible()
        binding.orderCourierArrivalTime.text = twoColorText.highlightText(estimatedTime.text.toString(), estimatedTime.label.toString())
    }

    override fun hideDialog() {
        binding.orderId.setGone()
    }

    /**
     * Rotating the arrow 180 degrees around X flips it to match the expanded state; showLoader
     * collapses the block and sets it back to 0.
     */
    override fun showRoute() {
        binding.expandableOrderInfo.expand()
        binding.expandArrow.rotationX = 180f
    }

    override fun hideRoute() {
        binding.courierAssignmentPhotosLayout.setGone()
    }

    override fun showSuccess() {
        binding.courierTipsAndRate.setGone()
    }

    override fun showEmptyState() {
        binding.courierImage.setGone()
    }

    /**
     * requireContext throws if the fragment is not attached when the presenter calls this.
     */
    override fun showTitle(phone: String) {
        val context: Context = requireContext()
        context.openWhatsApp(phone)
    }

    override fun showTime(number: String) {
        binding.orderId.text = number
        binding.orderId.setVisible()
    }

    /**
     * The spacer appears only when both buttons end up visible, which is checked against the
     * download button before this one is shown.
     */
    override fun showCarrier(text: String) {
        binding.shareTrackingLinkButton.text = text
        if (binding.downloadDocumentsButton.visibility == View.VISIBLE) {
            binding.downloadAndLinkSpace.setVisible()
        }
        binding.shareTrackingLinkButton.setVisible()
    }

    override fun showBlocked() {
        binding.copyCourierPhoneButton.setGone()
    }

    /**
     * Old views are removed first so repeated calls do not pile up. An empty list leaves the
     * layout empty and does not change its visibility.
     */
    override fun showItems(courierPhotoUrls: List<String>, plusText: String) {
        binding.courierAssignmentPhotosLayout.removeAllViews()
        if (courierPhotoUrls.isEmpty()) {
            return
        }
        courierPhotoUrls.forEachIndexed { index, url ->
            val urlView = createCourierPhotoView(startMargin = if (index == 0) DimensionUtils.dp(0) else -DimensionUtils.dp(8))
            binding.courierAssignmentPhotosLayout.addView(urlView)
            // post queues the load on the view's message queue, so it runs after the view has been
            // added.
            urlView.post {
                loadPhoto(urlView, url)
            }
        }
        val plusView = createPlusTextView(plusText)
        binding.courierAssignmentPhotosLayout.addView(plusView)
        binding.courierAssignmentPhotosLayout.setVisible()
    }

    override fun showTransport() {
        binding.courierDeafMute.setVisible()
    }

    override fun showVehicle(hint: String) {
        binding.courierPhoneHint.text = hint
        binding.courierPhoneHint.setVisible()
    }

    override fun showLabel(willAssign: String) {
        binding.courierAssignmentPrecision.text = willAssign
        binding.courierAssignmentPrecision.setVisible()
    }

    override fun finish() {
        binding.courierDeafMute.setGone()
    }

    /**
     * An empty list hides the list and returns early; the adapter keeps its previous items, so the
     * next diff runs against those.
     */
    override fun showPhotos(addresses: List<AddressViewItem>) {
        if (addresses.isEmpty()) {
            binding.addressList.setGone()
            return
        }
        // The adapter is created once, and its callbacks route item actions to the presenter. The
        // last callback scrolls addressSection to the bottom 300 ms later.
        if (binding.addressList.adapter == null) {
            val adapter = AddressAdapter(
                twoColorText,
                { presenter.expandAddressItem(it) },
                { presenter.collapseAddressItem(it) },
                { presenter.onAddressDocumentClicked(it) },
                { presenter.onRecipientPhoneClicked(it) },
                {
                    binding.addressSection.postDelayed({
                        binding.addressSection.fullScroll(View.FOCUS_DOWN)
                    }, 300)
                },
            )
            binding.addressList.adapter = adapter
        }
        // The diff has to be computed against the old items before they are replaced. On the first
        // call the items are null, so no result is dispatched.
        val result = if ((binding.addressList.adapter as AddressAdapter).items != null) {
            DiffUtil.calculateDiff(AddressDiffCallback((binding.addressList.adapter as AddressAdapter).items, addresses))
        } else null
        (binding.addressList.adapter as AddressAdapter).items = addresses
        result?.dispatchUpdatesTo(binding.addressList.adapter!!)
        binding.addressList.setVisible()
    }

    override fun showTags(items: List<DownloadDocumentItem>) {
        val context: Context = requireContext()
        val adapterItems = items.map { downloadDocumentsMapper.map(it) }
        // The dialog reports a position, which indexes back into the original items. map keeps the
        // order, so position n in the dialog is items[n].
        ItemCodeDialog(context, adapterItems) { position -> presenter.onFlowItemClicked(items[position]) }.show()
    }

    override fun showStatus(editButtonText: String) {
        binding.editButton.text = editButtonText
        binding.editButton.setVisible()
    }

    override fun showStub() {
        binding.expandDetailsHeader.setGone()
        binding.expandableOrderInfo.setGone()
    }

    override fun requestFocus() {
        binding.courierLabel.setGone()
    }

    override fun showChat() {
        binding.callButton.setVisible()
        binding.buttonsBottomSpace.setVisible()
        if (binding.whatsappButton.visibility == View.VISIBLE) {
            binding.callAndWhatsappSpace.setVisible()
        }
    }

    override fun showCurrency(label: String) {
        binding.courierLabel.setVisible()
        binding.courierLabel.text = label
    }

    /**
     * The header and container are shown on every call. The header title is refreshed each time,
     * while the list content is updated through the same diff-then-assign order as showPhotos.
     */
    override fun showAttachments(items: List<Any>, headerTitle: String) {
        binding.expandDetailsHeader.setVisible()
        binding.expandableOrderInfo.setVisible()
        binding.expandDetailsTitle.text = headerTitle
        if (binding.orderInfoList.adapter == null) {
            binding.orderInfoList.adapter = OrderInfoAdapter()
        }

        val result = if ((binding.orderInfoList.adapter as OrderInfoAdapter).items != null) {
            DiffUtil.calculateDiff(OrderInfoDiffCallback((binding.orderInfoList.adapter as OrderInfoAdapter).items, items))
        } else null

        (binding.orderInfoList.adapter as OrderInfoAdapter).items = items
        result?.dispatchUpdatesTo(binding.orderInfoList.adapter!!)
    }

    override fun showCustomer(text: String) {
        binding.downloadDocumentsButton.text = text
        if (binding.shareTrackingLinkButton.visibility == View.VISIBLE) {
            binding.downloadAndLinkSpace.setVisible()
        }
        binding.downloadDocumentsButton.setVisible()
    }

    /**
     * The image is reloaded only when the URL differs from the last successful one. The click
     * listener is attached only after a successful load, so a failed image is not clickable
     * through this path.
     */
    override fun showDate(avatarUrl: String) {
        binding.courierImage.setVisible()
        // The qualified name separates the field from the parameter of the same name; an
        // unqualified avatarUrl would compare the parameter with itself.
        if (this@DetailOrderV2Fragment.avatarUrl != avatarUrl) {
            ImageLoader.getPicasso(context).load(avatarUrl)
                .transform(CircleTransform())
                .placeholder(DrawableIds.drawableLowerJ)
                .into(
                    binding.courierImage,
                    object : Callback {
                        override fun onError() {
                            this@DetailOrderV2Fragment.avatarUrl = ""
                        }

                        override fun onSuccess() {
                            this@DetailOrderV2Fragment.avatarUrl = avatarUrl
                            binding.courierImage.setOnClickListener {
                                presenter.onOpenDocumentUrlClicked()
                            }
                        }
                    },
                )
        }
    }

    override fun showNote(label: String) {
        binding.willAssignCourierLabel.text = label
        binding.willAssignCourierLabel.setVisible()
    }

    override fun showRegion(name: String) {
        binding.courierName.setVisible()
        binding.courierName.text = name
    }

    override fun showWeight(text: String) {
        binding.rateCourierButton.text = text
        binding.rateCourierButton.setVisible()
        binding.buttonsBottomSpace.setVisible()
    }

    override fun showDescription(tipAndRate: String) {
        binding.courierTipsAndRate.setVisible()
        binding.courierTipsAndRate.text = tipAndRate
    }

    override fun showDeadline(statusText: String, labelBg: Int) {
        binding.statusLabel.text = statusText
        binding.statusLabel.setBackgroundResource(labelBg)
    }

    /**
     * Builds a single marker item at dummy coordinates whose label is the bonus number, renders it
     * through the mapper's legend conversion and takes the first bitmap.
     */
    override fun showBonus(bonus: Int) {
        binding.nextPointIcon.setVisible()
        val bitmap = markerMapper?.let {
            listOf(
                MarkerViewItem(
                    LatLng(0.0, 0.0),
                    0,
                    DrawableIds.drawableLowerJAlt,
                    46,
                    39,
                    MarkerViewItem.Type.ORDER_ADDRESS_STARTED,
                ).apply { this.label = bonus.toString() },
            )
                .let(it::toLegendItems)
                ?.firstOrNull()
                ?.bitmap
        }
        // bitmap is null when the mapper is not yet created or no legend item comes back, and a
        // null bitmap clears the icon.
        binding.nextPointIcon.setImageBitmap(bitmap)
    }

    override fun showOwner(text: String?) {
        // Both null and an empty string hide the badge.
        if (text.isNullOrEmpty()) {
            binding.returnBadge.setGone()
        } else {
            binding.returnBadge.text = text
            binding.returnBadge.setVisible()
        }
    }

    override fun showPickup(price: String) {
        binding.orderPrice.text = price
        binding.orderPrice.setVisible()
    }

    override fun showPhone(text: String) {
        binding.courierNotAssignedLabel.text = text
        binding.courierNotAssignedLabel.setVisible()
    }

    override fun close() {
        binding.willAssignCourierLabel.setGone()
    }

    /**
     * Dials through the current activity rather than this fragment's context; when dialing fails,
     * the presenter is told so it can show an error.
     */
    override fun showPrice(phone: String) {
        val activity = BaseActivity.getCurrentActivity()
        if (CallUtils.dial(activity, phone).not()) {
            presenter.showErrorMessage()
        }
    }

    override fun showCountry(label: String) {
        binding.foundCouriersLabel.text = label
        binding.foundCouriersLabel.setVisible()
    }

    override fun showDelete() {
        binding.orderCourierArrivalTime.setGone()
    }

    override fun hideKeyboard() {
        binding.whatsappButton.setVisible()
        binding.buttonsBottomSpace.setVisible()
        if (binding.callButton.visibility == View.VISIBLE) {
            binding.callAndWhatsappSpace.setVisible()
        }
    }

    override fun showAddress(phone: String) {
        binding.courierPhone.setVisible()
        binding.courierPhone.text = phone
    }

    override fun showLocation(address: String) {
        binding.orderAddress.text = address
        binding.orderAddress.setVisible()
    }

    /**
     * doOnLayout runs at once if the view is laid out with no layout pending. Requesting layout
     * first makes it wait for the next pass, so the y passed to selectTab reflects the current
     * content.
     */
    override fun hideLoader() {
        binding.topBlockBorder.requestLayout()
        binding.topBlockBorder.doOnLayout {
            presenter.selectTab(getTopBlockY())
        }
    }

    override fun showLoader() {
        binding.expandableOrderInfo.collapse()
        binding.expandArrow.rotationX = 0f
    }

    /**
     * View.y is the position inside the parent including translation, truncated to whole pixels.
     */
    private fun getTopBlockY() = binding.topBlockBorder.y.toInt()

    /**
     * A 32 dp square whose left margin comes from the caller; a negative value pulls it over its
     * neighbour.
     */
    private fun createCourierPhotoView(startMargin: Int): ImageView =
        ImageView(context).apply {
            id = View.generateViewId()
            layoutParams = LinearLayout.LayoutParams(DimensionUtils.dp(32), DimensionUtils.dp(32)).apply {
                setMargins(startMargin, 0, 0, 0)
            }
        }

    /**
     * Uses the same 32 dp size and -8 dp overlap as the photos, with the placeholder drawable as
     * background behind the text.
     */
    private fun createPlusTextView(text: String): TextView =
        TextView(context).apply {
            id = View.generateViewId()
            setBackgroundResource(DrawableIds.drawableLowerJ)
            this.text = text
            gravity = Gravity.CENTER
            layoutParams = LinearLayout.LayoutParams(DimensionUtils.dp(32), DimensionUtils.dp(32)).apply {
                setMargins(-DimensionUtils.dp(8), 0, 0, 0)
            }
        }

    /**
     * Loads into the given view with the circle transform, showing the placeholder until the image
     * arrives.
     */
    private fun loadPhoto(urlView: ImageView, url: String) {
        ImageLoader.getPicasso(context).load(url)
            .transform(CircleTransform())
            .placeholder(DrawableIds.drawableLowerJ)
            .into(urlView)
    }

    /**
     * Ends the progress state started by hideRefresh.
     */
    override fun hideButtons() {
        binding.documentsProgressBar.setGone()
        binding.downloadDocumentsButton.setVisible()
    }

    override fun hideRefresh() {
        // setInvisible keeps the button's space so the row does not shift. While it is invisible,
        // showCarrier treats the download button as not VISIBLE and leaves the spacer hidden.
        binding.documentsProgressBar.setVisible()
        binding.downloadDocumentsButton.setInvisible()
    }
}
