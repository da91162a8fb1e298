/*
 * Keeps a list of star ImageViews and the current rating, and render tints the first rateCurrent
 * stars with the selected colour and the rest with the other colour. A tap goes through
 * onStarClick, which updates the rating and tells the listener. setRate changes the rating from
 * code without calling the listener. The row starts with five stars.
 */
package com.zenberel.delivery.client.ui.utils;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zenberel.delivery.client.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of stars; a tap on star n selects the rating n while selection is enabled.
 */
public class RateSelectView extends LinearLayout {

    public interface Listener {
        void onRateSelected(int rate);
    }

    private static final int SELECTED_COLOR = 0xFFFFBF00;
    private static final int UNSELECTED_COLOR = 0xFFE8E8E8;

    private final List<ImageView> stars = new ArrayList<>();
    private int rateCurrent = 0;
    private boolean selectionEnabled = true;
    private Listener listener;

    public RateSelectView(Context context) {
        this(context, null);
    }

    public RateSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        buildStars(5);
    }

    /**
     * Rebuilding drops the old stars and their click handlers, so the list and the child views
     * always match.
     */
    private void buildStars(int count) {
        removeAllViews();
        stars.clear();
        for (int i = 1; i <= count; i++) {
            ImageView star = new ImageView(getContext());
            star.setImageResource(R.drawable.ic_star);
            final int value = i;
            star.setOnClickListener(v -> onStarClick(value));
            // A width of 0 with weight 1 shares the row equally among the stars.
            addView(star, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
            stars.add(star);
        }
        render();
    }

    private void onStarClick(int value) {
        if (!selectionEnabled) {
            return;
        }
        rateCurrent = value;
        render();
        if (listener != null) {
            listener.onRateSelected(value);
        }
    }

    private void render() {
        for (int i = 0; i < stars.size(); i++) {
            // rateCurrent counts stars while i is 0-based, so a rating of 3 tints indexes 0 to 2.
            stars.get(i).setColorFilter(i < rateCurrent ? SELECTED_COLOR : UNSELECTED_COLOR, PorterDuff.Mode.SRC_IN);
        }
    }

    /**
     * Shows rate stars of max; a different max rebuilds the row.
     */
    public void setRate(int rate, int max) {
        if (max != stars.size()) {
            buildStars(max);
        }
        // The rating is clamped to 0..max, so setRate(7, 5) tints 5 stars and setRate(-1, 5) tints
        // none.
        rateCurrent = Math.max(0, Math.min(rate, max));
        render();
    }

    public int getRateCurrent() {
        return rateCurrent;
    }

    public void setSelectionEnabled(boolean enabled) {
        selectionEnabled = enabled;
        for (ImageView star : stars) {
            // Stars built later by setRate are clickable again, which is why onStarClick also
            // checks selectionEnabled.
            star.setClickable(enabled);
        }
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }
}
