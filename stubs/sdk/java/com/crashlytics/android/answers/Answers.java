// Stand-in for Fabric Answers (not served by any registry): accepts events, sends nothing.
package com.crashlytics.android.answers;

public class Answers {
    private static final Answers INSTANCE = new Answers();

    public static Answers getInstance() {
        return INSTANCE;
    }

    /**
     * Dropped here; Answers sends it.
     */
    public void logCustom(CustomEvent event) {
    }
}
