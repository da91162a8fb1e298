/*
 * Image view for one dot of an indicator, which shows one of two background drawables depending on
 * its state. Drawable ids passed to the constructor take priority, and an id of 0 falls back to
 * the built-in active and inactive drawables. No background is set until setState is first called,
 * even though the state starts as INACTIVE.
 */
package com.zenberel.delivery.client.ui.utils;

import android.content.Context;
import androidx.appcompat.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.zenberel.delivery.client.R;

public class IndicatorItem extends AppCompatImageView {

    public enum State {
        ACTIVE,
        INACTIVE
    }

    private State state = State.INACTIVE;

    private int activeRes, inactiveRes;

    public IndicatorItem(Context context, int activeRes, int inactiveRes) {
        super(context);
        this.activeRes = activeRes;
        this.inactiveRes = inactiveRes;
    }

    /**
     * Constructors that inflate from XML leave both drawable ids at 0, so they always use the
     * built-in drawables.
     */
    @Deprecated
    public IndicatorItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Deprecated
    public IndicatorItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public IndicatorItem(Context context) {
        this(context, 0, 0);
    }

    public void setState(State state) {
        this.state = state;
        updateImage();
    }

    /**
     * For example, an indicator built with activeRes 0 shows ic_indicator_active when set to
     * ACTIVE, while an indicator given its own inactive id uses that id when set to INACTIVE.
     */
    private void updateImage() {
        switch (state) {
            case ACTIVE:
                if (activeRes != 0)
                    setBackgroundResource(activeRes);
                else
                    setBackgroundResource(R.drawable.ic_indicator_active);
                break;
            case INACTIVE:
                if (inactiveRes != 0)
                    setBackgroundResource(inactiveRes);
                else
                    setBackgroundResource(R.drawable.ic_indicator_inactive);
                break;
        }
    }
}
