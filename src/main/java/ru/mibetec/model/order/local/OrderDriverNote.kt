package ru.mibetec.model.order.local

/**
 * What the courier left about an order: a title, a description and photos.
 */
class OrderDriverNote(
    val title: String?,
    val description: String?,
    val photoUrls: List<String> = emptyList(),
)
