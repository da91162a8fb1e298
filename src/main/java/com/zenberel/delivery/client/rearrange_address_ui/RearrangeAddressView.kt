/*
 * Declares the commands the rearrange presenter sends, the parcelable parameters that carry the
 * addresses into the screen, and the view state that relays the commands to the attached view. The
 * title, subtitle, list and redraw commands go through kept under their method names, while the
 * delete confirmation goes through once. The provider class makes that view state for the
 * presenter; its backticked name follows the form under which Moxy looks up a presenter's view
 * state provider.
 */
package com.zenberel.delivery.client.rearrange_address_ui

import android.os.Parcel
import android.os.Parcelable
import com.zenberel.delivery.client.rearrange_address_ui.list.RearrangeAddressItem
import com.zenberel.delivery.client.ui.orders.compose.blocks.ComposeOrderViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

/** The screen that puts the order's addresses in a new order or deletes some of them. */
interface RearrangeAddressView : MvpView {
    fun setTitle(text: String)
    fun setSubtitle(text: String)
    fun showItems(items: List<RearrangeAddressItem>)
    fun refreshList()
    fun showDeleteConfirmation(message: String, okText: String, cancelText: String)

    /** The addresses in the order the form has them. */
    class Parameters(val addresses: ArrayList<RearrangeAddressItem>) : Parcelable {

        // Each item is written with its own writeToParcel, in list order; createFromParcel reads
        // them back with the item's CREATOR in the same order.
        override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeTypedList(addresses)

        override fun describeContents() = 0

        companion object CREATOR : Parcelable.Creator<Parameters> {
            /**
             * The list was written non-null, so !! holds for parcels produced by writeToParcel.
             */
            override fun createFromParcel(source: Parcel) = Parameters(source.createTypedArrayList(RearrangeAddressItem.CREATOR)!!)

            override fun newArray(size: Int) = arrayOfNulls<Parameters>(size)
        }
    }
}

class RearrangeAddressViewState : ComposeOrderViewState<RearrangeAddressView>(), RearrangeAddressView {
    override fun setTitle(text: String) = kept("setTitle") { it.setTitle(text) }
    override fun setSubtitle(text: String) = kept("setSubtitle") { it.setSubtitle(text) }
    override fun showItems(items: List<RearrangeAddressItem>) = kept("showItems") { it.showItems(items) }
    override fun refreshList() = kept("refreshList") { it.refreshList() }
    /**
     * Unlike the other commands, the confirmation is registered through once.
     */
    override fun showDeleteConfirmation(message: String, okText: String, cancelText: String) =
        once("showDeleteConfirmation") { it.showDeleteConfirmation(message, okText, cancelText) }
}

class `RearrangeAddressPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = RearrangeAddressViewState()
}
