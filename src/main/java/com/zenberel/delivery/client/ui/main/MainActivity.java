/*
 * Hosts the client's main screen: a bottom navigation bar whose orders, profile and conference
 * items swap the main flow fragment, while the new-order and chat items start other screens and
 * leave the selection on the current tab. Incoming intents and deep links become MainPath values
 * that navigateTo dispatches, both at first creation and through onNewIntent. On each resume and
 * after the start-up loads finish, routeOnStart picks at most one pending interruption by fixed
 * priority: migration popup, required update, maintenance, welcome-back panel, region selection,
 * optional update, notification permission, promo bubble. Update-state snackbars, the profile
 * badge and the greeting panel hang off subscriptions that onPause disposes and onResume rebuilds.
 */
package com.zenberel.delivery.client.ui.main;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentFactory;
import androidx.lifecycle.Lifecycle;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.badge.BadgeDrawable;
import com.google.android.material.bottomnavigation.BottomNavigationItemView;
import com.google.android.material.bottomnavigation.BottomNavigationMenuView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationBarView;
import com.zenberel.delivery.client.login_ui.LoginActivity;
import com.zenberel.delivery.client.model.auto_update.app_update_manager_helper.AppUpdateManagerHelper;
import com.zenberel.delivery.client.model.initialization.InitializationProvider;
import com.zenberel.delivery.client.model.auto_update.app_update_manager_helper.AppUpdateState;
import com.zenberel.delivery.client.model.auto_update.auto_update_provder.AutoUpdateProvider;
import com.zenberel.delivery.client.model.auto_update.auto_update_provder.local.PendingUpdate;
import com.zenberel.delivery.client.ui.BaseActivity;
import com.zenberel.delivery.client.ui.auto_update.RequiredUpdateActivity;
import com.zenberel.delivery.client.ui.auto_update.SuggestedUpdateDialog;
import com.zenberel.delivery.client.ui.orders.compose.ComposeOrderActivity;
import com.zenberel.delivery.client.ui.orders.compose_buyout_web.ComposeBuyoutOrderWebActivity;
import com.zenberel.delivery.client.ui.orders.edit.WebProfileActivity;
import com.zenberel.delivery.client.ui.permission_dialog.notification.CallerType;
import com.zenberel.delivery.client.ui.permission_dialog.notification.NotificationPermissionFragment;
import com.zenberel.delivery.client.ui.profile.flow.ProfileFlowFragment;
import com.zenberel.delivery.client.ui.registration.presentation.RegistrationActivity;
import com.zenberel.delivery.client.ui.select_region.SelectRegionActivity;
import com.zenberel.delivery.client.ui.utils.MenuUtils;
import com.zenberel.delivery.client.ui.welcome_back.WelcomeBackFragment;
import com.zenberel.utils.IntentUtils;
import com.zenberel.utils.KeyboardUtils;

import app.resources.ColorIds;
import app.resources.DrawableIds;
import app.resources.ResourceIds;
import app.resources.ResourceIds2;
import app.resources.StoreLauncher;
import app.resources.StringIds;

import currency.CurrencyFormatProvider;
import conference.ConferenceFragment;

import dagger.android.AndroidInjection;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import javax.inject.Inject;

import kotlin.Unit;

import com.github.terrakok.cicerone.androidx.FragmentScreen;

import org.joda.time.DateTime;
import org.joda.time.Duration;

import promo.Promo;
import promo.PromoManager;

import ru.mibetec.base.model.country.Country;
import ru.mibetec.base.ui.bottom_panel.BottomPanel;
import ru.mibetec.base.ui.snackbar.SnackbarPlus;
import ru.mibetec.base.ui.trivial.TrivialBottomPanelFlowFragment;
import ru.mibetec.base.ui.views.PopUpViewTooltip;
import ru.mibetec.base.utils.DensityUtils;
import ru.mibetec.base.utils.ImageLoader;
import ru.mibetec.base.utils.MotionEventUtilsKt;
import ru.mibetec.base.utils.ValueHolder;
import ru.mibetec.base.utils.ViewFadeAnimationsKt;
import ru.mibetec.client.model.auth.AuthProviderContract;
import ru.mibetec.client.model.auth.local.AuthSession;
import ru.mibetec.client.model.shared.survey.UserType;
import ru.mibetec.client.ui.chat.ChatFeature;
import ru.mibetec.client.ui.maintenance_mode.MaintenanceModeCallbacks;
import ru.mibetec.client.ui.maintenance_mode.MaintenanceScreen;
import ru.mibetec.client.ui.onboarding.OnboardingProvider;
import ru.mibetec.client.ui.orders_list.flow.OrdersListFlowFragment;
import ru.mibetec.model.analytics.Analytics;
import ru.mibetec.model.analytics.events.ConferenceEvents;
import ru.mibetec.model.analytics.events.SubscriptionPlanBubbleCloseTappedEvent;
import ru.mibetec.model.analytics.events.SubscriptionPlanBubbleLaterTappedEvent;
import ru.mibetec.model.analytics.events.SubscriptionPlanBubbleOutsideZoneTapEvent;
import ru.mibetec.model.analytics.events.SubscriptionPlanBubbleShowTappedEvent;
import ru.mibetec.model.analytics.events.SubscriptionPlanBubbleShownEvent;
import ru.mibetec.model.analytics.events.ClientConferenceOpenedEvent;
import ru.mibetec.model.analytics.events.ReferralProgramBubbleCloseTappedEvent;
import ru.mibetec.model.analytics.events.ReferralProgramBubbleLaterTappedEvent;
import ru.mibetec.model.analytics.events.ReferralBubbleOutsideZoneTappedEvent;
import ru.mibetec.model.analytics.events.MenuChatTappedEvent;
import ru.mibetec.model.analytics.events.ReferralBubbleShowTappedEvent;
import ru.mibetec.model.analytics.events.MenuNewOrderTappedEvent;
import ru.mibetec.model.analytics.events.ReferralBubbleShownEvent;
import ru.mibetec.model.analytics.events.MenuOrdersTappedEvent;
import ru.mibetec.model.analytics.events.MenuProfileTappedEvent;
import ru.mibetec.model.appconfig.client.local.MigrationPopupPhase;
import ru.mibetec.model.appconfig.AppConfigProvider2;
import ru.mibetec.model.attribution.AttributionProvider2;
import ru.mibetec.model.attribution.local.AttributionSource;
import ru.mibetec.model.attribution.local.LocalAttribution;
import ru.mibetec.model.compose_order.ComposeOrderRepository;
import ru.mibetec.model.compose_order.local.ComposeOrderOrigin;
import ru.mibetec.model.maintenance_mode.UseCase;
import ru.mibetec.model.migration_popup.MigrationPopupProvider;
import ru.mibetec.model.migration_popup.local.MigrationPopup;
import ru.mibetec.model.region.Region2;
import ru.mibetec.model.remoteconfig.FirebaseConfigProviderContract;
import ru.mibetec.model.survey.SurveyProviderContract;
import ru.mibetec.ui.migration_popup.MigrationPopupFragment;
import ru.mibetec.ui.migration_popup.MigrationPopupListener;

import orderslist.OrdersListRouting;


import orderdetail.DetailOrderIntentFactory;
import maintenance.MaintenanceProvider;
import logging.Logger;
import permissions.PermissionProvider;
import ru.mibetec.base.strings.StringProvider;
import config.DebugSettings;
import schedulers.AppSchedulers;
import welcomeback.WelcomeBackManager;

/**
 * Also answers callbacks from the migration popup, the welcome-back fragment, the orders-list
 * routing and the maintenance screen, each of which can ask it to route again or open another
 * screen.
 */
public class MainActivity extends BaseActivity implements MigrationPopupListener, WelcomeBackFragment.Listener, OrdersListRouting.Listener, MaintenanceModeCallbacks {

    @Inject
    PromoManager promoManager;
    @Inject StringProvider stringProvider;
    @Inject ChatFeature messengerProvider;
    @Inject MigrationPopupProvider migrationPopupProvider;
    @Inject PermissionProvider notificationSettings;
    @Inject MaintenanceProvider maintenanceModeGate;
    @Inject FirebaseConfigProviderContract firebaseConfigProvider;
    @Inject AppConfigProvider2 appConfig;
    @Inject Region2 onboardingState;
    @Inject WelcomeBackManager regionSelector;
    @Inject AutoUpdateProvider autoUpdateManager;
    @Inject Country country;
    @Inject AppUpdateManagerHelper appUpdateManagerHelper;
    @Inject ComposeOrderRepository composeOrderRepo;

    @Inject AuthProviderContract authProvider;
    @Inject CurrencyFormatProvider featureFlags;
    @Inject SurveyProviderContract surveyProvider;
    @Inject OnboardingProvider onboardingController;
    @Inject DetailOrderIntentFactory orderDetailsRouter;
    @Inject AttributionProvider2 attributionTracker;
    @Inject InitializationProvider initializationProvider;

    private ViewGroup bottomPanelContainer;
    private BottomNavigationView bottomNav;

    private Promo pendingPromo;
    private PopUpViewTooltip.Handle promoTooltip;
    private View overlayView;
    private final Timer timer = new Timer();
    private final CompositeDisposable disposables = new CompositeDisposable();
    // Set by routeOnStart; read when the start-up work ends, to route again only if it ran before.
    private volatile boolean routed;
    private Disposable updateSubscription;
    /**
     * Tab the bar is reset to when an action item (new order, chat) is tapped, so those items
     * never stay highlighted; it starts on orders.
     */
    private int currentTab = ResourceIds2.ordersTab;
    private boolean tooltipSuppressed = false;
    CompositeDisposable lifecycleDisposables = new CompositeDisposable();
    /**
     * One-shot switch read by showTab for the conference tab: when true the secondary conference
     * id is used, and showTab clears it right after.
     */
    private boolean skipProfileTab;
    /**
     * Keeps the notification-permission sheet from being stacked again on later routeOnStart
     * calls; the close listener registered in onCreate resets it.
     */
    private boolean notificationFragmentShown= false;
    /**
     * Tag of the last maintenance sheet shown, kept so dismissFlowFragment can find and close it;
     * null until showMaintenance runs.
     */
    String maintenanceTag = null;
    /**
     * Static, so the greeting panel is shown at most once per process, not once per activity
     * instance.
     */
    private static Boolean welcomeBackShown = false;
    /**
     * Non-null only while the suggested-update dialog is on screen; showAutoUpdateDialog uses it
     * to avoid opening a second one.
     */
    private SuggestedUpdateDialog autoUpdateDialog;


    /**
     * Registered in a field initializer because the result API requires registration before the
     * activity reaches STARTED; used to launch region selection.
     */
    private final ActivityResultLauncher<Intent> resultLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                    result -> onRegistrationResult(result));

    /**
     * Acts only on an OK result whose data carries a "userType" extra matching the business survey
     * code (case-insensitive); then registration is opened. Any other result, including a
     * cancelled region selection, does nothing here.
     */
    private void onRegistrationResult(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK) {
            if (result.getData() != null) {
                Intent data = result.getData();
                if (data.hasExtra("userType")) {
                    String userType = data.getStringExtra("userType");
                    if (userType != null && userType.equalsIgnoreCase(UserType.BUSINESS.getSurveyCode())) {
                        Intent intent = new Intent(this, RegistrationActivity.class);
                        startActivity(intent);
                    }
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both disposable groups are cleared so no subscription calls back into a destroyed
        // activity.
        lifecycleDisposables.clear();
        disposables.clear();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // With CLEAR_TOP|SINGLE_TOP from createIntent an existing instance lands here, so a new
        // deep link or initial path is handled without recreating the screen.
        navigateTo(parsePath(intent));
    }

    /**
     * A deep-link data URI wins over the "INTENT_PARAM_INITIAL_PATH" extra; a null intent maps
     * straight to Root, which navigateTo ignores.
     */
    private MainPath parsePath(Intent intent) {
        if (intent == null) return MainPath.Root.INSTANCE;
        String path = null;
        if (IntentUtils.hasDeepLink(intent)) {
            path = intent.getData().toString();
        } else {
            path = intent.getStringExtra("INTENT_PARAM_INITIAL_PATH");
        }

        return MainPath.Companion.fromLink(path);
    }

    /**
     * Each non-root path either starts another screen or switches tab and forwards the rest of the
     * path to the tab's flow fragment; a path kind not listed here throws
     * IllegalArgumentException.
     */
    private void navigateTo(MainPath mainPath) {
        if (mainPath == MainPath.Root.INSTANCE) return ;

        if (mainPath instanceof MainPath.CreateOrder) {
            openCreateOrder(((MainPath.CreateOrder) mainPath).getParams());
        } else if (mainPath == MainPath.CreateBuyoutOrder.INSTANCE) {
            openBuyoutOrder();
        } else if (mainPath instanceof MainPath.OrderDetails) {
            MainPath.OrderDetails orderDetailsPath = (MainPath.OrderDetails) mainPath;
            // The two booleans are passed through to the order-details intent factory unchanged.
            startActivity(orderDetailsRouter.createIntent(this, orderDetailsPath.getOrderId(), false, true));

        } else if (mainPath instanceof MainPath.OrdersList) {
            MainPath.OrdersList ordersListPath = (MainPath.OrdersList) mainPath;
            showTab(ResourceIds2.ordersTab);
            // Forces the tab's fragment replacement to commit now, so mainFlowFragment already
            // holds the orders flow before it is cast below.
            getSupportFragmentManager().executePendingTransactions();
            ((OrdersListFlowFragment) mainFlowFragment).openPage(ordersListPath.getPageType());
        } else if (mainPath instanceof MainPath.Profile) {
            MainPath.Profile profilePath = (MainPath.Profile) mainPath;
            showTab(ResourceIds2.profileTab);
            // Same forced commit as for the orders path; without it the cast would see the
            // previous tab's fragment.
            getSupportFragmentManager().executePendingTransactions();
            ((ProfileFlowFragment) mainFlowFragment).openPath(profilePath.getProfilePath());
        } else if (mainPath == MainPath.Chat.INSTANCE) {
            openChat();
        } else if (mainPath == MainPath.Login.INSTANCE) {
            startActivity(new Intent(this, LoginActivity.class));
        } else if (mainPath == MainPath.Register.INSTANCE) {
            startActivity(new Intent(this, RegistrationActivity.class));
        } else {
            throw new IllegalArgumentException("Unhandled path: " + mainPath.getLink());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection must come before super.onCreate so the injected fields exist when the base
        // class and any restored fragments use them.
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);
        // Inflated with rootLayout as parent but not attached, so it gets CoordinatorLayout params
        // whose gravity can be set before it is added.
        bottomPanelContainer = (ViewGroup) LayoutInflater.from(this).inflate(ResourceIds.bottomNavigationContainer, rootLayout, false);
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) bottomPanelContainer.getLayoutParams();
        params.gravity = Gravity.BOTTOM;
        rootLayout.addView(bottomPanelContainer);
        bottomNav = findViewById(ResourceIds2.bottomNavigation);
        (overlayView = findViewById(ResourceIds2.overlay)).setOnClickListener(v -> onPromoDismissed(v));
        bottomPanel.setOnPositionChangedCallback(this::onPanelStateChanged);
        // The tag passed here must match the one used when the notification sheet is shown in
        // routeOnStart, otherwise the flag would never be reset.
        TrivialBottomPanelFlowFragment.setCloseListener(getSupportFragmentManager(), this, "notificationPermissionFragment", this::resetNotificationFlag);

        // Items are added in a fixed order: orders, new order, conference only when enabled, chat,
        // profile. styleBottomNavItem relies on the conference item then sitting at index 2.
        Menu menu = bottomNav.getMenu();
        menu.add(0, ResourceIds2.ordersTab, 0, getString(StringIds.menuOrders)).setIcon(DrawableIds.icOrders);
        menu.add(0, ResourceIds2.newOrderTab, 0, getString(StringIds.menuNewOrder)).setIcon(DrawableIds.icNewOrder);

        if (appConfig.getConfig().isConferenceEnabled()) {
            menu.add(0, ResourceIds2.conferenceTab, 0, stringProvider.getString(StringIds.menuConference)).setIcon(DrawableIds.icConference);
        }
        MenuItem chatItem = menu.add(0, ResourceIds2.chatTab, 0, getString(StringIds.menuChat));
        chatItem.setIcon(DrawableIds.icChat);
        MenuItem profileItem = menu.add(0, ResourceIds2.profileTab, 0, getString(StringIds.menuProfile));
        profileItem.setIcon(DrawableIds.icProfile);


        MenuUtils.configure(bottomNav);
        applyBottomNavigationStyle(bottomNav, ColorIds.navItemActive, ColorIds.navItemInactive);

        bottomNav.setLabelVisibilityMode(NavigationBarView.LABEL_VISIBILITY_LABELED);
        bottomNav.setOnNavigationItemSelectedListener(this::onNavigationItemSelected);
        // The profile badge is created hidden up front; updateProfileBadge toggles it once the
        // user stream emits.
        BadgeDrawable badge = bottomNav.getOrCreateBadge(ResourceIds2.profileTab);
        badge.setBackgroundColor(ContextCompat.getColor(this, ColorIds.badgeBackground));
        badge.setVisible(false);
        tb.setNavigationIcon(null);
        setRootScreen(true);

        // On a fresh start the orders tab is committed first so an initial path that targets a tab
        // finds its fragment; after recreation the fragment manager has restored the flow
        // fragment, so only currentTab needs fixing.
        if (savedInstanceState == null) {
            showTab(ResourceIds2.ordersTab);
            getSupportFragmentManager().executePendingTransactions();
            navigateTo(parsePath(getIntent()));
        } else {
            // Restore the selected tab when the profile flow survived recreation
            if (mainFlowFragment != null && mainFlowFragment instanceof ProfileFlowFragment) {
                currentTab = ResourceIds2.profileTab;
            }
        }
        // What the start-up loads bring (popup, update, regions) is routed again once they are over,
        // if routing ran while they were still running (else onResume routed them); a load that failed
        // (a guest's cards) leaves the others in.
        disposables.add(initializationProvider.initialize().onErrorComplete().toSingle(() -> routed).observeOn(AppSchedulers.main()).subscribe(this::onStartupLoaded));
    }

    /**
     * routedBefore is the value of routed captured when the loads finished; routing again is
     * skipped when the screen is not resumed, since onResume will route anyway.
     */
    private void onStartupLoaded(boolean routedBefore) {
        if (routedBefore && getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) routeOnStart();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Subscriptions made in onResume are dropped here and rebuilt on the next resume, so badge
        // and update callbacks only reach a visible screen.
        lifecycleDisposables.clear();
        if (updateSubscription != null) updateSubscription.dispose();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Keeps the content's bottom margin in step with the height of the navigation container.
        bottomPanelContainer.addOnLayoutChangeListener(MainActivity.this::onLayoutChanged);
        // Routing runs on every resume, so an interruption deferred by a higher-priority one is
        // offered again when the user comes back.
        routeOnStart();
        lifecycleDisposables.add(authProvider
                .observeUser()
                .observeOn(AppSchedulers.main())
                .subscribe(MainActivity.this::updateProfileBadge, MainActivity::logProfileErrorText));
        subscribeToUpdates();

        // Shown only once per process and only for a signed-in user; the session's name fills the
        // greeting title.
        if (!welcomeBackShown && authProvider.isAuthorized()) {
            welcomeBackShown = true;
            updateFailedTextView(authProvider.getSession().getName());
        }
    }

    /**
     * The emitted value is not used; visibility is read from the current session: shown only when
     * a session exists, it has notifications and the config enables the badge.
     */
    private void updateProfileBadge(ValueHolder v) {
        BadgeDrawable badge = bottomNav.getOrCreateBadge(ResourceIds2.profileTab);
        AuthSession authSession = authProvider.getSession();
        if (authSession != null) {
            boolean isVisible = !authProvider.getSession().getNotifications().isEmpty() && appConfig.getConfig().isProfileBadgeEnabled();
            badge.setVisible(isVisible);
        } else {
            badge.setVisible(false);
        }

    }

    /**
     * Kept in its own field rather than lifecycleDisposables so onPause can dispose it explicitly;
     * each resume creates a fresh subscription.
     */
    protected void subscribeToUpdates() {
        updateSubscription = appUpdateManagerHelper
                .observeState()
                .observeOn(AppSchedulers.main())
                .subscribe(MainActivity.this::onUpdateStateChanged, MainActivity::logError);
    }

    /**
     * Only downloaded, downloading and cancelled states show a snackbar; every other state is
     * ignored.
     */
    private void onUpdateStateChanged(AppUpdateState updateState) {
        if (updateState == AppUpdateState.UPDATE_DOWNLOADED) {
            showUpdateReadySnack();
        } else if (updateState == AppUpdateState.UPDATE_DOWNLOADING) {
            showUpdateDownloadingSnack();
        } else if (updateState == AppUpdateState.UPDATE_CANCELLED) {
            showUpdateCancelledSnack();
        }
    }

    private void showUpdateCancelledSnack() {
        // Joda Duration takes milliseconds, so this snackbar stays for 7 seconds.
        SnackbarPlus.make(
            rootLayout,
            SnackbarPlus.Style.ERROR,
            stringProvider.getString(StringIds.updateCancelled)
        ).setDuration(new Duration(7000)).show();
    }

    /**
     * Shows a 10-second success snackbar whose restart action finishes installing the downloaded
     * update, then tells the helper the notice was shown.
     */
    private void showUpdateReadySnack() {
        SnackbarPlus.make(
            rootLayout,
            SnackbarPlus.Style.SUCCESS,
            stringProvider.getString(StringIds.updateDownloaded)
        )
        .setAction(new SnackbarPlus.Action(stringProvider.getString(StringIds.updateRestart), MainActivity.this::acknowledgeUpdate))
        .setDuration(new Duration(10000)).show();
        appUpdateManagerHelper.markDownloadedShown();
    }

    private void showUpdateDownloadingSnack() {
        SnackbarPlus.make(
            rootLayout,
            SnackbarPlus.Style.SUCCESS,
            stringProvider.getString(StringIds.updateDownloading)
        ).setDuration(new Duration(7000)).show();
    }

    /**
     * Returns Unit because the snackbar action is a Kotlin function type.
     */
    private Unit acknowledgeUpdate() {
        appUpdateManagerHelper.completeUpdate();
        return Unit.INSTANCE;
    }

    private static void logUpdateError(Throwable throwable) {
        Logger.error(throwable,  null, MainActivity::updateFailedText);
    }

    private static String updateFailedText() {
        return "Failed to update user";
    }

    /**
     * Adds the welcome-back fragment into the secondary panel, wires its scroll and position
     * callbacks, and expands the panel after 700 ms.
     */
    private void showWelcomeBack() {
        getSupportFragmentManager().beginTransaction().add(
            ResourceIds2.welcomeBackContainer,
            WelcomeBackFragment.newInstance()
        ).commit();

        secondaryPanel.setCanChildScrollUpCallback(MainActivity.this::canScrollChildUp);
        secondaryPanel.setOnPositionChangedCallback(MainActivity.this::onPanelPositionChanged);

        new Handler().postDelayed(MainActivity.this::attachPanelBehavior, 700);
    }

    /**
     * Bails out if the user left the screen during the delay, since the panel and app bar should
     * not be touched then.
     */
    private void attachPanelBehavior() {
        if (!getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
            return;
        }

        CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
        final AppBarLayout.Behavior appbarBehavior = (AppBarLayout.Behavior) lp.getBehavior();
            appbarBehavior.setDragCallback(new AppBarLayout.Behavior.DragCallback() {
                @Override
                public boolean canDrag(@NonNull AppBarLayout appBarLayout) {
                    // The app bar may be dragged only while the secondary panel is collapsed, so
                    // drags on the open panel do not move the toolbar.
                    return secondaryPanel.getPosition() == BottomPanel.Position.COLLAPSED;
                }
            });
        secondaryPanel.expand(true);
    }

    /**
     * Returns true only when the touch lies inside the welcome-back scroll view and that view can
     * still scroll toward its top; the panel then lets the list scroll instead of dragging itself.
     */
    private Boolean canScrollChildUp(BottomPanel panel, MotionEvent event) {
        ScrollView scrollView = secondaryPanel.findViewById(ResourceIds2.welcomeBackScroll);
        if (scrollView != null && MotionEventUtilsKt.isEventInsideView(event, scrollView)) {
            return scrollView.canScrollVertically(-1);
        } else {
            return false;
        }
    }

    /**
     * Any position other than EXPANDED counts as closing: the fragment is removed, the manager
     * marks it shown, and routing runs so the next pending interruption appears. A missing
     * fragment means this already happened, so nothing is repeated.
     */
    private Unit onPanelPositionChanged(BottomPanel.Position position, Boolean callback) {
        if (position != BottomPanel.Position.EXPANDED) {
            final Fragment w= getSupportFragmentManager().findFragmentById(ResourceIds2.welcomeBackContainer);
            if (w == null) return Unit.INSTANCE;
            getSupportFragmentManager().beginTransaction().remove(w).commit();
            regionSelector.markShown();

            routeOnStart();
        }
        return Unit.INSTANCE;
    }

    /**
     * The dialog is created with the accept callback; dismissing it by any other means postpones
     * the update.
     */
    private void showAutoUpdateDialog() {
        if (autoUpdateDialog != null) {
            return ;
        }
        autoUpdateDialog = new SuggestedUpdateDialog(this, stringProvider, autoUpdateManager, MainActivity.this::onAutoUpdateAccepted);
        autoUpdateDialog.setOnDismissListener(MainActivity.this::onAutoUpdateDismissed);
        autoUpdateDialog.show();
    }

    private void onAutoUpdateDismissed(DialogInterface dialogInterface) {
        autoUpdateManager.postponeUpdate();
        autoUpdateDialog = null;
    }

    /**
     * Clearing the field before starting the update lets a later routeOnStart open a new dialog.
     */
    private Unit onAutoUpdateAccepted() {
        autoUpdateDialog.setAccepted(true);
        autoUpdateDialog = null;
        appUpdateManagerHelper.startUpdate(this);
        return Unit.INSTANCE;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 2 with an OK result and a "user_name" extra shows the greeting panel for
        // that name; request code 250 reports a cancelled result to the update helper.
        if (requestCode == 2) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null && data.hasExtra("user_name")) {
                    String userName = data.getStringExtra("user_name");
                    updateFailedTextView(userName);
                }
            }
        } else if (requestCode == 250) {
            if (resultCode == Activity.RESULT_CANCELED) {
                appUpdateManagerHelper.onUpdateFlowCancelled();
            }
        }
    }

    /**
     * Replaces whatever is in the bottom panel with the greeting layout, fills its title with the
     * name through String.format, loads the config's logo, and after 700 ms expands the panel over
     * a dimmed overlay.
     */
    protected void updateFailedTextView(String name) {
        bottomPanel.removeAllViews();
        View welcomeBackLayout = LayoutInflater.from(this).inflate(ResourceIds.greetingPanel, bottomPanel);
        final Button btnEnable = welcomeBackLayout.findViewById(ResourceIds2.greetingButton);
        // The button only collapses the panel; collapsing then fades the overlay out through
        // onPanelStateChanged.
        btnEnable.setOnClickListener(v -> onRetryClick(v));
        btnEnable.setText(stringProvider.getString(StringIds.greetingButton));
        TextView titleTextView = welcomeBackLayout.findViewById(ResourceIds2.greetingTitle);
        titleTextView.setText(String.format(stringProvider.getString(StringIds.greetingTitle), name));
        final ImageView logo = welcomeBackLayout.findViewById(ResourceIds2.greetingLogo);
        ImageLoader.with(this).load(Uri.parse(appConfig.getConfig().getLogoUrl())).into(logo);
        new Handler().postDelayed(this::hideSplashOverlay, 700);
    }

    private void onRetryClick(View view) {
        collapsePanel();
    }

    private void collapsePanel() {
        bottomPanel.collapse(true);
    }

    /**
     * Skipped if the screen is no longer resumed when the delayed call fires.
     */
    private void hideSplashOverlay() {
        if (!getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
            return;
        }
        bottomPanel.expand(true);
        overlayView.setBackgroundColor(ContextCompat.getColor(this, ColorIds.overlayDim));
        ViewFadeAnimationsKt.fadeIn(overlayView, false);
    }

    /**
     * Inflates the conference badge layout without attaching it, sets its text and adds it inside
     * the tab item view found by id.
     */
    private void addBadgeView(Context context, BottomNavigationView bottomNav, int id) {
        BottomNavigationItemView itemView = bottomNav.findViewById(id);
        View badge = LayoutInflater.from(context).inflate(ResourceIds.conferenceBadge, bottomNav, false);
        TextView msgLbl = (TextView) badge.findViewById(ResourceIds2.badgeText);
        String message = stringProvider.getString(StringIds.conferenceBadge);
        msgLbl.setText(message);
        itemView.addView(badge);
    }

    /**
     * Analytics is tracked for every tapped item first. New order and chat return false so the bar
     * keeps the current tab, with new order also resetting the selection explicitly; profile
     * additionally refreshes the user before the tab switch.
     */
    private boolean onNavigationItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == ResourceIds2.ordersTab) {
            Analytics.track(MenuOrdersTappedEvent.INSTANCE);
        } else if (item.getItemId() == ResourceIds2.newOrderTab) {
            Analytics.track(MenuNewOrderTappedEvent.INSTANCE);
        } else if (item.getItemId() == ResourceIds2.chatTab) {
            Analytics.track(MenuChatTappedEvent.INSTANCE);
        } else if (item.getItemId() == ResourceIds2.profileTab) {
            Analytics.track(MenuProfileTappedEvent.INSTANCE);
        } else if (item.getItemId() == ResourceIds2.conferenceTab) {
            Analytics.track(new ClientConferenceOpenedEvent(ConferenceEvents.SOURCE.MENU));
        }

        if (item.getItemId() == ResourceIds2.newOrderTab) {
            bottomNav.setSelectedItemId(currentTab);
            openCreateOrder(null);
            return false;
        } else if (item.getItemId() == ResourceIds2.chatTab) {
            openChat();
            return false;
        } else if (item.getItemId() == ResourceIds2.profileTab) {
            authProvider.refreshUser().subscribe(MainActivity::onPromoReceived, MainActivity::logUpdateError);
        }

        showTab(item.getItemId());

        return true;
    }

    /**
     * When chat is enabled the selection is put back on the current tab before the messenger
     * opens; when disabled, an error snackbar is shown and nothing else changes.
     */
    private void openChat() {
        if (appConfig.getConfig().isChatEnabled()) {
            bottomNav.setSelectedItemId(currentTab);
            messengerProvider.displayMessenger(this);
        } else {
            SnackbarPlus.make(rootLayout, SnackbarPlus.Style.ERROR, stringProvider.getString(StringIds.chatUnavailable)).show();
        }
    }

    private static void onPromoReceived(ValueHolder h) {

    }

    @Override
    public void openUrl(String url) {
        // Uses the ACTION_VIEW action string directly; Android picks the app that handles the URL.
        final Intent viewIntent = new Intent("android.intent.action.VIEW", Uri.parse(url));
        startActivity(viewIntent);
    }

    @Override
    public void expandPanel() {
        // Called by the welcome-back fragment; collapsing the secondary panel triggers
        // onPanelPositionChanged, which removes the fragment and routes again.
        secondaryPanel.collapse(true);
    }

    /**
     * Selecting the conference item runs onNavigationItemSelected and showTab, which read
     * skipProfileTab and clear it; the forced commit makes the switch visible at once.
     */
    @Override
    public void onOpenOrders() {
        skipProfileTab = true;
        bottomNav.setSelectedItemId(ResourceIds2.conferenceTab);
        getSupportFragmentManager().executePendingTransactions();
    }

    private boolean isTooltipSuppressed() {
        return tooltipSuppressed;
    }

    @Override
    public void onStartRouting() {
        routeOnStart();
    }

    /**
     * The factory argument is ignored; the fragment is always built for the main-activity caller
     * type.
     */
    private static Fragment buildNotificationFragment(FragmentFactory t) {
        return NotificationPermissionFragment.Companion.newInstance(CallerType.MAIN_ACTIVITY);
    }

    private static FragmentScreen createNotificationPermissionFlow() {
        return FragmentScreen.Companion.invoke(null, true, MainActivity::buildNotificationFragment);
    }

    /**
     * Closes the maintenance sheet only if one was shown and the fragment under its tag is still
     * present and of the expected type.
     */
    @Override
    public void dismissFlowFragment() {
        if (maintenanceTag != null) {
            Fragment f = getSupportFragmentManager().findFragmentByTag(maintenanceTag);
            if (f instanceof TrivialBottomPanelFlowFragment) {
                ((TrivialBottomPanelFlowFragment) f).close();
            }
        }
    }

    /**
     * Computes every condition first, then shows at most one interruption by priority. Example:
     * with no migration popup, no required update and maintenance off, a regional build that
     * should show welcome-back gets that panel even if a region was never selected; region
     * selection waits for a later call.
     */
    private void routeOnStart() {
        routed = true;
        Intent intent = getIntent();
        // The skip flag comes from createIntent and is applied on every routing call, not just the
        // first.
        boolean shouldSkipOnboarding = intent.getBooleanExtra("INTENT_PARAM_SHOULD_SKIP_ONBOARDING", false);
        if (shouldSkipOnboarding) {
            onboardingController.skipOnboarding();
        }

        final boolean regionCleared = DebugSettings.INSTANCE.isRegionalBuild() && regionSelector.shouldShow();

        final boolean shouldMaintenance = maintenanceModeGate.isActive(UseCase.ON_START);

        final boolean firstSelect = !onboardingState.isRegionSelected();

        // Asks only when permission is missing and has not yet been requested from this screen.
        final boolean requestNotification = !notificationSettings.isNotificationPermissionGranted() && !notificationSettings.wasRequested(CallerType.MAIN_ACTIVITY);

        final Promo promo = promoManager.getPendingPromo();
        final boolean hasPendingPromo = promo != null;

        final MigrationPopup migrationPopup = migrationPopupProvider.getMigrationPopup();

        final boolean displayMigrationPopup = !DebugSettings.INSTANCE.isRegionalBuild()
                && country.isGlobalAppAvailable()
                && migrationPopup != null;

        // If the popup fragment is already on screen and still applies, routing stops entirely so
        // nothing else opens over it.
        boolean migrationAlreadyShown = getSupportFragmentManager().findFragmentByTag("MigrationPopupFragment") != null;

        if (migrationAlreadyShown && displayMigrationPopup) {
            return;
        }

        final PendingUpdate pendingUpdate = autoUpdateManager.getPendingUpdate();
        final boolean shouldUpdate = pendingUpdate != null;


        // The migration popup appears twice in the chain: an AVAILABLE phase goes first, an
        // ANNOUNCED phase only when nothing else is pending.
        if (displayMigrationPopup && migrationPopup.getPhase() == MigrationPopupPhase.AVAILABLE) {
            showMigrationPopup(migrationPopup);
        } else if (!DebugSettings.INSTANCE.isUpdateCheckDisabled()  && shouldUpdate && pendingUpdate.getNecessity() == PendingUpdate.Necessity.REQUIRED) {
            // A required update replaces this screen: the update activity starts and this one
            // finishes.
            RequiredUpdateActivity.start(this);
            finish();
        } else if (shouldMaintenance) {
            scheduleMaintenance(UseCase.ON_START);
        } else if (regionCleared) {
            showWelcomeBack();
        } else if (firstSelect) {
            // Launched through resultLauncher so a business-user result can lead on to
            // registration.
            resultLauncher.launch(SelectRegionActivity.createIntent(this, true, shouldSkipOnboarding));
        } else if (shouldUpdate && pendingUpdate.getNecessity() == PendingUpdate.Necessity.OPTIONAL) {
            showAutoUpdateDialog();
        } else if (requestNotification) {
            if (!notificationFragmentShown) {
                TrivialBottomPanelFlowFragment f = TrivialBottomPanelFlowFragment.Companion.newInstance(MainActivity::createNotificationPermissionFlow, TrivialBottomPanelFlowFragment.HeightMode.WRAP, true);
                f.show(getSupportFragmentManager(), "notificationPermissionFragment");
                notificationFragmentShown = true;
            }
        } else if (hasPendingPromo) {
            showPromoTooltip(promo);
        } else if (displayMigrationPopup && migrationPopup.getPhase() == MigrationPopupPhase.ANNOUNCED) {
            showMigrationPopup(migrationPopup);
        }
    }

    /**
     * Returns Unit because it is passed as a Kotlin close callback.
     */
    private Unit resetNotificationFlag() {
        notificationFragmentShown = false;
        return Unit.INSTANCE;
    }

    /**
     * Builds the bubble content from the promo type's string and image resources, anchors it on
     * the profile tab, dims the screen, and records the promo so an overlay tap can dismiss it.
     */
    private void showPromoTooltip(Promo promo) {
        pendingPromo = promo;
        View view = LayoutInflater.from(this).inflate(ResourceIds.promoTooltip, null);
        // Setting a listener makes the content view clickable, so taps inside the bubble land on
        // it and not on views beneath.
        view.setOnClickListener(MainActivity::onPopupClick);
        TextView promoTitle = view.findViewById(ResourceIds2.promoTitle);
        TextView promoBody = view.findViewById(ResourceIds2.promoBody);
        TextView promoNegative = view.findViewById(ResourceIds2.promoCloseButton);
        TextView promoPositive = view.findViewById(ResourceIds2.promoShowButton);
        ImageView promoImg = view.findViewById(ResourceIds2.promoImage);
        promoBody.setText(stringProvider.getString(promo.getType().getBodyRes()));
        promoTitle.setText(stringProvider.getString(promo.getType().getTitleRes()));
        // On a promo's last showing the negative button reads as close; otherwise it reads as
        // later.
        promoNegative.setText(promo.isLastShow() ? stringProvider.getString(promo.getType().getCloseRes()) : stringProvider.getString(promo.getType().getLaterRes()));
        promoPositive.setText(stringProvider.getString(promo.getType().getShowRes()));
        promoImg.setImageDrawable(ContextCompat.getDrawable(this, promo.getType().getImageRes()));
        promoTooltip = PopUpViewTooltip
                .create(this, bottomNav.findViewById(ResourceIds2.profileTab))
                .contentView(view)
                .backgroundColor(ContextCompat.getColor(this,  ColorIds.promoBackground))
                .corner(DensityUtils.dpToPx(8))
                .show();
        promoTooltip.setArrowHeight(DensityUtils.dpToPx(6));
        promoTooltip.setArrowWidth(DensityUtils.dpToPx(6));
        overlayView.setBackgroundColor(ContextCompat.getColor(this, ColorIds.promoOverlay));
        ViewFadeAnimationsKt.fadeIn(overlayView, false);
        // For 500 ms after showing, the close, show and overlay handlers ignore taps, so a tap
        // already in progress cannot dismiss the bubble at once.
        suppressTooltip(500);

        switch (promo.getType()) {
            case REFERRAL_PROGRAM:
                Analytics.track(ReferralBubbleShownEvent.INSTANCE);
                break;
            case SUBSCRIPTION_PLAN:
                Analytics.track(SubscriptionPlanBubbleShownEvent.INSTANCE);
                break;
            default:
                break;
        }

        promoPositive.setOnClickListener(v -> onReferralActionClicked(promo, v));
        promoNegative.setOnClickListener(v -> onPopupSecondaryClick(promo, v));
    }

    /**
     * Tracks close or later according to isLastShow, then marks the promo dismissed so the manager
     * can decide whether it comes back.
     */
    private void onPopupSecondaryClick(Promo promo, View v) {
        if (isTooltipSuppressed()) return;
        if (promoTooltip != null) {
            promoTooltip.dismiss();
            promoTooltip = null;
            ViewFadeAnimationsKt.fadeOut(overlayView, false);
            switch (promo.getType()) {
                case REFERRAL_PROGRAM:
                    Analytics.track(promo.isLastShow() ? ReferralProgramBubbleCloseTappedEvent.INSTANCE : ReferralProgramBubbleLaterTappedEvent.INSTANCE);
                    break;
                case SUBSCRIPTION_PLAN:
                    Analytics.track(promo.isLastShow() ? SubscriptionPlanBubbleCloseTappedEvent.INSTANCE : SubscriptionPlanBubbleLaterTappedEvent.INSTANCE);
                    break;
                default:
                    break;
            }
            promoManager.markDismissed(promo);
            pendingPromo = null;
        }
    }

    /**
     * Marks the promo both dismissed and opened, then for either known type opens the web profile
     * screen with the type's title and the promo URL.
     */
    private void onReferralActionClicked(Promo v, View button) {
        if (isTooltipSuppressed()) return;
        if (promoTooltip != null) {
            promoTooltip.dismiss();
            promoTooltip = null;
            ViewFadeAnimationsKt.fadeOut(overlayView, false);
            promoManager.markDismissed(v);
            promoManager.markOpened(v);

            pendingPromo = null;
            switch (v.getType()) {
                case REFERRAL_PROGRAM:
                    Analytics.track(ReferralBubbleShowTappedEvent.INSTANCE);
                    Intent intent = new Intent(this, WebProfileActivity.class);
                    intent.putExtra("TITLE_EXTRA_EXTRA", stringProvider.getString(v.getType().getWebViewTitleRes()));
                    intent.putExtra("URL_EXTRA", v.getUrl());
                    startActivity(intent);
                    break;
                case SUBSCRIPTION_PLAN:
                    Analytics.track(SubscriptionPlanBubbleShowTappedEvent.INSTANCE);
                    Intent intent1 = new Intent(this, WebProfileActivity.class);
                    intent1.putExtra("TITLE_EXTRA_EXTRA", stringProvider.getString(v.getType().getWebViewTitleRes()));
                    intent1.putExtra("URL_EXTRA", v.getUrl());
                    startActivity(intent1);
                    break;
                default:
                    break;
            }
        }
    }

    private static void onPopupClick(View view) {}

    private static void logError(Throwable err) {}

    private Unit onPanelStateChanged(BottomPanel.Position position, Boolean callback) {
        if (position == BottomPanel.Position.COLLAPSED || position == BottomPanel.Position.MIDDLE) {
            ViewFadeAnimationsKt.fadeOut(overlayView, false);
        }
        return Unit.INSTANCE;
    }

    /**
     * The timer task runs on the Timer's own thread and simply lowers the flag after the delay.
     */
    private void suppressTooltip(long delay) {
        tooltipSuppressed = true;
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                tooltipSuppressed = false;
            }
        }, delay);
    }

    /**
     * Handles taps on the dimmed overlay: a visible bubble is dismissed as an outside tap and its
     * promo marked dismissed; an expanded greeting panel is collapsed; the overlay fades out in
     * every case once the suppression window has passed.
     */
    private void onPromoDismissed(View view) {
        if (isTooltipSuppressed()) return;
        if (promoTooltip != null) {
            promoTooltip.dismiss();
            switch (pendingPromo.getType()) {
                case REFERRAL_PROGRAM:
                    Analytics.track(ReferralBubbleOutsideZoneTappedEvent.INSTANCE);
                    break;
                case SUBSCRIPTION_PLAN:
                    Analytics.track(SubscriptionPlanBubbleOutsideZoneTapEvent.INSTANCE);
                    break;
                default:
                    break;
            }
            promoManager.markDismissed(pendingPromo);
            pendingPromo = null;
            promoTooltip = null;
        }
        if (bottomPanel.getPosition() == BottomPanel.Position.EXPANDED) collapsePanel();
        ViewFadeAnimationsKt.fadeOut(overlayView, false);
    }

    /**
     * Does nothing when the config has no buyout settings; otherwise maintenance and the
     * canProceed check come first, as for a regular order.
     */
    private void openBuyoutOrder() {
        if (appConfig.getConfig().getBuyoutOrderConfig() == null) return;
        if (maintenanceModeGate.isActive(UseCase.ON_CREATE_ORDER)) {
            scheduleMaintenance(UseCase.ON_CREATE_ORDER);
            return;
        }
        if (!KeyboardUtils.canProceed(this)) {
            new ru.mibetec.base.ui.alerts.AlertMessageBuilder(this)
                    .setType(ru.mibetec.base.ui.alerts.AlertType.Error.INSTANCE)
                    .setMessage(StringIds.orderUnavailable)
                    .build()
                    .show(this);
            return;
        }

        ComposeBuyoutOrderWebActivity.start(this);
    }

    /**
     * The map holds the deep link's order parameters and may be null. When it carries a non-null
     * "utm_source", an attribution with unknown source, that value, the optional campaign and the
     * current time is saved before the compose screen opens with the same map.
     */
    private void openCreateOrder(Map to) {
        if (maintenanceModeGate.isActive(UseCase.ON_CREATE_ORDER)) {
            scheduleMaintenance(UseCase.ON_CREATE_ORDER);
            return;
        }
        if (!KeyboardUtils.canProceed(this)) {
            new ru.mibetec.base.ui.alerts.AlertMessageBuilder(this)
                .setType(ru.mibetec.base.ui.alerts.AlertType.Error.INSTANCE)
                .setMessage(StringIds.orderUnavailable)
                .build()
                .show(this);
            return;
        }

        if (to != null && to.containsKey("utm_source")) {

            String utmSource = (String) to.get("utm_source");
            String utmCampaign = (String) to.get("utm_campaign");

            if (utmSource != null) {
                AttributionSource source = AttributionSource.UNKNOWN;
                LocalAttribution attribution = new LocalAttribution(source, utmSource, utmCampaign, DateTime.now());
                attributionTracker.saveAttribution(attribution);
            }
        }

        startActivity(ComposeOrderActivity.Companion.createIntent(this, ComposeOrderOrigin.NEW, null, false, to));
    }

    /**
     * The fragment manager is captured now and the sheet shown 300 ms later.
     */
    private void scheduleMaintenance(UseCase useCase) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        new Handler().postDelayed(() -> showMaintenance(useCase, fragmentManager), 300);
    }

    private void showMaintenance(UseCase useCase, FragmentManager fragmentManager) {
        // Showing a dialog fragment after state is saved would throw, so the sheet is skipped
        // instead.
        if (fragmentManager.isStateSaved()) return;
        // The stored tag always comes from an ON_CREATE_ORDER screen; dismissFlowFragment looks
        // the sheet up by this tag.
        maintenanceTag = new MaintenanceScreen(UseCase.ON_CREATE_ORDER).getTag();
        new MaintenanceScreen(useCase)
                .createFragment(fragmentManager.getFragmentFactory())
                .show(fragmentManager, maintenanceTag);
    }

    /**
     * currentTab is updated even for ids without a fragment. The fragment is replaced only when
     * its class differs from the current one, so reselecting a tab keeps its state; re-entering
     * the conference tab with a different id does not rebuild it.
     */
    private void showTab(Integer tabId) {
        currentTab = tabId;
        Fragment targetFragment = null;

        if (tabId == ResourceIds2.ordersTab) {
            targetFragment = OrdersListFlowFragment.Companion.newInstance();
        } else if (tabId == ResourceIds2.profileTab) {
            targetFragment = ProfileFlowFragment.Companion.newInstance();
        } else if (tabId == ResourceIds2.conferenceTab) {
            String phone = skipProfileTab ? appConfig.getConfig().getSecondaryConferenceId() : appConfig.getConfig().getConferenceId();
            skipProfileTab = false;
            targetFragment = ConferenceFragment.newInstance(phone, "", false);
        }

        if (targetFragment != null) {
            if (mainFlowFragment == null || mainFlowFragment.getClass() != targetFragment.getClass()) {
                replaceMainFragment(targetFragment, true, true, true);
            }
        }
    }

    private void showMigrationPopup(MigrationPopup migrationPopup) {
        MigrationPopupFragment.Launcher.showFromActivity(this, "MigrationPopupFragment", migrationPopup);
    }

    @Override
    public void openMessenger(String messageId) {
        messengerProvider.displayMessenger(this);
    }

    @Override
    public void openStore() {
        StoreLauncher.INSTANCE.openInPlayStore(this, "global.mibetec.client");
    }

    /**
     * Color states match first-to-last, so unchecked-enabled is listed first with the off color
     * and checked-enabled second with the on color, lining up with the colors array.
     */
    private void applyBottomNavigationStyle(BottomNavigationView navigationView, int onColor, int offColor) {
        navigationView.setItemIconTintList(null);

        int[] colors = new int[] {
                ContextCompat.getColor(this, offColor),
                ContextCompat.getColor(this, onColor)
        };

        int[] enabledChecked = new int[]{android.R.attr.state_enabled, android.R.attr.state_checked};
        int[] uncheckedState = new int[]{android.R.attr.state_enabled, -android.R.attr.state_checked};

        ColorStateList iconTintList = new ColorStateList(new int[][]{uncheckedState, enabledChecked}, colors);
        navigationView.setItemTextColor(iconTintList);

        // With conference enabled, tints go per item and the conference icon's tint is made
        // transparent; per-item tint needs API 26, so older devices keep untinted icons. Otherwise
        // the whole bar shares the tint list.
        if (appConfig.getConfig().isConferenceEnabled()) {
            for (int i = 0; i < navigationView.getMenu().size(); i++) {
                MenuItem menuItem = navigationView.getMenu().getItem(i);
                if (menuItem.getItemId() == ResourceIds2.conferenceTab) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        menuItem.setIconTintList(ColorStateList.valueOf(Color.TRANSPARENT));
                    }
                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        menuItem.setIconTintList(iconTintList);
                    }
                }
            }

            // Any failure while reshaping the conference item is logged and the bar stays usable
            // without that styling.
            try {
                styleBottomNavItem(navigationView);
            } catch (Exception e) {
                Log.d("TAG", "applyBottomNavigationStyle: " + e.getMessage());
            }
        } else {
            navigationView.setItemIconTintList(iconTintList);
        }
    }

    /**
     * Index 2 is the conference item because it is added third in onCreate. Its icon fills the
     * item with 4 dp top and 17 dp bottom padding; at a density of 2.0 that is 8 px and 34 px.
     */
    private void styleBottomNavItem(BottomNavigationView navigationView) {
        if (appConfig.getConfig().isConferenceEnabled()) {
            ViewGroup menuView = (BottomNavigationMenuView) navigationView.getChildAt(0);
            DisplayMetrics metrics = getResources().getDisplayMetrics();

            BottomNavigationItemView item = (BottomNavigationItemView) menuView.getChildAt(2);
            View icon = item.findViewById(com.google.android.material.R.id.navigation_bar_item_icon_view);

            icon.setPadding(0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4f, metrics), 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 17f, metrics));
            icon.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            icon.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
            View label = item.findViewById(com.google.android.material.R.id.navigation_bar_item_labels_group);
            label.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            label.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
            addBadgeView(this, bottomNav, ResourceIds2.conferenceTab);
        }
    }

    /**
     * Opens the main screen at its root path without skipping onboarding.
     */
    public static Intent createIntent(Context context) {
        return createIntent(context, MainPath.Root.INSTANCE, false);
    }

    public static Intent createIntent(Context context, MainPath path, boolean skipOnboarding) {
        Intent intent = new Intent(context, MainActivity.class);
        if (path != null) {
            intent.putExtra("INTENT_PARAM_INITIAL_PATH", path.getLink());
        }
        intent.putExtra("INTENT_PARAM_SHOULD_SKIP_ONBOARDING", skipOnboarding);

        // CLEAR_TOP with SINGLE_TOP reuses a running instance, so the path reaches it through
        // onNewIntent instead of a fresh onCreate.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return intent;
    }

    /**
     * The content's bottom margin equals the container's current height, so the navigation bar
     * never covers the content.
     */
    private void adjustBottomMargin() {
        CoordinatorLayout.LayoutParams pParams = (CoordinatorLayout.LayoutParams) contentContainer.getLayoutParams();
        pParams.setMargins(0, 0, 0, bottomPanelContainer.getHeight());
        contentContainer.requestLayout();
    }

    private void onLayoutChanged(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Posted so the margin is set after the layout pass, when the container's new height is
        // known.
        bottomPanelContainer.post(this::adjustBottomMargin);
    }


    private static String failedUpdateText() {
        return "Failed to update user";
    }

    /**
     * Passes the message as a supplier so the logger builds it only when needed.
     */
    private static void logProfileErrorText(Throwable err) {
        Logger.error(err, null, MainActivity::failedUpdateText);
    }
}
