/*
 * Hosts the address selection fragment full screen, handing it the parameters from the starting
 * intent. The fragment sets the result and finishes this activity.
 */
package com.zenberel.delivery.client.ui.orders.create.address_selection

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import ru.mibetec.model.compose_order.local.AddressSelection
import ru.mibetec.model.compose_order.local.AddressSelectionParameters

/**
 * Finds the address of one point of the order form in [AddressSelectionFragment]. A picked address
 * goes back to the caller as an [AddressSelection] under "address_selection".
 */
class AddressSelectionActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On recreation the fragment manager restores the fragment with its arguments, so the
        // fragment is added only on first creation.
        if (savedInstanceState == null) {
            @Suppress("DEPRECATION")
            val parameters = intent.getSerializableExtra(EXTRA_PARAMETERS) as AddressSelectionParameters
            supportFragmentManager.beginTransaction()
                .replace(android.R.id.content, AddressSelectionFragment.newInstance(parameters))
                .commit()
        }
    }

    companion object {
        private const val EXTRA_PARAMETERS = "parameters"
        const val EXTRA_SELECTION = "address_selection"

        @JvmStatic
        fun start(fragment: Fragment, requestCode: Int, parameters: AddressSelectionParameters) {
            // The result comes back to the given fragment's onActivityResult with this request
            // code. The intent must carry the parameters, or the cast in onCreate fails.
            @Suppress("DEPRECATION")
            fragment.startActivityForResult(
                Intent(fragment.requireContext(), AddressSelectionActivity::class.java).putExtra(EXTRA_PARAMETERS, parameters),
                requestCode,
            )
        }
    }
}
