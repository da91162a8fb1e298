/*
 * Shows the map legend screen for a recipient point: a list of marker legend entries between a
 * title and two hint texts, with a close button. The presenter pushes all content through the view
 * methods below. This fragment turns marker view items into legend rows through a marker mapper
 * built in onCreateView and an adapter built on the first list update for each view. The close
 * button hands back navigation to the presenter's goBack.
 */
package com.zenberel.delivery.client.ui.recipient_point_detail.legend

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zenberel.delivery.client.databinding.FragmentRecipientPointDetailsMapLegendBinding
import com.zenberel.delivery.client.ui.orders.utils.MarkerOptionsV2Mapper
import com.zenberel.delivery.client.ui.map.oder_info_map_fragment.MarkerViewItem
import com.zenberel.delivery.client.ui.recipient_point_detail.legend.items.legend.LegendItem
import legendlist.LegendAdapter
import moxy.ktx.moxyPresenter
import recycler.ListItemsAdapter
import ru.mibetec.base.ui.base.BaseMoxyFragment
import ru.mibetec.base.utils.viewBinding

class DetailRecipientPointLegendFragment : BaseMoxyFragment<DetailRecipientPointLegendPresenter>(),
    DetailRecipientPointLegendView {

    companion object {
        fun create(): DetailRecipientPointLegendFragment {
            return DetailRecipientPointLegendFragment()
        }
    }

    /**
     * Built in onCreateView because it needs the fragment's resources; while it is null,
     * showLegendItems leaves the list unfilled.
     */
    private var markerOptionsMapper: MarkerOptionsV2Mapper? = null
    private var legendAdapter: ListItemsAdapter? = null

    override val presenter by moxyPresenter { presenterProvider.get() }

    private val binding by viewBinding(FragmentRecipientPointDetailsMapLegendBinding::inflate)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        markerOptionsMapper = MarkerOptionsV2Mapper(resources)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.closeButton.setOnClickListener { onBackClick(it) }
    }

    override fun onDestroyView() {
        // Clearing the adapter makes showLegendItems build and attach a fresh one for the next
        // view instead of reusing one tied to the destroyed RecyclerView.
        legendAdapter = null
        super.onDestroyView()
    }

    private fun onBackClick(view: View) {
        presenter.goBack()
    }

    override fun showLegendItems(viewItemList: List<MarkerViewItem>) {
        // The adapter is created and attached on the first call for each view. Later calls reuse it and
        // replace its items.
        if (legendAdapter == null) {
            legendAdapter = LegendAdapter()
            binding.legendRecyclerView.adapter = legendAdapter
        }

        val adapter = legendAdapter
        val mapper = markerOptionsMapper
        // Local copies let the nullable fields be smart-cast; if either is still null, the update
        // is skipped and the list keeps its current items.
        if (adapter != null && mapper != null) {
            adapter.setItems(
                mapper.toLegendItems(viewItemList).map {
                    LegendItem(
                        it.title,
                        it.description,
                        it.drawable
                    )
                }
            )
        }
    }

    override fun showTopHint(hint: String) {
        binding.topHintText.text = hint
    }

    override fun showTitle(title: String) {
        binding.titleText.text = title
    }

    override fun showBottomHint(hint: String) {
        binding.bottomHintText.text = hint
    }

}
