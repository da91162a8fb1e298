/*
 * Keeps the items shown in the items list, which the pager adapter reads for page count, pages and
 * titles; showItems alone refills it, then notifies the adapter and toggles the empty text. The
 * screen first fills from what the Statistics model holds, then registers as listener and asks for
 * a forced update, refilling on each onUpdated.
 */
package com.zenberel.delivery.client.ui.statistics;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.zenberel.delivery.client.R;
import com.zenberel.delivery.client.api.Error;
import com.zenberel.delivery.client.model.Statistics;
import com.zenberel.delivery.client.model.StatisticsItem;
import com.zenberel.delivery.client.model.UpdatableModel;
import com.zenberel.delivery.client.ui.BaseActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The client's order statistics: a tab for the totals and one for each month, newest first, as
 * the server last gave them; they are loaded again each time the screen opens.
 */
public class StatisticsActivity extends BaseActivity implements UpdatableModel.UpdateListener<Statistics> {

    private Statistics statistics;
    private ViewPager pager;
    private TextView emptyView;
    /**
     * Changed only inside showItems, right before notifyDataSetChanged; ViewPager throws if the
     * count changes without that call.
     */
    private final List<StatisticsItem> items = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(getString(R.string.profile_item_statistics));

        pager = new ViewPager(this);
        // Page fragments are added into the pager by its id, so it needs one.
        pager.setId(View.generateViewId());
        // Only the visible page's fragment is resumed; the others stay started.
        pager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return StatisticsMonthFragment.instantiateFragment(items.get(position));
            }

            @Override
            public int getCount() {
                return items.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                StatisticsItem item = items.get(position);
                // Year and month both -1 mark the totals entry.
                if (item.getYear() == -1 && item.getMonth() == -1) {
                    return getString(R.string.statistics_totals);
                }
                // The month is padded to two digits, then a dot and the year: month 7 gives 07
                // before the dot.
                return String.format(Locale.getDefault(), "%02d.%d", item.getMonth(), item.getYear());
            }
        });
        emptyView = new TextView(this);
        emptyView.setText(R.string.statistics_empty);
        contentContainer.addView(pager);
        contentContainer.addView(emptyView);

        TabLayout tabs = new TabLayout(this);
        tabs.setTabMode(TabLayout.MODE_SCROLLABLE);
        tabs.setupWithViewPager(pager);
        setTabLayout(tabs);

        statistics = Statistics.getItem(0);
        showItems();
        // Registered before update so the result's onUpdated is not missed.
        statistics.addListener(this);
        statistics.update(true);
    }

    @Override
    protected void onDestroy() {
        statistics.removeListener(this);
        super.onDestroy();
    }

    private void showItems() {
        items.clear();
        if (!statistics.isEmpty()) {
            for (StatisticsItem item : statistics.getAllItems()) {
                // Null entries are dropped so getItem never passes a null to the page fragment.
                if (item != null) items.add(item);
            }
        }
        pager.getAdapter().notifyDataSetChanged();
        emptyView.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void updateStarted(Statistics updatableModel, boolean force) {
    }

    @Override
    public void onUpdated(Statistics updatableModel, boolean success, List<Error> errors) {
        // success and errors are not read; the list is rebuilt from the model either way.
        showItems();
    }
}
