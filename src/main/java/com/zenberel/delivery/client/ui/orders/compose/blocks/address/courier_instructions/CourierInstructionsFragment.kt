/*
 * Shows a full-screen bottom-panel dialog for editing one address's courier instructions: buyout,
 * taking and cash-on-delivery check boxes, a money amount, a card number and a free-text field.
 * Each user action goes to a Moxy presenter, which drives the screen back through the
 * CourierInstructionsView setters and the show/hide, check/uncheck and disable methods. The text
 * setters write only when the value differs, so values the presenter echoes back don't move the
 * cursor or fire the input callbacks again. The panel starts collapsed and expands 300 ms after
 * the view is created, and that delay is cancelled when the view is destroyed.
 */
package com.zenberel.delivery.client.ui.orders.compose.blocks.address.courier_instructions

import android.app.Dialog
import android.graphics.Rect
import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialog
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import mvp.BaseMvpDialogFragment
import com.zenberel.delivery.client.databinding.FragmentCourierInstructionsBottomSheetBinding
import javax.inject.Provider
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import java.util.concurrent.TimeUnit
import moxy.ktx.MoxyKtxDelegate
import org.joda.time.Duration
import app.resources.ColorIds
import app.resources.StyleIds
import ru.mibetec.base.formatter.currency.local.CurrencyFormatUtils
import ru.mibetec.base.ui.bottom_panel.BottomPanel
import ru.mibetec.base.ui.snackbar.SnackbarPlus
import ru.mibetec.base.utils.DensityPixels
import ru.mibetec.base.utils.isEventInsideView
import ru.mibetec.base.utils.setGone
import ru.mibetec.base.utils.setVisible
import ru.mibetec.base.utils.viewBinding
import schedulers.AppSchedulers
import currency.CurrencyAmountTextWatcher

class CourierInstructionsFragment : BaseMvpDialogFragment(), CourierInstructionsView {

    /**
     * Must be injected before the presenter is first read, because the delegate below builds the
     * presenter from this provider.
     */
    lateinit var presenterProvider: Provider<CourierInstructionsPresenter>

    lateinit var currencyFormatter: CurrencyFormatUtils

    /**
     * Assigned only in newInstance by casting the parent fragment, so a parent that doesn't
     * implement CourierInstructionsListener makes that cast throw ClassCastException.
     */
    lateinit var listener: CourierInstructionsListener

    /**
     * Moxy stores the presenter under this fixed tag, and the provider is called only when no
     * presenter is stored under it yet.
     */
    private val presenter by MoxyKtxDelegate(mvpDelegate, CourierInstructionsPresenter::class.java.name + ".presenter") {
        presenterProvider.get()
    }

    /**
     * Read lazily from the bundle written by newInstance; requireArguments throws if no arguments
     * were set, and getInt returns 0 if the key is absent.
     */
    val addressIndex by lazy {
        requireArguments().getInt(ADDRESS_INDEX_KEY)
    }

    private var snackbar: SnackbarPlus? = null

    /**
     * True while an anchored error snackbar from showErrorMessage is on screen; it blocks a second
     * one until that snackbar's dismiss listener resets it.
     */
    private var errorShowing = false
    /**
     * Lazy because resources are only available once the fragment is attached to a context.
     */
    private val disabledColor by lazy { ResourcesCompat.getColor(resources, ColorIds.textDisabled, null) }

    /**
     * Holds the delayed panel expand; it is cleared in onDestroyView.
     */
    private val disposables = CompositeDisposable()

    private val binding by viewBinding(FragmentCourierInstructionsBottomSheetBinding::inflate)

    companion object {
        private const val ADDRESS_INDEX_KEY = "address_index"
        private const val ELEVATION_DP = 8

        // Creates the dialog and shows it at once in the parent's child fragment manager under the
        // given tag, so callers don't call show themselves.
        fun newInstance(parent: Fragment, tag: String, addressIndex: Int): CourierInstructionsFragment =
            CourierInstructionsFragment().apply {
                arguments = Bundle().apply {
                    putInt(ADDRESS_INDEX_KEY, addressIndex)
                }
                listener = parent as CourierInstructionsListener
                show(parent.childFragmentManager, tag)
            }
    }

    /**
     * Greys the text and replaces the view's touch handling with onDisabledTouch, so the view no
     * longer reacts normally and each press runs action, which the disable methods below wire to a
     * presenter call.
     */
    private fun applyDisabledStyle(view: TextView, action: () -> Unit) {
        view.setTextColor(disabledColor)
        view.setOnTouchListener { touchedView, event -> onDisabledTouch(action, view, touchedView, event) }
    }

    // Consumes every touch; a press on a disabled element only runs the action instead of changing the element.
    private fun onDisabledTouch(action: () -> Unit, view: TextView, touchedView: View, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) {
            action.invoke()
            // performClick on a CheckBox would toggle it, so it runs only for other views.
            if (view !is CheckBox) {
                touchedView.performClick()
            }
        }
        return true
    }

    // Lifts the button container while the content doesn't fit into the visible part of the scroll view.
    private fun updateElevation() {
        val dialogRect = Rect()
        binding.scrollView.getDrawingRect(dialogRect)
        val contentTop = binding.scrollViewContent.y
        val contentBottom = contentTop + binding.scrollViewContent.height
        // Example: visible rect 0..800 with content 0..1200 gives bottom 800 < 1200, so the
        // container gets 8 dp; unscrolled content 0..600 fails both tests and gets 0. Any scroll
        // offset also makes top exceed contentTop.
        if (dialogRect.top > contentTop || dialogRect.bottom < contentBottom) {
            binding.buttonContainer.elevation = DensityPixels.toPx(requireActivity(), ELEVATION_DP).toFloat()
        } else {
            binding.buttonContainer.elevation = 0f
        }
    }

    override fun getTheme(): Int = StyleIds.bottomSheetDialog

    /**
     * The custom dialog sends the back button to the presenter instead of closing itself, so the
     * dialog closes on back only if the presenter calls close().
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        object : AppCompatDialog(requireContext(), theme) {
            override fun onBackPressed() {
                presenter.onBackPressed()
            }
        }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = binding.root
        // Collapsed without animation so the panel starts collapsed and the delayed expand in
        // onViewCreated animates it open.
        binding.bottomPanel.collapse(animate = false)
        // Elevation is recomputed after every global layout pass, for example when the sections
        // shown or hidden below change the content height.
        root.viewTreeObserver.addOnGlobalLayoutListener { updateElevation() }
        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing cancels a pending timer, so expand never runs against a view that has been
        // destroyed.
        disposables.clear()
    }

    override fun onStart() {
        super.onStart()
        // The dialog window is sized here, once the dialog exists, so the panel and the root's
        // click area cover the whole screen.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Taps on the root outside the panel's content reach here and are reported as outside
        // clicks.
        binding.root.setOnClickListener {
            presenter.onOutsideClicked()
        }

        // Every position other than EXPANDED is reported as a collapse.
        binding.bottomPanel.setOnPositionChangedCallback { position, _ ->
            if (position != BottomPanel.Position.EXPANDED) {
                presenter.onPanelCollapsed()
            }
        }

        // Expands the panel with animation 300 ms after the view is created, on the main thread.
        io.reactivex.Observable.timer(300L, TimeUnit.MILLISECONDS)
            .observeOn(AppSchedulers.mainThread())
            .subscribe { binding.bottomPanel.expand(true) }
            .addTo(disposables)

        // Click listeners fire only for user taps and report the new state, while the
        // checked-change listeners also fire when the check/uncheck methods below set isChecked
        // for the presenter.
        binding.buyoutCheckBox.setOnClickListener {
            presenter.onBuyoutClicked(binding.buyoutCheckBox.isChecked)
        }
        binding.buyoutCheckBox.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                presenter.onBuyoutChecked()
            } else {
                presenter.onBuyoutUnchecked()
            }
        }
        binding.takingCheckBox.setOnClickListener {
            presenter.onTakingClicked(binding.takingCheckBox.isChecked)
        }
        binding.takingCheckBox.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                presenter.onTakingChecked()
            } else {
                presenter.onTakingUnchecked()
            }
        }
        binding.codCheckBox.setOnClickListener {
            presenter.onCodClicked(binding.codCheckBox.isChecked)
        }
        binding.codCheckBox.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                presenter.onCodChecked()
            } else {
                presenter.onCodUnchecked()
            }
        }
        // The watcher's value reaches the presenter only when the field doesn't report a
        // programmatic change, which keeps presenter writes from looping back as input.
        binding.moneyAmountEditText.addTextChangedListener(CurrencyAmountTextWatcher(currencyFormatter) {
            if (!binding.moneyAmountEditText.isSettingTextProgrammatically()) {
                presenter.onMoneyAmountChanged(it)
            }
        })
        binding.instructionsEditText.setOnTextChangedByUser { presenter.onInstructionsChanged(it) }
        binding.cardNumberEditText.setOnTextChangedByUser { presenter.onCardNumberChanged(it) }
        binding.cardNumberEditText.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) presenter.onCardNumberFocused()
        }
        binding.doneButton.setOnClickListener { presenter.onDoneClicked() }
        // Tells the panel whether its content can still scroll up; canScrollUp is true only for
        // touches inside the scroll view while it isn't at its top (direction -1 means up).
        binding.bottomPanel.setCanChildScrollUpCallback { _, event ->
            canScrollUp(event)
        }
    }

    private fun canScrollUp(event: MotionEvent): Boolean =
        if (isEventInsideView(event, binding.scrollView)) {
            binding.scrollView.canScrollVertically(-1)
        } else {
            false
        }

    override fun setMoneyAmountText(text: String) {
        // Writing only on a difference avoids resetting the cursor and re-running the watcher when
        // the presenter echoes back what the user typed.
        if (binding.moneyAmountEditText.text?.toString() != text) {
            binding.moneyAmountEditText.setText(text)
            binding.moneyAmountEditText.moveCursorToEnd()
        }
    }

    override fun setCardNumberText(text: String) {
        if (binding.cardNumberEditText.text?.toString() != text) {
            binding.cardNumberEditText.setText(text)
            // Puts the cursor after the new text.
            binding.cardNumberEditText.setSelection(text.length)
        }
    }

    override fun setCardHolderHint(text: String) {
        // The card-holder hint, placeholder and error are all applied to the instructions field's
        // layout.
        binding.instructionsInputLayout?.hint = text
    }

    override fun setCardHolderPlaceholder(text: String) {
        binding.instructionsInputLayout.setPlaceholderText(text)
    }

    override fun setCardHolderError(text: String?) {
        // Null or blank text both clears the error and disables it, so the layout stops reserving
        // space for an error line.
        if (text.isNullOrBlank()) {
            binding.instructionsInputLayout.apply {
                error = null
                isErrorEnabled = false
            }
        } else {
            binding.instructionsInputLayout.apply {
                error = text
                isErrorEnabled = true
            }
        }
    }

    override fun setMoneyAmountHint(text: String) {
        binding.moneyAmountInputLayout.hint = text
    }

    override fun setCardNumberHint(text: String) {
        binding.cardNumberInputLayout.hint = text
    }

    override fun setMoneyAmountError(text: String?) {
        if (text.isNullOrBlank()) {
            // Same rule as setCardHolderError: null or blank clears and disables, anything else
            // shows the text.
            binding.moneyAmountInputLayout.apply {
                error = null
                isErrorEnabled = false
            }
        } else {
            binding.moneyAmountInputLayout.apply {
                error = text
                isErrorEnabled = true
            }
        }
    }

    override fun setCardNumberError(text: String?) {
        if (text.isNullOrBlank()) {
            // Same null-or-blank rule as the other error setters.
            binding.cardNumberInputLayout.apply {
                error = null
                isErrorEnabled = false
            }
        } else {
            binding.cardNumberInputLayout.apply {
                error = text
                isErrorEnabled = true
            }
        }
    }

    override fun setSummaryText(text: String) {
        binding.totalText.text = text
    }

    override fun setInstructionsText(text: String) {
        if (binding.instructionsEditText.text?.toString() != text) {
            binding.instructionsEditText.setText(text)
            binding.instructionsEditText.setSelection(text.length)
        }
    }

    override fun setActionText(text: String) {
        binding.doneButton.text = text
    }

    override fun setCodText(text: String) {
        binding.codCheckBox.text = text
    }

    /**
     * Shows the container and sets its text; only hideCodFeeContainer hides it again.
     */
    override fun showCodFee(text: String) {
        binding.codFeeContainer.setVisible()
        binding.codFeeText.text = text
    }

    override fun setTakingText(text: String) {
        binding.takingCheckBox.text = text
    }

    override fun setBuyoutText(text: String) {
        binding.buyoutCheckBox.text = text
    }

    override fun disableBuyout() {
        // Leaves isChecked unchanged; only the activated look is cleared and taps are redirected
        // to the presenter.
        binding.buyoutContainer.isActivated = false
        applyDisabledStyle(binding.buyoutCheckBox) { presenter.onDisabledElementClicked() }
    }

    /**
     * Same as disableBuyout, except taps go to onInsufficientBalanceClicked.
     */
    override fun disableBuyoutInsufficientBalance() {
        binding.buyoutContainer.isActivated = false
        applyDisabledStyle(binding.buyoutCheckBox) { presenter.onInsufficientBalanceClicked() }
    }

    override fun disableTaking() {
        binding.takingContainer.isActivated = false
        applyDisabledStyle(binding.takingCheckBox) { presenter.onDisabledElementClicked() }
    }

    override fun disableMoneyAmountInput() {
        // TYPE_NULL stops keyboard input, and the touch handler from applyDisabledStyle consumes
        // taps so the field can't be focused by touch.
        binding.moneyAmountEditText.inputType = InputType.TYPE_NULL
        applyDisabledStyle(binding.moneyAmountEditText) { presenter.onDisabledElementClicked() }
    }

    override fun disableCardNumberInput() {
        binding.cardNumberEditText.inputType = InputType.TYPE_NULL
        applyDisabledStyle(binding.cardNumberEditText) { presenter.onDisabledElementClicked() }
    }

    override fun disableInstructionsInput() {
        binding.instructionsEditText.inputType = InputType.TYPE_NULL
        applyDisabledStyle(binding.instructionsEditText) { presenter.onDisabledElementClicked() }
    }

    override fun close() {
        dismiss()
    }

    override fun showBuyoutContainer() {
        binding.buyoutContainer.setVisible()
    }

    override fun hideBuyoutContainer() {
        binding.buyoutContainer.setGone()
    }

    override fun checkTaking() {
        // Setting isChecked fires the checked-change listener, so this also calls
        // presenter.onTakingChecked, but not onTakingClicked.
        binding.takingCheckBox.isChecked = true
        binding.takingContainer.isActivated = true
    }

    override fun uncheckTaking() {
        binding.takingCheckBox.isChecked = false
        binding.takingContainer.isActivated = false
    }

    override fun checkCod() {
        binding.codCheckBox.isChecked = true
        binding.codContainer.isActivated = true

    }

    override fun uncheckCod() {
        binding.codCheckBox.isChecked = false
        binding.codContainer.isActivated = false
    }

    override fun checkBuyout() {
        binding.buyoutCheckBox.isChecked = true
        binding.buyoutContainer.isActivated = true
    }

    override fun uncheckBuyout() {
        binding.buyoutCheckBox.isChecked = false
        binding.buyoutContainer.isActivated = false
    }

    override fun hideTakingContainer() {
        binding.takingContainer.setGone()
    }

    override fun showTakingContainer() {
        binding.takingContainer.setVisible()
    }

    override fun hideMoneyAmountLayout() {
        binding.moneyAmountInputLayout.setGone()
    }

    override fun showMoneyAmountLayout() {
        binding.moneyAmountInputLayout.setVisible()
    }

    override fun hideCodFeeContainer() {
        binding.codFeeContainer.setGone()
    }

    override fun showSpecialWarning(text: String) {
        binding.specialWarningContainer.setVisible()
        binding.specialWarningText.text = text
    }

    override fun hideSpecialWarning() {
        binding.specialWarningContainer.setGone()
    }

    override fun hideCodContainer() {
        binding.codContainer.setGone()
    }

    override fun showCodContainer() {
        binding.codContainer.setVisible()
    }

    override fun hideCardNumberLayout() {
        binding.cardNumberInputLayout.setGone()
    }

    override fun showCardNumberLayout() {
        binding.cardNumberInputLayout.setVisible()
    }

    override fun showCardNumberChangeMessage(text: String, buttonText: String) {
        // Returns without showing anything when the fragment has no view, for example after
        // onDestroyView.
        if (view == null) return
        // Kept in snackbar so dismissSnackbar can remove it later.
        snackbar = SnackbarPlus.make(requireActivity(), SnackbarPlus.Style.SUCCESS, text)
        snackbar?.setAction(SnackbarPlus.Action(buttonText) {
            presenter.onCardNumberChangeActionClicked()
        })
        snackbar?.show()
    }

    override fun showErrorMessage(text: String, align: Boolean) {
        // With align the error is anchored to snackbarAnchor on the activity, lasts 5 seconds, and
        // is dropped while another is showing; without it each call attaches a new snackbar to the
        // fragment's view with no such check.
        if (align) {
            if (!errorShowing) {
                errorShowing = true
                SnackbarPlus.make(requireActivity(), SnackbarPlus.Style.ERROR, text, binding.snackbarAnchor).apply {
                    setOnDismissListener {
                        errorShowing = false
                    }
                    setDuration(Duration(5000L))
                    show()
                }
            }
        } else {
            val view = requireView()
            SnackbarPlus.make(view, SnackbarPlus.Style.ERROR, text, binding.snackbarAnchor).show()
        }
    }

    override fun dismissSnackbar() {
        // Only the card-number message is stored in snackbar, so error snackbars aren't dismissed
        // here.
        snackbar?.dismiss()
        snackbar = null
    }

    override fun collapsePanel() {
        // Animated, unlike the first collapse in onCreateView.
        binding.bottomPanel.collapse(animate = true)
    }
}
