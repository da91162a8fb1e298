/*
 * Shows a full-screen dialog in which the user picks a same-day delivery date and time interval
 * from two sticky wheel lists inside a bottom panel. A Moxy presenter, obtained from an injected
 * provider, drives the screen. User gestures go to the presenter: item clicks, centred positions,
 * confirm, close, back and panel collapse. The presenter calls back the view methods to fill the
 * adapters, scroll the lists, toggle progress and error views, set the confirm button and finally
 * close the dialog. Callers open the dialog through show(), which packs Parameters into the
 * arguments, and can later push error text through updateError.
 */
package com.zenberel.delivery.client.ui.orders.compose.blocks.address.time_picker.same_day

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.resources.StyleIds
import javax.inject.Provider
import com.zenberel.delivery.client.databinding.SameDayTimePickerFragmentBinding
import com.zenberel.delivery.client.ui.utils.pickers.wheel.StickyRecyclerView
import javax.inject.Inject
import moxy.ktx.moxyPresenter
import mvp.BaseMvpDialogFragment
import ru.mibetec.base.ui.bottom_panel.BottomPanel
import ru.mibetec.base.utils.isEventInsideView
import ru.mibetec.base.utils.viewBinding
import ru.mibetec.model.compose_order.local.SameDayDeliveryInterval
import dates.DateItem
import intervals.IntervalItem

class SameDayTimePickerFragment : BaseMvpDialogFragment(), SameDayTimePickerView {

    companion object {
        /**
         * The arguments are set before show(), so parameters can be read as soon as the fragment
         * exists. Using the parent's childFragmentManager attaches the dialog as a child of that
         * parent, under the given tag.
         */
        fun show(parent: Fragment, parameters: Parameters, tag: String): SameDayTimePickerFragment {
            val fragment = SameDayTimePickerFragment()
            val bundle = Bundle()
            bundle.putParcelable("parameters", parameters)
            fragment.arguments = bundle
            fragment.show(parent.childFragmentManager, tag)
            return fragment
        }
    }

    /**
     * presenterProvider must be injected before presenter is first read, or the lateinit access
     * throws UninitializedPropertyAccessException.
     */
    private val presenter by moxyPresenter { presenterProvider.get() }

    @Inject
    lateinit var presenterProvider: Provider<SameDayTimePickerPresenter>

    /**
     * The adapters are created once per fragment instance, not per view. Their click lambdas read
     * presenter only when a click happens.
     */
    private val datesAdapter = DatesAdapter { presenter.onDateClicked(it.date) }
    private val intervalsAdapter = IntervalsAdapter { presenter.onIntervalClicked(it.interval) }

    private val binding by viewBinding(SameDayTimePickerFragmentBinding::inflate)
    /**
     * The !! throws if the arguments carry no "parameters" entry, which happens when the fragment
     * is created without show().
     */
    val parameters: Parameters by lazy {
        requireArguments().getParcelable<Parameters>("parameters")!!
    }

    override fun getTheme(): Int {
        return StyleIds.timePickerDialogTheme
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The panel starts collapsed here, and onStart expands it afterwards.
        binding.timePickerBottomPanel.collapse(false)

        binding.dateRecyclerView.adapter = datesAdapter
        binding.timeRecyclerView.adapter = intervalsAdapter
        // A null itemAnimator turns off RecyclerView's add, remove and change animations, so a new
        // interval list replaces the old one at once.
        binding.timeRecyclerView.itemAnimator = null

        // Centring reports only a position, while the adapters' clicks report the item's date or
        // interval. The presenter receives both kinds of event.
        binding.dateRecyclerView.setOnItemCenteredListener(object : StickyRecyclerView.OnItemCenteredListener {
            override fun onItemCentered(position: Int) = presenter.onDatePositionCentered(position)
        })

        binding.timeRecyclerView.setOnItemCenteredListener(object : StickyRecyclerView.OnItemCenteredListener {
            override fun onItemCentered(position: Int) = presenter.onIntervalPositionCentered(position)
        })

        binding.confirmButton.setOnClickListener {
            presenter.onConfirmClicked()
        }
        // Every position other than EXPANDED is reported to the presenter as a collapse.
        binding.timePickerBottomPanel.setOnPositionChangedCallback { position, _ ->
            if (position != BottomPanel.Position.EXPANDED) {
                presenter.onPanelCollapsed()
            }
        }
        binding.closeButton.setOnClickListener {
            presenter.onCloseClicked()
        }
        // The panel asks this callback whether a touch belongs to scrollable content; see
        // isScrollableTouch.
        binding.timePickerBottomPanel.setCanChildScrollUpCallback { _, event -> isScrollableTouch(event) }
        // Swallows clicks so they do not reach the views behind the panel
        binding.timePickerBottomPanelConstraintLayout.setOnClickListener { }
    }

    override fun onStart() {
        super.onStart()
        // The window exists by onStart, so the full-screen size is applied here on every start.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // Back is consumed by returning true, so the presenter, not the dialog, decides whether to
        // close.
        dialog?.setOnKeyListener { _, keyCode, _ ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                presenter.onBackPressed()
                true
            } else false
        }
        // The expand runs 10 ms later on the main thread and is posted again on every onStart.
        Handler(Looper.getMainLooper()).postDelayed({
            binding.timePickerBottomPanel.expand(true)
        }, 10L)
    }

    /**
     * A touch in a date or time list counts as scrollable only while that list can still scroll up
     * (canScrollVertically(-1)). A touch elsewhere inside the panel's content layout counts as
     * scrollable too. For example, a touch in a date list already at its top gives false.
     */
    private fun isScrollableTouch(event: MotionEvent): Boolean {
        return when {
            event.isEventInsideView(binding.dateRecyclerView) -> binding.dateRecyclerView.canScrollVertically(-1)
            event.isEventInsideView(binding.timeRecyclerView) -> binding.timeRecyclerView.canScrollVertically(-1)
            else -> event.isEventInsideView(binding.timePickerBottomPanelConstraintLayout)
        }
    }

    /**
     * Callers push a new error through this method. The presenter decides whether to call
     * showError or hideError.
     */
    fun updateError(error: String?) {
        presenter.onErrorUpdated(error)
    }

    override fun showTitles(title: String, dateTitle: String, intervalTitle: String) {
        binding.titleTextView.text = title
        binding.dateTitleTextView.text = dateTitle
        binding.timeTitleTextView.text = intervalTitle
    }

    override fun showError(errorText: String) {
        binding.errorTextView.text = errorText
        binding.errorTextView.visibility = View.VISIBLE
    }

    override fun hideError() {
        binding.errorTextView.visibility = View.GONE
    }

    override fun showDatesProgress() {
        binding.dateProgressView.visibility = View.VISIBLE
    }

    override fun hideDatesProgress() {
        binding.dateProgressView.visibility = View.GONE
    }

    override fun showIntervalsProgress() {
        binding.timeProgressView.visibility = View.VISIBLE
    }

    override fun hideIntervalsProgress() {
        binding.timeProgressView.visibility = View.GONE
    }

    override fun showDates(dates: List<DateItem>) {
        datesAdapter.setItems(dates)
    }

    override fun showIntervals(intervals: List<IntervalItem>) {
        intervalsAdapter.setItems(intervals)
    }

    override fun scrollDatesTo(position: Int) {
        binding.dateRecyclerView.scrollToItem(position)
    }

    override fun scrollIntervalsTo(position: Int) {
        binding.timeRecyclerView.scrollToItem(position)
    }

    override fun setConfirmText(text: String) {
        binding.confirmButton.text = text
    }

    override fun setConfirmEnabled(enabled: Boolean) {
        binding.confirmButton.isEnabled = enabled
    }

    /**
     * Passing false dismisses the dialog outright. Passing true is handed on to the panel's
     * collapse call.
     */
    override fun setBottomPanelOpen(isOpen: Boolean) {
        if (isOpen) {
            binding.timePickerBottomPanel.collapse(isOpen)
        } else {
            super.dismiss()
        }
    }

    interface SameDayIntervalListener {
        fun onIntervalSelected(
            selected: SameDayDeliveryInterval,
            position: Int
        )

        fun onIntervalCentered(
            position: Int
        )
    }

    /**
     * These fields are written to and read from the parcel in a fixed order: the interval as
     * Serializable, then the address position, then the error text.
     */
    data class Parameters(
        val defaultDeliverInterval: SameDayDeliveryInterval?,
        val addressPosition: Int,
        val error: String?
    ) : Parcelable {
        // Written by hand: the parcelize compiler plugin is not part of this build.
        override fun writeToParcel(dest: android.os.Parcel, flags: Int) {
            // A null interval or null error is written as null and read back as null.
            dest.writeSerializable(defaultDeliverInterval)
            dest.writeInt(addressPosition)
            dest.writeString(error)
        }

        /**
         * The parcel holds no file descriptors.
         */
        override fun describeContents() = 0

        companion object CREATOR : Parcelable.Creator<Parameters> {
            /**
             * The reads must follow the write order exactly. Reordering only one side shifts every
             * later field.
             */
            override fun createFromParcel(source: android.os.Parcel) = Parameters(
                source.readSerializable() as SameDayDeliveryInterval?,
                source.readInt(),
                source.readString(),
            )

            /**
             * newArray returns an array of nulls of the requested size, which the
             * Parcelable.Creator contract requires.
             */
            override fun newArray(size: Int) = arrayOfNulls<Parameters>(size)
        }
    }
}
