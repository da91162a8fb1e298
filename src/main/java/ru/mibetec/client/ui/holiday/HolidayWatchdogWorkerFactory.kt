/*
 * WorkManager supplies only a context and parameters, so this factory adds the config and holiday
 * providers it holds to each HolidayWatchdogWorker it is asked for.
 */
package ru.mibetec.client.ui.holiday

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import holidays.HolidayProvider
import ru.mibetec.model.appconfig.AppConfigProvider2

/**
 * Makes the holiday watchdog with the app's config and holiday state; other workers are left to
 * WorkManager's default factory.
 */
class HolidayWatchdogWorkerFactory(
    private val appConfigProvider: AppConfigProvider2,
    private val holidayProvider: HolidayProvider,
) : WorkerFactory() {

    override fun createWorker(
        appContext: Context,
        workerClassName: String,
        workerParameters: WorkerParameters
    ): ListenableWorker? =
        if (workerClassName == HolidayWatchdogWorker::class.java.name) {
            HolidayWatchdogWorker(appContext, workerParameters, appConfigProvider, holidayProvider)
        } else {
            // Null means this factory declines that class.
            null
        }
}
