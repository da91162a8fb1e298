/*
 * Renders one delivery point (an OrderItem) of the order held in currentOrder. It shows the
 * address title, optional note, phone, comment, contact, pickup and drop-off amounts,
 * instructions, schedule text, status line, deadline countdown and the dividers that join the
 * point to its neighbours. setOrder stores the point and calls updateContent, which returns early
 * while no point is set and otherwise shows or hides each optional field by whether its value is
 * present. The divider colours and visibility depend on where the point sits in
 * currentOrder.getPoints(), so currentOrder must be set before setOrder. The status and countdown
 * steps run last and may overwrite the schedule text.
 */
package com.zenberel.delivery.client.ui.orders.detail.viewholders;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenberel.delivery.client.ui.BaseActivity;
import com.zenberel.delivery.client.ui.utils.AddressFormatKt;
import com.zenberel.utils.TimeFormatting;

import templates.ApiTemplateFormatter;

import java.util.concurrent.TimeUnit;

import currency.MoneyFormatterProvider;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.Days;
import org.joda.time.LocalDate;

import phone.PhoneFormatterProvider;

import app.resources.ColorIds;
import app.resources.DrawableIds;
import app.resources.StringIds;
import app.resources.ViewIds;

import ru.mibetec.base.formatter.date.DateFormatter;
import ru.mibetec.base.formatter.date.DateFormatter2;
import ru.mibetec.base.model.country.CountryProvider;
import ru.mibetec.base.model.order.OrderFormType;
import ru.mibetec.base.translations.TranslationsProvider;
import ru.mibetec.base.ui.alerts.AlertType;
import ru.mibetec.base.ui.alerts.AlertMessageBuilder;
import ru.mibetec.base.utils.BigDecimalExtensionsKt;
import ru.mibetec.base.utils.CallUtils;
import ru.mibetec.base.utils.SpannedTextFormatter;
import ru.mibetec.model.order.local.Order;
import ru.mibetec.model.order.local.OrderItem;

import strings.DefaultStringProvider;
import ru.mibetec.base.strings.StringProvider;

public class OrderDetailsViewHolder extends BaseOrderViewHolder {

    public interface ContactListener {
        void onContactClick(String phone);
    }

    /**
     * This shared formatter from DateFormatter.getInstance() produces every date and time string
     * in this holder.
     */
    private final DateFormatter2 dateFormatter = DateFormatter.getInstance();

    private final TextView titleText;
    private final TextView noteText;
    private final TextView noteLabel;
    private final TextView dateTimeText;
    private final TextView statusText;
    private final TextView locationText;
    private final ImageView copyLocationButton;
    private final TextView contactLabel;
    private final TextView contactText;
    private final TextView pickupText;
    private final TextView pickupLabel;
    private final TextView dropoffText;
    private final TextView dropoffLabel;
    private final TextView commentText;
    private final TextView commentLabel;
    private final TextView instructionsText;
    private final TextView instructionsLabel;
    private final TextView contactLink;
    private final TextView counterText;
    private final TextView countdownLabel;
    private final TextView countdownValue;
    private final View locationContainer;
    private final ImageView statusIcon;

    private final View topDivider;
    private final View bottomDivider;
    private final TextView footerText;
    private final LinearLayout detailsContainer;

    private ContactListener contactListener;

    /**
     * Built in the constructor from the current translations, the context and the country's system
     * locale. It supplies the status, countdown, address and footer strings.
     */
    private final StringProvider stringProvider;
    private final ApiTemplateFormatter apiTemplateFormatter;

    /**
     * This is the point shown by this holder, as distinct from currentOrder, the whole order that
     * contains it. It stays null until setOrder is called.
     */
    private OrderItem order;


    public OrderDetailsViewHolder(Context context, ViewType type, View view, ApiTemplateFormatter apiTemplateFormatter) {
        super(context, type, view);

        stringProvider = new DefaultStringProvider(TranslationsProvider.getTranslations(), context,
                CountryProvider.getInstance().getCountry().getSystemLocale());

        this.apiTemplateFormatter = apiTemplateFormatter;

        titleText = view.findViewById(ViewIds.title_text);
        noteText = view.findViewById(ViewIds.note_text);
        noteLabel = view.findViewById(ViewIds.note_label);
        dateTimeText = view.findViewById(ViewIds.date_time_text);
        statusText = view.findViewById(ViewIds.status_text);
        locationText = view.findViewById(ViewIds.location_text);
        copyLocationButton = view.findViewById(ViewIds.copy_location_button);
        contactLabel = view.findViewById(ViewIds.contact_label);
        contactText = view.findViewById(ViewIds.contact_text);
        locationContainer = view.findViewById(ViewIds.location_container);
        pickupText = view.findViewById(ViewIds.pickup_text);
        pickupLabel = view.findViewById(ViewIds.pickup_label);
        dropoffText = view.findViewById(ViewIds.dropoff_text);
        dropoffLabel = view.findViewById(ViewIds.dropoff_label);
        commentText = view.findViewById(ViewIds.comment_text);
        commentLabel = view.findViewById(ViewIds.comment_label);
        instructionsText = view.findViewById(ViewIds.instructions_text);
        instructionsLabel = view.findViewById(ViewIds.instructions_label);
        contactLink = view.findViewById(ViewIds.contact_link);
        counterText = view.findViewById(ViewIds.counter_text);
        countdownLabel = view.findViewById(ViewIds.countdown_label);
        countdownValue = view.findViewById(ViewIds.countdown_value);
        statusIcon = view.findViewById(ViewIds.status_icon);


        // The click reads the text already shown in locationText, so it acts on the phone number
        // as formatted by updateContent.
        copyLocationButton.setOnClickListener(v -> onLocationCopyClick(context, v));

        detailsContainer = view.findViewById(ViewIds.details_container);
        footerText = view.findViewById(ViewIds.footer_text);

        topDivider = view.findViewById(ViewIds.top_divider);
        bottomDivider = view.findViewById(ViewIds.bottom_divider);
    }

    /**
     * Normalizes the displayed phone text with the phone formatter and places a call through
     * CallUtils. When CallUtils returns false, an error alert with the call-failed message is
     * shown on the given context.
     */
    private void onLocationCopyClick(Context context, View view) {
        String textToCopy = PhoneFormatterProvider.getInstance().getFormatter().normalize(locationText.getText().toString());
        BaseActivity activity = BaseActivity.getCurrentActivity();
        if (!CallUtils.call(activity, textToCopy)) {
            new AlertMessageBuilder(context)
                    .setType(AlertType.Error.INSTANCE)
                    .setMessage(StringIds.call_failed_message)
                    .build()
                    .show(context);
        }
    }

    /**
     * The primary contact is preferred, with the secondary as fallback. Only null is checked here,
     * while updateContent shows the link only when at least one contact is non-empty. With no
     * listener set, the click does nothing.
     */
    private void onContactClicked(View view) {
        if (contactListener != null) {
            if (order.getPrimaryContact() != null) {
                contactListener.onContactClick(order.getPrimaryContact());
            } else if (order.getSecondaryContact() != null) {
                contactListener.onContactClick(order.getSecondaryContact());
            }
        }
    }

    /**
     * Sets the status label and may overwrite the dateTimeText written earlier in updateContent. A
     * completed point (useFullInterval) gets the completed label, plus its finished date and time
     * when a finished date exists. Otherwise an estimated interval gives the estimated label and
     * its time. Otherwise an active order whose point has an arrival interval gives the interval
     * label and the formatted interval. In every other case only the default label is set, and
     * dateTimeText keeps its earlier text.
     */
    private void updateStatusText(OrderItem.EstimatedInterval estimatedInterval, boolean useFullInterval, boolean isFormTypeMultiPoint) {

        String status;

        if (!useFullInterval) {
            if (estimatedInterval != null) {
                status = stringProvider.getString(StringIds.point_status_estimated);
                dateTimeText.setText(String.format(context.getString(StringIds.estimated_time_format), dateFormatter.format(DateFormatter.Format.TIME, estimatedInterval.getEstimatedTime(), null)));
            } else {
                SpannedTextFormatter spannedTextFormatter = new SpannedTextFormatter(dateTimeText.getContext(),
                        ColorIds.interval_highlight,
                        ColorIds.interval_text,
                        6, 6, 2, 6, 2);
                if (isFormTypeMultiPoint &&
                        order.getArrivalInterval() != null && currentOrder.getStatus() == Order.Status.ACTIVE) {
                    status = stringProvider.getString(StringIds.point_status_interval);
                    dateTimeText.setText(apiTemplateFormatter.format(order.getArrivalInterval(), DateFormatter.Format.DATE_MEDIUM, DateFormatter.IntervalFormat.FULL, spannedTextFormatter).getText());
                } else {
                    status = stringProvider.getString(StringIds.point_status_default);
                }
            }
        } else {
            status = stringProvider.getString(StringIds.point_status_completed);
            if (order.getFinishedDate() != null) {
                // The text is a smart date, a space, and then the time wrapped in the
                // time_at_format string.
                dateTimeText.setText(dateFormatter.format(DateFormatter.Format.DATE_SMART, order.getFinishedDate(), null) + " " + String.format(context.getString(StringIds.time_at_format), dateFormatter.format(DateFormatter.Format.TIME, order.getFinishedDate(), null)));
            }
        }
        statusText.setText(status);
    }

    /**
     * A countdown shows only when the estimated interval has a deadline and a non-zero penalty.
     * Otherwise the label and value both stay null, and both views become GONE.
     */
    private void updateCountdown(OrderItem.EstimatedInterval estimatedInterval, DateTime finishedDate) {
        Boolean showCountdown = estimatedInterval != null &&
                estimatedInterval.getDeadline() != null &&
                estimatedInterval.getPenalty() != null &&
                !estimatedInterval.getPenalty().isZero();
        Boolean hasFinishedDate = finishedDate != null;

        String label = null;
        String value = null;
        if (showCountdown) {
            if (hasFinishedDate) {
                // The value is positive when the point finished after the deadline: finishing 25
                // minutes late gives 25, and finishing 10 minutes early gives -10. It is passed to
                // formatMinutes with its sign and shown next to the formatted penalty.
                Long diffMinutes = TimeUnit.MILLISECONDS.toMinutes(finishedDate.getMillis() - estimatedInterval.getDeadline().getMillis());
                label = stringProvider.getString(StringIds.countdown_finished_label);
                value = String.format("%s (%s)",
                        TimeFormatting.formatMinutes(diffMinutes.intValue()),
                        MoneyFormatterProvider.getInstance().getFormatter().format(estimatedInterval.getPenalty()));
            } else {
                // These are the minutes left until the deadline. toMinutes truncates toward zero,
                // so a deadline 90 seconds away gives 1 and one 30 seconds away gives 0.
                Long diffMinutes = TimeUnit.MILLISECONDS.toMinutes(estimatedInterval.getDeadline().getMillis() - DateTime.now().getMillis());
                // Zero counts as past, so the last partial minute before the deadline already
                // shows the overdue label.
                boolean isPast = diffMinutes <= 0;

                if (isPast) {
                    label = stringProvider.getString(StringIds.countdown_overdue_label);
                } else {
                    label = stringProvider.getString(StringIds.countdown_remaining_label);
                }
                // The sign is dropped because the label gives the direction: 40 minutes overdue is
                // -40 and is displayed as 40.
                value = TimeFormatting.formatMinutes(Math.abs(diffMinutes.intValue()));
            }
        }

        countdownLabel.setText(label);
        countdownValue.setText(value);
        // Visibility depends on value alone, because label is non-null whenever value is.
        countdownLabel.setVisibility(value != null ? View.VISIBLE : View.GONE);
        countdownValue.setVisibility(value != null ? View.VISIBLE : View.GONE);
    }

    @Override
    public void updateContent() {
        // Without a point there is nothing to draw; setOrder calls this method again once a point
        // is given.
        if (order == null) {
            return;
        }

        titleText.setText(AddressFormatKt.formatAddress(order, stringProvider));
        if (!TextUtils.isEmpty(order.getNote())) {
            noteText.setText(order.getNote());
            noteLabel.setVisibility(View.VISIBLE);
            noteText.setVisibility(View.VISIBLE);
        } else {
            noteLabel.setVisibility(View.GONE);
            noteText.setVisibility(View.GONE);
        }

        // This holds the point's raw phone text. The container shows only when that text is
        // non-empty, and locationText then receives the formatted phone number.
        String formattedAddress = order.getPhone() != null ? order.getPhone().getRaw() : null;
        if (!TextUtils.isEmpty(formattedAddress)) {
            locationContainer.setVisibility(View.VISIBLE);
            locationText.setText(PhoneFormatterProvider.getInstance().getFormatter().format(order.getPhone()));
        } else {
            locationContainer.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(order.getComment())) {
            commentText.setText(order.getComment());
            commentText.setVisibility(View.VISIBLE);
        } else {
            commentText.setVisibility(View.GONE);
        }

        if (TextUtils.isEmpty(order.getPrimaryContact()) && TextUtils.isEmpty(order.getSecondaryContact())) {
            contactLink.setVisibility(View.GONE);
        } else {
            contactLink.setVisibility(View.VISIBLE);

            // OR-ing in the underline flag keeps the other paint flags. The click listener is set
            // on each refresh and replaces the previous one.
            contactLink.setPaintFlags(contactLink.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            contactLink.setOnClickListener(v -> onContactClicked(v));
        }

        if (!TextUtils.isEmpty(order.getContactName())) {
            contactLabel.setVisibility(View.VISIBLE);
            contactText.setVisibility(View.VISIBLE);
            contactText.setText(order.getContactName());
        } else {
            contactLabel.setVisibility(View.GONE);
            contactText.setVisibility(View.GONE);
        }

        // A null amount and a zero amount both hide the pickup row. When the row shows, pickupText
        // holds the formatted money string.
        if (order.getPickupAmount() != null && !BigDecimalExtensionsKt.isZero(order.getPickupAmount().getAmount())) {
            String pickupAddress = MoneyFormatterProvider.getInstance().getFormatter().format(order.getPickupAmount());
            pickupText.setText(pickupAddress);
            pickupLabel.setVisibility(View.VISIBLE);
            pickupText.setVisibility(View.VISIBLE);
        } else {
            pickupLabel.setVisibility(View.GONE);
            pickupText.setVisibility(View.GONE);
        }
        // The same rule as for pickup applies: the row is hidden when the amount is null or zero.
        if (order.getDropoffAmount() != null && !BigDecimalExtensionsKt.isZero(order.getDropoffAmount().getAmount())) {
            String dropoffAddress = MoneyFormatterProvider.getInstance().getFormatter().format(order.getDropoffAmount());
            dropoffText.setText(dropoffAddress);
            dropoffLabel.setVisibility(View.VISIBLE);
            dropoffText.setVisibility(View.VISIBLE);
        } else {
            dropoffLabel.setVisibility(View.GONE);
            dropoffText.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(order.getInstructions())) {
            instructionsText.setText(order.getInstructions());
            instructionsLabel.setVisibility(View.VISIBLE);
            instructionsText.setVisibility(View.VISIBLE);
        } else {
            instructionsLabel.setVisibility(View.GONE);
            instructionsText.setVisibility(View.GONE);
        }

        // A completed point gets the active marker and counter colour, and every other point gets
        // the inactive ones.
        if (order.isCompleted()) {
            statusIcon.setImageDrawable(context.getResources().getDrawable(DrawableIds.point_marker_active));
            counterText.setTextColor(context.getResources().getColor(ColorIds.point_active));
        } else {
            statusIcon.setImageDrawable(context.getResources().getDrawable(DrawableIds.point_marker_inactive));
            counterText.setTextColor(context.getResources().getColor(ColorIds.point_inactive));
        }

        // The bottom divider follows this point's own completion, while the top divider below
        // follows the previous point. The line between two points therefore turns active once the
        // upper point is completed.
        if (order.isCompleted()) {
            bottomDivider.setBackgroundColor(context.getResources().getColor(ColorIds.divider_active));
        } else {
            bottomDivider.setBackgroundColor(context.getResources().getColor(ColorIds.point_inactive));
        }

        // The top divider takes the state of the previous point
        Boolean isPreviousOrderActive = false;
        // Finds this point by id in currentOrder's list. Because there is no break, a repeated id
        // uses its last match, and the first point (index 0) keeps false. Example: with points A,
        // B and C where A is completed, B matches at index 1 and reads A, so B's top divider is
        // active.
        for (int i = 0; i < currentOrder.getPoints().size(); i++) {
            if (currentOrder.getPoints().get(i).getId() == order.getId()) {
                if (i != 0) {
                    isPreviousOrderActive = currentOrder.getPoints().get(i - 1).isCompleted();
                }
            }
        }
        if (isPreviousOrderActive) {
            topDivider.setBackgroundColor(context.getResources().getColor(ColorIds.divider_active));
        } else {
            topDivider.setBackgroundColor(context.getResources().getColor(ColorIds.point_inactive));
        }

        // INVISIBLE, rather than GONE, hides the line at each end of the route while keeping its
        // space, so the rows stay aligned.
        if (currentOrder.getLastPoint() != null && currentOrder.getLastPoint().getId() == order.getId()) {
            bottomDivider.setVisibility(View.INVISIBLE);
        } else {
            bottomDivider.setVisibility(View.VISIBLE);
        }
        if (currentOrder.getFirstPoint() != null && currentOrder.getFirstPoint().getId() == order.getId()) {
            topDivider.setVisibility(View.INVISIBLE);
        } else {
            topDivider.setVisibility(View.VISIBLE);
        }

        // ASAP orders skip the schedule text, and their dateTimeText is hidden further down in any
        // case.
        if ((order.getStartTime() != null || order.getFinishTime() != null) && currentOrder.getFormType() != OrderFormType.ASAP) {

            LocalDate fromDate = null;
            LocalDate toDate = null;
            if (order.getStartTime() != null) {
                // Both dates are taken in UTC, so the multi-day test compares UTC calendar days,
                // not local ones.
                fromDate = new LocalDate(order.getStartTime(), DateTimeZone.UTC);
            }
            if (order.getFinishTime() != null) {
                toDate = new LocalDate(order.getFinishTime(), DateTimeZone.UTC);
            }
            Boolean useIntervalForMultiDays = false;
            if (fromDate != null && toDate != null) {
                // Example: a start late on one UTC day and a finish early on the next give 1 day.
                // That selects the four-part multi-day format even when the span is only a few
                // hours.
                if (Days.daysBetween(fromDate, toDate).getDays() > 0) {
                    useIntervalForMultiDays = true;
                }
            }

            if (useIntervalForMultiDays) {
                dateTimeText.setText(String.format(context.getString(StringIds.multi_day_interval_format),
                        dateFormatter.format(DateFormatter.Format.TIME, order.getStartTime(), null),
                        dateFormatter.format(DateFormatter.Format.DATE_SMART, order.getStartTime(), null),
                        dateFormatter.format(DateFormatter.Format.TIME, order.getFinishTime(), null),
                        dateFormatter.format(DateFormatter.Format.DATE_SMART, order.getFinishTime(), null)));
            } else {
                StringBuilder dateTimeString = new StringBuilder();

                // A fixed-time point is shown against its finish time: the date comes from
                // getFinishTime, and the time uses the until format when a finish time exists.
                Boolean isFixedTime = order.isFixedTime();

                if (fromDate != null && !isFixedTime) {
                    dateTimeString.append(dateFormatter.format(DateFormatter.Format.DATE_SMART, order.getStartTime(), null));
                } else {
                    dateTimeString.append(dateFormatter.format(DateFormatter.Format.DATE_SMART, order.getFinishTime(), null));
                }
                dateTimeString.append(" ");

                // There are three shapes. A start with no finish, not fixed, gives the date plus
                // the at-start time. A finish with no start, or with fixed time, gives the date
                // plus the until-finish time. A start and a finish on the same UTC day, not fixed,
                // give the date plus a start-to-finish range.
                if (fromDate != null && !isFixedTime && toDate == null) {
                    dateTimeString.append(String.format(context.getString(StringIds.time_at_format), dateFormatter.format(DateFormatter.Format.TIME, order.getStartTime(), null)));
                } else if ((fromDate == null || isFixedTime) && toDate != null) {
                    dateTimeString.append(String.format(context.getString(StringIds.time_until_format), dateFormatter.format(DateFormatter.Format.TIME, order.getFinishTime(), null)));
                } else {
                    dateTimeString.append(String.format(context.getString(StringIds.time_range_format),
                            dateFormatter.format(DateFormatter.Format.TIME, order.getStartTime(), null),
                            dateFormatter.format(DateFormatter.Format.TIME, order.getFinishTime(), null)));
                }

                dateTimeText.setText(dateTimeString);
            }
        }

        // Both views are hidden for ASAP or canceled orders, but their texts are still computed
        // below.
        statusText.setVisibility(currentOrder.getFormType() == OrderFormType.ASAP || currentOrder.getStatus() == Order.Status.CANCELED ? View.GONE : View.VISIBLE);
        dateTimeText.setVisibility(currentOrder.getFormType() == OrderFormType.ASAP || currentOrder.getStatus() == Order.Status.CANCELED ? View.GONE : View.VISIBLE);

        // The completion flag selects the completed status, and the presence of an arrival
        // interval enables the interval case.
        updateStatusText(order.getEstimatedInterval(), order.isCompleted(), order.getArrivalInterval() != null);
        updateCountdown(order.getEstimatedInterval(), order.getFinishedDate());

        counterText.setVisibility(View.VISIBLE);
        footerText.setText(stringProvider.getString(StringIds.point_details_footer));

        detailsContainer.setVisibility(order.hasDetails() ? View.VISIBLE : View.GONE);
    }

    /**
     * The view refreshes at once, so currentOrder must already be bound, because updateContent
     * reads its points, status and form type.
     */
    public void setOrder(OrderItem order) {
        this.order = order;
        updateContent();
    }

    /**
     * Only the text changes here; updateContent sets its colour from the point's completion.
     */
    public void setCounter(int counter) {
        counterText.setText(String.valueOf(counter));
    }

    public void setContactListener(ContactListener contactListener) {
        this.contactListener = contactListener;
    }
}
