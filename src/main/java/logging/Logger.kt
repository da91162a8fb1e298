package logging

import android.util.Log

/**
 * The app's log for Kotlin code. The message is built only when the entry is written; the tag
 * defaults to one shared tag.
 */
object Logger {

    private const val TAG = "DeliveryClient"

    @JvmStatic
    @JvmOverloads
    fun debug(tag: String? = null, message: () -> String) {
        Log.d(tag ?: TAG, message())
    }

    @JvmStatic
    @JvmOverloads
    fun error(throwable: Throwable?, tag: String? = null, message: () -> String) {
        Log.e(tag ?: TAG, message(), throwable)
    }

    /**
     * A failure that is expected and handled; written at debug level with its stack trace.
     */
    @JvmStatic
    @JvmOverloads
    fun d(throwable: Throwable?, tag: String? = null, message: () -> String) {
        Log.d(tag ?: TAG, message(), throwable)
    }

    @JvmStatic
    @JvmOverloads
    fun w(throwable: Throwable?, tag: String? = null, message: () -> String) {
        Log.w(tag ?: TAG, message(), throwable)
    }

    @JvmStatic
    @JvmOverloads
    fun info(tag: String? = null, message: () -> String) {
        Log.i(tag ?: TAG, message())
    }

    @JvmStatic
    fun log(tag: String? = null, message: () -> String) {
        Log.i(tag ?: TAG, message())
    }

    @JvmStatic
    fun log(throwable: Throwable?, message: () -> String) {
        Log.w(TAG, message(), throwable)
    }

    @JvmStatic
    @JvmOverloads
    fun logError(throwable: Throwable?, tag: String? = null, message: () -> String) {
        error(throwable, tag, message)
    }

    @JvmStatic
    @JvmOverloads
    fun logException(throwable: Throwable?, tag: String? = null, message: () -> String) {
        error(throwable, tag, message)
    }
}
