/*
 * Inflates the pager layout, wraps its two side slots and its dot strip in a NavigationControl,
 * and borrows the host's toolbar when the host is a BaseActivity. Subclasses supply the page count
 * through getCount, which setCurrentPosition uses for clamping. They update the dots by calling
 * Indicator.onStateChanged with the count and the current page; nothing in this class calls it.
 */
package com.zenberel.delivery.client.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.zenberel.delivery.client.R;
import com.zenberel.delivery.client.ui.orders.create.adapters.ArrayFragmentPagerAdapter;
import com.zenberel.delivery.client.ui.utils.IndicatorItem;
import com.zenberel.utils.ui.CustomViewPager;

/**
 * A screen of pages with a navigation bar under them: a left and a right slot for buttons and,
 * between them, one indicator dot per page. The subclass makes the adapter and sets it on the
 * pager after onCreateView; the toolbar is the host activity's.
 */
public abstract class NavigationViewPagerFragment extends BaseFragment {
    protected RelativeLayout root;
    protected CustomViewPager viewPager;
    protected ArrayFragmentPagerAdapter adapter;
    protected NavigationControl navigationControl;
    protected Toolbar toolbar;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.navigation_view_pager_fragment, container, false);
        root = (RelativeLayout) view.findViewById(R.id.root);
        viewPager = (CustomViewPager) view.findViewById(R.id.viewPager);
        navigationControl = new NavigationControl(
                (FrameLayout) view.findViewById(R.id.leftContainer),
                (FrameLayout) view.findViewById(R.id.rightContainer),
                (LinearLayout) view.findViewById(R.id.indicator));
        if (getActivity() instanceof BaseActivity) {
            // Read once here; for other hosts the field stays null.
            toolbar = ((BaseActivity) getActivity()).tb;
        }
        return view;
    }

    protected abstract ArrayFragmentPagerAdapter getAdapter();

    protected abstract int getCount();

    public int getCurrentPosition() {
        return viewPager.getCurrentItem();
    }

    /** A position outside the pages is taken as the nearest page. */
    public void setCurrentPosition(int position, boolean smoothScroll) {
        // With 4 pages last is 3, so position 7 becomes 3 and -2 becomes 0. With no pages last is
        // -1, and the outer max still gives 0.
        int last = getCount() - 1;
        viewPager.setCurrentItem(Math.max(0, Math.min(position, last)), smoothScroll);
    }

    /** The bar under the pages. */
    public static class NavigationControl {
        private final FrameLayout leftContainer;
        private final FrameLayout rightContainer;
        private final Indicator indicator;

        NavigationControl(FrameLayout leftContainer, FrameLayout rightContainer, LinearLayout indicatorView) {
            this.leftContainer = leftContainer;
            this.rightContainer = rightContainer;
            this.indicator = new Indicator(indicatorView);
        }

        /** Puts the view in the left slot instead of what it held. */
        public void setLeftContainerContent(View view) {
            // Emptied first, so the slot holds exactly the new view.
            leftContainer.removeAllViews();
            leftContainer.addView(view);
        }

        public void addRightContainerContent(View view) {
            // Unlike the left slot, the right one keeps what it held, so views pile up in the
            // order they were added.
            rightContainer.addView(view);
        }

        public Indicator getIndicator() {
            return indicator;
        }
    }

    /** One dot per page, the current one active. */
    public static class Indicator {
        private final LinearLayout container;

        Indicator(LinearLayout container) {
            this.container = container;
        }

        public void onStateChanged(int count, int position) {
            // Trims or pads the dots to count and keeps the ones already there. Going from 5 to 3
            // removes the last two; going from 3 to 5 adds two. A count of zero removes them all.
            while (container.getChildCount() > count) {
                container.removeViewAt(container.getChildCount() - 1);
            }
            while (container.getChildCount() < count) {
                container.addView(new IndicatorItem(container.getContext()));
            }
            // Every child is cast to IndicatorItem. A position outside 0 to count minus 1 leaves
            // every dot inactive.
            for (int i = 0; i < count; i++) {
                ((IndicatorItem) container.getChildAt(i)).setState(i == position ? IndicatorItem.State.ACTIVE : IndicatorItem.State.INACTIVE);
            }
        }
    }
}
