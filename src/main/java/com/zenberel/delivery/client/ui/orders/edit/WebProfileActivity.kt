/*
 * Shows one WebView. The screen title comes from an intent extra, and the page comes from pageUrl,
 * which a subclass may override to supply its own address.
 */
package com.zenberel.delivery.client.ui.orders.edit

import android.annotation.SuppressLint
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity

/**
 * Shows a web page of the service in the app, under the title it is given.
 */
open class WebProfileActivity : AppCompatActivity() {

    protected open fun pageUrl(): String? = intent.getStringExtra("URL_EXTRA")

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        intent.getStringExtra("TITLE_EXTRA_EXTRA")?.let { title = it }
        val webView = WebView(this)
        webView.settings.javaScriptEnabled = true
        webView.webViewClient = WebViewClient()
        setContentView(webView)
        if (savedInstanceState == null) {
            pageUrl()?.let { webView.loadUrl(it) }
        } else {
            // restoreState returns null when the bundle holds no WebView state; in that case the
            // page is loaded again from pageUrl.
            webView.restoreState(savedInstanceState) ?: pageUrl()?.let { webView.loadUrl(it) }
        }
    }
}
