/*
 * Shows a dialog, built in code, with two 24-hour time pickers for a point's window, an error
 * line, and OK and Cancel buttons. Both pickers are clamped to minTime and maxTime, which
 * setTimeRange can replace, but only where a bound falls on the point's date. OK reports the date
 * and both times to the parent fragment, and Cancel reports removal; each then dismisses. Open it
 * through the companion's show, which stores the parameters.
 */
package com.zenberel.delivery.client.ui.orders.compose.blocks.address.time_picker.standard

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.TimePicker
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import java.io.Serializable
import org.joda.time.LocalDate
import org.joda.time.LocalDateTime
import org.joda.time.LocalTime

/**
 * Picks the start and end of a point's delivery window on the point's date. The host fragment
 * gets the picked window through [TimePickerListener].
 */
class TimePickerFragment : DialogFragment() {

    /** What the picker opens with: the point's date and times, the previous point's, and the order's limits. */
    data class Parameters(
        val baseDate: LocalDate,
        val initialStartTime: LocalTime?,
        val initialEndTime: LocalTime?,
        val previousBaseDate: LocalDate?,
        val previousStartTime: LocalTime?,
        val previousEndTime: LocalTime?,
        val index: Int,
        val contactPerson: String?,
        val orderStartDateTime: LocalDateTime?,
        val orderEndDateTime: LocalDateTime?,
    ) : Serializable

    interface TimePickerListener {
        /**
         * Receives the point's base date, the start time, the end time and the point's index, in
         * that order.
         */
        fun onDeliveryIntervalPicked(date: LocalDate, time: LocalTime, time1: LocalTime, index: Int)

        fun onTimeIntervalRemoved(index: Int)

        fun onSameDayTimeRemoved(index: Int)
    }

    /**
     * Read lazily from the arguments that show stores; a fragment created without them fails here.
     */
    val parameters: Parameters by lazy { requireArguments().getSerializable(ARG_PARAMETERS) as Parameters }

    private var startPicker: TimePicker? = null
    private var endPicker: TimePicker? = null
    private var errorView: TextView? = null
    private var minTime: LocalDateTime? = null
    private var maxTime: LocalDateTime? = null

    /**
     * Only the parent fragment is asked. If it does not implement the listener, OK and Cancel only
     * dismiss.
     */
    private val listener: TimePickerListener? get() = parentFragment as? TimePickerListener

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val start = TimePicker(context).apply { setIs24HourView(true) }
        val end = TimePicker(context).apply { setIs24HourView(true) }
        startPicker = start
        endPicker = end
        // These reset the range to the order's limits whenever the view is created, replacing any
        // range set earlier through setTimeRange.
        minTime = parameters.orderStartDateTime
        maxTime = parameters.orderEndDateTime
        // Start falls back from the point's time to the order's start time, then to now. End falls
        // back from the point's time to the order's end time, then to an hour from now.
        show(start, parameters.initialStartTime ?: parameters.orderStartDateTime?.toLocalTime() ?: LocalTime.now())
        show(end, parameters.initialEndTime ?: parameters.orderEndDateTime?.toLocalTime() ?: LocalTime.now().plusHours(1))
        errorView = TextView(context).apply { visibility = View.GONE }
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(start)
            addView(end)
            addView(errorView)
            addView(Button(context).apply {
                text = getString(android.R.string.ok)
                tag = "time_picker_done"
                setOnClickListener {
                    listener?.onDeliveryIntervalPicked(parameters.baseDate, timeOf(start), timeOf(end), parameters.index)
                    dismiss()
                }
            })
            addView(Button(context).apply {
                text = getString(android.R.string.cancel)
                setOnClickListener {
                    listener?.onTimeIntervalRemoved(parameters.index)
                    dismiss()
                }
            })
        }
    }

    /** Keeps the picked times within [minDateTime]..[maxDateTime] of the point's date. */
    fun setTimeRange(minDateTime: LocalDateTime, maxDateTime: LocalDateTime) {
        minTime = minDateTime
        maxTime = maxDateTime
        // Re-clamps the times now shown, so a picker already past a new bound jumps to it.
        startPicker?.let { show(it, timeOf(it)) }
        endPicker?.let { show(it, timeOf(it)) }
    }

    fun showTimeError(error: String?) {
        errorView?.apply {
            text = error
            // Null or blank text hides the line.
            visibility = if (error.isNullOrBlank()) View.GONE else View.VISIBLE
        }
    }

    private fun show(picker: TimePicker, time: LocalTime) {
        val date = parameters.baseDate
        var shown = time
        // A bound counts only on the point's own date. With a minimum of 09:00 on that date, 08:30
        // shows as 09:00, while a minimum on another day leaves 08:30.
        minTime?.takeIf { it.toLocalDate() == date && shown.isBefore(it.toLocalTime()) }?.let { shown = it.toLocalTime() }
        maxTime?.takeIf { it.toLocalDate() == date && shown.isAfter(it.toLocalTime()) }?.let { shown = it.toLocalTime() }
        @Suppress("DEPRECATION")
        picker.currentHour = shown.hourOfDay
        @Suppress("DEPRECATION")
        picker.currentMinute = shown.minuteOfHour
    }

    /**
     * Seconds are always zero, since only the hour and minute come from the picker.
     */
    @Suppress("DEPRECATION")
    private fun timeOf(picker: TimePicker) = LocalTime(picker.currentHour, picker.currentMinute)

    companion object {
        private const val ARG_PARAMETERS = "parameters"

        fun show(parent: Fragment, parameters: Parameters, tag: String): TimePickerFragment =
            TimePickerFragment().apply {
                arguments = Bundle().apply { putSerializable(ARG_PARAMETERS, parameters) }
                // Uses the parent's child fragment manager, which makes parent this dialog's
                // parentFragment and so its listener.
                show(parent.childFragmentManager, tag)
            }
    }
}
