/*
 * Lets BaseActivity drive the toolbar and the back press from the fragment on top. Every hook here
 * returns null or false, so a subclass overrides only what it shows, and onResume hands the values
 * to the host. The activity field follows attach and detach, while getRoutingActivity,
 * getAppContext and getBaseActivity ask the framework each time.
 */
package com.zenberel.delivery.client.ui;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import moxy.MvpAppCompatFragment;

/**
 * Base of the older full-screen fragments hosted by {@link BaseActivity}. The activity reads the
 * toolbar title, subtitle and navigation icon from the fragment on top, and offers it the back
 * press first. Moxy's delegate lets a screen keep its presenter (moxyPresenter).
 */
public abstract class BaseFragment extends MvpAppCompatFragment {

    /**
     * The host while it is a BaseActivity and this fragment is attached; null otherwise.
     */
    @Nullable
    protected BaseActivity activity;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // A host that is not a BaseActivity leaves the field null rather than failing.
        activity = context instanceof BaseActivity ? (BaseActivity) context : null;
    }

    @Override
    public void onDetach() {
        // Cleared on detach so the fragment keeps no reference to a host it has left.
        activity = null;
        super.onDetach();
    }

    /**
     * Title shown in the host's toolbar while this fragment is on top; null leaves the toolbar
     * title as it is.
     */
    @Nullable
    public String getTitle() {
        return null;
    }

    @Nullable
    public String getSubtitle() {
        return null;
    }

    /**
     * Drawable of the toolbar's navigation button; null shows none.
     */
    @Nullable
    public Integer getNavigationIcon() {
        return null;
    }

    /**
     * Name of this screen for analytics; null for screens that are not reported.
     */
    @Nullable
    protected String getAnalyticsScreenName() {
        // Defaults to getScreenName, so a screen overriding either one is reported under that
        // name; if both are overridden, this one wins.
        return getScreenName();
    }

    /**
     * The same name under the other name screens give it.
     */
    @Nullable
    protected String getScreenName() {
        return null;
    }

    /**
     * The hosting activity, which shows the screens of its flow.
     */
    public BaseActivity getRoutingActivity() {
        // requireActivity throws IllegalStateException when the fragment is not attached, and the
        // cast throws ClassCastException for a host that is not a BaseActivity.
        return (BaseActivity) requireActivity();
    }

    /**
     * Called when the fragment's state is saved; screens that share state with others keep it
     * reachable here.
     */
    protected void saveSharedFormState() {
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Runs after super has written the fragment's own state to the bundle.
        saveSharedFormState();
    }

    /**
     * Called by the host on a back press. Returning true consumes it.
     */
    public boolean onBackPress() {
        return false;
    }

    /**
     * The application's context, for resources that do not depend on the host activity.
     */
    public Context getAppContext() {
        // Throws when the fragment is not attached, as requireContext does.
        return requireContext().getApplicationContext();
    }

    public FragmentActivity getBaseActivity() {
        // Unlike getRoutingActivity, this returns null when detached and does not cast.
        return getActivity();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A hidden fragment does not take over the toolbar, and neither does one hosted by another
        // kind of activity.
        if (getActivity() instanceof BaseActivity && !isHidden()) {
            ((BaseActivity) getActivity()).onFragmentShown(this);
        }
    }
}
