/*
 * Shows the volume discount row and places a VolumeDiscountFragment into the row's container.
 * showDiscountFragment posts the transaction to the row's view instead of running it during bind.
 * When the posted code runs, it reuses a fragment already in the container or creates a new one.
 */
package ru.mibetec.client.ui.orders_list.page.list.order

import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import databinding.VolumeDiscountItemBinding
import orderslist.ResourceIds
import ru.mibetec.ui.volume_discount.VolumeDiscountFragment

class VolumeDiscountViewHolder(
    private val binding: VolumeDiscountItemBinding
) : RecyclerView.ViewHolder(binding.root) {

    fun showDiscountFragment(fragmentManager: FragmentManager) {
        // Posting runs the commit later on the UI thread's message queue, not inside the current
        // call.
        binding.root.post { commitDiscountFragment(fragmentManager) }
    }

    private fun commitDiscountFragment(fragmentManager: FragmentManager) {
        // Reusing the fragment found in the container keeps the same instance across repeated
        // binds instead of creating a new one each time.
        val fragment = fragmentManager.findFragmentById(ResourceIds.volumeDiscountContainer)
            ?: VolumeDiscountFragment.newInstance()

        fragmentManager
            .beginTransaction()
            .replace(ResourceIds.volumeDiscountContainer, fragment, null)
            .commit()
    }
}
