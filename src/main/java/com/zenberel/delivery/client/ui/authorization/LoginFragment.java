/*
 * Two-page login pager: page 0 is the individual (phone) login and page 1 the corporate (email)
 * login, each with its own tab title. onCreateView first lets the parent pager build its view,
 * then creates a TabLayout bound to the inherited viewPager and colours it. LoginActivity fetches
 * that layout through getTabLayout on resume. getCount, getTabTitle and instantiateFragment must
 * agree on the same two positions.
 */
package com.zenberel.delivery.client.ui.authorization;

import android.os.Bundle;
import androidx.annotation.Nullable;
import com.google.android.material.tabs.TabLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenberel.delivery.client.R;
import com.zenberel.delivery.client.ui.BaseFragment;
import com.zenberel.delivery.client.ui.ViewPagerFragment;

public class LoginFragment extends ViewPagerFragment<BaseFragment> {

    private TabLayout tabLayout;


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        View view = super.onCreateView(inflater, container, savedInstanceState);

        // init tabs
        tabLayout = new TabLayout(getContext());
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setSelectedTabIndicatorColor(getContext().getResources().getColor(R.color.dark_pink));
        tabLayout.setTabTextColors(getContext().getResources().getColor(R.color.greyish), getContext().getResources().getColor(R.color.dark_pink));
        // Signals a data change after the tabs are bound, so the pager and the tabs observing it
        // read the count and titles again.
        adapter.notifyDataSetChanged();
        return view;
    }

    @Override
    public String getTabTitle(int position) {
        if (position == 0) {
            return getContext().getResources().getString(R.string.individual_client_login);
        } else if (position == 1) {
            return getContext().getResources().getString(R.string.corporate_client_login);
        } else {
            // Any position other than 0 or 1 lies outside getCount and fails at once, here and in
            // instantiateFragment.
            throw new RuntimeException("wrong fragment position");
        }
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public BaseFragment instantiateFragment(int position) {

        if (position == 0) {
            return new PersonLoginFragment();
        } else if (position == 1) {
            return new StoreLoginFragment();
        } else {
            throw new RuntimeException("wrong fragment position");
        }
    }

    @Override
    @Nullable
    protected TabLayout getTabLayout() {
        return tabLayout;
    }

    @Override
    public Integer getNavigationIcon() {
        return R.drawable.ic_arrow_back;
    }

    @Override
    protected String getAnalyticsScreenName() {
        return null;
    }

    @Override
    public String getTitle() {
        return getAppContext().getString(R.string.login_title);
    }
}
