/*
 * Builds the login screen in code, not from a layout: a vertical LinearLayout with a TabLayout on
 * top and a ViewPager filling the rest. The adapter's pages are position 0 for the person login
 * and 1 for the store login, and setupWithViewPager makes one tab per page, titled by
 * getPageTitle.
 */
package com.zenberel.delivery.client.login_ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.zenberel.delivery.client.R
import com.zenberel.delivery.client.login_ui.person.LoginPersonFragment
import com.zenberel.delivery.client.login_ui.store.LoginStoreFragment

/**
 * The login screen: a tab for individual clients (phone and password) and a tab for corporate
 * clients (email and password).
 */
class LoginFragment : Fragment() {
    companion object {
        fun newInstance() = LoginFragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        // The pager needs a view id for the adapter to add its pages and for its state to be saved
        // and restored.
        val pager = ViewPager(context).apply { id = R.id.viewPager }
        // childFragmentManager ties the pages to this fragment; with
        // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the shown page is resumed.
        pager.adapter = object : FragmentStatePagerAdapter(
            childFragmentManager,
            BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT,
        ) {
            override fun getCount() = 2

            // Any position other than 0 gives the store page; with getCount at 2 that is only
            // position 1.
            override fun getItem(position: Int): Fragment =
                if (position == 0) LoginPersonFragment.newInstance() else LoginStoreFragment.create()

            override fun getPageTitle(position: Int): CharSequence = getString(
                if (position == 0) R.string.individual_client_login else R.string.corporate_client_login,
            )
        }
        val tabs = TabLayout(context)
        tabs.setupWithViewPager(pager)
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(tabs, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            // Height 0 with weight 1 gives the pager all the height left under the tabs.
            addView(pager, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        }
    }
}
