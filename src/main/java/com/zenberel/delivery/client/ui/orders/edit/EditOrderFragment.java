/*
 * Builds a plain WebView in code and loads the URL stored in the fragment's arguments. getInstance
 * has to be used so that the URL and the title are both in that bundle, which the fragment system
 * keeps when the fragment is recreated. getTitle reads the same bundle and returns null when there
 * are no arguments.
 */
package com.zenberel.delivery.client.ui.orders.edit;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenberel.delivery.client.ui.BaseFragment;

/**
 * The order's edit page of the service's site, shown in a web view under the given title.
 */
public class EditOrderFragment extends BaseFragment {

    private static final String URL_ARG = "url";
    private static final String TITLE_ARG = "title";

    public static EditOrderFragment getInstance(String url, String title) {
        EditOrderFragment fragment = new EditOrderFragment();
        Bundle args = new Bundle();
        args.putString(URL_ARG, url);
        args.putString(TITLE_ARG, title);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public String getTitle() {
        return getArguments() != null ? getArguments().getString(TITLE_ARG) : null;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        WebView webView = new WebView(requireContext());
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this view, so links are not handed to
        // an outside browser.
        webView.setWebViewClient(new WebViewClient());
        String url = getArguments() != null ? getArguments().getString(URL_ARG) : null;
        // Without a URL, the web view is returned empty.
        if (url != null) {
            webView.loadUrl(url);
        }
        return webView;
    }
}
