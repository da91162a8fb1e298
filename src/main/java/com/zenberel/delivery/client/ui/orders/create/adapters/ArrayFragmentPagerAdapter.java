/*
 * Holds its own copy of the items and makes page fragments on demand. instantiateItem and
 * destroyItem add and remove fragments within one transaction, which finishUpdate commits. Each
 * page's fragment is tagged by container and position, so a fragment the manager already holds is
 * reused rather than made again.
 */
package com.zenberel.delivery.client.ui.orders.create.adapters;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A pager adapter over a list of items, one page fragment per item made by getFragment. Adding or
 * removing an item rebuilds the pages. The fragments on the pages now can be had by position.
 */
public abstract class ArrayFragmentPagerAdapter<T> extends PagerAdapter {
    private final FragmentManager fragmentManager;
    private final List<T> items;
    /**
     * Fragments now on the pages, keyed by position.
     */
    private final SparseArray<Fragment> registeredFragments = new SparseArray<>();
    /**
     * Opened by the first add or remove of an update and shared by the rest of it; finishUpdate
     * commits it and sets it back to null.
     */
    private FragmentTransaction transaction;

    public ArrayFragmentPagerAdapter(FragmentManager fm) {
        this(fm, new ArrayList<T>());
    }

    public ArrayFragmentPagerAdapter(FragmentManager fm, T[] items) {
        this(fm, new ArrayList<T>(Arrays.asList(items)));
    }

    public ArrayFragmentPagerAdapter(FragmentManager fm, List<T> items) {
        this.fragmentManager = fm;
        // A null list gives an empty one, and any list is copied, so later changes to the caller's
        // list do not reach the pager.
        this.items = items == null ? new ArrayList<T>() : new ArrayList<T>(items);
    }

    public abstract Fragment getFragment(T item, int position);

    /** Called when the page fragment at the position has been made. */
    protected void fragmentCreated(Object fragment, int position) {
    }

    /** Called when the page fragment at the position is taken off. */
    protected void fragmentDestroyed(Object fragment, int position) {
    }

    public T getItem(int position) {
        return items.get(position);
    }

    /** The live list. */
    public List<T> getItems() {
        // After changing this list directly, the caller must call notifyDataSetChanged; add and
        // remove already do so.
        return items;
    }

    public void add(T item) {
        items.add(item);
        notifyDataSetChanged();
    }

    public void remove(int position) {
        items.remove(position);
        notifyDataSetChanged();
    }

    /** null when the page at the position has no fragment now. */
    public Fragment getRegisteredFragment(int position) {
        return registeredFragments.get(position);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (transaction == null) {
            transaction = fragmentManager.beginTransaction();
        }
        // For container id 7 and position 2 the tag is pager:7:2. If the manager already holds a
        // fragment under that tag, as it does after recreation, that fragment is reused and
        // getFragment is not called.
        String tag = makeFragmentTag(container.getId(), position);
        Fragment fragment = fragmentManager.findFragmentByTag(tag);
        if (fragment == null) {
            fragment = getFragment(items.get(position), position);
            transaction.add(container.getId(), fragment, tag);
        }
        registeredFragments.put(position, fragment);
        fragmentCreated(fragment, position);
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (transaction == null) {
            transaction = fragmentManager.beginTransaction();
        }
        transaction.remove((Fragment) object);
        // A newer fragment may already be registered at this position, so only the fragment being
        // destroyed is dropped.
        if (registeredFragments.get(position) == object) {
            registeredFragments.remove(position);
        }
        fragmentDestroyed(object, position);
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        if (transaction != null) {
            // Commits immediately, even after the state is saved, so the pages' fragments exist
            // before the pager asks for their views.
            transaction.commitNowAllowingStateLoss();
            transaction = null;
        }
    }

    /** Pages follow their items, so after a change every page is made again. */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    private static String makeFragmentTag(int containerId, int position) {
        return "pager:" + containerId + ":" + position;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // A page's view is its fragment's view, which exists only once the transaction has run.
        return ((Fragment) object).getView() == view;
    }
}
