/*
 * Defines the orderForm_phoneVerification_success event, which carries an int error count
 * annotated as error_count.
 */
package ru.mibetec.model.analytics.events;

import ru.mibetec.model.analytics.AnalyticsParam;

public final class PhoneVerificationSuccessEvent extends Event {

    public PhoneVerificationSuccessEvent(int errorCount) {
        // Only the name and the int 14 are non-null arguments.
        super("orderForm_phoneVerification_success", null, null, null, 14, null);
        this.errorCount = errorCount;
    }

    @AnalyticsParam("error_count")
    private final int errorCount;
    public final int getErrorCount() {
        return errorCount;
    }
}
