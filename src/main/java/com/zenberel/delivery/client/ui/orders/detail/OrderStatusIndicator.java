/*
 * Shows an order's status as one line of text over a status-coloured background. setOrder stores
 * the order and rebuilds the display at once through updateStatusText. That method takes a base
 * string for the status. Completed orders get a finish date and time appended, and active orders
 * with an unvisited first point get a verify-rider hint. Any other status has its base replaced by
 * the server status description or a start-time template. The colour comes from grouping statuses
 * into active, finished and pending. The verify-rider flag is read only inside setOrder, so set it
 * before the order.
 */
package com.zenberel.delivery.client.ui.orders.detail;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.resources.ColorIds;
import app.resources.ResourceIds;
import app.resources.ResourceIds2;
import app.resources.StringIds;

import java.util.HashMap;

import ru.mibetec.base.formatter.date.DateFormatter;
import ru.mibetec.base.formatter.date.DateFormatter2;
import ru.mibetec.base.model.country.CountryProvider;
import ru.mibetec.base.translations.TranslationsProvider;
import ru.mibetec.model.order.local.Order;

import strings.DefaultStringProvider;

public class OrderStatusIndicator extends FrameLayout {

    private final DateFormatter2 dateFormatter = DateFormatter.getInstance();
    private TextView statusText;
    /**
     * Null until setOrder is called, and updateStatusText dereferences it, so the update must only
     * run after an order is assigned.
     */
    private Order order;
    private DefaultStringProvider messageFormatter;
    private boolean displayVerifyRiderDetailText;

    public OrderStatusIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(ResourceIds.orderStatusIndicatorLayout, this, true);

        statusText = (TextView) findViewById(ResourceIds2.statusTextViewId);

        // Built once per view during inflation and used only for the start-time template below.
        messageFormatter = new DefaultStringProvider(TranslationsProvider.getTranslations(), context, CountryProvider.getInstance().getCountry().getSystemLocale());
    }

    private void updateStatusText() {
        String status;
        Order.Status orderStatus = order.getStatus();
        Resources res = getContext().getResources();
        status = res.getString(getStatusTextResId(orderStatus));
        // Completed orders become the base text, a space, the smart-formatted date, a space and
        // the time; nothing is appended when finishDatetime is null.
        if (orderStatus.equals(Order.Status.COMPLETED)) {
            if (order.getFinishDatetime() != null) {
                status += " " + dateFormatter.formatDate(DateFormatter.Format.DATE_SMART, order.getFinishDatetime(), null);
                status += " " + dateFormatter.formatTime(order.getFinishDatetime(), null);
            }
        } else if (orderStatus.equals(Order.Status.ACTIVE)) {
            // Assumes the order has at least one point, because get(0) on an empty points list
            // throws.
            if (!order.getPoints().get(0).isVisited() && displayVerifyRiderDetailText) {
                status += " " + res.getString(StringIds.verifyRiderDetail);
            }
        } else {
            // For other statuses the base text is replaced: the title, or an empty string when it
            // is null, plus a space and the subtitle when present. A null title with subtitle "X"
            // yields " X", with a leading space.
            if (order.getStatusDescription() != null) {
                if (order.getStatusDescription().getTitle() != null) {
                    status = order.getStatusDescription().getTitle();
                } else {
                    status = "";
                }
                if (order.getStatusDescription().getSubtitle() != null) {
                    status += " " + order.getStatusDescription().getSubtitle();
                }
            } else if (order.getStartDatetime() != null) {
                // Double-brace initialisation creates an anonymous HashMap subclass that holds a
                // reference to this view, with the single key "time" passed to the formatter.
                status = messageFormatter.format(StringIds.orderStatusTimeTemplate, new HashMap<String, String>() {{
                    put("time", dateFormatter.formatTime(order.getStartDatetime(), null));
                }});
            }
        }
        statusText.setText(status);
        // The colour depends on the status alone, whichever text branch was taken above.
        setBackgroundColor(getResources().getColor(getStatusColorResId(orderStatus)));
    }

    /**
     * Each listed status maps to a string; any other enum constant reaches default and throws
     * IncompatibleClassChangeError rather than falling back.
     */
    private Integer getStatusTextResId(final Order.Status orderStatus) {
        switch (orderStatus) {
            case REACTIVATED:
                return StringIds.orderStatusReactivated;
            case CANCELED:
                return StringIds.stringIdCanceled;
            case NEW:
                return StringIds.orderStatusNew;
            case AVAILABLE:
                return StringIds.orderStatusAvailable;
            case ACTIVE:
                return StringIds.orderStatusActive;
            case COURIER_IS_ON_HIS_WAY:
                return StringIds.orderStatusCourierOnTheWay;
            case COMPLETED:
                return StringIds.orderStatusCompleted;
            case DELAYED:
                return StringIds.orderStatusDelayed;
            case PLANNED:
                return StringIds.orderStatusPlanned;
            case SUSPENDED_ORDER_PLANNED:
                return StringIds.orderStatusSuspendedPlanned;
            default:
                throw new IncompatibleClassChangeError();
        }
    }

    /**
     * Package-private: REACTIVATED, ACTIVE and COURIER_IS_ON_HIS_WAY are active; CANCELED,
     * COMPLETED and DELAYED are finished; NEW, AVAILABLE, PLANNED and SUSPENDED_ORDER_PLANNED are
     * pending; anything else throws as above.
     */
    int getStatusColorResId(final Order.Status orderStatus) {
        switch (orderStatus) {
            case REACTIVATED:
            case ACTIVE:
            case COURIER_IS_ON_HIS_WAY:
                return ColorIds.activeStatusBackground;
            case CANCELED:
            case COMPLETED:
            case DELAYED:
                return ColorIds.finishedStatusBackground;
            case NEW:
            case AVAILABLE:
            case PLANNED:
            case SUSPENDED_ORDER_PLANNED:
                return ColorIds.pendingStatusBackground;
            default:
                throw new IncompatibleClassChangeError();
        }
    }

    /**
     * Does not refresh the text; it affects only the next setOrder call.
     */
    public void setDisplayVerifyRiderDetailTextEnabled(boolean state) {
        this.displayVerifyRiderDetailText = state;
    }

    /**
     * Replaces the order and redraws at once; passing null fails inside updateStatusText.
     */
    public void setOrder(Order order) {
        this.order = order;
        updateStatusText();
    }
}
