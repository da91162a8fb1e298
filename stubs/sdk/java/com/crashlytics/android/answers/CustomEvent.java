// Stand-in for Fabric Answers (not served by any registry).
package com.crashlytics.android.answers;

public class CustomEvent {
    /**
     * The name is not kept.
     */
    public CustomEvent(String eventName) {
    }
}
