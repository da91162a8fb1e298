/*
 * Shows nothing in the place of a block that has no screen of its own.
 */
package com.zenberel.delivery.client.ui.orders.compose.blocks

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Space

/** Holds the place of a block that this version of the form has no screen for. */
class ComposeOrderEmptyBlockFragment : ComposeOrderBlockFragment<ComposeOrderBlock>() {

    /**
     * An empty Space view, laid out with the block's wrap-content params, draws nothing.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        Space(inflater.context)

    companion object {
        fun newInstance(block: ComposeOrderBlock) = ComposeOrderEmptyBlockFragment().apply {
            arguments = createArguments(block)
        }
    }
}
