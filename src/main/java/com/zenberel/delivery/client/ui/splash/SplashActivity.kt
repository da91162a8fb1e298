/*
 * Has no screen of its own: onCreate reports the push click when analytics data came with the
 * intent, starts the main screen and finishes at once.
 */
package com.zenberel.delivery.client.ui.splash

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.zenberel.delivery.client.ui.main.MainActivity
import ru.mibetec.model.analytics.Analytics
import ru.mibetec.model.analytics.events.PushClickedEvent
import ru.mibetec.model.analytics.events.PushEvents

/**
 * Entry of a tapped push: reports the click, then opens the main screen.
 */
class SplashActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (intent.getSerializableExtra("push_analytics_data") as? PushEvents.PushAnalyticsData)?.let {
            Analytics.track(PushClickedEvent(it))
        }
        startActivity(MainActivity.createIntent(this))
        finish()
    }

    companion object {
        @JvmStatic
        fun createIntent(context: Context, pushId: String?): Intent =
            Intent(context, SplashActivity::class.java)
                .putExtra("push_id", pushId)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }
}
