/*
 * Runs the same-day slot picker. On first attach it loads the bookable days and picks one, then
 * loads that day's slots and picks one. Each time it prefers the point's current slot and falls
 * back to the first entry. selectDate and selectInterval own the selection and redraw both wheels
 * and Confirm from it, and taps and wheel centring reach them through the click and centring
 * handlers. Loads run on the io scheduler, report on the main thread and are disposed in
 * onDestroy.
 */
package com.zenberel.delivery.client.ui.orders.compose.blocks.address.time_picker.same_day

import com.zenberel.delivery.client.R
import com.zenberel.delivery.client.model.order.delivery_interval.DeliveryIntervalProvider
import dates.DateItem
import intervals.IntervalItem
import io.reactivex.disposables.CompositeDisposable
import logging.Logger
import moxy.MvpPresenter
import org.joda.time.LocalDate
import ru.mibetec.base.formatter.date.DateFormatter
import ru.mibetec.base.formatter.date.DateFormatter2
import ru.mibetec.base.strings.StringProvider
import ru.mibetec.model.compose_order.local.SameDayDeliveryInterval
import schedulers.AppSchedulers

/**
 * Offers the same-day slots that can still be booked, starting on the point's slot (or the
 * earliest one); Confirm hands the chosen slot to the address block.
 */
class SameDayTimePickerPresenter(
    private val parameters: SameDayTimePickerFragment.Parameters,
    private val listener: SameDayTimePickerFragment.SameDayIntervalListener,
    private val deliveryIntervalProvider: DeliveryIntervalProvider,
    private val strings: StringProvider,
    private val dateFormatter: DateFormatter2,
) : MvpPresenter<SameDayTimePickerView>() {

    private val disposables = CompositeDisposable()
    private var dates: List<LocalDate> = emptyList()
    private var intervals: List<SameDayDeliveryInterval> = emptyList()
    /**
     * Both start from the point's existing slot, or null when it has none.
     */
    private var selectedDate: LocalDate? = parameters.defaultDeliverInterval?.date
    private var selectedInterval: SameDayDeliveryInterval? = parameters.defaultDeliverInterval

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        viewState.showTitles(
            strings.getString(R.string.compose_same_day_title),
            strings.getString(R.string.compose_same_day_date),
            strings.getString(R.string.compose_same_day_interval),
        )
        viewState.setConfirmText(strings.getString(R.string.compose_same_day_confirm))
        onErrorUpdated(parameters.error)
        viewState.setConfirmEnabled(false)
        viewState.showDatesProgress()
        // On failure the error is only logged, the day list stays empty and Confirm stays
        // disabled. doFinally hides the progress either way.
        disposables.add(deliveryIntervalProvider.availableDates
            .subscribeOn(AppSchedulers.io())
            .observeOn(AppSchedulers.mainThread())
            .doFinally { viewState.hideDatesProgress() }
            .subscribe({ available ->
                dates = available
                // Keeps the initial day if it is still offered, else the first day. An empty list
                // gives null, and no slot load follows.
                selectDate(selectedDate?.takeIf { it in available } ?: available.firstOrNull())
            }, { Logger.d(it, message = { "Cannot load same-day dates" }) }))
    }

    private fun selectDate(date: LocalDate?) {
        selectedDate = date
        showDates()
        // Remembered before the reset so that, once the new day's slots arrive, the same slot is
        // picked again if it is among them.
        val previous = selectedInterval
        intervals = emptyList()
        selectInterval(null)
        if (date == null) return
        viewState.showIntervalsProgress()
        // If the user moves to another day before this day's slots arrive, the late result is
        // dropped. Its doFinally also leaves the newer day's progress showing.
        disposables.add(deliveryIntervalProvider.intervals(date)
            .subscribeOn(AppSchedulers.io())
            .observeOn(AppSchedulers.mainThread())
            .doFinally { if (date == selectedDate) viewState.hideIntervalsProgress() }
            .subscribe({ slots ->
                if (date != selectedDate) return@subscribe
                intervals = slots
                selectInterval(previous?.takeIf { it in slots } ?: slots.firstOrNull())
            }, { Logger.d(it, message = { "Cannot load same-day intervals" }) }))
    }

    private fun selectInterval(interval: SameDayDeliveryInterval?) {
        selectedInterval = interval
        viewState.showIntervals(intervals.map { slot ->
            IntervalItem(slot, dateFormatter.formatTime(slot.start.toLocalTime()) + " \u2014 " +
                dateFormatter.formatTime(slot.end.toLocalTime()), slot == interval)
        })
        // Scrolls only when the slot is in the list; indexOf gives -1 for null or a missing slot.
        intervals.indexOf(interval).takeIf { it >= 0 }?.let { viewState.scrollIntervalsTo(it) }
        viewState.setConfirmEnabled(interval != null)
    }

    private fun showDates() {
        viewState.showDates(dates.map { DateItem(it, dateFormatter.formatDate(DateFormatter.Format.DATE_SMART, it), it == selectedDate) })
        dates.indexOf(selectedDate).takeIf { it >= 0 }?.let { viewState.scrollDatesTo(it) }
    }

    fun onDateClicked(date: LocalDate) {
        if (date != selectedDate) selectDate(date)
    }

    fun onDatePositionCentered(position: Int) {
        // A position outside the list is ignored, and centring the current day causes no reload.
        dates.getOrNull(position)?.let { onDateClicked(it) }
    }

    fun onIntervalClicked(interval: SameDayDeliveryInterval) {
        if (interval != selectedInterval) selectInterval(interval)
    }

    fun onIntervalPositionCentered(position: Int) {
        intervals.getOrNull(position)?.let { onIntervalClicked(it) }
        // The listener hears of every centring, even when the position matched no slot or the slot
        // did not change.
        listener.onIntervalCentered(parameters.addressPosition)
    }

    fun onConfirmClicked() {
        // Does nothing without a selected slot. Otherwise it hands the slot and the point's
        // position to the listener, then closes the panel.
        val interval = selectedInterval ?: return
        listener.onIntervalSelected(interval, parameters.addressPosition)
        viewState.setBottomPanelOpen(false)
    }

    fun onPanelCollapsed() = viewState.setBottomPanelOpen(false)

    fun onCloseClicked() = viewState.setBottomPanelOpen(false)

    fun onBackPressed() = viewState.setBottomPanelOpen(false)

    fun onErrorUpdated(error: String?) {
        if (error.isNullOrBlank()) viewState.hideError() else viewState.showError(error)
    }

    override fun onDestroy() {
        super.onDestroy()
        disposables.dispose()
    }
}
