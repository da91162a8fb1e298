/*
 * Installs the web page fragment on first creation only, so after recreation the restored fragment
 * stays. A missing title becomes empty and copy blocking defaults to off.
 */
package com.zenberel.delivery.client.ui.service;

import android.os.Bundle;

import com.zenberel.delivery.client.ui.BaseActivity;

/**
 * Shows one web page (rules, terms) in its own screen: the URL, title and copy block come as the
 * extras URL_EXTRA, TITLE_EXTRA_EXTRA and BLOCK_COPY_EXTRA. Without a URL it closes.
 */
public class WebViewActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) return;
        Bundle extras = getIntent().getExtras();
        String url = extras != null ? extras.getString("URL_EXTRA") : null;
        // extras is non-null past this check, since missing extras also leave url null.
        if (url == null) {
            finish();
            return;
        }
        setCurrentFragment(WebViewFragment.getInstance(url, extras.getString("TITLE_EXTRA_EXTRA", ""),
                extras.getBoolean("BLOCK_COPY_EXTRA", false)), true, true);
    }
}
