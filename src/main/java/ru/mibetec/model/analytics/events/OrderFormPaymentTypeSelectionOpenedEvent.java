/*
 * Analytics event for opening payment-type selection on the order form. It records which
 * OrderFormEvents.PaymentType was selected before opening and which one is the default. Its own
 * name is orderForm_paymentTypeSelection_opened, while the map pairs POSTHOG with a different
 * wording, client_orderForm_paymentMethodSelectionPopup_opened; FIREBASE and POSTHOG make up the
 * systems list.
 */
package ru.mibetec.model.analytics.events;

import kotlin.collections.MapsKt;
import kotlin.collections.CollectionsKt;
import kotlin.TuplesKt;

import ru.mibetec.model.analytics.AnalyticsParam;
import ru.mibetec.model.analytics.systems.AnalyticsSystemType;

public final class OrderFormPaymentTypeSelectionOpenedEvent extends Event {

    /**
     * Holds the selection in effect when the selector opened, under
     * selected_payment_method_before_opening; it may equal the default or differ from it.
     */
    @AnalyticsParam("selected_payment_method_before_opening")
    private final OrderFormEvents.PaymentType selectedPaymentMethodBeforeOpening;

    /**
     * Kept as a separate field so the default is reported even when another type had already been
     * picked.
     */
    @AnalyticsParam("default_payment_method")
    private final OrderFormEvents.PaymentType defaultPaymentMethod;

    // "orderForm_paymentTypeSelection_opened"
    public OrderFormPaymentTypeSelectionOpenedEvent(
            OrderFormEvents.PaymentType selectedPaymentMethodBeforeOpening,
            OrderFormEvents.PaymentType defaultPaymentMethod
    ) {
        super(
                "orderForm_paymentTypeSelection_opened",
                MapsKt.mapOf(
                        TuplesKt.to(
                                AnalyticsSystemType.POSTHOG,
                                "client_orderForm_paymentMethodSelectionPopup_opened"
                        )
                ),
                CollectionsKt.listOf(
                        new AnalyticsSystemType[] {
                                AnalyticsSystemType.FIREBASE,
                                AnalyticsSystemType.POSTHOG
                        }
                ),
                null,
                8,
                null
        );
        this.selectedPaymentMethodBeforeOpening = selectedPaymentMethodBeforeOpening;
        this.defaultPaymentMethod = defaultPaymentMethod;
    }

    public final OrderFormEvents.PaymentType getSelectedPaymentMethodBeforeOpening() {
        return this.selectedPaymentMethodBeforeOpening;
    }

    public final OrderFormEvents.PaymentType getDefaultPaymentMethod() {
        return this.defaultPaymentMethod;
    }
}
