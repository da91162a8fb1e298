/*
 * Shows a full-screen dialog that tracks a route optimization run and its outcome. The host pushes
 * each stage through renderState. Each stage sets the visibility of the five views, the message,
 * the button labels and the close button's click handler. Button taps are passed to the Listener
 * set with setListener, and some taps also dismiss the dialog. Loading is rendered once on the
 * first resume; later states come only from the host.
 */
package com.zenberel.delivery.client.ui.orders.compose.blocks.route_optimization

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import currency.CurrencyFormatProvider
import app.resources.StringIds
import databinding.OptimizeRouteProgressDialogFragmentBinding
import javax.inject.Inject
import ru.mibetec.base.model.money.Money
import ru.mibetec.base.utils.viewBinding
import ru.mibetec.base.strings.StringProvider
import dialogs.BaseDialogFragment

class OptimizeRouteProgressDialogFragment : BaseDialogFragment() {
  /**
   * onCancel comes from the close button in Loading and onRetry from the close button in Done.
   * Every other button reports onDismiss.
   */
  interface Listener {
    fun onRetry()
    fun onCancel()
    fun onDismiss()
  }

  sealed class State {
    object Loading : State()
    /**
     * savedAmount is formatted in bold into the message when this state is rendered.
     */
    class Optimized(val savedAmount: Money) : State()
    object Error : State()
    object Cancelled : State()
    object Done : State()
  }

  companion object

  /**
   * Renames the generated setter because on the JVM it would clash with setListener(Listener),
   * which has the same signature.
   */
  @set:JvmName("assignListener")
  private var listener: Listener? = null

  @Inject
  lateinit var strings: StringProvider

  @Inject
  lateinit var currencyFormatProvider: CurrencyFormatProvider

  /**
   * Stops a later resume, such as a return from the background, from overwriting a result state
   * with Loading.
   */
  private var firstResume = true
  /**
   * Records the last state passed to renderState.
   */
  private var state: State = State.Loading

  private val binding by viewBinding(OptimizeRouteProgressDialogFragmentBinding::inflate)

  /**
   * Resizes the window here because the dialog window exists by onStart, and it is applied again
   * on every start.
   */
  override fun onStart() {
    super.onStart()
    setupFullScreenWindow()
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): FrameLayout {
    return binding.root
  }

  override fun onResume() {
    super.onResume()
    if (firstResume) {
      firstResume = false
      renderState(State.Loading)
    }
  }

  /**
   * Runs for any dismissal of the dialog, including those started by the button handlers'
   * dismiss() calls, which have already reported onDismiss themselves.
   */
  override fun onDismiss(dialog: DialogInterface) {
    super.onDismiss(dialog)
    listener?.onDismiss()
  }

  fun setListener(listener: Listener) {
    this.listener = listener
  }

  /**
   * Each branch sets all five visibilities and replaces the close button's listener, so the result
   * does not depend on the state shown before. The save button's listener is set only in Done.
   */
  fun renderState(state: State) {
    this.state = state
    when (state) {
      State.Loading -> {
        binding.error.visibility = View.VISIBLE
        binding.opened.visibility = View.GONE
        binding.cancelled.visibility = View.GONE
        // INVISIBLE keeps the save button's layout space, so the close button does not shift
        // between states. Save is shown only in Done.
        binding.save.visibility = View.INVISIBLE
        binding.close.visibility = View.VISIBLE

        binding.close.setOnClickListener { onCancelClick(it) }
        binding.message.text = strings.getString(StringIds.routeOptimizationProgressMessage)

        binding.close.text = strings.getString(StringIds.routeOptimizationCancelButton)
      }

      is State.Optimized -> {
        binding.error.visibility = View.GONE
        binding.opened.visibility = View.GONE
        binding.cancelled.visibility = View.VISIBLE
        binding.save.visibility = View.INVISIBLE
        binding.close.visibility = View.VISIBLE

        binding.close.setOnClickListener { onDismissClick(it) }

        // The bold span covers the whole formatted amount. Using EXCLUSIVE_EXCLUSIVE means text
        // inserted at its edges does not become bold.
        val boldedMoneyString = SpannableStringBuilder(
          currencyFormatProvider.formatter.format(state.savedAmount)
        ).also {
          it.setSpan(StyleSpan(Typeface.BOLD), 0, it.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        binding.message.text =
          strings.getString(StringIds.routeOptimizationSavedAmountMessage, mapOf("saved_amount" to boldedMoneyString))

        binding.close.text = strings.getString(StringIds.routeOptimizationCloseButton)
      }

      State.Cancelled -> {
        binding.error.visibility = View.GONE
        binding.opened.visibility = View.GONE
        binding.cancelled.visibility = View.VISIBLE
        binding.save.visibility = View.INVISIBLE
        binding.close.visibility = View.VISIBLE

        binding.close.setOnClickListener { onCloseClick(it) }
        binding.message.text = strings.getString(StringIds.routeOptimizationCancelledMessage)

        binding.close.text = strings.getString(StringIds.routeOptimizationCloseButton)
      }

      State.Error -> {
        binding.error.visibility = View.GONE
        binding.opened.visibility = View.GONE
        binding.cancelled.visibility = View.VISIBLE
        binding.save.visibility = View.INVISIBLE
        binding.close.visibility = View.VISIBLE

        binding.close.setOnClickListener { onOkClick(it) }
        binding.message.text = strings.getString(StringIds.routeOptimizationErrorMessage)

        binding.close.text = strings.getString(StringIds.routeOptimizationErrorButton)
      }

      State.Done -> {
        binding.error.visibility = View.GONE
        binding.opened.visibility = View.VISIBLE
        binding.cancelled.visibility = View.GONE
        binding.save.visibility = View.VISIBLE
        binding.close.visibility = View.VISIBLE

        // In Done, save dismisses the dialog and close asks the listener to retry without
        // dismissing.
        binding.save.setOnClickListener { onDismissSecondaryClick(it) }
        binding.close.setOnClickListener { onRetryClick(it) }
        binding.message.text = strings.getString(StringIds.routeOptimizationDoneMessage)

        binding.close.text = strings.getString(StringIds.routeOptimizationRetryButton)
        binding.save.text = strings.getString(StringIds.routeOptimizationDismissButton)
      }
    }
  }

  private fun onOkClick(@Suppress("UNUSED_PARAMETER") view: View) {
    listener?.onDismiss()
    dismiss()
  }

  private fun onDismissClick(@Suppress("UNUSED_PARAMETER") view: View) {
    listener?.onDismiss()
    dismiss()
  }

  private fun onCloseClick(@Suppress("UNUSED_PARAMETER") view: View) {
    listener?.onDismiss()
    dismiss()
  }

  /**
   * Leaves the dialog open, so the listener decides what is rendered next.
   */
  private fun onCancelClick(@Suppress("UNUSED_PARAMETER") view: View) {
    listener?.onCancel()
  }

  private fun onDismissSecondaryClick(@Suppress("UNUSED_PARAMETER") view: View) {
    listener?.onDismiss()
    dismiss()
  }

  /**
   * Does not dismiss, so the dialog stays up for the host to render the next state.
   */
  private fun onRetryClick(@Suppress("UNUSED_PARAMETER") view: View) {
    listener?.onRetry()
  }

  /**
   * Does nothing if there is no dialog or window yet. A transparent background lets the layout
   * root draw the whole screen.
   */
  private fun setupFullScreenWindow() {
    dialog?.window?.let {
      val attributes = it.attributes
      attributes.width = ViewGroup.LayoutParams.MATCH_PARENT
      attributes.height = ViewGroup.LayoutParams.MATCH_PARENT
      it.attributes = attributes
      it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }
  }
}
