// Stand-in for Firebase Crashlytics (not served by any registry): accepts reports, sends nothing.
package com.google.firebase.crashlytics;

public class FirebaseCrashlytics {
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    /**
     * Dropped here; Crashlytics records it as a non-fatal.
     */
    public void recordException(Throwable throwable) {
    }

    public void setCrashlyticsCollectionEnabled(boolean enabled) {
    }
}
