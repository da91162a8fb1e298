/*
 * Shows the detail screen for one order, whose id comes from the ORDER_ID argument. onCreate
 * subscribes to the repository's order stream. The first emission records analytics and may ask
 * for notification permission. Every emission caches the order and, while the fragment is resumed,
 * shows the content and rebinds the adapter and the map and status holders. A 30-second interval,
 * onResume and pull-to-refresh re-fetch the order. Views are built in code in onCreateView, which
 * also creates the map and status holders that later lifecycle callbacks use. The fragment listens
 * to its list items and child flows, which are bottom panels found again by their fragment tags.
 */
package com.zenberel.delivery.client.ui.orders.detail;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentFactory;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zenberel.delivery.client.model.document.DocumentHelper;
import com.zenberel.delivery.client.model.document.DocumentRepository;
import com.zenberel.delivery.client.ui.BaseActivity;
import com.zenberel.delivery.client.ui.BaseFragment;
import com.zenberel.delivery.client.ui.orders.compose.ComposeOrderActivity;
import com.zenberel.delivery.client.ui.orders.detail.viewholders.ButtonViewHolder;
import com.zenberel.delivery.client.ui.orders.detail.viewholders.CourierMapViewHolder;
import com.zenberel.delivery.client.ui.orders.detail.viewholders.DetailsViewHolder;
import com.zenberel.delivery.client.ui.orders.detail.viewholders.ExpandableAttachmentsViewHolder;
import com.zenberel.delivery.client.ui.orders.detail.viewholders.OrderDetailsViewHolder;
import com.zenberel.delivery.client.ui.orders.detail.viewholders.OrderStatusViewHolder;
import com.zenberel.delivery.client.ui.orders.detail.viewholders.ViewType;
import com.zenberel.delivery.client.ui.permission_dialog.notification.CallerType;
import com.zenberel.delivery.client.ui.permission_dialog.notification.NotificationPermissionFragment;
import com.zenberel.delivery.client.ui.tracking_link_ui.AddressSelectionListener;
import com.zenberel.delivery.client.ui.tracking_link_ui.AddressesFragment;
import com.zenberel.delivery.client.ui.utils.PhotoViewFragment;
import com.zenberel.utils.NetworkUtils;

import templates.ApiTemplateFormatter;

import injection.Injector;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.Pair;
import kotlin.Unit;

import logging.Logger;

import maintenance.EventLogger;

import com.github.terrakok.cicerone.androidx.FragmentScreen;

import permissions.PermissionProvider;

import app.resources.AttrIds;
import app.resources.ColorIds;
import app.resources.DrawableIds;
import app.resources.LayoutIds;
import app.resources.StringIds;
import app.resources.ViewIds;

import ru.mibetec.base.ui.alerts.AlertMessageOption;
import ru.mibetec.base.ui.snackbar.SnackbarPlus;
import ru.mibetec.base.ui.trivial.TrivialBottomPanelFlowFragment;
import ru.mibetec.base.ui.trivial.TrivialFlowFragment;
import ru.mibetec.base.utils.AlertStyle;
import ru.mibetec.base.utils.DelayedProgressSingleTransformer;
import ru.mibetec.base.utils.FragmentUtilsKt;
import ru.mibetec.client.model.white_label.WhiteLabelProvider;
import ru.mibetec.client.ui.cancel_order.CancelOrderCallbacks;
import ru.mibetec.client.ui.cancel_order.CancelOrderScreen;
import ru.mibetec.client.ui.maintenance_mode.MaintenanceModeCallbacks;
import ru.mibetec.client.ui.maintenance_mode.MaintenanceScreen;
import ru.mibetec.client.ui.nps_survey.NpsSurveyFragment;
import ru.mibetec.client.ui.white_label.WhiteLabelSignatureFragment;
import ru.mibetec.client.ui.white_label.WhiteLabelSignatureResult;
import ru.mibetec.client.ui.white_label.WhiteLabelSignatureView;
import ru.mibetec.client.ui.white_label.promotion.WhiteLabelPromotionFragment;
import ru.mibetec.client.ui.white_label.promotion.WhiteLabelPromotionResult;
import ru.mibetec.model.analytics.Analytics;
import ru.mibetec.model.analytics.events.ActiveOrderViewedEvent;
import ru.mibetec.model.analytics.events.AddressSharedEvent;
import ru.mibetec.model.analytics.events.OrderFormEvents;
import ru.mibetec.model.appconfig.AppConfigProvider2;
import ru.mibetec.model.appconfig.server.local.NpsSurveySettings;
import ru.mibetec.model.compose_order.ComposeOrderProvider;
import ru.mibetec.model.compose_order.local.ComposeOrderOrigin;
import ru.mibetec.model.maintenance_mode.UseCase;
import ru.mibetec.model.order.OrdersProvider;
import ru.mibetec.model.order.local.Order;
import ru.mibetec.model.order.local.OrderItem;
import ru.mibetec.model.order_notification.OrderNotificationScreenBuilder;

import schedulers.AppSchedulers;


import ru.mibetec.base.strings.StringProvider;

import com.zenberel.delivery.client.ui.orders.messages.MessagesView;

public class OrderDetailFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, OrderDetailsViewHolder.ContactListener, DetailsViewHolder.ActionListener, ExpandableAttachmentsViewHolder.AttachmentListener, ButtonViewHolder.ButtonListener, AddressSelectionListener, MaintenanceModeCallbacks, CancelOrderCallbacks {

    /**
     * Injected fields are expected to be set by Injector.inject(this) at the start of onCreate,
     * before any of them are read.
     */
    DocumentRepository documentRepository;

    OrdersProvider orderRepository;

    AppConfigProvider2 appConfig;

    ComposeOrderProvider composeOrderUseCase;

    StringProvider stringResources;

    ApiTemplateFormatter dependencyProvider;

    PermissionProvider notificationPermissionChecker;

    EventLogger maintenanceChecker;

    WhiteLabelProvider whiteLabelSettings;

    protected SwipeRefreshLayout swipeRefreshLayout;
    protected FrameLayout rootFrame;
    protected View loadingPlaceholderView;
    protected View errorPlaceholderView;
    protected FrameLayout orderContentFrame;
    private RecyclerView recyclerView;
    /**
     * Created on the first bindOrder call and reused afterwards, so later binds only pass in the
     * new order.
     */
    private OrderDetailAdapter adapter;
    private MessagesView rightToolbarView;
    /**
     * Read from the ORDER_ID argument in onCreate, and 0 when the argument is absent; the streams,
     * the fallback title and the signature context use it.
     */
    private long orderId;
    /**
     * Latest order from the stream; it is null until the first emission arrives, and the title,
     * cancel, clone and share actions read it.
     */
    private Order order;

    CompositeDisposable disposables = new CompositeDisposable();

    /**
     * 30 seconds, which is 30000 ms; used as both the initial delay and the period of the refresh
     * interval.
     */
    private static final long refreshIntervalMillis = TimeUnit.SECONDS.toMillis(30);
    /**
     * Together with whiteLabelPromotionShown, limits each popup to one showing per fragment
     * instance, even though showPopupsIfAllowed runs on every bind.
     */
    private Boolean npsShown = false;
    private Boolean whiteLabelPromotionShown = false;

    /**
     * Both holders are created in createOrderContentView and are then paused, resumed and bound
     * directly from the lifecycle methods.
     */
    private CourierMapViewHolder mapViewHolder;
    private OrderStatusViewHolder statusViewHolder;
    /**
     * Non-null while an attachment download is running, which makes onAttachmentClick ignore
     * further taps; doFinally resets it to null.
     */
    private Disposable documentDownloadDisposable;

    /**
     * Tags are recorded when the cancel and maintenance panels are shown, so the dismiss methods
     * can find those panels in the child fragment manager.
     */
    String cancelOrderFragmentTag = null;
    String maintenanceFragmentTag = null;
    /**
     * Holds the points listed in the address chooser, in the same order, so the selected position
     * indexes into it; cleared after a selection.
     */
    List<OrderItem> addressList = null;

    /**
     * A null callback means the fetched order is simply dropped, which is how loadOrder uses this
     * path.
     */
    private static void notifyOrderCallback(OrderLoadCallback orderLoadCallback, final Order order) {

        if (orderLoadCallback != null) {

            orderLoadCallback.onOrderLoaded(order);

        }

    }

    /**
     * The error is logged whether or not a callback is given; the callback only adds UI handling
     * such as the refresh snackbar.
     */
    private static void notifyOrderError(OrderLoadCallback orderLoadCallback, Throwable t) {

        if (orderLoadCallback != null) {

            orderLoadCallback.onError(t);

        }

        Logger.error(t, null, () -> "Failed to handle order update");

    }

    /**
     * No-op handler for the cancel alert; the alert needs no follow-up action on either button.
     */
    private static Unit onCancelDialogNegative() {

        return null;
    }

    private static Unit onCancelDialogPositive() {

        return null;
    }

    /**
     * Swallows errors from the refresh interval and from draft creation, so those failures show
     * nothing to the user.
     */
    private static void ignoreError(Throwable error) {
    }

    /**
     * The factory argument is not used; the permission fragment is always created for the
     * DETAILS_ORDERS_FRAGMENT caller.
     */
    private static Fragment createNotificationPermissionFragment(FragmentFactory context) {

        return NotificationPermissionFragment.Companion.newInstance(CallerType.DETAILS_ORDERS_FRAGMENT);
    }

    /**
     * Wraps the permission fragment factory as a screen, which
     * requestNotificationPermissionIfNeeded puts into a bottom panel.
     */
    private static FragmentScreen notificationPermissionScreen() {

        return FragmentScreen.Companion.invoke(
            null,
            true,
            OrderDetailFragment::createNotificationPermissionFragment
        );


    }

    /**
     * Shows the attachmentProgress view inside the tapped item; it returns Unit because the
     * progress transformer takes Kotlin-style callbacks.
     */
    private static Object showLoading(View loadingView) {

        loadingView.findViewById(ViewIds.attachmentProgress).setVisibility(View.VISIBLE);

        return Unit.INSTANCE;
    }

    private static Object hideLoading(View loadingView) {

        loadingView.findViewById(ViewIds.attachmentProgress).setVisibility(View.GONE);

        return Unit.INSTANCE;

    }

    /**
     * Message supplier used when the map or status holder cannot be created.
     */
    private static String viewHolderErrorMessage() {
        return "Failed to create view holder for map";
    }

    /**
     * Needs order to be non-null, because it reads the type and form type; it is only called right
     * after handleOrderUpdate stores the order.
     */
    private void trackOrderViewed() {

        Analytics.track(
            new ActiveOrderViewedEvent(
                Long.toString(orderId),
                order.getTypeName(),
                OrderFormEvents.FormType.Companion.from(order.getFormType())
            )
        );
    }

    interface OrderLoadCallback {
        void onOrderLoaded(Order order);
        void onError(Throwable t);
    }

    /**
     * The boxed arguments are unboxed by putLong and putBoolean, so passing null for either one
     * throws NullPointerException.
     */
    public static OrderDetailFragment newInstance(Long orderId, Boolean showSurvey) {

        OrderDetailFragment fragment = new OrderDetailFragment();

        Bundle args = new Bundle();

        args.putLong("ORDER_ID", orderId);
        args.putBoolean("popupsAllowed", showSurvey);

        fragment.setArguments(args);

        return fragment;
    }

    /**
     * All four conditions must hold: a server survey setting exists, it is enabled, the local
     * config enables the survey, and it was not shown yet. Returning true lets the caller skip the
     * promotion for this bind.
     */
    private Boolean showNpsSurveyIfNeeded() {

        NpsSurveySettings npsSettings = appConfig.getServerConfig().getNpsSurvey();

        if (npsSettings != null && npsSettings.isEnabled() && appConfig.getConfig().isNpsSurveyEnabled() && !npsShown) {

            long orderId = getArguments().getLong("ORDER_ID", 0);

            NpsSurveyFragment.Companion.show(this, "NpsSurveyFragment", orderId, npsSettings.getSurveyConfig());

            npsShown = true;

            return true;

        }

        return false;

    }

    /**
     * NPS takes precedence over the promotion. For example, on the first bind the survey is shown
     * and the promotion is skipped. On the next bind npsShown makes the survey check return false,
     * so the promotion is shown if it is enabled and not yet shown.
     */
    private void showPopupsIfAllowed() {

        if (getArguments().getBoolean("popupsAllowed", false)) {

            if (!showNpsSurveyIfNeeded()) {

                showWhiteLabelPromotionIfNeeded();

            }

        }

    }

    /**
     * Shows a popup with a single primary button; both button callbacks are no-ops, so the alert
     * only informs the user.
     */
    private void showCancelOrderAlert() {
        FragmentUtilsKt.showAlert(this,
            AlertStyle.POPUP_DIALOG,
            null,
            stringResources.getString(StringIds.cancelAlertTitle),
            stringResources.getString(StringIds.cancelAlertMessage),
            8388611, // Gravity.START
            new AlertMessageOption(
                stringResources.getString(StringIds.cancelAlertButton),
                AlertMessageOption.Style.PRIMARY,
                null
            ),
            null,
            false,
            OrderDetailFragment::onCancelDialogPositive,
            OrderDetailFragment::onCancelDialogNegative
        );
    }

    @Override
    public void onCancelOrderClosed() {
        dismissCancelOrderScreen();
    }

    /**
     * Opens the photo viewer only when hosted by a BaseActivity; in any other host the tap does
     * nothing.
     */
    @Override
    public void onContactClick(String photoUrl) {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity)getActivity()).showFragment(
                PhotoViewFragment.Companion.newInstance(photoUrl),
                true,
                false,
                AttrIds.screenEnter,
                AttrIds.screenExit,
                false,
                null,
                BaseActivity.TransactionType.REPLACE
            );
        }
    }

    /**
     * Allows one download at a time. The result is opened on the main thread, and a failure shows
     * the common error snackbar. Because doFinally clears the field on success, error or dispose,
     * the next tap can start a new download.
     */
    @Override
    public void onAttachmentClick(View itemView, String filename) {
        if (documentDownloadDisposable != null) {
            return;
        }

        documentDownloadDisposable = documentRepository.downloadDocument(filename)
                .observeOn(AppSchedulers.mainThread())
                .compose(new DelayedProgressSingleTransformer<File>(() -> showLoading(itemView), () -> hideLoading(itemView)))
                .doFinally(this::clearDownloadDisposable)
                .subscribe(this::openDownloadedDocument, this::showDownloadError);
    }

    private void clearDownloadDisposable() {
        documentDownloadDisposable = null;
    }

    private void openDownloadedDocument(File file) {
        DocumentHelper.INSTANCE.openDocument(getContext(), file);
    }

    private void showDownloadError(Throwable error) {
        SnackbarPlus.make(getActivity(), SnackbarPlus.Style.ERROR, stringResources.getString(StringIds.commonError)).show();
    }

    /**
     * Closes the panel only if a tag was recorded and the fragment found under it is still a
     * bottom panel; otherwise nothing happens.
     */
    public void dismissCancelOrderScreen() {
        if (cancelOrderFragmentTag != null) {
            Fragment fragment = getChildFragmentManager().findFragmentByTag(cancelOrderFragmentTag);
            if (fragment != null && fragment instanceof TrivialBottomPanelFlowFragment) {
                ((TrivialBottomPanelFlowFragment) fragment).close();
            }
        }
    }

    void setRefreshingState(boolean isRefreshing) {
        swipeRefreshLayout.setRefreshing(isRefreshing);
    }

    void loadOrder() {
        loadOrderWithCallback(null);
    }

    /**
     * Fetch results are delivered on the main thread. The fetched order goes only to the callback;
     * binding the screen is left to the observed stream in onCreate.
     */
    void loadOrderWithCallback(OrderLoadCallback orderLoadCallback) {

        orderRepository.fetchOrder(orderId)
                       .observeOn(AppSchedulers.mainThread())
                       .subscribe(
                           o -> notifyOrderCallback(orderLoadCallback, o),
                           throwable -> notifyOrderError(orderLoadCallback, throwable)
                       );
    }

    /**
     * Both placeholders inflate the same layout without attaching it, so onCreateView decides
     * where each one goes.
     */
    View createLoadingView(LayoutInflater inflater) {
        return inflater.inflate(LayoutIds.orderDetailPlaceholder, rootFrame, false);
    }

    View createErrorView(LayoutInflater inflater) {
        return inflater.inflate(LayoutIds.orderDetailPlaceholder, rootFrame, false);
    }

    /**
     * Only request code 1 with RESULT_OK triggers a reload; every other result is passed to super
     * and otherwise ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            loadOrder();
        }
    }

    @Override
    protected String getAnalyticsScreenName() {
        return "order_detail_screen";
    }

    /**
     * Called from onStart and from onOrderRefreshed. The adapter, layout manager and recycler
     * adapter are set only once, while the order-dependent parts (holders, badge, title, popups)
     * are refreshed on every call.
     */
    protected void bindOrder(Order order) {
        if (adapter == null) {
            adapter = new OrderDetailAdapter(
                this,
                this,
                this,
                this,
                appConfig,
                composeOrderUseCase,
                dependencyProvider
            );
        }

        adapter.setOrder(order);

        mapViewHolder.bind(order);
        statusViewHolder.bind(order);

        // The map is visible only for ACTIVE and COURIER_IS_ON_HIS_WAY; every other status, such
        // as CANCELED, hides it.
        if (order.getStatus() != Order.Status.ACTIVE && order.getStatus() != Order.Status.COURIER_IS_ON_HIS_WAY) {
            mapViewHolder.itemView.setVisibility(View.GONE);
        } else {
            mapViewHolder.itemView.setVisibility(View.VISIBLE);
        }

        if (recyclerView.getAdapter() == null) {
            recyclerView.setAdapter(adapter);
        }

        if (recyclerView.getLayoutManager() == null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        }

        // The badge shows for any positive count; for example, 0 unread clears it and 3 sets it.
        rightToolbarView.setHasUnread(order.getUnreadNotificationCount() > 0);

        // The cast assumes the host is a BaseActivity whenever an activity is attached.
        if (getActivity() != null) {
            BaseActivity activity = (BaseActivity)getActivity();
            activity.setToolbarTitle(getOrderTitle());
        }

        mapViewHolder.resume();

        showPopupsIfAllowed();
    }

    /**
     * Hides only the loading placeholder; requestLayout makes the swipe layout measure the newly
     * visible content frame again.
     */
    void showOrderContent() {
        loadingPlaceholderView.setVisibility(View.GONE);
        orderContentFrame.setVisibility(View.VISIBLE);
        swipeRefreshLayout.requestLayout();
    }

    /**
     * Builds a vertical column inside a NestedScrollView, with status first, then map, then the
     * recycler. The status and map views are added only if every step in the try block before them
     * succeeds; the recycler is added in any case.
     */
    protected View createOrderContentView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {

        NestedScrollView nestedScrollView = new NestedScrollView(getContext());

        LinearLayout linearLayout = new LinearLayout(getContext());

        linearLayout.setOrientation(LinearLayout.VERTICAL);

        /* Recycler View Layout */

        recyclerView = (RecyclerView)inflater.inflate(LayoutIds.orderDetailRecycler, linearLayout, false);
        // WRAP_CONTENT height lets the recycler grow inside the scroll view rather than scroll on
        // its own.
        recyclerView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        /* Map Layout */

        try {

            ViewType mapViewType = ViewType.MAP;
            View mapLayoutView = inflater.inflate(mapViewType.getLayout(), linearLayout, false);

            mapLayoutView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

            mapViewHolder = new CourierMapViewHolder(getContext(), mapViewType, mapLayoutView);

            mapViewHolder.setOrderProvider(orderRepository);
            // Starts hidden; bindOrder shows the map once it knows the order status.
            mapViewHolder.itemView.setVisibility(View.GONE);

            /* Status Layout */

            ViewType statusViewType = ViewType.ORDER_STATUS;
            View statusLayoutView = inflater.inflate(statusViewType.getLayout(), linearLayout, false);

            statusLayoutView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

            statusViewHolder = new OrderStatusViewHolder(getContext(), statusViewType, statusLayoutView, appConfig.getConfig().getOrderStatusConfig());

            linearLayout.addView(statusLayoutView);
            linearLayout.addView(mapLayoutView);

        } catch (Exception e) {
            Logger.error(e.getCause(), null, OrderDetailFragment::viewHolderErrorMessage);
        }

        linearLayout.addView(recyclerView);

        linearLayout.setLayoutParams(new ViewGroup.MarginLayoutParams(
                NestedScrollView.LayoutParams.WRAP_CONTENT,
                NestedScrollView.LayoutParams.MATCH_PARENT));
        nestedScrollView.addView(linearLayout);
        nestedScrollView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        return nestedScrollView;

    }

    /**
     * Injection runs before super.onCreate, so the repositories are set when the subscriptions
     * below are made.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        Injector.inject(this);
        super.onCreate(savedInstanceState);

        orderId = getArguments().getLong("ORDER_ID", 0);

       // This one observable is subscribed twice below: once for the first value and once for
       // every value.
       Observable<Order> orderObservable = orderRepository.observeOrder(orderId)
            .observeOn(AppSchedulers.mainThread());

        // firstOrError passes only the first emission to handleOrderUpdate. If the stream
        // completes without a value, it emits NoSuchElementException, which is logged.
        orderObservable
            .firstOrError()
            .observeOn(AppSchedulers.mainThread())
            .subscribe(this::handleOrderUpdate, OrderDetailFragment::logOrderUpdateError);

        // Each emission goes to onOrderRefreshed; this subscription lasts until onDestroy disposes
        // it.
        disposables.add(
            orderObservable
                .observeOn(AppSchedulers.mainThread())
                .subscribe(this::onOrderRefreshed, OrderDetailFragment::logOrderUpdateError)
        );

        // Ticks come on RxJava's computation scheduler, first after 30 s and then every 30 s;
        // loadOrder itself moves the results to the main thread.
        disposables.add(
            Observable.interval(refreshIntervalMillis, TimeUnit.MILLISECONDS)
                .subscribe(this::onRefreshTick, OrderDetailFragment::ignoreError)
        );
    }

    private void handleOrderUpdate(final Order order) {
        this.order = order;

        if (order.getStatus() == Order.Status.ACTIVE || order.getStatus() == Order.Status.COURIER_IS_ON_HIS_WAY) {
                trackOrderViewed();
        }

        // The permission prompt is only considered for orders that are still running; CANCELED and
        // COMPLETED orders never trigger it.
        if (order.getStatus() != Order.Status.CANCELED && order.getStatus() != Order.Status.COMPLETED) {
            requestNotificationPermissionIfNeeded();
        }
    }

    /**
     * The toolbar title updates on every emission. Content is shown and bound only while resumed,
     * and otherwise onStart binds the cached order later.
     */
    private void onOrderRefreshed(final Order order) {
        this.order = order;

        ((BaseActivity)getActivity()).setToolbarTitle(getOrderTitle());
        if (isResumed()) {
            showOrderContent();
            bindOrder(order);
        }
    }

    private static String orderUpdateErrorText() {
        return "Failed to handle order update";
    }

    private static void logOrderUpdateError(Throwable error) {
        Logger.error(error, null, OrderDetailFragment::orderUpdateErrorText);
    }

    private void onRefreshTick(Long tick) {
        loadOrder();
    }

    /**
     * The hierarchy is rootLayout, then rootFrame holding the swipe layout and the error
     * placeholder. The swipe layout wraps a column with the content frame and the loading
     * placeholder. Both placeholders start GONE, and the error view, added last to the frame,
     * draws above the swipe layout.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        LinearLayout rootLayout = new LinearLayout(getActivity());

        rootLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

        rootLayout.setOrientation(LinearLayout.VERTICAL);

        rootLayout.setBackgroundColor(getResources().getColor(ColorIds.screenBackground));

        rootFrame = new FrameLayout(getActivity());

        rootFrame.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

        swipeRefreshLayout = new SwipeRefreshLayout(getActivity(), null);

        loadingPlaceholderView = createLoadingView(inflater);
        loadingPlaceholderView.setVisibility(View.GONE);

        errorPlaceholderView = createErrorView(inflater);
        errorPlaceholderView.setVisibility(View.GONE);

        orderContentFrame = new FrameLayout(getActivity());
        orderContentFrame.setLayoutParams(new LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        // This call also creates mapViewHolder and statusViewHolder, which onViewCreated, onResume
        // and onPause use without null checks.
        orderContentFrame.addView(createOrderContentView(inflater, swipeRefreshLayout, savedInstanceState));

        LinearLayout swipeLayout = new LinearLayout(getContext());

        swipeLayout.setOrientation(LinearLayout.VERTICAL);

        swipeLayout.addView(orderContentFrame);
        swipeLayout.addView(loadingPlaceholderView);

        swipeRefreshLayout.addView(swipeLayout);

        swipeRefreshLayout.setOnRefreshListener(this);

        swipeRefreshLayout.setVisibility(View.VISIBLE);

        rootFrame.addView(swipeRefreshLayout);
        rootFrame.addView(errorPlaceholderView);

        rootLayout.addView(rootFrame);

        return rootLayout;
    }

    /**
     * Disposes the stream subscription and the refresh interval; the null check has no effect
     * because the field is set when the fragment is created.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (disposables != null) {
            disposables.dispose();
        }
    }

    /**
     * Disposing a running download also runs its doFinally, which clears the field so a tap after
     * resume can download again.
     */
    @Override
    public void onPause() {
        super.onPause();
        setRefreshingState(false);

        if (documentDownloadDisposable != null) documentDownloadDisposable.dispose();

        mapViewHolder.pause();
        statusViewHolder.pause();
    }

    /**
     * Fetches immediately instead of waiting for the first interval tick. Turning off change
     * animations stops items updated in place from cross-fading when the order is rebound.
     */
    @Override
    public void onResume() {
        super.onResume();
        loadOrder();
        swipeRefreshLayout.setEnabled(true);

        RecyclerView.ItemAnimator animator = recyclerView.getItemAnimator();

        if (animator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator)animator).setSupportsChangeAnimations(false);
        }

        if (order != null && (order.getStatus() != Order.Status.CANCELED && order.getStatus() != Order.Status.COMPLETED)) {
            requestNotificationPermissionIfNeeded();
        }

        mapViewHolder.resume();
        statusViewHolder.resume();
    }

    /**
     * Rebinds the cached order when the fragment becomes visible again, which covers emissions
     * that arrived while it was not resumed.
     */
    @Override
    public void onStart() {
        super.onStart();

        if (order != null) {
            bindOrder(order);
        }
    }

    /**
     * Installs the unread-messages view in the activity toolbar; bindOrder later updates its
     * badge, and tapping it opens the order notifications.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rightToolbarView = new MessagesView(getActivity());
        BaseActivity activity = (BaseActivity)getActivity();
        activity.setRightToolbarView(rightToolbarView);
        rightToolbarView.setOnClickListener(this::openOrderNotifications);
        WhiteLabelSignatureFragment.setResultListener(this, this::onWhiteLabelSignatureResult);

        mapViewHolder.resume();
    }

    private void openOrderNotifications(View v) {

        if (getActivity() instanceof BaseActivity) {

            OrderNotificationScreenBuilder screen = new OrderNotificationScreenBuilder(orderId);

            TrivialFlowFragment orderNotifyFragment = TrivialFlowFragment.Companion.newInstance(screen);

            ((BaseActivity)getActivity()).showFragment(
                orderNotifyFragment,
                false,
                false,
                AttrIds.screenEnter,
                AttrIds.screenExit,
                false,
                null,
                BaseActivity.TransactionType.REPLACE
            );
        }

    }


    /**
     * Uses the display number when there is one. Otherwise it uses the last six digits of orderId;
     * for example, 1234567890 gives "567890".
     */
    private String getOrderTitle() {
        if (order == null || TextUtils.isEmpty(order.getDisplayNumber())) {
            return getResources().getString(StringIds.orderTitleFormat, takeLast(Long.toString(orderId), 6));
        } else {
            return getResources().getString(StringIds.orderTitleFormat, order.getDisplayNumber());
        }
    }

    /**
     * Strings of n characters or fewer are returned whole; for example, takeLast("42", 6) returns
     * "42".
     */
    private String takeLast(String s, int n) {
        if (s.length() <= n) {
            return s;
        } else {
            return s.substring(s.length() - n);
        }
    }

    @Override
    public String getTitle() {
        return getOrderTitle();
    }

    @Override
    public Integer getNavigationIcon() {
        return DrawableIds.orderDetailIcon;
    }

    /**
     * Opens the cancel flow for the current order in a child panel and remembers its tag for
     * dismissCancelOrderScreen.
     */
    @Override
    public void onSecondaryAction() {
        FragmentManager fm = getChildFragmentManager();

        CancelOrderScreen screen = new CancelOrderScreen(order);
        cancelOrderFragmentTag = screen.getTag();

        screen.createFragment(fm.getFragmentFactory()).show(fm, cancelOrderFragmentTag);
    }

    @Override
    public void onCancelOrderError() {
        SnackbarPlus.make(getActivity(), SnackbarPlus.Style.ERROR, stringResources.getString(StringIds.commonError)).show();
        dismissCancelOrderScreen();
    }

    /**
     * If money is returned, the alert explains this; otherwise a success snackbar is shown. The
     * panel is dismissed in both cases.
     */
    @Override
    public void onCancelOrderResult(boolean moneyReturned) {
        if (moneyReturned) {
            showCancelOrderAlert();
        } else {
            SnackbarPlus.make(getActivity(), SnackbarPlus.Style.SUCCESS, stringResources.getString(StringIds.orderCancelSuccess)).show();
        }
        dismissCancelOrderScreen();
    }

    /**
     * Only refreshes when connected. Both callbacks check getView so that a result arriving after
     * the view is destroyed does not touch it.
     */
    @Override
    public void onRefresh() {

        if (NetworkUtils.isConnected(getActivity())) {

            loadOrderWithCallback(
                new OrderLoadCallback() {
                    @Override
                    public void onOrderLoaded(Order order) {

                        if (getView() != null) {
                            swipeRefreshLayout.setRefreshing(false);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {

                        if (getView() != null) {

                            SnackbarPlus
                                .make(requireView(), SnackbarPlus.Style.ERROR, getString(StringIds.refreshError))
                                .show();

                            swipeRefreshLayout.setRefreshing(false);
                        }
                    }
                }
            );
        }
    }

    /**
     * The position indexes addressList, while analytics reports the point's index in the full
     * list. For example, with points [A, B, C], addressList is [B, C], position 0 shares B, and
     * the event reports index 1. Clearing the list makes a repeated selection do nothing.
     */
    @Override
    public void onAddressSelected(int position) {

        if (addressList != null) {
            OrderItem item = addressList.get(position);

            Intent sendIntent = new Intent();

            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_TEXT, item.getShareText());
            sendIntent.setType("text/plain");

            startActivity(Intent.createChooser(sendIntent, null));

            Analytics.track(
                    new AddressSharedEvent(
                            Long.toString(order.getId()),
                            order.getStatus().name().toLowerCase(),
                            order.getTypeName(),
                            Long.toString(item.getId()),
                            order.getPoints().indexOf(item)
                    )
            );

            addressList = null;
        }
    }

    /**
     * Requires at least one point, because subList(1, 0) on an empty list throws
     * IndexOutOfBoundsException. Each label is the point's index plus one; for example, index 1 is
     * shown as 2.
     */
    @Override
    public void onButtonClick() {

        addressList = null;

        List<Pair<Integer, String>> addressTitles = new ArrayList<>();

        List<OrderItem> addresses = new ArrayList<>();

        // The first point is skipped
        for (OrderItem item: order.getPoints().subList(1, order.getPoints().size())) {
            addressTitles.add(new Pair<>(item.getIndex() + 1, item.getAddress()));
            addresses.add(item);
        }

        addressList = addresses;

        AddressesFragment.Companion.show(this, "AddressesFragment", addressTitles);

    }

    /**
     * When maintenance is active for ON_CREATE_ORDER, the maintenance panel is shown instead of
     * cloning the order.
     */
    @Override
    public void onPrimaryAction() {

        if (maintenanceChecker.isActive(UseCase.ON_CREATE_ORDER)) {

            FragmentManager fm = getChildFragmentManager();

            MaintenanceScreen screen = new MaintenanceScreen(UseCase.ON_CREATE_ORDER);
            maintenanceFragmentTag = screen.getTag();

                screen.createFragment(fm.getFragmentFactory()).show(fm, maintenanceFragmentTag);

        } else {

            cloneOrder();

        }

    }

    /**
     * Closes the maintenance panel the same way dismissCancelOrderScreen closes the cancel panel:
     * only if the tag was recorded and the fragment found is a bottom panel.
     */
    @Override
    public void dismissFlowFragment() {

        if (maintenanceFragmentTag != null) {

            Fragment fragment = getChildFragmentManager().findFragmentByTag(maintenanceFragmentTag);

            if (fragment != null) {
                if (fragment instanceof TrivialBottomPanelFlowFragment) {
                    ((TrivialBottomPanelFlowFragment) fragment).close();
                }
            }

        }

    }

    /**
     * Creates a CLONE draft from the current order's id and opens the compose screen on success;
     * errors are ignored.
     */
    private void cloneOrder() {

        composeOrderUseCase.createDraft(ComposeOrderOrigin.CLONE, order.getId())
            .observeOn(AppSchedulers.mainThread())
            .subscribe(this::openComposeOrderClone, OrderDetailFragment::ignoreError)
            .isDisposed();

    }

    private void openComposeOrderClone() {

        ComposeOrderActivity.start(requireContext(), ComposeOrderOrigin.CLONE, order);

    }

    /**
     * Closes the promotion panel found by its tag; only an Accepted result goes on to the
     * signature flow.
     */
    private Unit onWhiteLabelPromotionAction(WhiteLabelPromotionResult result) {

        TrivialBottomPanelFlowFragment promotionFragment = (TrivialBottomPanelFlowFragment) getChildFragmentManager()
                .findFragmentByTag("WhiteLabelPromotionFragment");

        if (promotionFragment != null) {

            promotionFragment.close();

        }

        if (result instanceof WhiteLabelPromotionResult.Accepted) {

            showWhiteLabelSignature();

        }

        return Unit.INSTANCE;
    }

    private Boolean showWhiteLabelPromotionIfNeeded() {

        // The instanceof check is true only when order is non-null, so the promotion waits for a
        // loaded order.
        if (whiteLabelSettings.isPromotionEnabled() && order instanceof Order && !whiteLabelPromotionShown) {

            whiteLabelPromotionShown = true;

            showWhiteLabelPromotion();

            return true;

        }

        return false;

    }

    private Fragment createWhiteLabelPromotionFragment(FragmentFactory context) {

        return WhiteLabelPromotionFragment.newInstance(this::onWhiteLabelPromotionAction);

    }

    private FragmentScreen whiteLabelPromotionScreen() {

        return FragmentScreen.Companion.invoke(
                null,
                true,
                this::createWhiteLabelPromotionFragment
        );

    }

    private void showWhiteLabelPromotion() {

        TrivialBottomPanelFlowFragment fragment = TrivialBottomPanelFlowFragment.Companion.create(
                this::whiteLabelPromotionScreen,
                TrivialBottomPanelFlowFragment.HeightMode.WRAP,
                false);

        // This tag is the one onWhiteLabelPromotionAction uses to find and close the panel.
        fragment.show(getChildFragmentManager(), "WhiteLabelPromotionFragment");

    }

    /**
     * Closes the signature panel whatever the result is; nothing else happens here.
     */
    private Unit onWhiteLabelSignatureResult(WhiteLabelSignatureResult result) {

        TrivialBottomPanelFlowFragment promotionFragment = (TrivialBottomPanelFlowFragment) getChildFragmentManager()
                .findFragmentByTag("WhiteLabelSignatureFragment");

        if (promotionFragment != null) {

            promotionFragment.close();

        }

        return Unit.INSTANCE;

    }

    private Fragment createWhiteLabelSignatureFragment(FragmentFactory context) {

        return WhiteLabelSignatureFragment.newInstance(
                new WhiteLabelSignatureView.ShowContext.Order(orderId),
                null
        );

    }

    private FragmentScreen whiteLabelSignatureScreen() {

        return FragmentScreen.Companion.invoke(
                null,
                true,
                this::createWhiteLabelSignatureFragment
        );

    }

    /**
     * The signature panel uses FILL height, while the promotion and permission panels wrap their
     * content.
     */
    private void showWhiteLabelSignature() {

        TrivialBottomPanelFlowFragment fragment = TrivialBottomPanelFlowFragment.Companion.create(
                this::whiteLabelSignatureScreen,
                TrivialBottomPanelFlowFragment.HeightMode.FILL,
                false);

        fragment.show(getChildFragmentManager(), "WhiteLabelSignatureFragment");

    }

    /**
     * Skipped when permission is already granted or was already requested for this caller type. It
     * is called from handleOrderUpdate and onResume for orders that are not CANCELED or COMPLETED.
     */
    private void requestNotificationPermissionIfNeeded() {

        if (
            notificationPermissionChecker.isNotificationPermissionGranted() ||
            notificationPermissionChecker.wasRequested(CallerType.DETAILS_ORDERS_FRAGMENT)
        ) {

            return;

        }

        TrivialBottomPanelFlowFragment fragment = TrivialBottomPanelFlowFragment.Companion.create(
            OrderDetailFragment::notificationPermissionScreen,
            TrivialBottomPanelFlowFragment.HeightMode.WRAP,
            true
        );

        // Unlike the other panels, this tag is never looked up again in this class.
        fragment.show(getChildFragmentManager(), "notificationPermissionFragment");

    }
}
