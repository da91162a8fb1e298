package com.zenberel.delivery.client.ui.orders.compose.blocks

import android.os.Bundle
import moxy.MvpAppCompatFragment

/**
 * Base of the block fragments of the order form. The block travels in the arguments, so a
 * recreated fragment shows the same block; the root fragment finds its blocks by it.
 */
abstract class ComposeOrderBlockFragment<B : ComposeOrderBlock> : MvpAppCompatFragment() {

    @Suppress("UNCHECKED_CAST")
    val block: B by lazy { requireArguments().getSerializable(ARG_BLOCK) as B }

    @JvmName("blockOf")
    fun getBlock(): B = block

    companion object {
        private const val ARG_BLOCK = "block"

        @JvmStatic
        fun createArguments(block: ComposeOrderBlock): Bundle = Bundle().apply { putSerializable(ARG_BLOCK, block) }
    }
}
