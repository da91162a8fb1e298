/*
 * Loads the top-up address from the app config into a full-screen WebView. A null or blank address
 * finishes the screen before any view is set.
 */
package com.zenberel.delivery.client.ui.top_up

import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import ru.mibetec.model.appconfig.AppConfigProvider2

/**
 * The page where the client tops up the balance of the account, as the server names it; closes
 * at once when the server names none.
 */
class TopUpBalanceActivity : AppCompatActivity() {

    /**
     * Must be assigned before onCreate, because it is lateinit.
     */
    lateinit var appConfigProvider: AppConfigProvider2

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val url = appConfigProvider.config.topUpUrl
        if (url.isNullOrBlank()) {
            finish()
            return
        }
        setContentView(WebView(this).apply {
            settings.javaScriptEnabled = true
            // With a plain WebViewClient set, links the page opens load inside this WebView
            // instead of going to another app.
            webViewClient = WebViewClient()
            loadUrl(url)
        })
    }
}
