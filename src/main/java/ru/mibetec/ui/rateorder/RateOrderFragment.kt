/*
 * Hosts the rate order screen. newInstance stores the order id, rating and already-rated flag in
 * the fragment arguments, and onCreate reads them back into fields. The presentation module then
 * passes those fields to the view model. The Compose view renders the view model's state flow and
 * forwards user events to it, and handleEffect turns one-shot effects into snackbars or alerts.
 * RateOrderScreenBuilder is the Parcelable navigation entry that recreates the fragment from the
 * same three values.
 */
package ru.mibetec.ui.rateorder

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import ru.mibetec.base.ui.base.BaseMvvmFragment
import ru.mibetec.base.ui.base.ScreenBuilder
import ru.mibetec.base.ui.snackbar.showSnackbar
import ru.mibetec.base.utils.showAlert
import com.github.terrakok.cicerone.androidx.FragmentScreen

/**
 * Rate order screen.
 */
class RateOrderFragment : BaseMvvmFragment<RateOrderViewModel, RateOrderViewModel.Effect>() {
  /**
   * Defaults of 0 and false remain when an argument key is missing, and the private setters leave
   * onCreate as the only writer.
   */
  var orderId: Long = 0L
    private set
  var rating: Int = 0
    private set
  var alreadyRated: Boolean = false
    private set

  /**
   * Returning true marks the back press as handled, and the view model decides how the screen
   * closes.
   */
  override fun onBackPressed(): Boolean {
    viewModel.close()
    return true
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    val args = arguments
    // Each key is checked separately, so a bundle holding only some of the keys keeps the defaults
    // for the others.
    if (args != null && args.containsKey("ORDER_ID")) {
      orderId = args.getLong("ORDER_ID", 0L)
    }
    if (args != null && args.containsKey("RATING")) {
      rating = requireArguments().getInt("RATING", 0)
    }
    if (args != null && args.containsKey("IS_ALREADY_RATED")) {
      alreadyRated = requireArguments().getBoolean("IS_ALREADY_RATED")
    }
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
    composeView {
      // collectAsState recomposes the view each time stateFlow emits a new state.
      val viewState by viewModel.stateFlow.collectAsState()

      // The arguments are positional, so their order must match the parameters for rating,
      // comment, submit, back and state change.
      RateOrderFragmentView(
        viewState,
        viewModel::onRatingChanged,
        viewModel::updateComment,
        viewModel::onSubmit,
        { viewModel.close() },
        viewModel::updateState,
      )
    }

  override fun handleEffect(eff: RateOrderViewModel.Effect) {
    when (eff) {
      is RateOrderViewModel.Effect.ShowSnackbar -> showSnackbar(eff.message, eff.style)
      is RateOrderViewModel.Effect.ShowAlert -> showAlert(eff.alert)
    }
  }

  companion object {
    fun newInstance(
      orderId: Long,
      rating: Int,
      alreadyRated: Boolean,
    ): RateOrderFragment = RateOrderFragment().apply {
      arguments = Bundle().apply {
        putLong("ORDER_ID", orderId)
        putInt("RATING", rating)
        putBoolean("IS_ALREADY_RATED", alreadyRated)
      }
    }
  }

  class RateOrderScreenBuilder(
    private val orderId: Long,
    private val rating: Int,
    private val alreadyRated: Boolean,
  ) : ScreenBuilder {
    override fun build() = FragmentScreen {
      RateOrderFragment.newInstance(
        orderId,
        rating,
        alreadyRated,
      )
    }

    override fun describeContents(): Int = 0

    /**
     * The write order must match createFromParcel: long, then int, then int. The flag is written
     * as 1 or 0 because it is read back as "not equal to 0".
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
      out.writeLong(orderId)
      out.writeInt(rating)
      out.writeInt(if (alreadyRated) 1 else 0)
    }

    companion object {
      @JvmField
      val CREATOR =
        object : Parcelable.Creator<RateOrderScreenBuilder> {
          override fun createFromParcel(parcel: Parcel) = RateOrderScreenBuilder(
            parcel.readLong(),
            parcel.readInt(),
            parcel.readInt() != 0,
          )

          override fun newArray(size: Int): Array<RateOrderScreenBuilder?> = arrayOfNulls(size)
        }
    }
  }
}
