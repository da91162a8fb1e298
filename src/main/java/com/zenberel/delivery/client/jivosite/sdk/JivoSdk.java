/*
 * prepare must run first: it enables JavaScript and DOM storage, installs the bridge and loads
 * widgetUrl as read at that moment. Page events then reach delegate on the UI thread through
 * Bridge, and callApiMethod runs script on the loaded page.
 */
package com.zenberel.delivery.client.jivosite.sdk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Runs the chat widget page in a WebView. The page reports its events through the "jivo_bridge"
 * JavaScript object; the app calls the widget's API through callApiMethod.
 */
public class JivoSdk {
    /** The chat widget page; the app points it at the chat service. */
    public static String widgetUrl = "about:blank";

    /**
     * May stay null; events that arrive while it is null are dropped.
     */
    public JivoDelegate delegate;

    private final WebView webView;

    public JivoSdk(WebView webView) {
        this.webView = webView;
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public void prepare(Activity activity) {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        // Installed before loadUrl, since the injected object is visible only to pages loaded
        // after this call.
        webView.addJavascriptInterface(new Bridge(activity), "jivo_bridge");
        webView.loadUrl(widgetUrl);
    }

    /**
     * data is the method's argument as JSON text.
     */
    public void callApiMethod(String methodName, String data) {
        // The window.jivo_api guard makes the call do nothing while the page hasn't defined it;
        // with methodName "open" and data "{}" the script is window.jivo_api &&
        // jivo_api.open({});. The null callback drops the result.
        webView.evaluateJavascript("window.jivo_api && jivo_api." + methodName + "(" + data + ");", null);
    }

    private class Bridge {
        private final Activity activity;

        Bridge(Activity activity) {
            this.activity = activity;
        }

        @JavascriptInterface
        public void send(final String name, final String data) {
            // JavascriptInterface methods run on a WebView background thread, so the event is
            // posted to the UI thread before delegate is read and called.
            activity.runOnUiThread(() -> {
                if (delegate != null) delegate.onEvent(name, data);
            });
        }
    }
}
