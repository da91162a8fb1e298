/*
 * Groups the payment flow's input and outcomes; FlowParameters is Serializable so it can travel in
 * a fragment's Bundle.
 */
package com.zenberel.delivery.client.payment_system_ui

import java.io.Serializable

/**
 * The external payment of a created order: what the flow needs, and how it ended.
 */
interface PaymentSystemView {

    /**
     * [paymentSession] is the page where the client pays; [paymentFlow] and [acquiringConfig]
     * are what the server tells about the payment system.
     */
    data class FlowParameters(
        val calculationId: Long,
        val paymentFlow: String,
        val paymentSession: String,
        val acquiringConfig: String?,
    ) : Serializable

    /**
     * PaymentSystemFragment produces Pending and Failure.
     */
    sealed class FlowResult {
        object Success : FlowResult()
        object Failure : FlowResult()
        object Pending : FlowResult()
    }
}
