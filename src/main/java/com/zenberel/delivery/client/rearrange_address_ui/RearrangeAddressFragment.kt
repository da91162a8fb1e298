/*
 * Shows a reorderable, deletable list of addresses and forwards user actions to a Moxy presenter,
 * which drives the screen back through the RearrangeAddressView methods. Parameters travel in the
 * arguments bundle, while newInstance sets the completion callback as a property. The adapter and
 * ItemTouchHelper are lazy and refer to each other: drag handles start drags on the helper, and
 * the helper's callback reports finished moves to the presenter. Deletions go through a
 * confirmation alert whose buttons call back into the presenter.
 */
package com.zenberel.delivery.client.rearrange_address_ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager

import com.zenberel.delivery.client.databinding.FragmentRearrangeAddressBinding
import com.zenberel.delivery.client.rearrange_address_ui.list.RearrangeAddressAdapter
import com.zenberel.delivery.client.rearrange_address_ui.list.RearrangeAddressItem

import io.reactivex.disposables.CompositeDisposable

import moxy.ktx.moxyPresenter

import ru.mibetec.base.ui.alerts.AlertMessageOption
import ru.mibetec.base.ui.alerts.AlertMessageType
import ru.mibetec.base.ui.base.BaseMoxyFragment
import ru.mibetec.base.ui.base.FragmentDefaults
import ru.mibetec.base.utils.showAlertMessage
import ru.mibetec.base.utils.viewBinding

class RearrangeAddressFragment : BaseMoxyFragment<RearrangeAddressPresenter>(),
    FragmentDefaults<(List<RearrangeAddressItem>) -> Unit>, RearrangeAddressView {

    companion object {
        /**
         * Create the fragment through this factory: parameters is read back under the same
         * "parameters" key, and onComplete is assigned directly on the new instance.
         */
        fun newInstance(
            parameters: RearrangeAddressView.Parameters,
            onRearrangeComplete: (items: List<RearrangeAddressItem>) -> Unit
        ) = RearrangeAddressFragment().apply {
            arguments = Bundle().apply {
                putParcelable("parameters", parameters)
            }
            onComplete = onRearrangeComplete
        }
    }

    override val presenter by moxyPresenter { presenterProvider.get() }

    private val binding by viewBinding(FragmentRearrangeAddressBinding::inflate)

    val adapter by lazy {
        RearrangeAddressAdapter(
            onDeleteClicked = { presenter.onDeleteClicked(it) },
            onDragHandleTouchListener = { itemTouchHelper.startDrag(it) }
        )
    }

    /**
     * Throws if the arguments lack the parcelable stored by newInstance.
     */
    val parameters by lazy { requireArguments().getParcelable<RearrangeAddressView.Parameters>("parameters")!! }
    /**
     * Reads parameters.addresses on every access instead of keeping its own copy.
     */
    val addresses: ArrayList<RearrangeAddressItem>
        get() = parameters.addresses

    private val disposables = CompositeDisposable()

    override fun onDestroyView() {
        super.onDestroyView()
        disposables.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.apply {
            subtitleView.setOnClickListener { presenter.onSaveClicked() }

            // Attaching here forces creation of the lazy itemTouchHelper, so it exists before any
            // drag handle in the adapter can call startDrag.
            itemTouchHelper.attachToRecyclerView(binding.recyclerView)
            recyclerView.layoutManager = LinearLayoutManager(requireContext())
            recyclerView.adapter = adapter
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ConstraintLayout {
        return binding.root
    }

    override fun setTitle(text: String) {
        binding.titleView.text = text
    }

    override fun setSubtitle(text: String) {
        binding.subtitleView.text = text
    }

    override fun showItems(items: List<RearrangeAddressItem>) {
        adapter.setItems(items)
    }

    /**
     * Redraws every row from the adapter's current items without giving it a new list.
     */
    override fun refreshList() {
        adapter.notifyDataSetChanged()
    }

    override fun showDeleteConfirmation(message: String, okText: String, cancelText: String) {
        showAlertMessage(
            type = AlertMessageType.Confirmation,
            message = message,
            optionOk = AlertMessageOption(okText, style = AlertMessageOption.Style.DANGER) {
                presenter.onDeleteConfirmed()
            },
            optionCancel = AlertMessageOption(cancelText, style = AlertMessageOption.Style.NEUTRAL) {
                presenter.onDeleteCancelled()
            }
        )
    }

    /**
     * Lazy, so the adapter's drag lambda above can refer to it despite the later declaration; it
     * is created on first use.
     */
    private val itemTouchHelper by lazy {
        ItemTouchHelper(ItemTouchCallback(this))
    }
}
