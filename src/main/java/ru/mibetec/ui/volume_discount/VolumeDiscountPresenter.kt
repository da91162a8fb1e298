/*
 * Turns the provider's volume discount data into view commands for the card. One refresh runs when
 * the first view attaches and lasts until the presenter is destroyed. Each attach then subscribes
 * to the discount stream, requests an update and registers a push listener, and detach releases
 * all three. Each value that arrives is cached, then either hides the card when it is empty or
 * renders the title, the completed step and the pending step with its progress.
 */
package ru.mibetec.ui.volume_discount

import com.zenberel.delivery.client.R
import discount.VolumeDiscount
import templates.ApiTemplateFormatter
import java.math.BigDecimal
import logging.Logger
import ru.mibetec.base.strings.StringProvider
import ru.mibetec.base.ui.base.BaseMoxyPresenter
import ru.mibetec.base.utils.selectPlural
import ru.mibetec.model.notifications.PushNotification
import ru.mibetec.model.notifications.global_push_handler.GlobalPushHandlerContract
import ru.mibetec.model.volume_discount.VolumeDiscountProvider
import schedulers.AppSchedulers

class VolumeDiscountPresenter(
    private val volumeDiscountProvider: VolumeDiscountProvider,
    private val apiTemplateFormatter: ApiTemplateFormatter,
    private val globalPushHandler: GlobalPushHandlerContract,
    private val strings: StringProvider
) : BaseMoxyPresenter<VolumeDiscountView>() {

    /**
     * Holds the last value from the stream for onInfoClick. It is null before the first value
     * arrives and when the provider has no discount, and in both cases clicks are ignored.
     */
    private var currentDiscountInfo: VolumeDiscount? = null

    /**
     * Asks for a refresh on three courier and order push types, and returns NO_ACTION for every
     * push.
     */
    private val pushListener = object : GlobalPushHandlerContract.PushListener {
        override fun onPushReceived(pushNotification: PushNotification): GlobalPushHandlerContract.Action {
            when (pushNotification.pushType) {
                "clientCourierCollectionAmountSetPush",
                "clientCourierCheckinPush",
                "clientOrderCompletedPush" -> volumeDiscountProvider.refreshVolumeDiscount()
            }
            return GlobalPushHandlerContract.Action.NO_ACTION
        }
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        volumeDiscountProvider.refreshVolumeDiscount()
            .subscribe(
                {},
                { Logger.error(it) { "Failed to update volume discount info" } }
            )
            .disposeOnDestroy()
    }

    override fun attachView(view: VolumeDiscountView) {
        super.attachView(view)

        volumeDiscountProvider.observeVolumeDiscount()
            .observeOn(AppSchedulers.mainThread())
            .subscribe {
                // it.value is nullable, and a null value hides the whole card.
                val discountInfo = it.value
                currentDiscountInfo = discountInfo
                if (discountInfo == null) {
                    viewState.hideRootView()
                } else {
                    viewState.showRootView()
                    renderDiscountInfo(discountInfo)
                }
            }
            .disposeOnDetach()

        volumeDiscountProvider.updateVolumeDiscount()
            .observeOn(AppSchedulers.mainThread())
            .subscribe(
                { Logger.debug { "Volume discount info updated" } },
                { Logger.error(it) { "Failed to update volume discount info" } }
            )
            .disposeOnDetach()

        // The listener is added on every attach and removed in detachView, so pushes trigger
        // refreshes only while a view is attached.
        globalPushHandler.addListener(pushListener)
    }

    override fun detachView(view: VolumeDiscountView) {
        super.detachView(view)
        globalPushHandler.removeListener(pushListener)
    }

    fun onInfoClick() {
        val discountInfo = currentDiscountInfo ?: return
        viewState.showInfoTooltip(
            strings.getString(R.string.volume_discount_info_title),
            apiTemplateFormatter.format(discountInfo.description)
        )
    }

    private fun renderDiscountInfo(discountInfo: VolumeDiscount) {
        val allSteps = discountInfo.steps
        // The last completed step is the one reached, and the first incomplete step is the next
        // target. For steps 5% done, 10% done, 15% not done, the card shows -10% earned and -15%
        // pending.
        val completedStep = allSteps.findLast { it.isCompleted }
        val pendingStep = allSteps.find { !it.isCompleted }

        val currentDiscount = completedStep?.discountPercent ?: BigDecimal.ZERO

        viewState.setTitle(apiTemplateFormatter.format(discountInfo.title))

        if (completedStep == null) {
            viewState.hideCompletedDiscount()
        } else {
            // toPlainString keeps BigDecimal out of exponent notation, so a value of 1E+1 prints
            // as -10% and not -1E+1%.
            viewState.showCompletedDiscount(
                strings.getString(R.string.volume_discount_completed_hint),
                "-${currentDiscount.toPlainString()}%"
            )
        }

        if (pendingStep == null) {
            viewState.hidePendingDiscount()
        } else {
            val completedDeliveries = pendingStep.completedDeliveries
            val totalDeliveries = pendingStep.requiredDeliveries
            val remainingDeliveries = totalDeliveries - completedDeliveries
            // The share of the pending step already done: 3 of 10 deliveries gives 0.3, and 7
            // remain for the hint.
            val progress = (completedDeliveries - 0).toFloat() / (totalDeliveries - 0)
            // Lower bound for the filled part of the progress bar
            val backgroundProgress = if (completedStep != null) 0.07F else 0.05F
            // coerceAtLeast keeps part of the bar filled. With 0 of 10 deliveries the bar shows
            // 0.05, or 0.07 once some step is completed, while 0.3 passes unchanged.
            viewState.showPendingDiscount(
                strings.getFormattedString(
                    R.string.volume_discount_pending_hint,
                    mapOf(
                        "deliveries_remaining_count" to remainingDeliveries.toString(),
                        "deliveries_remaining_title" to selectPlural(
                            remainingDeliveries,
                            R.string.volume_discount_deliveries_one,
                            R.string.volume_discount_deliveries_few,
                            R.string.volume_discount_deliveries_many
                        )
                    )
                ),
                "-${pendingStep.discountPercent.toPlainString()}%",
                progress.coerceAtLeast(backgroundProgress),
            )
        }
    }
}
