/*
 * Opens the buyout order web form by reusing the inherited web page screen, giving it only the
 * page address from the injected app config.
 */
package com.zenberel.delivery.client.ui.orders.compose_buyout_web

import android.content.Context
import android.content.Intent
import com.zenberel.delivery.client.ui.orders.edit.WebProfileActivity
import javax.inject.Inject
import ru.mibetec.model.appconfig.AppConfigProvider2

/**
 * The buyout order form, a web page of the service at the address the app config gives.
 */
class ComposeBuyoutOrderWebActivity : WebProfileActivity() {

    @Inject
    lateinit var appConfig: AppConfigProvider2

    /**
     * Null when the config has no buyout section or that section has no address.
     */
    override fun pageUrl(): String? = appConfig.config.buyoutOrderConfig?.url

    companion object {
        @JvmStatic
        fun createIntent(context: Context): Intent = Intent(context, ComposeBuyoutOrderWebActivity::class.java)

        @JvmStatic
        fun start(context: Context) {
            context.startActivity(createIntent(context))
        }
    }
}
