/*
 * Shows the test-notification fragment as this screen's content; launch and start are two names
 * for the same call.
 */
package com.zenberel.delivery.client.ui.test_utils

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.zenberel.delivery.client.ui.BaseActivity
import com.zenberel.delivery.client.ui.test_utils.test_notification.TestNotificationFragment

/**
 * The testers' tools: sending a test notification on each of the app's channels.
 */
class TestUtilsActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On recreation the fragment manager restores the fragment itself, so adding it only on
        // first creation avoids a second copy.
        if (savedInstanceState == null) {
            showFragment(TestNotificationFragment.createInstance(), false, true)
        }
    }

    companion object {
        fun launch(context: Context) {
            context.startActivity(Intent(context, TestUtilsActivity::class.java))
        }

        fun start(context: Context) = launch(context)
    }
}
