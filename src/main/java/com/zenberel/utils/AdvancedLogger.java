/*
 * Dumps logcat output into a file in the app's cache directory, for attaching to a problem report.
 */
package com.zenberel.utils;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Collects the app's log for a problem report.
 */
public final class AdvancedLogger {

    private static final String LOG_FILE_NAME = "combined_log.txt";

    private AdvancedLogger() {
    }

    /**
     * Writes the log of this process (logcat's buffer) into one file in the cache directory and
     * returns it; an earlier file is replaced.
     */
    public static File getCombinedLog(Context context) throws IOException {
        File file = new File(context.getCacheDir(), LOG_FILE_NAME);
        // -d dumps what the buffer holds and exits, so the read below reaches its end; -v time
        // puts a date and time before each line.
        Process process = Runtime.getRuntime().exec(new String[]{"logcat", "-d", "-v", "time"});
        // false truncates any earlier file; only the process's standard output is copied.
        try (InputStream in = process.getInputStream(); OutputStream out = new FileOutputStream(file, false)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } finally {
            // Ends the logcat process even when reading or writing fails; the exception still
            // reaches the caller.
            process.destroy();
        }
        return file;
    }
}
