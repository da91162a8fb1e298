/*
 * Carries an address and its original index through a Parcel. writeToParcel and createFromParcel
 * must keep the same field order, int first and then string.
 */
package com.zenberel.delivery.client.rearrange_address_ui.list

import android.os.Parcel
import android.os.Parcelable

/** One address of the rearrange screen: [index] is its place in the form when the screen opened. */
data class RearrangeAddressItem(
    val index: Int,
    val address: String,
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(index)
        dest.writeString(address)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<RearrangeAddressItem> {
        /**
         * readString()!! throws on a null string, which writeToParcel never writes because the
         * field is non-null.
         */
        override fun createFromParcel(source: Parcel) = RearrangeAddressItem(source.readInt(), source.readString()!!)

        override fun newArray(size: Int) = arrayOfNulls<RearrangeAddressItem>(size)
    }
}
