/*
 * Hosts the report flow. On a fresh start it sets the layout and shows the flow fragment with no
 * animation. While the app config has reporting disabled, it asks its routing base to intercept
 * Back. The companion starts the activity and returns the Intent it used.
 */
package com.zenberel.delivery.client.ui.app_report

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.zenberel.delivery.client.ui.FragmentAnimation
import com.zenberel.delivery.client.ui.RoutingActivity

import app.resources.ResourceIds
import app.resources.ViewIds

import ru.mibetec.client.ui.app_report.AppReportFlowFragment
import ru.mibetec.model.appconfig.AppConfigProvider2

class AppReportActivity : RoutingActivity() {
    override val layoutId: Int = ViewIds.app_report_container

    lateinit var appConfigProvider: AppConfigProvider2

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(ResourceIds.activity_app_report)
        // Only on a fresh start, because after recreation the fragment manager restores the
        // fragment already shown and a second one would be stacked on top.
        if (savedInstanceState == null) {
            showFragment(fragment = AppReportFlowFragment.newInstance(), animation = FragmentAnimation.NONE)
        }
    }

    /**
     * The config is read on each Back press, so appConfigProvider must be injected before then or
     * the lateinit access throws.
     */
    override fun shouldInterceptBack() = !appConfigProvider.config.isReportingEnabled

    companion object {

        fun start(context: Context): Intent {
            // The returned Intent has already been passed to startActivity.
            val intent = Intent(context, AppReportActivity::class.java)
            context.startActivity(intent)
            return intent
        }
    }
}
