/*
 * Holds a mutable copy of the addresses and mirrors every change to the view: a move or a
 * confirmed deletion edits the copy, then showItems pushes a fresh snapshot and asks for a redraw.
 * A deletion takes two calls in order: onDeleteClicked remembers the item and raises the dialog,
 * then onDeleteConfirmed or onDeleteCancelled ends it. Nothing leaves the presenter until save.
 */
package com.zenberel.delivery.client.rearrange_address_ui

import com.zenberel.delivery.client.R
import com.zenberel.delivery.client.rearrange_address_ui.list.RearrangeAddressItem
import ru.mibetec.base.strings.StringProvider
import ru.mibetec.base.ui.base.BaseMoxyPresenter
import ru.mibetec.model.compose_order.local.ComposeOrderForm

/**
 * Keeps the addresses in the order the user drags them to; a deletion asks first. Save hands the
 * list as it is to [onComplete].
 */
class RearrangeAddressPresenter(
    addresses: List<RearrangeAddressItem>,
    private val onComplete: (List<RearrangeAddressItem>) -> Unit,
    private val strings: StringProvider,
) : BaseMoxyPresenter<RearrangeAddressView>() {

    /**
     * The presenter's own copy, so moves and deletions never touch the list it was built with.
     */
    private val items = addresses.toMutableList()
    /**
     * The row waiting for the dialog's answer; a second click before the answer replaces it.
     */
    private var itemToDelete: RearrangeAddressItem? = null

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        viewState.setTitle(strings.getString(R.string.rearrange_addresses))
        viewState.setSubtitle(strings.getString(R.string.rearrange_addresses_save))
        showItems()
    }

    fun onItemMoved(from: Int, to: Int) {
        // Removing first and then inserting at the target moves one row. With A, B, C, moving 0 to
        // 2 removes A to leave B, C, then inserts at 2 to give B, C, A. An index outside the list
        // throws.
        items.add(to, items.removeAt(from))
        showItems()
    }

    fun onDeleteClicked(item: RearrangeAddressItem) {
        // The order form keeps at least its minimum of points.
        if (items.size <= ComposeOrderForm.MIN_ADDRESSES) return
        // Remembered until the dialog answers, because the confirm and cancel calls carry no item.
        itemToDelete = item
        viewState.showDeleteConfirmation(
            strings.getString(R.string.do_you_really_want_to_delete_address),
            strings.getString(R.string.delete),
            strings.getString(R.string.cancel),
        )
    }

    fun onDeleteConfirmed() {
        // remove drops the first equal item, and data class equality compares both index and
        // address. With no pending item nothing is removed, but the list is still redrawn.
        itemToDelete?.let { items.remove(it) }
        itemToDelete = null
        showItems()
    }

    fun onDeleteCancelled() {
        itemToDelete = null
    }

    /**
     * toList hands over a copy, so later edits of items do not reach the list already passed on.
     */
    fun onSaveClicked() = onComplete(items.toList())

    private fun showItems() {
        // The view gets a copy, so it never shares the presenter's mutable list. Each snapshot is
        // followed by a redraw request.
        viewState.showItems(items.toList())
        viewState.refreshList()
    }
}
