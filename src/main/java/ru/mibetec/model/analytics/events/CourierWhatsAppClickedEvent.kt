package ru.mibetec.model.analytics.events

import ru.mibetec.model.analytics.AnalyticsParam

/**
 * The client tapped the button that opens a WhatsApp chat with the order's courier.
 */
class CourierWhatsAppClickedEvent(
    @AnalyticsParam("order_id") val orderId: String,
    @AnalyticsParam("order_status") val orderStatus: String?,
    @AnalyticsParam("courier_id") val courierId: String,
    @AnalyticsParam("form_type") val formType: OrderFormEvents.FormType?,
) : Event("courier_whatsapp_clicked")
