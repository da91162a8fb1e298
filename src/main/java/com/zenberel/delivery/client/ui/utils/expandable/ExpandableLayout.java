/*
 * A vertical LinearLayout whose expanded flag and visibility always change together through
 * setExpanded, so isExpanded matches what is shown; expand and collapse are shorthands for it.
 */
package com.zenberel.delivery.client.ui.utils.expandable;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A vertical block that is either expanded (shown) or collapsed (gone). It starts collapsed.
 */
public class ExpandableLayout extends LinearLayout {

    private boolean expanded;

    public ExpandableLayout(Context context) {
        this(context, null);
    }

    public ExpandableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Runs after super has applied the XML attributes, so every new instance starts hidden
        // whatever visibility the layout gives it.
        setExpanded(false);
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void expand() {
        setExpanded(true);
    }

    public void collapse() {
        setExpanded(false);
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
        // GONE rather than INVISIBLE, so a collapsed block takes no space.
        setVisibility(expanded ? VISIBLE : GONE);
    }
}
