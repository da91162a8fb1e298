/*
 * Hosts the three order lists as tabs of a view pager: active, completed and inbox.
 * ViewPagerFragment builds the pager and asks this class for its pages through getCount,
 * instantiateFragment and getTabTitle. Positions 0, 1 and 2 must mean the same page in those
 * methods and in the analytics switch. The TabLayout is created in code and handed back through
 * getTabLayout. The selected tab is kept in a static field across pause and resume.
 */
package com.zenberel.delivery.client.ui.orders.list;

import android.os.Bundle;
import com.google.android.material.tabs.TabLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenberel.delivery.client.R;
import com.zenberel.delivery.client.analytics.AnalyticsTracker;
import com.zenberel.delivery.client.localization.BaseLocale;
import com.zenberel.delivery.client.localization.Locale;
import com.zenberel.delivery.client.ui.BaseFragment;
import com.zenberel.delivery.client.ui.ViewPagerFragment;
import com.zenberel.utils.ui.CustomViewPager;

public class MyOrdersPagerFragment extends ViewPagerFragment<BaseFragment> {

    private static final String SELECTED_TAB = "SELECTED_TAB";
    private TabLayout tabLayout;
    /**
     * Static, so the last tab is shared by every instance and survives this fragment being
     * recreated; it starts at 0, the active tab.
     */
    private static int selectedTab;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The tab layout is built in code, not inflated; getTabLayout returns null until this line
        // has run.
        tabLayout = new TabLayout(getContext());
        tabLayout.setupWithViewPager(viewPager);
        // Notifying the pager adapter makes the newly bound TabLayout fill its tabs from the
        // adapter's page titles.
        adapter.notifyDataSetChanged();
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Only reports analytics; the positions must follow instantiateFragment's order,
                // and the inbox tab is reported as incoming.
                switch (tab.getPosition()) {
                    case 0:
                        AnalyticsTracker.trackEvent(getContext(), AnalyticsTracker.AnalyticsEvent.ORDERS_SCREEN_TAB_SELECT, "orders_list_type", "active");
                        break;
                    case 1:
                        AnalyticsTracker.trackEvent(getContext(), AnalyticsTracker.AnalyticsEvent.ORDERS_SCREEN_TAB_SELECT, "orders_list_type", "completed");
                        break;
                    case 2:
                        AnalyticsTracker.trackEvent(getContext(), AnalyticsTracker.AnalyticsEvent.ORDERS_SCREEN_TAB_SELECT, "orders_list_type", "incoming");
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        tabLayout.setSelectedTabIndicatorColor(getContext().getResources().getColor(R.color.dark_pink));
        tabLayout.setTabTextColors(getContext().getResources().getColor(R.color.greyish), getContext().getResources().getColor(R.color.dark_pink));

        // When BaseLocale.not(Locale.RU) holds, swiping between pages is switched off, so pages
        // change only by tapping tabs.
        if (BaseLocale.not(Locale.RU))
        {
            viewPager.setAllowedSwipeDirection(CustomViewPager.SwipeDirection.NONE);
        }

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restores the tab saved in onPause; before any pause it is 0.
        viewPager.setCurrentItem(selectedTab);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stored before the view may be torn down, so onResume can bring the same tab back.
        selectedTab = viewPager.getCurrentItem();
    }

    @Override
    protected BaseFragment instantiateFragment(int position) {
        OrdersListFragment page;
        switch (position) {
            case 0:
                page = new ActiveOrdersFragment();
                break;
            case 1:
                page = new CompletedOrdersFragment();
                break;
            case 2:
                page = new InboxOrdersFragment();
                break;
            default:
                throw new RuntimeException("invalid tab position: " + position);
        }
        return page;
    }

    @Override
    protected String getTabTitle(int position) {
        String title;
        switch (position) {
            case 0:
                title = getContext().getString(R.string.orders_active);
                break;
            case 1:
                title = getContext().getString(R.string.orders_completed);
                break;
            case 2:
                title = getContext().getString(R.string.orders_inbox);
                break;
            default:
                throw new RuntimeException("invalid tab position: " + position);
        }
        return title;
    }

    @Override
    protected int getCount() {
        // Must match the cases handled in instantiateFragment and getTabTitle, which throw for
        // anything else.
        return 3;
    }

    @Override
    protected TabLayout getTabLayout() {
        return tabLayout;
    }

    @Override
    public String getTitle() {
        return getAppContext().getString(R.string.my_orders_title);
    }

    public boolean isToolbarCollapsible() {
        return true;
    }

    @Override
    protected String getAnalyticsScreenName() {
        return "orders_screen";
    }
}
