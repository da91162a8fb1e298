/*
 * onCreateView builds a CustomViewPager in code and backs it with an adapter whose count, pages
 * and titles all come from the subclass's abstract methods. The pages live in this fragment's
 * child fragment manager.
 */
package com.zenberel.delivery.client.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerAdapter;

import com.google.android.material.tabs.TabLayout;
import com.zenberel.delivery.client.R;
import com.zenberel.utils.ui.CustomViewPager;

/**
 * A screen of tabbed pages. The subclass says how many pages there are, makes the page for each
 * position and names its tab; the tab layout is the subclass's, for the host activity to show.
 */
public abstract class ViewPagerFragment<T extends BaseFragment> extends BaseFragment {
    protected CustomViewPager viewPager;
    protected PagerAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        viewPager = new CustomViewPager(getContext());
        // The pager needs an id because the state pager adapter places its page fragments in the
        // view with that id and saves their state under it.
        viewPager.setId(R.id.viewPager);
        // Only the page on screen is resumed; the others stay started. Pages leaving the retained
        // range are removed with their state saved, so instantiateFragment may be asked again for
        // a position and must return a new fragment.
        adapter = new FragmentStatePagerAdapter(getChildFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                return instantiateFragment(position);
            }

            @Override
            public int getCount() {
                // This is qualified with ViewPagerFragment.this because a plain getCount() here
                // would call the adapter's own method and recurse.
                return ViewPagerFragment.this.getCount();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getTabTitle(position);
            }
        };
        viewPager.setAdapter(adapter);
        return viewPager;
    }

    protected abstract T instantiateFragment(int position);

    protected abstract String getTabTitle(int position);

    protected abstract int getCount();

    /** The tabs over the pages; null while the view is not made. */
    @Nullable
    protected abstract TabLayout getTabLayout();
}
