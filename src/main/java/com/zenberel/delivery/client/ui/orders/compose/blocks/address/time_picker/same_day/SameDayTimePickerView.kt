/*
 * Declares the same-day picker's screen commands and a view state that wraps each one in a lambda
 * calling the same method on a view, keyed by a string. The provider returns a new view state per
 * call.
 */
package com.zenberel.delivery.client.ui.orders.compose.blocks.address.time_picker.same_day

import com.zenberel.delivery.client.ui.orders.compose.blocks.ComposeOrderViewState
import dates.DateItem
import intervals.IntervalItem
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

/** The same-day slot picker: a wheel of days and a wheel of that day's slots. */
interface SameDayTimePickerView : MvpView {
    fun showTitles(title: String, dateTitle: String, intervalTitle: String)
    fun showError(errorText: String)
    fun hideError()
    fun showDatesProgress()
    fun hideDatesProgress()
    fun showIntervalsProgress()
    fun hideIntervalsProgress()
    /**
     * Receives the whole list each time, selection flags included; the presenter resends it after
     * every change.
     */
    fun showDates(dates: List<DateItem>)
    fun showIntervals(intervals: List<IntervalItem>)
    /**
     * Positions are indices into the last list sent.
     */
    fun scrollDatesTo(position: Int)
    fun scrollIntervalsTo(position: Int)
    fun setConfirmText(text: String)
    /**
     * Enabled exactly when a slot is selected.
     */
    fun setConfirmEnabled(enabled: Boolean)
    /**
     * The presenter only ever passes false, to close the panel.
     */
    fun setBottomPanelOpen(isOpen: Boolean)
}

class SameDayTimePickerViewState : ComposeOrderViewState<SameDayTimePickerView>(), SameDayTimePickerView {
    override fun showTitles(title: String, dateTitle: String, intervalTitle: String) =
        kept("showTitles") { it.showTitles(title, dateTitle, intervalTitle) }
    /**
     * Show and hide of the error, and of each progress indicator, share one key.
     */
    override fun showError(errorText: String) = kept("error") { it.showError(errorText) }
    override fun hideError() = kept("error") { it.hideError() }
    override fun showDatesProgress() = kept("datesProgress") { it.showDatesProgress() }
    override fun hideDatesProgress() = kept("datesProgress") { it.hideDatesProgress() }
    override fun showIntervalsProgress() = kept("intervalsProgress") { it.showIntervalsProgress() }
    override fun hideIntervalsProgress() = kept("intervalsProgress") { it.hideIntervalsProgress() }
    override fun showDates(dates: List<DateItem>) = kept("showDates") { it.showDates(dates) }
    override fun showIntervals(intervals: List<IntervalItem>) = kept("showIntervals") { it.showIntervals(intervals) }
    override fun scrollDatesTo(position: Int) = kept("scrollDatesTo") { it.scrollDatesTo(position) }
    override fun scrollIntervalsTo(position: Int) = kept("scrollIntervalsTo") { it.scrollIntervalsTo(position) }
    override fun setConfirmText(text: String) = kept("setConfirmText") { it.setConfirmText(text) }
    override fun setConfirmEnabled(enabled: Boolean) = kept("setConfirmEnabled") { it.setConfirmEnabled(enabled) }
    /**
     * Unlike the other commands, opening or closing the panel goes through once rather than kept.
     */
    override fun setBottomPanelOpen(isOpen: Boolean) = once("setBottomPanelOpen") { it.setBottomPanelOpen(isOpen) }
}

class `SameDayTimePickerPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = SameDayTimePickerViewState()
}
