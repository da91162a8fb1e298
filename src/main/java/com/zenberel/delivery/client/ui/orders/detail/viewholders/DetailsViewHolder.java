/*
 * Fills one order's detail card. The card shows the courier header, the paid and payout amounts,
 * the note and time window of the current route point, the comment, distance, contact, price,
 * vehicle, rating and payment method, plus a photo strip for a driver note. The constructor looks
 * up every view once and attaches all click handlers. bind() reads the order field inherited from
 * BaseOrderViewHolder and sets text and visibility block by block; the courier area goes through
 * bindHeader into bindOrderDetails. Handlers read that same field when clicked, so they act on
 * whichever order was bound last. Primary and secondary taps are forwarded to an optional
 * ActionListener; call, chat, rate, report and edit start screens or helpers themselves.
 */
package com.zenberel.delivery.client.ui.orders.detail.viewholders;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.widget.TextViewCompat;

import phone.PhoneFormatterProvider;

import com.zenberel.delivery.client.App;
import com.zenberel.delivery.client.ui.WhatsAppHelperKt;
import com.zenberel.delivery.client.ui.orders.compose.ComposeOrderActivity;
import com.zenberel.delivery.client.ui.orders.detail.PhotoActivity;
import com.zenberel.delivery.client.ui.service.ServiceActivity;
import com.squareup.picasso.Callback;

import currency.MoneyFormatterProvider;

import templates.ApiTemplateFormatter;

import strings.DefaultStringProvider;

import app.resources.ColorIds;
import app.resources.DrawableIds;
import app.resources.ResourceIds2;
import app.resources.StringIds;

import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

import ru.mibetec.base.formatter.date.DateFormatter;
import ru.mibetec.base.model.country.CountryProvider;
import ru.mibetec.base.model.order.OrderFormType;
import ru.mibetec.base.model.phone.PhoneNumber;
import ru.mibetec.base.translations.TranslationsProvider;
import ru.mibetec.base.ui.alerts.AlertType;
import ru.mibetec.base.ui.alerts.AlertMessageBuilder;
import com.zenberel.delivery.client.ui.utils.RateSelectView;
import ru.mibetec.base.utils.CallUtils;
import ru.mibetec.base.utils.ContextUtilsKt;
import ru.mibetec.base.utils.SpanFormatter;
import ru.mibetec.base.utils.HighlightTextStyler;
import ru.mibetec.base.utils.LabeledText;
import ru.mibetec.base.utils.DensityUtils;
import ru.mibetec.base.utils.ImageLoader;
import ru.mibetec.base.utils.SpannedTextFormatter;
import ru.mibetec.model.analytics.Analytics;
import ru.mibetec.model.analytics.events.CourierCallClickedEvent;
import ru.mibetec.model.analytics.events.CourierWhatsAppClickedEvent;
import ru.mibetec.model.analytics.events.OrderFormEvents;
import ru.mibetec.model.appconfig.AppConfigProvider2;
import ru.mibetec.model.compose_order.local.ComposeOrderOrigin;
import ru.mibetec.model.compose_order.ComposeOrderRepository;
import ru.mibetec.model.order.local.Courier;
import ru.mibetec.model.order.local.Order;
import ru.mibetec.model.order.local.OrderDriverNote;
import ru.mibetec.model.order.local.OrderItem;
import ru.mibetec.model.vehicle_type.VehicleTypesProvider;
import com.zenberel.delivery.client.model.VehicleType;

import transformations.CircleTransform;
import schedulers.AppSchedulers;

/**
 * View holder for the order detail card. Rebinding the same instance with another order only
 * overwrites what each branch of bind() touches, so every field a branch sets must also be reset
 * in its other branches.
 */
public class DetailsViewHolder extends BaseOrderViewHolder {

    /**
     * Built once, when the class loads, from a string resource read through the application
     * context. Every instance shares it for printing the creation date.
     */
    private static final DateTimeFormatter dateFormatter = DateTimeFormat.forPattern(App.getAppContext().getString(StringIds.order_date_format));
    /**
     * Sent as the "size" query parameter in buildPhotoUrl, giving for example "?size=128".
     */
    private static final Integer photoSize = 128;

    private final ConstraintLayout mainLayout;
    private final ConstraintLayout photoLayout;
    private final LinearLayout photosContainer;
    private final TextView descriptionView;
    private final TextView photosTitleView;
    private ImageView photoView;
    /**
     * Holds the avatar URL of the last successful load. bindOrderDetails compares against it to
     * skip reloading the same picture. It stays null until a load succeeds, so a failed load is
     * retried on the next bind.
     */
    private String currentPhotoUrl;
    private final TextView titleView;
    private final TextView badgeView;
    private final TextView phoneView;
    private final View  phoneDivider;
    private final TextView noPhoneView;
    private final ImageButton callButton;
    private final ImageButton chatButton;
    private final Group addressGroup;
    private TextView addressView;
    private final LinearLayout legacyContainer;
    private final TextView statusView;
    private final TextView driverNoteView;
    private final TextView timeView;
    private final TextView timeLabelView;
    private final TextView availableHintView;
    private final Button primaryButton;
    private final Button secondaryButton;
    private final Button reportButton;
    private final Button editButton;
    private final TextView createdDateView;
    private final TextView createdTimeView;
    private final TextView priceView;
    private final TextView priceContainer;
    private final TextView vehicleView;
    private final TextView vehicleLabelView;
    private final TextView paidView;
    private final TextView earnedView;
    private final TextView commentView;
    private final TextView commentLabelView;
    private final TextView distanceView;
    private final TextView distanceLabelView;
    private final TextView notesLabelView;
    private final TextView notesView;
    private final View footerDivider;
    private final TextView contactLabelView;
    private final TextView contactNameView;
    private final TextView paymentView;
    private final TextView paymentLabelView;
    private final TextView rateLabelView;
    private final View rateContainer;
    private final RateSelectView rateSelectView;
    /**
     * Optional receiver for the primary and secondary buttons; while it is null, those taps do
     * nothing.
     */
    private ActionListener listener;
    private final DefaultStringProvider resourceStrings;
    /**
     * Turns a route point's time interval into a LabeledText, using cornerStyle for the chip look.
     */
    private final ApiTemplateFormatter dateFormatter2;
    private final AppConfigProvider2 appConfig;
    /**
     * Chip-style formatter on the chipBackground color. It is shared by the time-interval labels
     * and the driver-note description.
     */
    private final SpanFormatter cornerStyle;

    public DetailsViewHolder(Context context, ViewType viewType, View root, AppConfigProvider2 appConfig, final ComposeOrderRepository composeOrderRepository,
                             ApiTemplateFormatter dateFormatter2) {
        super(context, viewType, root);

        this.appConfig = appConfig;
        // Strings are resolved from the loaded translations in the current country's system
        // locale, so all texts of this card follow that country.
        resourceStrings = new DefaultStringProvider(TranslationsProvider.getTranslations(), context, CountryProvider.getInstance().getCurrentCountry().getSystemLocale());
        cornerStyle = new SpannedTextFormatter(context, ColorIds.chipBackground, null,
                4, 6, 4, 6, 4);

        // Every view is looked up once here, so bind() only changes state. findViewById returns
        // null for an id missing from root, and a later call on that view then throws.
        photoView = (ImageView) root.findViewById(ResourceIds2.photo);
        titleView = (TextView) root.findViewById(ResourceIds2.title);
        badgeView = (TextView) root.findViewById(ResourceIds2.badge);
        phoneView = (TextView) root.findViewById(ResourceIds2.phone);
        phoneDivider = root.findViewById(ResourceIds2.phoneDivider);
        noPhoneView = (TextView) root.findViewById(ResourceIds2.noPhone);
        callButton = (ImageButton) root.findViewById(ResourceIds2.callButton);
        chatButton = root.findViewById(ResourceIds2.chatButton);
        addressGroup = root.findViewById(ResourceIds2.addressGroup);
        addressView = (TextView) root.findViewById(ResourceIds2.address);
        legacyContainer = (LinearLayout) root.findViewById(ResourceIds2.legacyContainer);

        statusView = (TextView) root.findViewById(ResourceIds2.status);
        driverNoteView = (TextView) root.findViewById(ResourceIds2.driverNote);
        timeView = (TextView) root.findViewById(ResourceIds2.time);
        timeLabelView = (TextView) root.findViewById(ResourceIds2.timeLabel);
        availableHintView = (TextView) root.findViewById(ResourceIds2.availableHint);

        primaryButton = (Button) root.findViewById(ResourceIds2.primaryButton);
        secondaryButton = (Button) root.findViewById(ResourceIds2.secondaryButton);
        reportButton = (Button) root.findViewById(ResourceIds2.reportButton);
        editButton = (Button) root.findViewById(ResourceIds2.editButton);

        photoView = (ImageView) root.findViewById(ResourceIds2.photo);
        addressView = (TextView) root.findViewById(ResourceIds2.address);
        createdDateView = (TextView) root.findViewById(ResourceIds2.createdDate);
        createdTimeView = (TextView) root.findViewById(ResourceIds2.createdTime);
        priceView = (TextView) root.findViewById(ResourceIds2.price);
        priceContainer = (TextView) root.findViewById(ResourceIds2.priceContainer);
        vehicleView = (TextView) root.findViewById(ResourceIds2.vehicle);
        vehicleLabelView = (TextView) root.findViewById(ResourceIds2.vehicleLabel);
        paidView = (TextView) root.findViewById(ResourceIds2.paid);
        earnedView = (TextView) root.findViewById(ResourceIds2.earned);
        commentView = (TextView) root.findViewById(ResourceIds2.comment);
        commentLabelView = (TextView) root.findViewById(ResourceIds2.commentLabel);
        distanceView = (TextView) root.findViewById(ResourceIds2.distance);
        distanceLabelView = (TextView) root.findViewById(ResourceIds2.distanceLabel);
        notesLabelView = (TextView) root.findViewById(ResourceIds2.notesLabel);
        notesView = (TextView) root.findViewById(ResourceIds2.notes);
        footerDivider = root.findViewById(ResourceIds2.footerDivider);

        contactLabelView = (TextView) root.findViewById(ResourceIds2.contactLabel);
        contactNameView = (TextView) root.findViewById(ResourceIds2.contactName);
        paymentView = (TextView) root.findViewById(ResourceIds2.payment);
        paymentLabelView = (TextView) root.findViewById(ResourceIds2.paymentLabel);
        rateLabelView = (TextView) root.findViewById(ResourceIds2.rateLabel);
        rateContainer = root.findViewById(ResourceIds2.rateContainer);
        rateSelectView = (RateSelectView) root.findViewById(ResourceIds2.rateSelect);

        mainLayout = (ConstraintLayout) root.findViewById(ResourceIds2.mainLayout);
        photoLayout = (ConstraintLayout) root.findViewById(ResourceIds2.photoLayout);
        photosContainer = (LinearLayout) root.findViewById(ResourceIds2.photosContainer);
        descriptionView = (TextView) root.findViewById(ResourceIds2.description);
        photosTitleView = (TextView) root.findViewById(ResourceIds2.photosTitle);

        this.dateFormatter2 = dateFormatter2;

        // Each handler only delegates to a private method, and those methods read the order field
        // when the tap happens, not when it is wired.
        reportButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onReportProblemClick(v);
            }
        });

        secondaryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSecondaryClick(v);
            }
        });

        editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Editing first asks the repository to prepare the order; the compose screen opens
                // only after that preparation succeeds.
                requestEditOrder(composeOrderRepository, v);
            }
        });

        primaryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onPrimaryClick(v);
            }
        });

        callButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The call button goes through onCopyPhoneClick, which tries to dial and shows a
                // notice when dialing is not possible.
                onCopyPhoneClick(context, v);
            }
        });

        chatButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onWhatsAppClick(v);
            }
        });

        // Choosing a star opens the rating screen right away with the chosen value.
        rateSelectView.setListener(value -> onRateChanged(context, value));

        rateContainer.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Tapping the rating area outside the stars opens the same screen with a rate of
                // 0.
                onRatingAreaClick(context, v);
            }
        });
    }

    /**
     * Forwards the tap only when a listener has been set.
     */
    private void onPrimaryClick(View v) {
        if (listener != null) {
            listener.onPrimaryAction();
        }
    }

    /**
     * Needs a bound order whose courier has a phone; bindOrderDetails hides this button when the
     * phone is null. The raw number is formatted for dialing, and a null result throws at
     * requireNonNull. When CallUtils.dial returns false, a success alert with the
     * copied-to-clipboard string is shown. The call event is tracked in both cases.
     */
    private void onCopyPhoneClick(Context context, View v) {
        Activity activity = ContextUtilsKt.findActivity(context);
        String phoneNumber = PhoneFormatterProvider.getInstance().getFormatter().formatForDialing(order.getCourier().getPhone().getRaw());
        Objects.requireNonNull(phoneNumber);
        if (!CallUtils.dial(activity, (CharSequence) phoneNumber)) {
            new AlertMessageBuilder(context)
                    .setType(AlertType.Success.INSTANCE)
                    .setMessage(StringIds.app_copied_clipboard)
                    .build()
                    .show(context);
        }
        trackCallEvent();
    }

    /**
     * The chat opens for every order. The analytics event is sent only when the order is an Order
     * whose status is ACTIVE or COURIER_IS_ON_HIS_WAY.
     */
    private void onWhatsAppClick(View v) {
        openWhatsApp(order.getCourier().getPhone().getRaw());
        if (order instanceof Order && (order.getStatus() == Order.Status.ACTIVE || order.getStatus() == Order.Status.COURIER_IS_ON_HIS_WAY)) {
            trackChatEvent();
        }
    }

    /**
     * The edit flag is true only when the order already has a rating above 0; a null order or null
     * rating counts as 0. Example: stored rating 4 and the user taps 2 gives RATING 2 with
     * IS_ALREADY_RATED true.
     */
    private void onRateChanged(Context context, int newRate) {
        openRatingService(context, newRate, (order != null && order.getRating() != null ? order.getRating() : 0) > 0);
    }

    /**
     * Same as onRateChanged, except that the rate is always 0.
     */
    private void onRatingAreaClick(Context context, View view) {
        openRatingService(context, 0, (order != null && order.getRating() != null ? order.getRating() : 0) > 0);
    }

    /**
     * The position must be less than photoUrls.size(), or get throws.
     */
    private void loadPhotoAt(final ImageView imageView, final List<String> photoUrls, int position) {
        String imageUrl = photoUrls.get(position);
        loadImage(imageView, imageUrl);
    }

    /**
     * Loads the picture cropped to a circle, with the photo placeholder shown until it arrives.
     */
    private void loadImage(ImageView imageView, String imageUrl) {
        ImageLoader.with(context)
                .load(imageUrl)
                .transform(new CircleTransform())
                .placeholder(DrawableIds.photoPlaceholder)
                .into(imageView);
    }

    /**
     * Order and courier ids are sent as decimal strings, and the form type is mapped to its
     * analytics form. The courier must be present.
     */
    private void trackCallEvent() {
        Analytics.track(new CourierCallClickedEvent(Long.toString(order.getId()), order.getAnalyticsStatus(), Long.toString(order.getCourier().getId()), OrderFormEvents.FormType.Companion.from(order.getFormType())));
    }

    private void trackChatEvent() {
        Analytics.track(new CourierWhatsAppClickedEvent(Long.toString(order.getId()), order.getAnalyticsStatus(), Long.toString(order.getCourier().getId()), OrderFormEvents.FormType.Companion.from(order.getFormType())));
    }

    /**
     * The receiving screen finds the service by the ordinal of the ServiceType enum, so reordering
     * that enum changes which service opens.
     */
    private void openRatingService(Context context, int newRate, boolean isEdit) {
        Intent intent = new Intent(context, ServiceActivity.class);
        intent.putExtra("SERVICE_TYPE", ServiceActivity.ServiceType.RATE_SERVICE.ordinal());
        intent.putExtra("ORDER_ID", order.getId());
        intent.putExtra("RATING", newRate);
        intent.putExtra("IS_ALREADY_RATED", isEdit);
        context.startActivity(intent);
    }

    /**
     * Passes the raw number unchanged; WhatsAppHelperKt does any formatting it needs.
     */
    private void openWhatsApp(String phoneNumber) {
        WhatsAppHelperKt.openWhatsAppChat(context, phoneNumber);
    }

    /**
     * Picks one of three header layouts. A courier comes first; then a planned suspension;
     * otherwise the "no courier" text.
     */
    private void bindOrderDetails(final Order order) {
        boolean hasCourier = order.getCourier() != null;
        // Both a suspension time and the SUSPENDED_ORDER_PLANNED status are needed, and a present
        // courier takes precedence.
        boolean hasSuspended = order.getSuspendedUntil() != null && order.getStatus().equals(Order.Status.SUSPENDED_ORDER_PLANNED);

        if (hasCourier) {
            titleView.setMaxLines(1);
            String fullName = order.getCourier().getName();
            boolean isTrusted = order.getCourier().isTrusted();
            final String photoUrl = buildPhotoUrl(order);
            // The first and last name from buildFullName end up in addressView. An empty result
            // hides the whole address group.
            String address = buildFullName(order.getCourier());
            boolean chatEnabled = appConfig.getConfig().isWhatsAppChatEnabled();

            titleView.setText(fullName);
            if (isTrusted) {
                badgeView.setText(context.getString(StringIds.details_trusted));
                badgeView.setVisibility(View.VISIBLE);
            } else {
                badgeView.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(address)) {
                addressView.setText(address);
                addressGroup.setVisibility(View.VISIBLE);
            } else {
                addressGroup.setVisibility(View.GONE);
            }
            PhoneNumber number = order.getCourier().getPhone();
            // Chat is offered only when the config enables it and the number exists and is not
            // Masked.
            if (chatEnabled && number != null && !(number instanceof PhoneNumber.Masked)) {
                chatButton.setVisibility(View.VISIBLE);
            } else {
                chatButton.setVisibility(View.GONE);
            }
            // A masked number still shows the call button, but phoneView and noPhoneView are left
            // as they are. Only an unmasked number rewrites them.
            if (number != null) {
                callButton.setVisibility(View.VISIBLE);
                if (!(number instanceof PhoneNumber.Masked)) {
                    phoneView.setText(PhoneFormatterProvider.getInstance().getFormatter().format(order.getCourier().getPhone()));
                    phoneView.setVisibility(View.VISIBLE);
                    phoneView.setBackground(null);
                    noPhoneView.setVisibility(View.GONE);
                }
            } else {
                // With no number the hidden-number text replaces the phone, and the divider goes
                // too.
                phoneView.setVisibility(View.GONE);
                noPhoneView.setVisibility(View.VISIBLE);
                noPhoneView.setText(resourceStrings.getString(StringIds.details_number_hidden));
                callButton.setVisibility(View.GONE);
                phoneDivider.setVisibility(View.GONE);
            }
            // TextUtils.equals treats two nulls as equal, so a courier with no photo URL is
            // requested again only until a load succeeds.
            if (!TextUtils.equals(photoUrl, currentPhotoUrl)) {
                ImageLoader.with(context)
                        .load(photoUrl)
                        .transform(new CircleTransform())
                        .placeholder(DrawableIds.avatarPlaceholder)
                        .into(photoView, new Callback() {
                            private void openPhoto(String url, View v) {
                                PhotoActivity.start(context, url);
                            }

                            @Override
                            public void onSuccess() {
                                // The URL is recorded and the avatar made tappable only on
                                // success. A failure leaves both unchanged, so the old click
                                // target, if any, stays.
                                currentPhotoUrl = photoUrl;
                                photoView.setOnClickListener(v -> openPhoto(photoUrl, v));
                            }

                            @Override
                            public void onError(Exception e) {
                            }
                        });
            }
        } else if (hasSuspended) {
            // The second call overrides the first, so the suspension text is limited to 4 lines.
            titleView.setMaxLines(Integer.MAX_VALUE);
            titleView.setMaxLines(4);
            // The suspension template gets a "time" entry holding suspendedUntil formatted as date
            // and time.
            String date = resourceStrings.formatString(StringIds.details_suspended, new HashMap<String, String>() {{
                put("time", DateFormatter.getInstance().formatDateTime(order.getSuspendedUntil(), null));
            }});
            titleView.setText(date);
            phoneView.setVisibility(View.GONE);
            callButton.setVisibility(View.GONE);
            chatButton.setVisibility(View.GONE);
            addressGroup.setVisibility(View.GONE);
            // The address text is cleared as well as hidden, so a later courier bind with an empty
            // name cannot show a stale value.
            addressView.setText(null);
        } else {
            titleView.setMaxLines(Integer.MAX_VALUE);
            titleView.setText(context.getString(StringIds.details_no_courier));
            phoneView.setVisibility(View.GONE);
            callButton.setVisibility(View.GONE);
            chatButton.setVisibility(View.GONE);
            addressGroup.setVisibility(View.GONE);
            addressView.setText(null);
        }
    }

    private void bindHeader(Order order) {
        bindOrderDetails(order);
    }

    /**
     * Joins the non-empty parts with one space. Example: "Ann" and "Lee" give "Ann Lee"; only a
     * last name "Lee" gives "Lee"; both empty give "".
     */
    private String buildFullName(Courier courier) {
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(courier.getFirstName()))
            sb.append(courier.getFirstName());
        if (!TextUtils.isEmpty(courier.getLastName())) {
            if (sb.length() > 0)
                sb.append(" ");
            sb.append(courier.getLastName());
        }
        return sb.toString();
    }

    /**
     * Builds a 32dp square thumbnail with the given left margin. A negative margin makes it
     * overlap the previous one.
     */
    private ImageView createPhotoView(int leftMargin) {
        ImageView iv = new ImageView(context);
        iv.setId(View.generateViewId());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtils.dpToPx(32), DensityUtils.dpToPx(32));
        params.setMargins(leftMargin, 0, 0, 0);
        iv.setLayoutParams(params);

        return iv;
    }

    /**
     * The trailing "more photos" tile is the same size as a thumbnail and overlaps the last one by
     * 8dp.
     */
    private TextView createMorePhotosView() {
        TextView view = new TextView(context);
        view.setId(View.generateViewId());
        view.setBackgroundResource(DrawableIds.photoPlaceholder);
        view.setText(resourceStrings.getString(StringIds.more_photos));
        view.setGravity(Gravity.CENTER);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtils.dpToPx(32), DensityUtils.dpToPx(32));
        params.setMargins(-DensityUtils.dpToPx(8), 0, 0, 0);
        view.setLayoutParams(params);

        return view;
    }

    /**
     * Appends the size only when the resize service is on and the URL is non-empty; otherwise the
     * URL, even null, is returned unchanged. Example: "/a.jpg?v=2" becomes "/a.jpg?v=2&size=128",
     * keeping the existing query.
     */
    private String buildPhotoUrl(Order order) {
        boolean useResizeService = appConfig.getConfig().isImageResizeEnabled();

        String photoUrl = order.getCourier().getPhotoUrl();
        if (useResizeService && photoUrl != null && !photoUrl.isEmpty()) {
            return Uri.parse(photoUrl).buildUpon()
                    .appendQueryParameter("size", photoSize.toString())
                    .build().toString();
        }
        return photoUrl;
    }

    /**
     * Starts the report screen for the bound order id, using the context of the tapped view.
     */
    private void onReportProblemClick(View view) {
        Intent reportProblemIntent = new Intent(view.getContext(), ServiceActivity.class);
        reportProblemIntent.putExtra("ORDER_ID", order.getId());
        reportProblemIntent.putExtra("SERVICE_TYPE", ServiceActivity.ServiceType.REPORT_PROBLEM.ordinal());
        view.getContext().startActivity(reportProblemIntent);
    }

    private void onSecondaryClick(View view) {
        if (listener != null) {
            listener.onSecondaryAction();
        }
    }

    /**
     * Runs after requestEditOrder's preparation completes, opening the compose screen in EDIT mode
     * for the bound order.
     */
    private void onEditClick(View view) {
        ComposeOrderActivity.start(view.getContext(), ComposeOrderOrigin.EDIT, order);
    }

    /**
     * Implemented by the screen hosting the card to handle its primary and secondary buttons.
     */
    public interface ActionListener {
        void onSecondaryAction();
        void onPrimaryAction();
    }

    /**
     * The completion is observed on the main thread because onEditClick starts an activity. The
     * error handler is empty, so a failed preparation opens nothing.
     */
    private void requestEditOrder(ComposeOrderRepository composeOrderRepository, final View view) {
        composeOrderRepository.prepareOrder(ComposeOrderOrigin.EDIT, order.getId())
                .observeOn(AppSchedulers.mainThread())
                .subscribe(() -> onEditClick(view), throwable -> { })
                .isDisposed();
    }

    /**
     * Can be called at any time; each tap reads the current value.
     */
    public void setListener(ActionListener listener) {
        this.listener = listener;
    }

    /**
     * Sets every block from the inherited order. Each block pairs its view with its label so the
     * two share one visibility. The current route point chosen below drives both the note and the
     * time blocks.
     */
    @Override
    public void bind() {
        // The status line shows the order's total amount formatted as money.
        statusView.setText(MoneyFormatterProvider.getInstance().getFormatter().format(order.getTotalAmount()));
        statusView.setVisibility(View.VISIBLE);

        // Bind payment status
        if (order != null) {
            // Builds "label: amount" with only the amount colored. Example: a 4-letter label plus
            // ": " puts start at 6, so the span runs from 6 to the end. A zero amount clears and
            // hides the line.
            if (!order.getPaidAmount().isZero()) {
                String paidText = MoneyFormatterProvider.getInstance().getFormatter().format(order.getPaidAmount());
                SpannableStringBuilder sb = new SpannableStringBuilder();
                sb.append(resourceStrings.getString(StringIds.details_payment_cost));
                sb.append(": ");
                int start = sb.length();
                sb.append(paidText);
                sb.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, ColorIds.textHighlight)), start, sb.length(), 0);
                paidView.setText(sb);
                paidView.setVisibility(View.VISIBLE);
            } else {
                paidView.setText(null);
                paidView.setVisibility(View.GONE);
            }

            // Same layout as the paid line, for the payout amount.
            if (!order.getPayoutAmount().isZero()) {
                String earnedText = MoneyFormatterProvider.getInstance().getFormatter().format(order.getPayoutAmount());
                SpannableStringBuilder sb = new SpannableStringBuilder();
                sb.append(resourceStrings.getString(StringIds.details_payout));
                sb.append(": ");
                int start = sb.length();
                sb.append(earnedText);
                sb.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, ColorIds.textHighlight)), start, sb.length(), 0);
                earnedView.setText(sb);
                earnedView.setVisibility(View.VISIBLE);
            } else {
                earnedView.setText(null);
                earnedView.setVisibility(View.GONE);
            }
        }

        // Bind hint
        if (order != null && order.getStatus() == Order.Status.AVAILABLE && order.getFormType() == OrderFormType.ASAP) {
            // The warning hint appears only for AVAILABLE orders of form type ASAP.
            availableHintView.setVisibility(View.VISIBLE);
            availableHintView.setText(resourceStrings.getString(StringIds.details_warning_popup_available));
        } else {
            availableHintView.setVisibility(View.GONE);
        }

        // Select current note
        OrderItem currentNote = null;

        // Takes the first uncompleted point marked current; otherwise the uncompleted point with
        // the smallest number below items.size(). Example: points 0, 1 and 2 with 0 completed and
        // none current start the bound at 3. Point 1 passes (1 < 3) and lowers it to 1, point 2
        // fails, so point 1 is chosen.
        List<OrderItem> items = order.getPoints();
        int orderIndex = items.size();
        for (OrderItem item : items) {
            boolean completed = item.isCompleted();
            boolean current = item.isCurrent();

            if (!completed && current) {
                currentNote = item;
                break;
            } else if (!completed && item.getNumber() < orderIndex) {
                currentNote = item;
                orderIndex = item.getNumber();
            }
        }

        // Bind note
        if (order.getStatus() == Order.Status.ACTIVE || order.getStatus() == Order.Status.COURIER_IS_ON_HIS_WAY) {
            // For ACTIVE and COURIER_IS_ON_HIS_WAY, the note comes from the current point. Other
            // statuses show the order note when there is one and otherwise leave the view as it
            // was.
            if (currentNote != null && !TextUtils.isEmpty(currentNote.getNote())) {
                driverNoteView.setText(currentNote.getNote());
                driverNoteView.setVisibility(View.VISIBLE);
            } else {
                driverNoteView.setVisibility(View.GONE);
            }
        } else if (order.getNote() != null) {
            driverNoteView.setVisibility(View.VISIBLE);
            driverNoteView.setText(order.getNote().getText());
        }

        // Bind order time
        if (order.getStatus() == Order.Status.CANCELED || order.getStatus() == Order.Status.COMPLETED) {
            timeLabelView.setVisibility(View.GONE);
            timeView.setVisibility(View.GONE);
        } else {
            if (currentNote != null && currentNote.getTimeInterval() != null) {
                // The interval is formatted into text plus label. Both go to HighlightTextStyler,
                // built with the primary and highlight colors, to style the time text.
                LabeledText labeledText = dateFormatter2.format(currentNote.getTimeInterval(), DateFormatter.Format.DATE_MEDIUM, DateFormatter.IntervalFormat.FULL, cornerStyle);
                HighlightTextStyler styler = new HighlightTextStyler(
                        ResourcesCompat.getColor(timeView.getResources(), ColorIds.textPrimary, null),
                        ResourcesCompat.getColor(timeView.getResources(), ColorIds.textHighlight, null));
                timeView.setText(styler.highlightText(labeledText.getText().toString(), labeledText.getLabel().toString()));
                timeLabelView.setVisibility(View.GONE);
                timeView.setVisibility(View.VISIBLE);
            } else {
                timeLabelView.setVisibility(View.GONE);
                timeView.setVisibility(View.GONE);
            }
        }

        // Bind courier block and buttons
        bindHeader(order);

        // The secondary button follows the order's own flag, while the primary one is always
        // shown.
        if (order.isSecondaryActionAvailable()) {
            secondaryButton.setVisibility(View.VISIBLE);
        } else {
            secondaryButton.setVisibility(View.GONE);
        }

        primaryButton.setVisibility(View.VISIBLE);
        editButton.setVisibility(order.isEditable() ? View.VISIBLE : View.GONE);

        // Bind created date time
        createdDateView.setText(dateFormatter.print(order.getCreatedAt()));

        createdDateView.setVisibility(View.VISIBLE);
        createdTimeView.setVisibility(View.VISIBLE);

        // Bind comment
        boolean hasComment = !TextUtils.isEmpty(order.getComment()) && order.getFormType() != OrderFormType.SAME_DAY && order.getFormType() != OrderFormType.HYPERLOCAL;
        commentView.setText(order.getComment());
        commentView.setVisibility(hasComment ? View.VISIBLE : View.GONE);
        commentLabelView.setVisibility(hasComment ? View.VISIBLE : View.GONE);

        // Bind distance
        boolean hasDistance = !order.getDistance().isZero();
        distanceView.setText(hasDistance ? MoneyFormatterProvider.getInstance().getFormatter().format(order.getDistance()) : null);
        distanceView.setVisibility(hasDistance ? View.VISIBLE : View.GONE);
        distanceLabelView.setVisibility(hasDistance ? View.VISIBLE : View.GONE);

        // Bind notes
        notesView.setText(order.getNotes());
        notesView.setVisibility(!TextUtils.isEmpty(order.getNotes()) ? View.VISIBLE : View.GONE);
        notesLabelView.setVisibility(!TextUtils.isEmpty(order.getNotes()) ? View.VISIBLE : View.GONE);

        // Bind contacts
        contactNameView.setText(order.getContactName());
        // The contact name shows only when it is non-empty and the payout is non-zero.
        boolean showContactName = !TextUtils.isEmpty(order.getContactName()) && !order.getPayoutAmount().isZero();
        contactNameView.setVisibility(showContactName ? View.VISIBLE : View.GONE);
        contactLabelView.setVisibility(showContactName ? View.VISIBLE : View.GONE);

        // Bind cost
        boolean showPrice = !TextUtils.isEmpty(order.getPriceText()) || order.getPrice() != 0;
        priceView.setVisibility(showPrice ? View.VISIBLE : View.GONE);
        priceContainer.setVisibility(showPrice ? View.VISIBLE : View.GONE);
        if (!TextUtils.isEmpty(order.getPriceText())) {
            priceView.setText(order.getPriceText());
        } else {
            priceView.setText(String.format(context.getString(StringIds.app_rubles_value), String.valueOf(order.getPrice())));
        }

        // Bind vehicle type
        VehicleType vehicleType = VehicleTypesProvider.getInstance().findById(order.getVehicleTypeId());
        boolean showVehicle = !VehicleTypesProvider.getInstance().isVehicleTypeHidden() && vehicleType != null;
        vehicleView.setVisibility(showVehicle ? View.VISIBLE : View.GONE);
        vehicleLabelView.setVisibility(showVehicle ? View.VISIBLE : View.GONE);

        if (vehicleType != null) {
            vehicleView.setText(vehicleType.getName());
        }

        // Bind rating
        if (order.isRatingAvailable()) {
            rateContainer.setVisibility(View.VISIBLE);
            rateLabelView.setVisibility(View.VISIBLE);
            rateSelectView.setSelectionEnabled(true);
            if (order.getRating() != null) {
                rateSelectView.setRate(order.getRating(), 5);
            }
        } else {
            rateLabelView.setVisibility(View.GONE);
            rateSelectView.setSelectionEnabled(false);
            if (order.getRating() != null && order.getRating() > 0) {
                rateContainer.setVisibility(View.VISIBLE);
                rateSelectView.setRate(order.getRating(), 5);
            } else {
                rateContainer.setVisibility(View.GONE);
            }
        }

        // Bind payment method
        if (order.getPaymentMethod() != null) {
            // Each known payment method maps to its title. A value outside these four reaches
            // default and throws.
            int paymentTitleId;
            switch (order.getPaymentMethod()) {
                case CASH:
                    paymentTitleId = StringIds.payment_method_cash;
                    break;
                case BANK_CARD:
                    paymentTitleId = StringIds.payment_method_bank_card;
                    break;
                case LEGAL_ENTITY:
                    paymentTitleId = StringIds.payment_method_legal_entity;
                    break;
                case PAYMENT_SYSTEM:
                    paymentTitleId = StringIds.payment_method_payment_system;
                    break;
                default:
                    throw new IncompatibleClassChangeError();
            }
            paymentView.setText(paymentTitleId);
        }
        paymentView.setVisibility(order.getPaymentMethod() != null ? View.VISIBLE : View.GONE);
        paymentLabelView.setVisibility(order.getPaymentMethod() != null ? View.VISIBLE : View.GONE);

        // Bind buttons states and footer divider
        reportButton.setVisibility(View.GONE);

        // The primary button was made visible above, so this condition holds and the divider is
        // shown on every bind.
        if (editButton.getVisibility() == View.VISIBLE
                ||  primaryButton.getVisibility() == View.VISIBLE
                ||  reportButton.getVisibility() == View.VISIBLE
                || secondaryButton.getVisibility() == View.VISIBLE
                || rateContainer.getVisibility() == View.VISIBLE) {
            footerDivider.setVisibility(View.VISIBLE);
        } else {
            footerDivider.setVisibility(View.GONE);
        }

        // Hide legacy zone
        legacyContainer.setVisibility(View.GONE);

        // A driver note swaps the main layout for the photo layout; without one the main layout
        // returns.
        OrderDriverNote orderDriverNote = order.getDriverNote();
        if (orderDriverNote != null ) {
            mainLayout.setVisibility(View.GONE);
            photoLayout.setVisibility(View.VISIBLE);

            photosTitleView.setText(resourceStrings.getString(StringIds.details_note));

            final List<String> photoUrls = orderDriverNote.getPhotoUrls();

            // Old thumbnails are removed only when the new list is non-empty, so an empty list
            // keeps the previous children. The first thumbnail gets a 16dp margin and the rest
            // -8dp to overlap. Each load is posted to run on the view's message queue. The "more"
            // tile is appended after all thumbnails.
            if (photoUrls.size() > 0) {
                photosContainer.removeAllViews();
                for (int i = 0; i < photoUrls.size(); i++) {
                    final ImageView iv = createPhotoView(i==0 ? DensityUtils.dpToPx(16) : -DensityUtils.dpToPx(8));
                    photosContainer.addView(iv);

                    final int position = i;
                    iv.post(() -> loadPhotoAt(iv, photoUrls, position));
                }
                final TextView tv = createMorePhotosView();
                photosContainer.addView(tv);
            }

            // With both parts, the description is the title, a newline and the chip-styled
            // description, at a 21dp line height. With only a title it shows the title plain.
            // Without a title the view keeps its previous text.
            if (orderDriverNote.getTitle() != null && orderDriverNote.getDescription() != null) {
                String desc1 = orderDriverNote.getTitle();
                String desc2 = orderDriverNote.getDescription();

                SpannableStringBuilder sb = new SpannableStringBuilder();
                sb.append(desc1).append('\n').append(cornerStyle.format(desc2));
                TextViewCompat.setLineHeight(descriptionView, DensityUtils.dpToPx(21));
                descriptionView.setText(sb);
            } else if (orderDriverNote.getTitle() != null) {
                descriptionView.setText(orderDriverNote.getTitle());
            }
        } else {
            mainLayout.setVisibility(View.VISIBLE);
            photoLayout.setVisibility(View.GONE);
        }
    }
}
