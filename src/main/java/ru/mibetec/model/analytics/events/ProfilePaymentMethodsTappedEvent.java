/*
 * Profile payment-methods tap event; only INSTANCE exists because the constructor is private, and
 * with no fields it can be shared freely.
 */
package ru.mibetec.model.analytics.events;

public final class ProfilePaymentMethodsTappedEvent extends Event {

    public static final ProfilePaymentMethodsTappedEvent INSTANCE = new ProfilePaymentMethodsTappedEvent();

    private ProfilePaymentMethodsTappedEvent() {
        // "profile_paymentMethods_tapped"
        super(
                "profile_paymentMethods_tapped",
                null,
                null,
                null,
                14,
                null
        );
    }
}
