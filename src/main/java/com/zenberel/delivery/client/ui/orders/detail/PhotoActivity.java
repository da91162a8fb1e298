/*
 * Opens one photo on a screen of its own. start puts the URL into the intent, and onCreate passes
 * it to the photo fragment on first creation only, so recreating the activity does not add a
 * second fragment.
 */
package com.zenberel.delivery.client.ui.orders.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.zenberel.delivery.client.ui.BaseActivity;
import com.zenberel.delivery.client.ui.utils.PhotoViewFragment;

/**
 * Shows one photo of an order (a courier's photo, a photo left at a point) on its own screen.
 */
public class PhotoActivity extends BaseActivity {

    private static final String PHOTO_URL = "PHOTO_URL";

    public static void start(Context context, String url) {
        Intent intent = new Intent(context, PhotoActivity.class);
        intent.putExtra(PHOTO_URL, url);
        // startActivity from a context that is not an activity, such as the application context,
        // needs FLAG_ACTIVITY_NEW_TASK or it throws.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            String url = getIntent().getStringExtra(PHOTO_URL);
            // A missing extra is passed on as an empty string, never as null.
            setCurrentFragment(PhotoViewFragment.Companion.newInstance(url == null ? "" : url), false, true);
        }
    }
}
