/*
 * Sets up every screen in one base layout and routes all fragment changes through the
 * eight-argument showFragment; the shorter variants call it with fixed animations, tags and
 * transaction types. The toolbar follows the fragment on top: each back stack change and each
 * resumed BaseFragment runs applyToolbar. It takes the title, subtitle and icon from that fragment
 * and falls back to a back arrow while stack entries remain. Back presses go first to the top
 * BaseFragment. Static fields hold the app's start and stop listener and a weak reference to the
 * foreground activity, set in onCreate and onResume and cleared in onDestroy.
 */
package com.zenberel.delivery.client.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.zenberel.delivery.client.R;
import com.zenberel.utils.Vibration;

import java.lang.ref.WeakReference;

import ru.mibetec.base.ui.bottom_panel.BottomPanel;

/**
 * Base of the app's activities: a toolbar, one content container for fragments, and two bottom
 * panels over the content. The activity in the foreground is kept for code that has no context
 * of its own (message boxes, view holders).
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * The application's view of activity starts and stops.
     */
    public interface Callbacks {
        void onActivityStopped();

        void onActivityStarted(Activity activity);

        void restartApp();
    }

    public enum TransactionType {
        REPLACE,
        ADD
    }

    /**
     * Durations are in milliseconds. 255 is the highest amplitude Android's VibrationEffect
     * accepts.
     */
    private static final long ERROR_VIBRATION_MS = 300;
    private static final long INPUT_ERROR_VIBRATION_MS = 80;
    private static final int VIBRATION_AMPLITUDE = 255;

    /**
     * One listener for the whole process, shared by every activity. While it is null, starts and
     * stops are not reported.
     */
    @Nullable
    private static Callbacks appCallbacks;
    /**
     * Weak, so an activity held here can still be collected. It starts empty, so
     * getCurrentActivity returns null before the first onCreate.
     */
    private static WeakReference<BaseActivity> currentActivity = new WeakReference<>(null);

    protected CoordinatorLayout rootLayout;
    protected View rootView;
    protected AppBarLayout appBarLayout;
    protected Toolbar tb;
    protected ViewGroup contentContainer;
    protected BottomPanel bottomPanel;
    protected BottomPanel secondaryPanel;
    /**
     * The fragment set by replaceMainFragment, e.g. the flow of the selected tab.
     */
    @Nullable
    protected Fragment mainFlowFragment;

    private ViewGroup rightToolbarContainer;
    @Nullable
    private TabLayout tabLayout;
    /**
     * Decides only the fallback back arrow in applyToolbar; a fragment's own icon is shown
     * whatever this flag says.
     */
    private boolean rootScreen;

    public static void setAppCallbacks(@Nullable Callbacks callbacks) {
        appCallbacks = callbacks;
    }

    /**
     * The last resumed activity that is not yet destroyed, or null.
     */
    @Nullable
    public static BaseActivity getCurrentActivity() {
        return currentActivity.get();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            // The toolbar comes from the layout, so any action bar from the theme is hidden.
            getSupportActionBar().hide();
        }
        setContentView(R.layout.activity_base);
        rootLayout = findViewById(R.id.base_root_layout);
        rootView = rootLayout;
        appBarLayout = findViewById(R.id.base_app_bar);
        tb = findViewById(R.id.base_toolbar);
        rightToolbarContainer = findViewById(R.id.base_toolbar_right_container);
        contentContainer = findViewById(R.id.base_content_container);
        bottomPanel = findViewById(R.id.base_bottom_panel);
        secondaryPanel = findViewById(R.id.base_secondary_panel);
        // Both panels start collapsed, leaving the content uncovered until a screen opens one.
        bottomPanel.collapse(false);
        secondaryPanel.collapse(false);
        // The toolbar's arrow goes through onBackPressed, so it passes the same checks as the
        // system back button.
        tb.setNavigationOnClickListener(v -> onBackPressed());
        // Keeps the arrow in step with the back stack: pushing the first entry shows it and
        // popping the last hides it.
        getSupportFragmentManager().addOnBackStackChangedListener(this::updateToolbar);
        // Set here as well as in onResume, so code running during creation already finds this
        // activity.
        currentActivity = new WeakReference<>(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (appCallbacks != null) appCallbacks.onActivityStarted(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume takes over, so with two live activities the last one resumed is returned.
        currentActivity = new WeakReference<>(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (appCallbacks != null) appCallbacks.onActivityStopped();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared only while it still points here, so an activity resumed in the meantime keeps
        // its entry.
        if (currentActivity.get() == this) currentActivity.clear();
    }

    /**
     * A root screen shows no back arrow when its fragment asks for no navigation icon.
     */
    public void setRootScreen(boolean rootScreen) {
        this.rootScreen = rootScreen;
        updateToolbar();
    }

    /**
     * A root fragment clears the back stack and replaces the content; any other one is pushed
     * on top and removed by the back button.
     */
    public void setCurrentFragment(Fragment fragment, boolean animate, boolean root) {
        // Uses the slide animations, no tag, REPLACE and a plain commit.
        showFragment(fragment, animate, root);
    }

    public void setCurrentFragment(Fragment fragment, boolean animate, boolean root, int enterAnim, int exitAnim) {
        showFragment(fragment, animate, root, enterAnim, exitAnim, false, null, TransactionType.REPLACE);
    }

    public void showFragment(Fragment fragment, boolean animate, boolean root) {
        // commit throws IllegalStateException once the activity's state is saved; openFragment is
        // the variant that can allow state loss.
        showFragment(fragment, animate, root, R.anim.screen_enter, R.anim.screen_exit, false, null, TransactionType.REPLACE);
    }

    public void openFragment(Fragment fragment, boolean animate, boolean root, boolean allowStateLoss) {
        showFragment(fragment, animate, root, R.anim.screen_enter, R.anim.screen_exit, allowStateLoss, null, TransactionType.REPLACE);
    }

    /**
     * Shows the main fragment of the screen (a tab's flow) and remembers it.
     */
    public void replaceMainFragment(Fragment fragment, boolean animate, boolean root, boolean allowStateLoss) {
        // Stored before the transaction, which commit only schedules to run later.
        mainFlowFragment = fragment;
        openFragment(fragment, animate, root, allowStateLoss);
    }

    /**
     * Adds the fragment over the current content, like a dialog; back removes it.
     */
    public void openNewDialog(Fragment fragment) {
        // No animation and ADD: the dialog appears at once while the fragment below stays in the
        // container, and the back stack entry lets back remove it.
        showFragment(fragment, false, false, 0, 0, false, null, TransactionType.ADD);
    }

    public void showFragment(Fragment fragment, boolean animate, boolean root, int enterAnim, int exitAnim,
                             boolean allowStateLoss, @Nullable String tag, TransactionType transactionType) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (root) {
            // A null name with POP_BACK_STACK_INCLUSIVE empties the whole back stack, and does so
            // at once, before the new root's transaction begins.
            fragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
        // Each new screen starts with an empty right slot, so a screen that wants a view there
        // must set it again.
        setRightToolbarView(null);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (animate) {
            // The same pair serves as the pop animations, so going back plays the enter and exit
            // animations again rather than reversed ones.
            transaction.setCustomAnimations(enterAnim, exitAnim, enterAnim, exitAnim);
        }
        if (transactionType == TransactionType.ADD) {
            // ADD leaves the fragment below in the container, while replace removes it.
            transaction.add(R.id.base_content_container, fragment, tag);
        } else {
            transaction.replace(R.id.base_content_container, fragment, tag);
        }
        // A root gets no back stack entry, so back from a root leaves the activity once the stack
        // is empty.
        if (!root) {
            transaction.addToBackStack(tag);
        }
        if (allowStateLoss) {
            // Allowed after the state is saved, at the cost of losing this change if the activity
            // is recreated.
            transaction.commitAllowingStateLoss();
        } else {
            transaction.commit();
        }
    }

    /**
     * Puts a view (a button, a counter) at the right end of the toolbar, replacing the previous
     * one; null only removes it.
     */
    public void setRightToolbarView(@Nullable View view) {
        // Null before onCreate has run or when the layout lacks the container.
        if (rightToolbarContainer == null) return;
        rightToolbarContainer.removeAllViews();
        if (view != null) {
            // A view may have only one parent, and addView throws for a view still attached
            // elsewhere, so it is detached first.
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            rightToolbarContainer.addView(view);
        }
    }

    public void setToolbarTitle(@Nullable String title) {
        if (tb != null) tb.setTitle(title);
    }

    /**
     * Shows the tabs under the toolbar; null removes them.
     */
    public void setTabLayout(@Nullable TabLayout tabs) {
        if (appBarLayout == null) return;
        // The previous tabs are removed even when the same object is passed again; it is then
        // added back.
        if (tabLayout != null) appBarLayout.removeView(tabLayout);
        tabLayout = tabs;
        if (tabs != null) {
            if (tabs.getParent() instanceof ViewGroup) {
                ((ViewGroup) tabs.getParent()).removeView(tabs);
            }
            appBarLayout.addView(tabs);
        }
    }

    /**
     * A longer vibration for a failed action.
     */
    public void notifyError() {
        Vibration.vibrate(this, ERROR_VIBRATION_MS, VIBRATION_AMPLITUDE);
    }

    /**
     * A short vibration for a rejected input.
     */
    public void notifyInputError() {
        Vibration.vibrate(this, INPUT_ERROR_VIBRATION_MS, VIBRATION_AMPLITUDE);
    }

    public void hideKeyboard() {
        View focused = getCurrentFocus();
        // Falls back to the root view when nothing has focus, since any view of the window gives
        // the same window token.
        View view = focused != null ? focused : rootView;
        if (view == null) return;
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Hides the keyboard opened for the given view.
     */
    public void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Does nothing for a null view.
        if (imm != null && view != null) imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Puts a screen over the current one; back takes it off again.
     */
    public void addScreen(Fragment fragment) {
        // Like openNewDialog, but with the slide animations.
        showFragment(fragment, true, false, R.anim.screen_enter, R.anim.screen_exit, false, null, TransactionType.ADD);
    }

    /**
     * Opens the screen on top of the current one.
     */
    public void openFragment(Fragment fragment) {
        // Slides in with REPLACE and is added to the back stack.
        showFragment(fragment, true, false);
    }

    /**
     * Goes one screen back, as the back button does.
     */
    public void goBack() {
        onBackPressed();
    }

    public boolean isChatMessageVisible() {
        return true;
    }

    /**
     * True in this class. An override returning false makes onBackPressed, and with it the toolbar
     * arrow and goBack, ignore back.
     */
    public boolean isBackNavigationAllowed() {
        return true;
    }

    @Override
    public void onBackPressed() {
        if (!isBackNavigationAllowed()) return;
        // Only the fragment in the content container is asked; after ADD transactions it is the
        // one added last.
        Fragment top = getSupportFragmentManager().findFragmentById(R.id.base_content_container);
        if (top instanceof BaseFragment && ((BaseFragment) top).onBackPress()) return;
        // Only reached when the top fragment did not consume the press.
        super.onBackPressed();
    }

    /**
     * Called by a resumed {@link BaseFragment}: its title, subtitle and icon go to the toolbar.
     */
    void onFragmentShown(BaseFragment fragment) {
        applyToolbar(fragment);
    }

    private void updateToolbar() {
        // Anything other than a BaseFragment on top is passed as null, which leaves the title and
        // subtitle as they are and only updates the icon.
        Fragment top = getSupportFragmentManager().findFragmentById(R.id.base_content_container);
        applyToolbar(top instanceof BaseFragment ? (BaseFragment) top : null);
    }

    private void applyToolbar(@Nullable BaseFragment fragment) {
        if (tb == null) return;
        // A null title keeps the previous one, while the subtitle is set even when null, which
        // clears the old one.
        if (fragment != null && fragment.getTitle() != null) tb.setTitle(fragment.getTitle());
        if (fragment != null) tb.setSubtitle(fragment.getSubtitle());
        Integer icon = fragment != null ? fragment.getNavigationIcon() : null;
        // The fragment's own icon wins; otherwise a back arrow shows when this is not a root
        // screen and the stack has entries; otherwise there is none. For example, a root screen
        // with two entries and no fragment icon shows no arrow.
        if (icon != null) {
            tb.setNavigationIcon(icon);
        } else if (!rootScreen && getSupportFragmentManager().getBackStackEntryCount() > 0) {
            tb.setNavigationIcon(R.drawable.back_arrow);
        } else {
            tb.setNavigationIcon(null);
        }
    }
}
