/*
 * Hosts an order-composition form: block fragments sit in placeholder FrameLayouts inside a
 * vertical container, and the price summary, the price-details bottom panel, the submit button and
 * the toolbars are drawn on commands from a Moxy presenter. Taps, upward scrolling, keyboard
 * visibility (from a global layout listener) and network availability (from a ConnectivityManager
 * callback) are sent to the presenter. Both listeners are added in onStart and removed in onStop.
 * showBlocks compares the shown blocks with the requested list using DiffUtil, then removes the
 * vanished blocks and adds the new ones at their index in one fragment transaction.
 */
package com.zenberel.delivery.client.ui.orders.compose

import android.animation.LayoutTransition
import android.content.Context
import android.graphics.Paint
import android.graphics.Rect
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkRequest
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.FragmentTransaction
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.zenberel.delivery.client.R
import com.zenberel.delivery.client.databinding.ComposeOrderRootFragmentBinding
import com.zenberel.delivery.client.ui.BaseFragment
import com.zenberel.delivery.client.ui.orders.compose.blocks.ComposeOrderBlock
import com.zenberel.delivery.client.ui.orders.compose.blocks.ComposeOrderBlockFragment
import com.zenberel.delivery.client.ui.orders.compose.confirmation.ComposeOrderConfirmationFragment
import com.zenberel.delivery.client.ui.orders.select_delivery_type.DeliveryTypeSelectorScreen
import com.zenberel.utils.AnimatorEndListener
import com.zenberel.utils.fadeIn
import com.zenberel.utils.fadeOut
import io.reactivex.disposables.Disposable
import javax.inject.Inject
import javax.inject.Provider
import moxy.ktx.moxyPresenter
import ru.mibetec.base.model.order.OrderFormType
import ru.mibetec.base.ui.alerts.AlertMessageBuilder
import ru.mibetec.base.ui.alerts.DAlertDialog
import ru.mibetec.base.ui.bottom_panel.BottomPanel
import ru.mibetec.base.ui.snackbar.SnackbarPlus
import ru.mibetec.base.ui.views.PopUpViewTooltip
import ru.mibetec.base.utils.convertDpToPx
import ru.mibetec.base.utils.dpToPx
import ru.mibetec.base.utils.hide
import ru.mibetec.base.utils.show
import ru.mibetec.base.utils.viewBinding
import ru.mibetec.model.compose_order.local.ComposeOrderOrigin
import ru.mibetec.model.order.local.Order
import ru.mibetec.ui.tariff_details.details.TariffDetailsListener
import ru.mibetec.ui.volume_discount.VolumeDiscountFragment

/**
 * Serves as the presenter's view and also receives confirmation-screen parameter errors and tariff
 * callbacks, all of which it passes to the presenter.
 */
class ComposeOrderRootFragment :
    BaseFragment(),
    ComposeOrderRootView,
    ComposeOrderConfirmationFragment.ParameterErrorListener,
    TariffDetailsListener {
    companion object {

        /**
         * Nullable values are written only when present, so that `parameters` can tell a missing
         * key from a stored zero with containsKey. For example, a null vehicleTypeId leaves no
         * key, so it reads back as null rather than as getLong's default of 0.
         */
        fun newInstance(
            origin: ComposeOrderOrigin,
            referenceOrderId: Long?,
            isBuyoutOrder: Boolean,
            orderFormType: OrderFormType?,
            vehicleTypeId: Long?,
            promocode: String?,
        ): ComposeOrderRootFragment = ComposeOrderRootFragment().apply {
            arguments = Bundle().apply {
                putSerializable("origin", origin)
                if (referenceOrderId != null) {
                    putLong("reference_order_id", referenceOrderId)
                }
                putBoolean("buyout_order", isBuyoutOrder)
                if (orderFormType != null) {
                    putSerializable("order_form_type", orderFormType)
                }
                if (vehicleTypeId != null) {
                    putLong("vehicle_type_id", vehicleTypeId)
                }
                if (promocode != null) {
                    putString("promocode", promocode)
                }
            }
        }
    }

    /**
     * The moxyPresenter factory below takes its presenter from this provider, so injection must
     * happen before `presenter` is first read.
     */
    @Inject
    lateinit var presenterProvider: Provider<ComposeOrderRootPresenter>

    @Inject
    lateinit var formSharedReferenceHolder: ComposeOrderFormSharedReferenceHolder

    /**
     * The view binding is inflated by the delegate, and onCreateView returns its root.
     */
    private val binding by viewBinding(ComposeOrderRootFragmentBinding::inflate)
    private val presenter by moxyPresenter { presenterProvider.get() }

    private var disposable: Disposable? = null

    /**
     * Holds the last price model that was drawn. showOrderDetails uses it to skip an equal model,
     * and renderPriceDetails builds its rows from it. onStop clears it, so the first model after a
     * restart is always drawn.
     */
    private var priceViewModel: PriceDetails? = null
    /**
     * Holds a handle to the tooltip from showComment while it is shown. setSubmitEnabled uses the
     * handle and then clears it.
     */
    private var tooltip: PopUpViewTooltip.Handle? = null

    /**
     * Read once from the arguments on first access. requireArguments throws if the fragment was
     * created without newInstance's bundle.
     */
    val parameters: Parameters by lazy {
        Parameters(
            origin = requireArguments().getSerializable("origin") as ComposeOrderOrigin,
            referenceOrderId = if (requireArguments().containsKey("reference_order_id")) {
                Order.Id(requireArguments().getLong("reference_order_id"))
            } else {
                null
            },
            isBuyoutOrder = requireArguments().getBoolean("buyout_order"),
            orderFormType = (requireArguments().getSerializable("order_form_type") as? OrderFormType),
            vehicleTypeId = if (requireArguments().containsKey("vehicle_type_id")) {
                requireArguments().getLong("vehicle_type_id")
            } else {
                null
            },
            promocode = requireArguments().getString("promocode")
        )
    }

    data class Parameters(
        val origin: ComposeOrderOrigin,
        val referenceOrderId: Order.Id?,
        val isBuyoutOrder: Boolean,
        val orderFormType: OrderFormType?,
        val vehicleTypeId: Long?,
        val promocode: String?,
    )

    // The keyboard is treated as open when it covers more than a third of the window
    private val globalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
        /**
         * The listener runs on every global layout pass, so the presenter gets repeated shown or
         * hidden calls. For example, with a 2000 px root and a 1200 px visible frame, 800 > 666
         * counts as shown. With a 1900 px frame, 100 counts as hidden.
         */
        val rect = Rect()
        val rootView = requireActivity().window.decorView.rootView
        rootView.getWindowVisibleDisplayFrame(rect)
        val height = rootView.height
        if (height - (rect.bottom - rect.top) > height / 3) {
            presenter.onKeyboardShown()
        } else {
            presenter.onKeyboardHidden()
        }
    }

    /**
     * Adds the origin's string form to a fixed prefix.
     */
    override fun getScreenName(): String = "ComposeOrder" + parameters.origin

    override fun onOrderTypeSelected(formType: OrderFormType) {
        presenter.onOrderTypeSelected(formType)
    }

    override fun showParameterError() {
        presenter.onParameterError()
    }

    /**
     * After a restore, the child manager already holds block fragments. A placeholder with each
     * fragment's container id is rebuilt, in manager order, so each fragment's view has a parent
     * again. On a first creation the list is empty and no placeholders are added.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): ConstraintLayout {
        return binding.root.apply {
            val blockContainer = findViewById<LinearLayout>(R.id.blocksContainer)!!
            getBlockFragments().forEachIndexed { index, blockFragment ->
                FrameLayout(requireContext()).also { placeholder ->
                    placeholder.id = blockFragment.id
                    blockContainer.addView(placeholder, index, blockFragment.block.layoutParams())
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Animates the placeholder views that showBlocks adds and removes.
        binding.blocksContainer.layoutTransition = LayoutTransition()

        binding.backButton.setOnClickListener {
            requireActivity().onBackPressed()
        }

        binding.warningView.setOnClickListener {
            presenter.onCalendarClick()
        }

        binding.orderPriceContainer.setOnClickListener {
            presenter.onExpandedPriceClick()
        }

        binding.priceOverlay.setOnClickListener {
            presenter.onPriceOverlayClick()
        }

        // Draws the price hint struck through.
        binding.priceHint.apply {
            paintFlags = paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        }

        binding.submitButton.setOnClickListener {
            presenter.onSubmitClick()
        }

        binding.submitButton.tag = "submitButton"

        // The panel starts collapsed. Its callback treats both EXPANDED and MIDDLE as opened and
        // COLLAPSED as closed, and ignores any other position.
        binding.priceDescriptionPanel.collapse(false)
        binding.priceDescriptionPanel.setOnPositionChangedCallback { position, _ ->
            when (position) {
                BottomPanel.Position.EXPANDED, BottomPanel.Position.MIDDLE -> presenter.onPriceOverlayOpened()
                BottomPanel.Position.COLLAPSED -> presenter.onPriceOverlayClosed()
                else -> Unit
            }
        }

        // Report upward scrolling of the blocks to the presenter
        binding.scrollView.setOnScrollChangeListener(
            NestedScrollView.OnScrollChangeListener { _, _, scrollY, _, oldScrollY ->
                if (scrollY < oldScrollY) {
                    presenter.onBlocksScrolled()
                }
            }
        )
    }

    /**
     * An equal model returns before anything is redrawn, including the presenter's expansion
     * state. A zero price only swaps the text for the overlay and leaves the arrow, hint and icon
     * as the previous model set them.
     */
    override fun showOrderDetails(priceViewModel: PriceDetails) {
        if (this.priceViewModel == priceViewModel) return
        this.priceViewModel = priceViewModel

        if (priceViewModel.isZero) {
            binding.orderPriceTextView.visibility = View.INVISIBLE
            binding.orderPriceOverlay.visibility = View.VISIBLE
        } else {
            binding.apply {
                orderPriceTextView.visibility = View.INVISIBLE
                orderPriceTextView.fadeIn()
                orderPriceOverlay.visibility = View.INVISIBLE

                if (priceViewModel.isSurged) {
                    surgedPriceIcon.fadeIn()
                } else {
                    surgedPriceIcon.visibility = View.GONE
                }
                orderPriceTextView.text = priceViewModel.summary
                val hint = priceViewModel.hint
                // A blank hint hides the struck line and draws the price in black. Otherwise the
                // hint is shown and the price turns green.
                if (hint.isNullOrBlank()) {
                    priceHint.visibility = View.GONE
                    binding.orderPriceTextView.setTextColor(
                        ContextCompat.getColor(requireContext(), R.color.default_text_black)
                    )
                } else {
                    priceHint.visibility = View.VISIBLE
                    priceHint.text = priceViewModel.hint
                    binding.orderPriceTextView.setTextColor(
                        ContextCompat.getColor(requireContext(), R.color.primary_green)
                    )
                }

                // With no detail items, the arrow fades out and the container stops taking clicks,
                // so onExpandedPriceClick cannot fire.
                if (priceViewModel.items.isEmpty()) {
                    priceExpandArrow.fadeOut()
                    orderPriceContainer.isClickable = false
                } else {
                    priceExpandArrow.fadeIn()
                    orderPriceContainer.isClickable = true
                }
            }
        }
        // Runs for both zero and non-zero prices, after the summary views are updated.
        presenter.renderPriceExpansionState()
        renderPriceDetails()
    }

    override fun showTariff() {
        binding.warningView.visibility = View.GONE
    }

    /**
     * The overlay becomes clickable and fades in. setListener(null) removes the end listener that
     * hidePriceDescriptionOverlay sets on the same animator, so this fade-in does not finish by
     * hiding the overlay.
     */
    override fun showMap() {
        binding.priceOverlay.isClickable = true
        binding.priceOverlay.visibility = View.VISIBLE
        binding.priceOverlay.animate()
            .alpha(1f)
            .setListener(null)
            .start()
    }

    /**
     * Turns the expand arrow; showEmpty turns it back to 0°.
     */
    override fun showAddressList() {
        binding.priceExpandArrow.animate().rotation(180f).start()
    }

    override fun showCalendar() {
        binding.warningView.visibility = View.VISIBLE
    }

    /**
     * Returns every block fragment the child manager holds, in manager order, whether or not its
     * view is in the container.
     */
    private fun getBlockFragments(): List<ComposeOrderBlockFragment<*>> = childFragmentManager.fragments.filterIsInstance<ComposeOrderBlockFragment<*>>()

    /**
     * Returns fragments in container order by resolving each placeholder's id. A placeholder whose
     * fragment is not yet added is dropped.
     */
    private fun getAttachedBlockFragments(): List<ComposeOrderBlockFragment<*>> {
        return (0 until binding.blocksContainer.childCount).map { binding.blocksContainer.getChildAt(it) }
            .map { childFragmentManager.findFragmentById(it.id) as? ComposeOrderBlockFragment<*> }
            .filterNotNull()
    }

    override fun showBlocks(blocks: List<ComposeOrderBlock>) {
        // Blocks added by an earlier render whose transaction has not run yet count as shown.
        childFragmentManager.executePendingTransactions()
        // If no placeholder resolves to a fragment yet, every child block fragment is used as the
        // old list.
        val oldBlocks = getAttachedBlockFragments().takeIf { it.isNotEmpty() }
            ?: getBlockFragments()
        val oldBlocksData = oldBlocks.map { it.block }

        if (oldBlocksData == blocks) return

        // Example: old [A, B, C] and new [A, C, D] removes B and inserts D at index 2, while A and
        // C keep their fragments. Moves are not detected, so a block that changes position is
        // removed and added again with a new fragment. Placeholders change at once, removals
        // first, so each insert index matches the final order. Fragment adds and removes wait for
        // the commit.
        childFragmentManager.beginTransaction()
            .also { tx ->
                calculateDiff(oldBlocksData, blocks).let { diffResult ->
                    oldBlocks.forEachIndexed { index, blockFragment ->
                        if (diffResult.convertOldPositionToNew(index) == RecyclerView.NO_POSITION) {
                            detachBlockFragment(blockFragment, tx)
                        }
                    }

                    blocks.forEachIndexed { index, block ->
                        if (diffResult.convertNewPositionToOld(index) == RecyclerView.NO_POSITION) {
                            attachBlockView(block, tx, index)
                        }
                    }
                }
            }
            .commit()
    }

    /**
     * generateViewId gives each placeholder its own id. The placeholder is put in the container
     * right away, and the block's fragment is added into it when the transaction commits.
     */
    private fun attachBlockView(block: ComposeOrderBlock, tx: FragmentTransaction, index: Int): View {
        return FrameLayout(requireContext()).also { placeholder ->
            placeholder.id = ViewCompat.generateViewId()
            binding.blocksContainer.addView(placeholder, index, block.layoutParams())
            tx.add(
                placeholder.id,
                block.fragment()
            )
        }
    }

    /**
     * Removes the placeholder that holds the fragment's view, then removes the fragment in the
     * transaction. If the fragment has no view, only the fragment is removed.
     */
    private fun detachBlockFragment(blockFragment: ComposeOrderBlockFragment<*>, tx: FragmentTransaction) {
        (blockFragment.view?.parent as? View)?.let { binding.blocksContainer.removeView(it) }
        tx.remove(blockFragment)
    }

    private fun calculateDiff(oldBlocks: List<ComposeOrderBlock>, blocks: List<ComposeOrderBlock>) = DiffUtil.calculateDiff(
        object : DiffUtil.Callback() {
            override fun getOldListSize() = oldBlocks.size
            override fun getNewListSize() = blocks.size
            // Other blocks count as the same only when fully equal, so any change in their data
            // replaces the fragment.
            override fun areItemsTheSame(oldPosition: Int, newPosition: Int): Boolean {
                val oldBlock = oldBlocks[oldPosition]
                val newBlock = blocks[newPosition]
                // Transport blocks of the same type keep their fragment while they stay in place
                return if (oldBlock is ComposeOrderBlock.TransportAndWeight &&
                    newBlock is ComposeOrderBlock.TransportAndWeight &&
                    oldBlock.transportType == newBlock.transportType
                ) {
                    // Example: a TransportAndWeight block of one transport type at index 1 in both
                    // lists counts as the same item even if its other fields changed. Its fragment
                    // is kept, and areContentsTheSame only reports the change. At index 1 and then
                    // 2, it is replaced.
                    oldPosition == newPosition
                } else {
                    oldBlock == newBlock
                }
            }

            override fun areContentsTheSame(oldPosition: Int, newPosition: Int): Boolean {
                return oldBlocks[oldPosition] == blocks[newPosition]
            }
        },
        false
    )

    /**
     * Rebuilds the panel from scratch each time; with no stored model it does nothing.
     */
    private fun renderPriceDetails() {
        val priceViewModel = this.priceViewModel ?: return

        val priceItems = priceViewModel.items
        binding.priceDetailsContainer.removeAllViews()
        val inflater = LayoutInflater.from(context)
        if (priceViewModel.isSurged) {
            // Inflating with attachToRoot true returns the container itself, so findViewById
            // searches the whole container. It finds the surge row because the container was just
            // emptied.
            inflater
                .inflate(R.layout.delivery_cost_row_surge_hint, binding.priceDetailsContainer, true)
                .findViewById<TextView>(R.id.hintText)!!
                .text = priceViewModel.hintMessage
        }
        for (priceItem in priceItems) {
            // Inflated without attaching so the row gets the container's layout params, then it is
            // added at the end of the loop, in item order.
            val view: View = inflater.inflate(R.layout.delivery_cost_item, binding.priceDetailsContainer, false)
            val titleTextView = view.findViewById<TextView>(R.id.titleTextView)!!
            val costTextView = view.findViewById<TextView>(R.id.costTextView)!!
            titleTextView.text = priceItem.title
            costTextView.text = priceItem.summary
            costTextView.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    priceItem.colorResId
                )
            )
            binding.priceDetailsContainer.addView(view)
        }
    }

    /**
     * Reverses showConfirm: the button comes back and the progress indicator is hidden.
     */
    override fun clearFields() {
        binding.submitButton.visibility = View.VISIBLE
        binding.submitProgress.visibility = View.INVISIBLE
    }

    override fun hideKeyboard() {
        // Returns silently when nothing has focus or the focused view has no window token.
        val view: View = requireActivity().currentFocus ?: return
        val token = view.windowToken ?: return
        val imm = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(token, 0)
    }

    /**
     * Hides the keyboard, then pushes the confirmation screen with this fragment as its listener.
     * Parameter errors from that screen come back through showParameterError.
     */
    override fun showTooltip() {
        routingActivity.hideKeyboard(requireView())
        val screen = ComposeOrderConfirmationFragment.newInstance(this)
        routingActivity.addScreen(screen)
    }

    override fun showConfirm() {
        binding.submitButton.visibility = View.INVISIBLE
        binding.submitProgress.visibility = View.VISIBLE
    }

    /**
     * Acts only while a tooltip handle is held. Enabled leaves the tooltip to close on touch, and
     * disabled dismisses it. Either way the handle is dropped and the presenter is told once, so a
     * second call does nothing.
     */
    override fun setSubmitEnabled(isEnabled: Boolean) {
        tooltip?.let {
            if (isEnabled) {
                it.hideOnTouch()
            } else {
                it.dismiss()
            }
            tooltip = null
            presenter.setSubmitTooltipShownState()
        }
    }

    override fun showComment(text: String) {
        val contentView: View = LayoutInflater.from(context).inflate(R.layout.delivery_cost_hint, null)
        val textView = contentView.findViewById<TextView>(R.id.hintText)!!
        textView.text = text

        // The tooltip appears above the surge icon, with sizes converted from dp. Touches outside
        // it go to a listener built with this fragment.
        tooltip = PopUpViewTooltip.create(this, binding.surgedPriceIcon)
            .hideOnTouch(true)
            .outSideTouch(ComposeOrderRootTooltipClickListener(this))
            .contentView(
                contentView,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            .backgroundColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.error_text
                )
            )
            .arrowWidth(dpToPx(requireContext(), 6))
            .arrowHeight(dpToPx(requireContext(), 6))
            .margin(dpToPx(requireContext(), 32))
            .position(PopUpViewTooltip.Position.TOP)
            .offset(dpToPx(requireContext(), 8))
            .show()
    }

    override fun showSuccess(message: String) {
        SnackbarPlus.make(requireView(), SnackbarPlus.Style.SUCCESS, message).show()
    }

    override fun showWarning(text: String) {
        binding.warningView.text = text
    }

    override fun showPicker() {
        binding.priceDescriptionPanel.visibility = View.VISIBLE
        binding.priceDescriptionPanel.expand(true)
    }

    override fun hidePicker() {
        binding.priceDescriptionPanel.collapse(true)
    }

    override fun showEmpty() {
        binding.priceExpandArrow.animate().rotation(0f).start()
    }

    override fun showRetry() {
        binding.blocksContainer.setBlockTouches(true)
    }

    override fun addBlock(block: ComposeOrderBlock) {
        requireView().findFocus()?.clearFocus()
        routingActivity.hideKeyboard(requireView())

        (findBlockFragment(block).requireView().parent as View).also {
            binding.scrollView.scrollToChild(it)
        }
    }

    /**
     * The panel is hidden and the overlay stops taking clicks at once, so taps during the fade do
     * not reach onPriceOverlayClick. The overlay is set to GONE only when the animation ends.
     */
    override fun hidePriceDescriptionOverlay() {
        binding.priceDescriptionPanel.visibility = View.GONE
        binding.priceOverlay.isClickable = false
        // The fade-out may end after the view is gone (another screen replaced the form): the overlay is held, not the binding.
        val overlay = binding.priceOverlay
        overlay.animate()
            .alpha(0f)
            .setListener(
                AnimatorEndListener {
                    overlay.visibility = View.GONE
                }
            )
            .start()
    }

    /**
     * The null check adds the volume discount fragment only once, however often this is called.
     */
    override fun showBack() {
        if (childFragmentManager.findFragmentById(R.id.volumeDiscountContainer) == null) {
            childFragmentManager.beginTransaction()
                .add(R.id.volumeDiscountContainer, VolumeDiscountFragment.newInstance(), null)
                .commit()
        }
    }

    override fun showTitle(screenTitle: String) {
        binding.titleView.text = screenTitle
    }

    override fun setSubmitButtonTitle(buttonTitle: String) {
        binding.submitButton.text = buttonTitle
    }

    override fun showCancel() {
        requireActivity().finish()
    }

    override fun showDialog() {
        binding.blocksContainer.setBlockTouches(false)
    }

    override fun displayBuyoutError(message: String) {
        val snackbar = SnackbarPlus.make(requireView(), SnackbarPlus.Style.ERROR, message)
        snackbar.setAction(SnackbarPlus.Action(resources.getString(R.string.buyout_error_action)) {})
        snackbar.show()
    }

    override fun displaySubmitOrderError(message: String) {
        val snackbar = SnackbarPlus.make(requireView(), SnackbarPlus.Style.ERROR, message)
        snackbar.setAction(SnackbarPlus.Action(resources.getString(R.string.submit_order_error_action)) {})
        snackbar.show()
    }

    /**
     * Paired with onStop: the same listener and callback objects are added here and removed there.
     */
    override fun onStart() {
        super.onStart()
        requireActivity().window.decorView.rootView.viewTreeObserver.addOnGlobalLayoutListener(globalLayoutListener)
        // The callback fires for each network that meets the default request, including ones
        // already connected when it registers, so initialCalculation can run more than once.
        registerNetworkCallback()
    }

    override fun onStop() {
        super.onStop()
        // Cleared so that an equal price model after a restart is drawn again.
        priceViewModel = null
        unregisterNetworkCallback()
        requireActivity().window.decorView.rootView.viewTreeObserver.removeOnGlobalLayoutListener(globalLayoutListener)
        presenter.terminate()
    }

    /**
     * Confirming calls confirmDiscount; declining or cancelling only closes the dialog.
     */
    override fun showSummary() {
        val context = requireContext()
        val alertMessage = AlertMessageBuilder(requireContext())
            .apply {
                setCancelable(true)
                setTitle(R.string.add_discount_alert_title)
                setMessage(R.string.add_discount_alert_message)
                setNegativeButton(R.string.decline, null)
                setPositiveButton(R.string.confirm) { _, _ ->
                    presenter.confirmDiscount()
                }
            }
            .create()
        DAlertDialog(context, alertMessage).show()
    }

    /**
     * After the base class saves, origin and referenceOrderId are stored through the holder's
     * companion.
     */
    override fun saveSharedFormState() {
        super.saveSharedFormState()
        ComposeOrderFormSharedReferenceHolder.setData(parameters.origin, parameters.referenceOrderId)
    }

    override fun showNext() {
        // Can be called after the view is gone, when the binding has no view to use.
        if (view != null) {
            binding.bottomToolbar.hide()
        }
    }

    override fun showBottomToolbar() {
        // post defers the show until after the next layout. The view may be destroyed by then, so
        // it is checked again.
        binding.bottomToolbar.post {
            if (view != null) {
                binding.bottomToolbar.show()
            }
        }
    }

    override fun showOrderPrice() {
        binding.orderPriceContainer.show()
    }

    override fun hideOrderPrice() {
        binding.orderPriceContainer.hide()
    }

    override fun showSubmitButton() {
        binding.submitButton.visibility = View.VISIBLE
    }

    override fun hideSubmitButton() {
        binding.submitButton.visibility = View.INVISIBLE
    }

    override fun showDeliveryTypeSelector() {
        val fragmentManager = childFragmentManager
        val screen = DeliveryTypeSelectorScreen()
        // The selector is created through the child manager's fragment factory and shown as a
        // child of this fragment.
        screen.createFragment(fragmentManager.fragmentFactory).show(fragmentManager, screen.tag)
    }

    /**
     * Finds a block by equality. It throws if no child fragment holds an equal block, and
     * addBlock's requireView throws if that fragment has no view yet.
     */
    private fun findBlockFragment(block: ComposeOrderBlock): ComposeOrderBlockFragment<*> {
        return childFragmentManager.fragments
            .filterIsInstance<ComposeOrderBlockFragment<*>>()
            .first { it.block == block }
    }

    /**
     * Hides the form behind the loading view; revealBottomToolbar reverses this with fades.
     */
    override fun showLoading() {
        binding.loadingView.fadeIn()

        binding.apply {
            topToolbar.visibility = View.INVISIBLE
            bottomToolbar.visibility = View.INVISIBLE
            blocksContainer.visibility = View.INVISIBLE
        }
    }

    override fun revealBottomToolbar() {
        disposable?.dispose()

        binding.loadingView.fadeOut()
        binding.topToolbar.fadeIn()
        binding.bottomToolbar.fadeIn()
        // Elevation is added 300 ms later, after the fade-in has started. The view check covers a
        // view that was destroyed in the meantime.
        requireView().postDelayed({
            if (view != null) {
                binding.bottomToolbar.elevation = convertDpToPx(8f)
            }
        }, 300L)
        binding.blocksContainer.fadeIn()
    }

    private val networkCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            presenter.initialCalculation()
        }
    }

    private fun registerNetworkCallback() {
        val connectivityManager =
            requireContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        connectivityManager.registerNetworkCallback(NetworkRequest.Builder().build(), networkCallback)
    }

    private fun unregisterNetworkCallback() {
        val connectivityManager =
            requireContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        connectivityManager.unregisterNetworkCallback(networkCallback)
    }
}
