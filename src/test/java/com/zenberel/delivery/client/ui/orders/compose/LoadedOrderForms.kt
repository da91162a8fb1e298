package com.zenberel.delivery.client.ui.orders.compose

/** The loaded order forms live as long as the process: a test that opens a form starts as a new process would. */
fun forgetLoadedOrderForms() {
    val forms = ComposeOrderFormSharedReferenceHolder::class.java.getDeclaredField("forms").apply { isAccessible = true }
    (forms.get(null) as MutableMap<*, *>).clear()
}
