/*
 * Builds a list dialog from two parallel arrays, numbers and titles, that show writes into the
 * fragment arguments and onCreateDialog reads back, so the dialog can be rebuilt after recreation.
 * A tap reports the index of the tapped row to whichever listener is found at that moment. Cancel
 * only dismisses.
 */
package com.zenberel.delivery.client.ui.tracking_link_ui

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import com.zenberel.delivery.client.R

/**
 * Lets the client pick one address of an order, each shown with its number. The pick goes to the
 * parent fragment, or else the activity, when it is an [AddressSelectionListener].
 */
class AddressesFragment : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val args = requireArguments()
        // Missing arrays count as empty. A row with no number falls back to its position plus one,
        // so titles [a, b] with numbers [7] show "7. a" and "2. b".
        val numbers = args.getIntArray(NUMBERS) ?: IntArray(0)
        val titles = args.getStringArray(TITLES) ?: emptyArray()
        val items = titles.mapIndexed { index, title -> "${numbers.getOrElse(index) { index + 1 }}. $title" }
        return AlertDialog.Builder(requireContext())
            .setTitle(R.string.order_share_address_title)
            .setItems(items.toTypedArray()) { _, which -> listener()?.onAddressSelected(which) }
            .setNegativeButton(R.string.cancel, null)
            .create()
    }

    private fun listener(): AddressSelectionListener? =
        parentFragment as? AddressSelectionListener ?: activity as? AddressSelectionListener

    companion object {
        private const val NUMBERS = "numbers"
        private const val TITLES = "titles"

        /**
         * Shows the addresses as (number, address) pairs over the given fragment.
         */
        fun show(parent: Fragment, tag: String, addresses: List<Pair<Int, String>>) {
            AddressesFragment().apply {
                arguments = Bundle().apply {
                    putIntArray(NUMBERS, addresses.map { it.first }.toIntArray())
                    putStringArray(TITLES, addresses.map { it.second }.toTypedArray())
                }
            }.show(parent.childFragmentManager, tag)
        }
    }
}
