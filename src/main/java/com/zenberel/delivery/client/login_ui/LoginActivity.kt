/*
 * Starts the login flow: on a fresh start it adds a TrivialFlowFragment whose screen comes from
 * LoginScreenBuilder. The builder is Parcelable but holds no state, so writing and reading it do
 * nothing and it can travel in a Bundle with the flow.
 */
package com.zenberel.delivery.client.login_ui

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import app.resources.LayoutIds
import app.resources.ResourceIds
import com.zenberel.delivery.client.ui.FragmentAnimation
import com.zenberel.delivery.client.ui.RoutingActivity
import ru.mibetec.base.ui.base.ScreenBuilder
import ru.mibetec.base.ui.trivial.TrivialFlowFragment

/**
 * The person and store login (LoginFragment) as the first screen of a flow, so the screens it
 * opens (the password restore flow) show over it and a finished login closes the activity.
 */
class LoginActivity : RoutingActivity() {

    // The container of activity_host.
    override val layoutId: Int = ResourceIds.client_notification_settings

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The host layout goes in before showFragment so the fragment's container exists.
        setContentView(LayoutIds.activity_host)

        // Only on a fresh start: after recreation the fragment manager restores the flow.
        if (savedInstanceState == null) {
            // No animation, as nothing is on screen yet to animate from.
            showFragment(TrivialFlowFragment.newInstance(LoginScreenBuilder()), animation = FragmentAnimation.NONE)
        }
    }

    /**
     * Builds LoginFragmentFactory; it holds nothing, so its parcel is empty.
     */
    class LoginScreenBuilder : ScreenBuilder {
        /**
         * Each call returns a new factory.
         */
        override fun build() = LoginFragmentFactory()

        override fun describeContents(): Int = 0

        override fun writeToParcel(out: Parcel, flags: Int) {}

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<LoginScreenBuilder> {
                // Reads nothing, matching writeToParcel, which writes nothing.
                override fun createFromParcel(parcel: Parcel) = LoginScreenBuilder()

                override fun newArray(size: Int): Array<LoginScreenBuilder?> = arrayOfNulls(size)
            }
        }
    }
}
