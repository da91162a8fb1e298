/*
 * Hosts a CaptchaFragment in its own screen, sends the back key into the fragment's WebView
 * history, and reports this activity's resume, pause and destroy events to one optional listener.
 * Callers open it with startCaptchaActivity. Listeners must be set after onCreate, because the
 * fragment they are forwarded to is created there.
 */
package com.zenberel.delivery.client.ui.captcha;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.zenberel.delivery.client.api.captcha.CaptchaListener;
import com.zenberel.delivery.client.ui.BaseActivity;

import java.lang.ref.WeakReference;

public class CaptchaActivity extends BaseActivity {

    private CaptchaFragment captchaFragment;
    /**
     * Held weakly so this activity does not keep the listener's owner alive, and every callback
     * checks both the reference and its target for null.
     */
    private WeakReference<CaptchaActivityStateListener> captchaActivityStateListener;
    private CaptchaListener captchaListener;


    /**
     * Starts with a plain intent and no extras, so the fragment fetches the captcha URL itself.
     */
    public static void startCaptchaActivity(Activity current) {
        Intent intent = new Intent(current, CaptchaActivity.class);
        current.startActivity(intent);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        captchaFragment = new CaptchaFragment();
        setCurrentFragment(captchaFragment, true, true);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        // Back first steps back through the WebView's pages, and only when it has no history does
        // the default handling run, which normally closes the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && captchaFragment.canGoBack()) {
            captchaFragment.goBack();
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    @Override
    public void onResume() {
        super.onResume();
        // get() is called twice, so the listener could be collected between the check and the
        // call.
        if((captchaActivityStateListener != null) && (captchaActivityStateListener.get() != null)) {
            captchaActivityStateListener.get().onCaptchaActivityResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if((captchaActivityStateListener != null) && (captchaActivityStateListener.get() != null)) {
            captchaActivityStateListener.get().onCaptchaActivityPause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if((captchaActivityStateListener != null) && (captchaActivityStateListener.get() != null)) {
            captchaActivityStateListener.get().onCaptchaActivityDestroy();
        }
    }

    /**
     * Passed straight to the fragment; it throws if called before onCreate has created
     * captchaFragment.
     */
    public void setCaptchaListener(CaptchaListener captchaListener) {
        captchaFragment.setCaptchaListener(captchaListener);
    }

    /**
     * Each call replaces the earlier listener, so only one is notified.
     */
    public void setOnCaptchaActivityStateListener(CaptchaActivityStateListener captchaActivityStateListener) {
        this.captchaActivityStateListener = new WeakReference<CaptchaActivityStateListener>(captchaActivityStateListener);
    }

    public interface CaptchaActivityStateListener {
        void onCaptchaActivityResume();
        void onCaptchaActivityPause();
        void onCaptchaActivityDestroy();
    }

}
