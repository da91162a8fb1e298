/*
 * Builds the weight block in code as a text view over a seek bar. The presenter sends one view
 * model to displayViewModel, which sets the text and the slider's stops. A user's slider move goes
 * to setSliderPosition. A tap on the text asks the presenter for the weight list, which comes back
 * through displayWeightSelection and returns the chosen row to selectWeight.
 */
package com.zenberel.delivery.client.ui.orders.compose.blocks.weight

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import com.zenberel.delivery.client.ui.orders.compose.blocks.ComposeOrderBlock
import com.zenberel.delivery.client.ui.orders.compose.blocks.ComposeOrderBlockFragment
import javax.inject.Provider
import moxy.ktx.moxyPresenter
import ru.mibetec.base.utils.BottomPanelSelectionDialog

/** The weight block: the chosen weight (a tap lists all weights) over the weight slider. */
class ComposeOrderWeightFragment : ComposeOrderBlockFragment<ComposeOrderBlock>(), ComposeOrderWeightView {

    companion object {
        fun newInstance(block: ComposeOrderBlock) = ComposeOrderWeightFragment().apply {
            arguments = ComposeOrderBlockFragment.createArguments(block)
        }
    }

    /**
     * Must be set before the presenter is first used; moxyPresenter creates the presenter from it.
     */
    lateinit var presenterProvider: Provider<ComposeOrderWeightPresenter>

    val presenter by moxyPresenter { presenterProvider.get() }

    private lateinit var weightView: TextView
    private lateinit var slider: SeekBar

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // 16 dp in pixels: at a density of 2.5 this is 40, and toInt cuts off any fraction.
        val padding = (16 * resources.displayMetrics.density).toInt()
        weightView = TextView(inflater.context).apply {
            tag = "weight"
            setPadding(padding, padding, padding, 0)
            setOnClickListener { presenter.showWeightDialog() }
        }
        slider = SeekBar(inflater.context).apply {
            tag = "weightSlider"
            setPadding(padding, padding, padding, padding)
            setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                    // Only user moves are reported. Setting progress in displayViewModel also
                    // calls this, with fromUser false, and would otherwise echo the presenter's
                    // own position back to it.
                    if (fromUser) presenter.setSliderPosition(progress)
                }

                override fun onStartTrackingTouch(seekBar: SeekBar) = Unit

                override fun onStopTrackingTouch(seekBar: SeekBar) = Unit
            })
        }
        return LinearLayout(inflater.context).apply {
            orientation = LinearLayout.VERTICAL
            addView(weightView)
            addView(slider)
        }
    }

    override fun displayViewModel(viewModel: ComposeOrderWeightViewModel) {
        weightView.text = viewModel.totalWeight
        // With fewer than two stops there is nothing to choose, so the slider is taken out of the
        // layout.
        slider.visibility = if (viewModel.stopsCount > 1) View.VISIBLE else View.GONE
        // Stops are numbered 0 to stopsCount - 1: five stops give max 4, and zero or one stop
        // gives 0 rather than a negative max.
        slider.max = (viewModel.stopsCount - 1).coerceAtLeast(0)
        // max is set before progress, because SeekBar clamps progress to the current max.
        slider.progress = viewModel.sliderPosition
    }

    override fun displayWeightSelection(title: String, list: List<*>) {
        // The presenter sends only BottomPanelSelectionDialog items, so the filter keeps every row
        // and row numbers match the presenter's price entries.
        val items = list.filterIsInstance<BottomPanelSelectionDialog.Item>()
        BottomPanelSelectionDialog(context = requireContext(), title = title, items = items) {
            // The picked value goes straight to selectWeight, which reads it as a row index into
            // the same price entries.
            presenter.selectWeight(it)
        }.show()
    }
}
