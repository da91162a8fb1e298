/*
 * Records and forwards crash reports, but only after enable has been called; before that, report
 * returns at once. Each reported reference goes into a set backed by a WeakHashMap, so an entry
 * disappears once its reference is no longer reachable, and isReported answers from that set. When
 * the Facebook SDK allows automatic app event logging, report also passes the throwable to
 * ExceptionAnalyzer and saves it as CrashShield instrument data, then hands it to postCrash.
 */
package crash

import android.os.Handler
import android.os.Looper
import com.facebook.internal.instrument.InstrumentData
import com.facebook.FacebookSdk
import com.facebook.internal.instrument.ExceptionAnalyzer
import java.util.Collections
import java.util.WeakHashMap

object CrashReporter {
    private val reportedObjects: MutableSet<Any> =
        Collections.newSetFromMap(WeakHashMap<Any, Boolean>())
    private var isEnable = false

    @JvmStatic
    fun enable() {
        isEnable = true
    }

    @JvmStatic
    fun report(t: Throwable?, reference: Any) {
        if (!isEnable) {
            return
        }
        // The reference is recorded before the auto-log check, so isReported returns true even when
        // nothing further runs.
        reportedObjects.add(reference)
        if (FacebookSdk.getAutoLogAppEventsEnabled()) {
            ExceptionAnalyzer.execute(t)
            InstrumentData.Builder.build(t, InstrumentData.Type.CrashShield).save()
        }
        postCrash(t)
    }

    @JvmStatic
    val isReportingEnabled: Boolean
        get() {
            // The getter returns false in every case, so postCrash never posts its runnable in
            // this code.
            return false
        }

    @JvmStatic
    fun isReported(reference: Any): Boolean {
        return reportedObjects.contains(reference)
    }

    // Rethrows the throwable on the main thread when reporting is enabled.
    @JvmStatic
    fun postCrash(throwable: Throwable?) {
        if (this.isReportingEnabled) {
            val h = Handler(Looper.getMainLooper())
            h.post(object : Runnable {
                override fun run() {
                    // The runnable serves as its own reference: report below records it, so a
                    // second run of the same runnable returns here without rethrowing.
                    if (isReported(this)) {
                        return
                    }
                    try {
                        throw RuntimeException(throwable)
                    } catch (t: Throwable) {
                        report(t, this)
                    }
                }
            })
        }
    }
}
