/*
 * Makes a parcelable recipe for an order's messages screen. It stores only the order id, writes
 * that id to a Parcel and reads it back through CREATOR. build makes the fragment for that id when
 * the navigator opens the screen.
 */
package ru.mibetec.model.order_notification

import android.os.Parcel
import android.os.Parcelable
import com.github.terrakok.cicerone.androidx.FragmentScreen
import com.zenberel.delivery.client.ui.orders.messages.OrderMessagesFragment
import ru.mibetec.base.ui.base.ScreenBuilder

/**
 * The screen of an order's messages (its notifications from the service and the courier).
 */
class OrderNotificationScreenBuilder(private val orderId: Long) : ScreenBuilder {

    /**
     * The lambda runs when the screen is created, so each navigation gets a fresh fragment.
     */
    override fun build(): FragmentScreen = FragmentScreen { OrderMessagesFragment.newInstance(orderId) }

    override fun describeContents(): Int = 0

    /**
     * writeToParcel and createFromParcel must stay in step: one long is written here and the same
     * long is read back. Adding a field means changing both.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(orderId)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<OrderNotificationScreenBuilder> {
            override fun createFromParcel(parcel: Parcel) = OrderNotificationScreenBuilder(parcel.readLong())

            override fun newArray(size: Int): Array<OrderNotificationScreenBuilder?> = arrayOfNulls(size)
        }
    }
}
