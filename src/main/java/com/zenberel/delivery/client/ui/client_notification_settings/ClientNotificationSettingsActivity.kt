/*
 * Hosts the notification settings screen: it inflates the shared host layout and puts a single
 * ClientNotificationSettingsFragment into it through RoutingActivity. Other screens open it
 * through Launcher.launch.
 */
package com.zenberel.delivery.client.ui.client_notification_settings

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.zenberel.delivery.client.ui.FragmentAnimation
import com.zenberel.delivery.client.ui.RoutingActivity
import app.resources.LayoutIds
import app.resources.ResourceIds

class ClientNotificationSettingsActivity : RoutingActivity() {

    override val layoutId: Int = ResourceIds.client_notification_settings

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds.activity_host)

        // The fragment is added only on a fresh start, because after recreation the fragment
        // manager restores the existing fragment and adding it again would stack a duplicate.
        if (savedInstanceState == null) {
            showFragment(
                fragment = ClientNotificationSettingsFragment.newInstance(),
                animation = FragmentAnimation.NONE
            )
        }
    }

    companion object Launcher {
        fun launch(context: Context) = context.startActivity(Intent(context, ClientNotificationSettingsActivity::class.java))
    }
}
