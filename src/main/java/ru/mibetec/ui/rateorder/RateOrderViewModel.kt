/*
 * Drives an order rating screen: on creation it loads the order, restores any saved rating and
 * comment, and fetches rating tag options for the chosen star value. Changing the rating updates
 * state and reloads those options. Submitting checks that a rating is chosen, sends the rating,
 * comment and selected tag codes, then tracks analytics, refreshes the order list and either exits
 * or hands off to the app review provider. Request failures become error snackbar effects, and the
 * `rating` field must be kept in step with `state.rating`.
 */
package ru.mibetec.ui.rateorder

import android.os.CountDownTimer
import com.borzodelivery.base.mvvm.ViewModel
import currency.CurrencyFormatProvider
import rating.RatingGround
import logging.Logger
import com.github.terrakok.cicerone.Router
import rating.RatingRequest
import resources.RateOrderStrings
import appreview.AppReviewProvider
import ru.mibetec.base.model.network.error.ApiException
import ru.mibetec.base.ui.alerts.AlertMessage
import ru.mibetec.base.ui.alerts.AlertMessageOption
import ru.mibetec.base.ui.alerts.AlertType
import ru.mibetec.base.ui.snackbar.SnackbarPlus
import ru.mibetec.base.utils.requireDisposable
import ru.mibetec.model.analytics.Analytics
import ru.mibetec.model.analytics.events.RatingSentEvent
import ru.mibetec.model.order.OrdersProvider
import ru.mibetec.model.order.local.Order
import ru.mibetec.model.rateorder.RateOrderProviderContract
import schedulers.AppSchedulers
import ru.mibetec.base.strings.StringProvider

class RateOrderViewModel(
    private val router: Router,
    private val strings: StringProvider,
    private val orderId: Long,
    initialRating: Int,
    initialRatingOptionsLoaded: Boolean,
    private val rateOrderProviderContract: RateOrderProviderContract,
    private val orderProvider: OrdersProvider,
    private val currencyFormatProvider: CurrencyFormatProvider,
    private val appReviewProvider: AppReviewProvider,
) : ViewModel<RateOrderState, RateOrderViewModel.Effect>() {

    companion object

    /**
     * onSubmit validates this field while submitRating sends state.rating, so onRatingChanged and
     * applyOrder update both together.
     */
    private var rating: Int = initialRating
    /**
     * Set only at construction; when true, applyOrder does not fetch options for a rating restored
     * from the order.
     */
    private var ratingOptionsLoaded: Boolean = initialRatingOptionsLoaded
    private var timer: CountDownTimer? = null
    private var timerFinished = false

    override fun createInitialState() = RateOrderState(
        topMessage = strings.getString(RateOrderStrings.title),
        titleMessage = orderId.toString(),
        ratingOptionsLoaded = ratingOptionsLoaded,
        rating = rating,
        buttonSubmitMessage = strings.getString(RateOrderStrings.submitRating)
    )

    /**
     * A null result is shown as an empty tag list, and the loading flag is cleared in both cases.
     */
    private fun setRatingOptions(items: List<RatingGround>?) {
        setState(
            state.copy(
                isRatingOptionsLoading = false,
                possibleRatingTags = items ?: emptyList()
            )
        )
    }

    /**
     * Exits unless the provider is enabled and allows a review for state.rating. When a review is
     * requested, the first callback replaces any pending timer, and the second exits only if the
     * review was not shown.
     */
    private fun doAfterRatingSaved() {
        Analytics.track(RatingSentEvent.INSTANCE)
        updateOrdersList()
        if (appReviewProvider.isEnabled()) {
            if (appReviewProvider.isReviewAllowed(state.rating)) {
                appReviewProvider.requestReview(
                    {
                        // Cancelling the old timer keeps at most one pending launchReview call.
                        if (timer != null) {
                            timer?.cancel()
                            timer = null
                        }
                        RatingSavedTimer().also { timer = it }
                    },
                    { isShown ->
                        if (!isShown) {
                            router.exit()
                        }
                    }
                )
            } else {
                router.exit()
            }
        } else {
            router.exit()
        }
    }

    fun close() {
        // Leaves the screen without submitting, yet still refreshes the order list, as a saved
        // rating does.
        router.exit()
        updateOrdersList()
    }

    fun updateComment(value: String) {
        setState(
            state.copy(
                comment = value
            )
        )
    }

    fun onSubmit() {
        // A rating of 0 or less means no star is chosen; for example, rating 0 posts a warning
        // alert with one OK option and sends nothing.
        if (rating <= 0) {
            postEvent(
                Effect.ShowAlert(
                    AlertMessage(
                        type = AlertType.Warning,
                        message = strings.getString(RateOrderStrings.ratingNotSelected),
                        option = AlertMessageOption(
                            text = strings.getString(RateOrderStrings.ok),
                            style = AlertMessageOption.Style.NEUTRAL,
                        ),
                    )
                )
            )
        } else {
            submitRating()
        }
    }

    fun onRatingChanged(value: Int) {
        rating = value
        setState(
            state.copy(
                rating = rating
            )
        )
        // Options depend on the star value, so each change fetches them again for the new value.
        loadRatingOptions(value)
    }

    /**
     * Replaces the whole state without touching the rating field that onSubmit checks.
     */
    fun updateState(state: RateOrderState) {
        setState(state)
    }

    private fun loadOrder() {
        launchWhileStarted {
            // The result is delivered on the UI thread before applyOrder runs, and failures are
            // only logged, leaving the initial state in place.
            orderProvider.getOrder(orderId)
                .observeOn(AppSchedulers.ui())
                .subscribe(
                    ::applyOrder,
                    { e -> Logger.error(e, null) { "Failed to get order" } }
                )
        }
    }

    private fun loadRatingOptions(rating: Int) {
        launchJob {
            rateOrderProviderContract.getRatingGrounds(rating)
                .doOnSubscribe { setState(state.copy(isRatingOptionsLoading = true)) }
                .subscribe(::setRatingOptions) { e ->
                    setState(state.copy(isRatingOptionsLoading = false))
                    // Uses the first API error's type as a string key; if the error is not an
                    // ApiException, has no errors, or has no matching string, the generic unknown
                    // error text is shown.
                    val errorType = (e as? ApiException)?.apiErrors?.firstOrNull()?.type
                    val message = errorType?.let { strings.findString(it.raw()) }
                        ?: strings.getString(RateOrderStrings.unknownError)
                    postEvent(Effect.ShowSnackbar(message, SnackbarPlus.Style.ERROR))
                }
        }
    }

    private fun applyOrder(order: Order?) {
        // A saved rating overrides the current one only when positive: an order rating of null or
        // 0 keeps the rating passed to the constructor.
        val savedRating = order?.rating ?: 0
        if (savedRating > 0) {
            rating = order?.rating ?: 0
        }

        val formatedOrderTotal = currencyFormatProvider.getFormatUtils().formatMoney(order!!.paymentAmount)
        val rating = rating
        // A missing comment becomes an empty string and replaces whatever comment the state held.
        val comment = order.ratingComment ?: ""

        setState(
            state.copy(
                subTitleMessage = formatedOrderTotal,
                rating = rating,
                comment = comment
            )
        )

        // Loads the options for a rating restored from the order
        if (state.rating > 0 && !ratingOptionsLoaded) {
            loadRatingOptions(state.rating)
        }
    }

    private fun submitRating() {
        launchJob {
            // The loading flag is set before the request and cleared on both success and failure.
            setState(state.copy(isLoadingRating = true))
            rateOrderProviderContract.submitOrderRating(
                RatingRequest(
                    orderId = orderId,
                    rating = state.rating,
                    comment = state.comment,
                    ratingGroundIds = state.selectedRatingTags.mapNotNull { it.code }
                )
            ).subscribe(
                {
                    setState(state.copy(isLoadingRating = false))
                    doAfterRatingSaved()
                },
                { e ->
                    setState(state.copy(isLoadingRating = false))
                    val errorType = (e as? ApiException)?.apiErrors?.firstOrNull()?.type
                    val message = errorType?.let { strings.findString(it.raw()) }
                        ?: strings.getString(RateOrderStrings.unknownError)
                    postEvent(Effect.ShowSnackbar(message, SnackbarPlus.Style.ERROR))
                }
            )
        }
    }

    private fun updateOrdersList() {
        // Fire-and-forget refresh: success is ignored and failures are only logged.
        val disposable = orderProvider.updateOrders(null, true)
            .subscribe(
                { /* NOP */ },
                { e -> Logger.error(e, null) { "Failed to update orders" } }
            )
        disposable.requireDisposable()
    }

    /**
     * One-off events posted for the view to display: an error snackbar or an alert dialog.
     */
    interface Effect {

        data class ShowSnackbar(
            val message: String,
            val style: SnackbarPlus.Style,
        ) : Effect

        data class ShowAlert(
            val alert: AlertMessage,
        ) : Effect
    }

    override fun onCreate() {
        super.onCreate()
        // The order is loaded once, when the view model is created.
        loadOrder()
    }

    /**
     * Total and interval are both 300 ms, so onTick has nothing to do; onFinish clears the timer
     * reference and launches the review.
     */
    private inner class RatingSavedTimer : CountDownTimer(300, 300) {
        override fun onTick(millisUntilFinished: Long) {
            //NOP
        }

        override fun onFinish() {
            timer = null
            timerFinished = true
            appReviewProvider.launchReview()
        }
    }
}
