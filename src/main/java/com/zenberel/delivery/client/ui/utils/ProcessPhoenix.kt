/*
 * Schedules the intent through AlarmManager about 100 ms ahead and then exits the JVM, so the
 * system starts the app again after this process is gone.
 */
package com.zenberel.delivery.client.ui.utils

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.SystemClock

/**
 * Restarts the app: the given intent is scheduled to start shortly, and this process ends, so the
 * app comes back in a fresh process with its graph built anew.
 */
object ProcessPhoenix {
    @JvmStatic
    fun restart(context: Context, intent: Intent) {
        // These flags let the activity start from a context that is not an activity and drop the
        // old back stack.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        val pendingIntent = PendingIntent.getActivity(
            context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        alarmManager.set(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + 100, pendingIntent)
        Runtime.getRuntime().exit(0)
    }
}
