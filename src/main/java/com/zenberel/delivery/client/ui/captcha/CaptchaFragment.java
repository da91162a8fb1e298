/*
 * Shows a captcha page in a WebView built in code. onCreateView starts a GetCaptchaTask on the
 * captcha executor, and its callback stores the URL and loads it. The WebViewClient shows and
 * hides the progress dialog around page loads. When a page finishes whose URL differs from the
 * stored captcha URL, it tells the listener and closes the activity. If the task fails, an error
 * dialog is shown, and its OK button closes the activity.
 */
package com.zenberel.delivery.client.ui.captcha;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zenberel.delivery.client.R;
import com.zenberel.delivery.client.api.Response;
import com.zenberel.delivery.client.api.captcha.CaptchaListener;
import com.zenberel.delivery.client.api.tasks.GetCaptchaTask;
import com.zenberel.delivery.client.api.tasks.OnTaskListener;
import com.zenberel.delivery.client.ui.BaseFragment;
import com.zenberel.delivery.client.ui.alerts.DProgressDialog;
import com.zenberel.delivery.client.ui.alerts.Messenger;
import com.zenberel.utils.AppExecutors;
import com.zenberel.utils.Log;

public class CaptchaFragment extends BaseFragment {

    private WebView webView;
    private DProgressDialog progressDialog;
    private String captchaUrl;
    private CaptchaListener captchaListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The view is a bare WebView with no layout file, and it is created before the task starts
        // so the callback always has a view to load into.
        webView = new WebView(getContext());
        webView.setWebViewClient(buildWebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        // captchaUrl must be set before loadUrl so that onPageFinished can compare the first
        // finished page against it.
        GetCaptchaTask task = new GetCaptchaTask(getContext(), new GetCaptchaTask.CaptchaListener() {
            @Override
            public void onCaptchaUrlReceived(String url) {
                captchaUrl = url;
                webView.loadUrl(url);
            }
        });
        // Only failure is handled by this listener; success is handled by the URL callback above.
        task.addOnTaskListener(captchaTaskListener);
        // The task runs on a separate captcha executor rather than the main thread.
        task.executeOnExecutor(AppExecutors.captchaIO());
        return webView;
    }

    private WebViewClient buildWebViewClient() {
        return new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                Log.d("CAPTCHA ACTIVITY", url);
                // Dialogs are touched only while the activity exists and is not finishing, which
                // avoids showing a window for a closing activity.
                if (getActivity() != null && getActivity().isFinishing() == false) {
                    if (progressDialog != null) {
                        progressDialog.show();
                    }
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (getActivity() != null && getActivity().isFinishing() == false) {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                }
                Log.d("CAPTCHA ACTIVITY", url);
                // Leaving the captcha page means the captcha was passed
                if (url.equalsIgnoreCase(captchaUrl) == false) {
                    if (captchaListener != null) {
                        captchaListener.onCaptchaPassed();
                    }
                    // The listener is notified before the activity closes, so it receives the
                    // result even when the activity is finishing.
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                if (getActivity() != null && getActivity().isFinishing() == false) {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                }
            }
        };
    }

    private OnTaskListener captchaTaskListener = new OnTaskListener() {
        @Override
        public void onTaskComplete(Response result) {

        }

        @Override
        public void onTaskFailed(Response error) {
            Messenger.MessageBuilder builder = new Messenger.MessageBuilder();
            builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // getActivity() is read when the button is pressed, so it is null if the
                    // fragment has been detached by then.
                    getActivity().finish();
                }
            });
            builder.setTitle(R.string.error);
            builder.setMessage(R.string.error_get_captcha);
            builder.create().show();
        }
    };

    public void setCaptchaListener(CaptchaListener captchaListener) {
        this.captchaListener = captchaListener;
    }

    /**
     * Both navigation helpers need onCreateView to have run, because webView is null until then.
     */
    public boolean canGoBack() {
        return webView.canGoBack();
    }

    public void goBack() {
        webView.goBack();
    }

    @Override
    public String getTitle() {
        return getContext().getString(R.string.captcha_fragment_title);
    }

    @Override
    protected String getAnalyticsScreenName() {
        return "captcha_screen";
    }
}
