package com.zenberel.delivery.client.ui.orders.compose.blocks

/** The state a block presenter builds from the form and hands to its view. */
interface ComposeOrderBlockViewModel

/** The same block state under the name the payment and insurance blocks use. */
typealias ComposeOrderBlock2 = ComposeOrderBlockViewModel
