package com.zenberel.delivery.client.ui.orders.compose.blocks

/**
 * Base of the block presenter factories: each makes its block's presenter from the block
 * fragment (which carries the block) and the form.
 */
abstract class ComposeOrderBlockFactory
