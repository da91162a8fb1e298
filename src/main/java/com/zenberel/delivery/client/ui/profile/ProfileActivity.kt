/*
 * Opens one of four profile screens chosen by the caller: the intent carries a ProfileFragmentType
 * ordinal under fragmentTypeKey, and onCreate maps it back to the enum, builds the matching
 * fragment and shows it in the container named by layoutId.
 */
package com.zenberel.delivery.client.ui.profile

import android.os.Bundle
import com.zenberel.delivery.client.profile_ui.personal_data.view.ProfileEditFragment
import com.zenberel.delivery.client.ui.RoutingActivity
import res.Layouts
import app.resources.ViewIds
import serviceinfo.ServiceInformationFragment

class ProfileActivity : RoutingActivity() {
    enum class ProfileFragmentType {PERSONAL_DATA, SERVICE_INFORMATION, PASSPORT_DATA, ORDERS_SETTINGS}

    override val layoutId: Int = ViewIds.profileContainer

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(Layouts.profileActivity)

        val extras = intent.extras
        // Null when the intent has no extras, which ends in the RuntimeException below; a missing
        // key reads as 0, i.e. PERSONAL_DATA, and an ordinal above 3 throws from the array index.
        val fragmentType = extras?.run {
            ProfileFragmentType.values()[getInt(fragmentTypeKey)]
        }

        val fragment = when(fragmentType) {
            ProfileFragmentType.PERSONAL_DATA -> ProfileEditFragment.newInstance()
            ProfileFragmentType.SERVICE_INFORMATION -> ServiceInformationFragment()
            ProfileFragmentType.PASSPORT_DATA -> PassportDataFragment()
            ProfileFragmentType.ORDERS_SETTINGS -> OrdersSettingsFragment()
            else -> {
                throw RuntimeException("Unexpected value: $fragmentType")
            }
        }

        // The fragment is shown only on first creation, because after recreation the fragment
        // manager restores it itself.
        if (savedInstanceState == null) {
            showFragment(fragment)
        }
    }

    companion object {
        var fragmentTypeKey: String = "PROFILE_FRAGMENT_TYPE"
            private set
    }
}
