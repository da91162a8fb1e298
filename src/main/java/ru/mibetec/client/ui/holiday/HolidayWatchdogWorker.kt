/*
 * Schedules and runs a one-shot background job that waits for the server config and then applies
 * the current holiday to the app icon. scheduleWork enqueues unique work with REPLACE, so a new
 * schedule discards any pending one. cancelWork cancels that work and disables WorkManager's
 * RescheduleReceiver. createWork awaits the first config emission, updates the icon and reports
 * success.
 */
package ru.mibetec.client.ui.holiday

import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.ListenableWorker
import androidx.work.OneTimeWorkRequest
import androidx.work.RxWorker
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import androidx.work.impl.background.systemalarm.RescheduleReceiver
import holidays.HolidayProvider
import io.reactivex.Single
import java.util.concurrent.TimeUnit
import logging.Logger
import org.joda.time.Hours
import ru.mibetec.model.appconfig.AppConfigProvider2

class HolidayWatchdogWorker(
    private val appContext: Context,
    private val workerParams: WorkerParameters,
    private val appConfigProvider: AppConfigProvider2,
    private val holidayProvider: HolidayProvider,
) : RxWorker(appContext, workerParams) {
    /**
     * scheduleWork and cancelWork must use the same unique work name, or cancelWork will not find
     * the job that scheduleWork enqueued.
     */
    companion object WatchdogScheduler {
        fun scheduleWork(context: Context, delay: Hours) {
            val backgroundTaskName = "HolidayWatchdogWorker"
            WorkManager.getInstance(context)
                .enqueueUniqueWork(
                    backgroundTaskName,
                    ExistingWorkPolicy.REPLACE,
                    OneTimeWorkRequest.Builder(HolidayWatchdogWorker::class.java)
                        .setInitialDelay(delay.hours.toLong(), TimeUnit.HOURS)
                        .setConstraints(
                            Constraints.Builder().apply {
                                // The device-idle constraint exists only from API 23, so older
                                // devices run the work without it.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    setRequiresDeviceIdle(true)
                                }
                            }.build()
                        )
                        .build()
                )
        }

        fun cancelWork(context: Context) {
            val backgroundTaskName = "HolidayWatchdogWorker"
            WorkManager.getInstance(context).cancelUniqueWork(backgroundTaskName)

            // Disabling the receiver is a package-wide component change. Any exception from it is
            // swallowed below, so cancelWork still completes after the work is cancelled.
            disableReceiver(context)
        }

        private fun disableReceiver(context: Context) {
            try {
                val receiver = ComponentName(context, RescheduleReceiver::class.java.name)

                val pm = context.packageManager

                pm.setComponentEnabledSetting(
                    receiver,
                    PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                    PackageManager.DONT_KILL_APP
                )
            } catch (e: Exception) {
                // Suppress exception
            }
        }
    }

    override fun createWork(): Single<ListenableWorker.Result> {
        // The config's first emission is awaited and its value dropped. If that stream errors, the
        // Single errors, the worker reports failure, and the icon is left unchanged.
        return appConfigProvider.getServerConfigNetworkResource().observe().firstOrError().ignoreElement()
            .doOnSubscribe { Logger.log("HolidayWatchdogWorker") { "Checking if app icon needs change" } }
            .doOnComplete { updateAppIcon() }
            .toSingleDefault(ListenableWorker.Result.success())
    }

    private fun updateAppIcon() {
        // The icon follows whatever currentHoliday returns at the moment the config completes.
        holidayProvider.applyHoliday(holidayProvider.currentHoliday())
    }
}
