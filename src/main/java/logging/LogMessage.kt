package logging

import android.util.Log

/**
 * Writes a debug line to the log.
 */
fun logMessage(message: () -> String) {
    Log.d("App", message())
}
