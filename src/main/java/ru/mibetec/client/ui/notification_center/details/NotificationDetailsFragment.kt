/*
 * Shows one notification's details in a full-screen dialog that holds a bottom panel, as a passive
 * view driven by a presenter. The Factory puts the notification id into the arguments and shows
 * the fragment in the parent's child fragment manager. onViewCreated sets up the panel, routes
 * clicks to presenter callbacks and expands the panel after a 100 ms timer. The
 * NotificationDetailsView methods then show or hide the header, image, body, discount, end date,
 * promo code and close button. A back-key release, the panel settling outside EXPANDED and a
 * failed link opening are reported back to the presenter.
 */
package ru.mibetec.client.ui.notification_center.details

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import io.reactivex.Completable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import java.util.concurrent.TimeUnit
import moxy.ktx.MoxyKtxDelegate
import mvp.BaseMvpDialogFragment
import javax.inject.Provider
import logging.logError
import schedulers.AppSchedulers
import ru.mibetec.base.model.order.OrderFormType
import ru.mibetec.base.ui.bottom_panel.BottomPanel
import ru.mibetec.base.ui.snackbar.SnackbarPlus
import ru.mibetec.base.utils.RoundedCornersTransformation
import ru.mibetec.base.utils.dpToPx
import ru.mibetec.base.utils.isEventInsideView
import ru.mibetec.base.utils.picasso
import ru.mibetec.base.utils.recordError
import ru.mibetec.base.utils.setGone
import ru.mibetec.base.utils.setTextWithLinks
import ru.mibetec.base.utils.setVisible
import ru.mibetec.base.utils.viewBinding
import ru.mibetec.client.ui.notification_center.NotificationCenterListener
import ru.mibetec.client.ui.notification_center.NotificationCenterTheme
import ru.mibetec.client.ui.notification_center.databinding.FragmentNotificationDetailsBinding

class NotificationDetailsFragment : BaseMvpDialogFragment(), NotificationDetailsView {

    companion object Factory {
        fun show(
            parent: Fragment,
            tag: String,
            notificationId: Long
        ): NotificationDetailsFragment {
            return NotificationDetailsFragment()
                .also {
                    // The key "notificationId" is the only argument written, so code that reads
                    // the id must use the same key.
                    it.arguments = Bundle().apply { putLong("notificationId", notificationId) }
                }
                .also { it.show(parent.childFragmentManager, tag) }
        }
    }

    /**
     * This lateinit field must be assigned before the presenter is first read, or reading it
     * throws UninitializedPropertyAccessException.
     */
    lateinit var presenterProvider: Provider<NotificationDetailsPresenter>

    private val disposables = CompositeDisposable()
    /**
     * Moxy stores the presenter under this tag; the lambda supplies an instance from
     * presenterProvider when the delegate needs one.
     */
    private val presenterDelegate = MoxyKtxDelegate(
        mvpDelegate,
        NotificationDetailsPresenter::class.java.name + ".presenter"
    ) {
        presenterProvider.get()
    }

    private val binding by viewBinding(FragmentNotificationDetailsBinding::inflate)

    override fun getTheme(): Int = NotificationCenterTheme.THEME

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): FrameLayout {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The middle position is turned off and expanding stays blocked until expandPanel
        // re-enables it.
        binding.panel.setMiddlePositionEnabled(false)
        binding.panel.setExpandable(false)
        // The panel asks this callback whether a touch should scroll the content rather than drag
        // the panel.
        binding.panel.setCanChildScrollUpCallback { _, event -> canScrollUpAt(event) }
        // Any position change whose animation ends outside EXPANDED, such as a drag down, tells
        // the presenter the panel collapsed.
        binding.panel.setOnPositionChangeAnimationEndedCallback { position ->
            if (position != BottomPanel.Position.EXPANDED) {
                presenter.onPanelCollapsed()
            }
        }
        // Expand the panel after a short delay, on the main thread: the panel animates.
        Completable.timer(100, TimeUnit.MILLISECONDS)
            .observeOn(AppSchedulers.mainThread())
            .subscribe {
                // The subscription is held in disposables, so onDestroyView cancels a pending
                // timer before it touches a destroyed binding.
                binding.panel.expand(true)
            }
            .addTo(disposables)

        binding.promoCodeTitle.setOnClickListener { presenter.onPromoCodeTitleClick() }
        binding.clickTarget.setOnClickListener { presenter.onClickTargetClick() }
        binding.promoCodeContainer.setOnClickListener { presenter.onPromoCodeClick() }
        binding.closeCrossButton.setOnClickListener { presenter.onCloseClick() }
        binding.closeButton.setOnClickListener { presenter.onCloseClick() }
    }

    /**
     * Returns true only when the touch is inside scrollView and that view can still scroll toward
     * its top. For example, content scrolled 40 px down gives true, content at the top gives
     * false, and the panel then takes the drag.
     */
    private fun canScrollUpAt(event: MotionEvent): Boolean =
        with(binding) {
            if (isEventInsideView(event, scrollView)) scrollView.canScrollVertically(-1) else false
        }

    override fun showHeader(text: String) {
        binding.header.text = text
    }

    override fun showImage(url: String) {
        // The image is fitted, center-cropped and given rounded corners with an 8 dp radius,
        // converted to pixels for the current density.
        picasso(context)
            .load(url)
            .fit()
            .centerCrop()
            .transform(
                RoundedCornersTransformation(
                    dpToPx(requireContext(), 8),
                    0,
                    RoundedCornersTransformation.CornerType.ALL
                )
            )
            .into(binding.imageView)
    }

    override fun hideImage() {
        binding.imageView.setGone()
    }

    override fun showBodyText(text: String) {
        // Links inside the body text are not opened here; each tapped link is passed to
        // presenter.onIntentClick.
        binding.bodyView.setTextWithLinks(text) { presenter.onIntentClick(it) }
    }

    override fun setCloseButtonText(title: CharSequence) {
        // The button is made visible first because hideCloseButton may have hidden it earlier.
        binding.closeButton.setVisible()
        binding.closeButton.text = title
    }

    override fun showDiscount(discountText: CharSequence) {
        binding.discountBadge.setVisible()
        binding.discountBadge.text = discountText
    }

    override fun hideDiscountBadge() {
        binding.discountBadge.setGone()
    }

    override fun showEndDate(expirationText: CharSequence) {
        binding.endDateTextView.setVisible()
        binding.endDateTextView.text = expirationText
    }

    override fun hideEndDate() {
        binding.endDateTextView.setGone()
    }

    override fun hidePromoCodeControls() {
        binding.promoCodeControlsContainer.setGone()
    }

    override fun showPromoTitle(title: CharSequence) {
        // This reveals the whole promo controls container, which hidePromoCodeControls hides;
        // showPromoCode and hidePromoCode toggle only the code text inside it.
        binding.promoCodeControlsContainer.setVisible()
        binding.promoCodeTitle.text = title
    }

    override fun showPromoCode(promoCodeText: CharSequence) {
        binding.promocodeTextView.setVisible()
        binding.promocodeTextView.text = promoCodeText
    }

    override fun hidePromoCode() {
        binding.promocodeTextView.setGone()
    }

    override fun hideCloseButton() {
        binding.closeButton.setGone()
    }

    override fun hideLoading() {
        binding.loadingProgressBar.setGone()
    }

    override fun showLoading() {
        binding.loadingProgressBar.setVisible()
    }

    override fun showError(error: String) {
        // The snackbar is attached to the host activity.
        SnackbarPlus.make(requireActivity(), SnackbarPlus.Style.ERROR, error).show()
    }

    override fun showSuccess(text: String) {
        SnackbarPlus.make(requireActivity(), SnackbarPlus.Style.SUCCESS, text).show()
    }

    override fun openLink(link: String) {
        try {
            // Opens the link with ACTION_VIEW. If no app can handle the URI, the error is logged,
            // recorded together with the link, and the presenter is notified.
            startActivity(Intent(Intent.ACTION_VIEW).apply { data = Uri.parse(link) })
        } catch (e: ActivityNotFoundException) {
            logError(e) { "Failed to open url" }
            recordError(Exception("Couldn't resolve url: $link"))
            presenter.onLinkOpenError()
        }
    }

    /**
     * The host activity must implement NotificationCenterListener, or this cast throws
     * ClassCastException.
     */
    override fun openOrderForm(type: OrderFormType?, promocode: String) {
        (requireActivity() as NotificationCenterListener).openOrderForm(type, promocode)
    }

    override fun expandPanel() {
        binding.panel.setExpandable(true)
    }

    override fun onStart() {
        super.onStart()
        // The dialog is stretched to the full window in onStart, when the dialog and its window
        // exist; the !! operators throw if either is missing.
        dialog!!.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

        // Back key release is handled by the presenter
        dialog!!.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                // Returning true on release consumes the back key, so the dialog does not cancel
                // itself. The press event returns false and is not consumed here.
                presenter.onBackPressed()
                true
            } else false
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing disposables cancels the expand timer but keeps the container usable if the view
        // is created again.
        disposables.clear()
    }

    /**
     * The presenter is resolved through presenterDelegate each time it is read.
     */
    private val presenter: NotificationDetailsPresenter by presenterDelegate
}
