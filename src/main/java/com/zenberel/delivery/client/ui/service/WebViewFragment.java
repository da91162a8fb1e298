/*
 * Shows a web page in a WebView, with the address, toolbar title and a copy-blocking flag passed
 * in through getInstance. The factory stores the three values in the fragment's arguments Bundle,
 * and onCreate reads them back into fields before onCreateView loads the page. getTitle then hands
 * the stored title to BaseFragment.
 */
package com.zenberel.delivery.client.ui.service;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.zenberel.delivery.client.R;
import com.zenberel.delivery.client.ui.BaseFragment;

public class WebViewFragment extends BaseFragment {

    private String url;
    private String title;
    private boolean blockCopy;

    private static final String FRAGMENT_ARGUMENT_URL = "FRAGMENT_ARGUMENT_URL";
    private static final String FRAGMENT_ARGUMENT_TITLE = "FRAGMENT_ARGUMENT_TITLE";
    private static final String FRAGMENT_ARGUMENT_BLOCK_COPY = "FRAGMENT_BLOCK_COPY";

    /**
     * Putting the values in the arguments rather than constructor parameters lets the framework
     * restore them when it recreates the fragment.
     */
    public static WebViewFragment getInstance(String url, String title, boolean blockCopy) {
        WebViewFragment fragment = new WebViewFragment();
        Bundle arguments = new Bundle();
        arguments.putString(FRAGMENT_ARGUMENT_URL, url);
        arguments.putString(FRAGMENT_ARGUMENT_TITLE, title);
        arguments.putBoolean(FRAGMENT_ARGUMENT_BLOCK_COPY, blockCopy);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // Without a URL key nothing is read, leaving url and title null and blockCopy false.
        if (arguments != null && arguments.containsKey(FRAGMENT_ARGUMENT_URL)) {
            // Bundle.getString with a default also returns the default for a stored null, so
            // getInstance(null, ...) yields an empty url.
            url = arguments.getString(FRAGMENT_ARGUMENT_URL, "");
            title = arguments.getString(FRAGMENT_ARGUMENT_TITLE, "");
            blockCopy = arguments.getBoolean(FRAGMENT_ARGUMENT_BLOCK_COPY, false);
        }
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.web_view_fragment, container, false);

        WebView myWebView = (WebView) rootView.findViewById(R.id.webview);
        myWebView.loadUrl(url);
        // Consuming the long click and turning off long-clickability keeps the WebView from
        // starting text selection, which is how users copy page text.
        if (blockCopy) {
            myWebView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return true;
                }
            });
            myWebView.setLongClickable(false);
        }
        // A WebChromeClient gives page events such as JavaScript dialogs and progress updates a
        // handler.
        myWebView.setWebChromeClient(new WebChromeClient());

        return rootView;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public Integer getNavigationIcon() {
        return R.drawable.ic_arrow_back;
    }

    @Override
    protected String getAnalyticsScreenName() {
        return "web_view_screen";
    }
}
