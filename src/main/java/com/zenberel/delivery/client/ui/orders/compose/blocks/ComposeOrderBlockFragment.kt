/*
 * Gives every block fragment its block back from the fragment arguments, and a shared way to draw
 * a one-line action row.
 */
package com.zenberel.delivery.client.ui.orders.compose.blocks

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.zenberel.delivery.client.R
import moxy.MvpAppCompatFragment
import ru.mibetec.base.utils.dpToPx

/**
 * Base of the block fragments of the order form. The block travels in the arguments, so a
 * recreated fragment shows the same block; the root fragment finds its blocks by it.
 */
abstract class ComposeOrderBlockFragment<B : ComposeOrderBlock> : MvpAppCompatFragment() {

    /**
     * Read lazily from the arguments written by createArguments; requireArguments throws for a
     * fragment made without them.
     */
    @Suppress("UNCHECKED_CAST")
    val block: B by lazy { requireArguments().getSerializable(ARG_BLOCK) as B }

    /**
     * The property already owns the JVM name getBlock, so this function needs a different JVM name
     * to compile.
     */
    @JvmName("blockOf")
    fun getBlock(): B = block

    /** A block that is one green action row, found by [tag], calling [onClick] when tapped. */
    protected fun actionRow(inflater: LayoutInflater, tag: String, onClick: () -> Unit): TextView =
        TextView(inflater.context).apply {
            // 16 dp on every side, converted to pixels for this screen.
            val padding = dpToPx(context, 16)
            setPadding(padding, padding, padding, padding)
            gravity = Gravity.CENTER_VERTICAL
            setTextColor(ContextCompat.getColor(context, R.color.primary_green))
            this.tag = tag
            setOnClickListener { onClick() }
        }

    companion object {
        private const val ARG_BLOCK = "block"

        @JvmStatic
        fun createArguments(block: ComposeOrderBlock): Bundle = Bundle().apply { putSerializable(ARG_BLOCK, block) }
    }
}
