package logging

/**
 * Writes an error to the app's log; the message is built only when the entry is written.
 */
fun logError(throwable: Throwable?, message: () -> String) {
    Logger.logError(throwable, null, message)
}
