package logging

/** Logs an error of the calling code, with its cause when there is one. */
fun logE(throwable: Throwable? = null, message: () -> String) = Logger.error(throwable, null, message)
