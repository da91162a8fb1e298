/*
 * Ends the whole app from any screen in two steps. The caller starts this activity in a new,
 * cleared task, and its onCreate then removes that task and kills the process.
 */
package com.zenberel.delivery.client.ui.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Process;

/**
 * Closes the app: started over a cleared task, so it is the only screen left, then it finishes
 * and ends the process.
 */
public class KillingActivity extends Activity {

    public static void startKillingActivity(Activity activity) {
        Intent intent = new Intent(activity, KillingActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The task is removed first, so the app does not stay listed in recent apps.
        finishAndRemoveTask();
        Process.killProcess(Process.myPid());
    }
}
