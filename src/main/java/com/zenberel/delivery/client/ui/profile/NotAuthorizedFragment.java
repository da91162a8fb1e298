/*
 * Shows the profile tab for a guest who is not logged in: the name of the current region, plus tap
 * targets for changing region, logging in, registering and creating an order. onCreateView binds
 * the views, attaches the click handlers and fills the region label. onResume attaches the
 * handlers again and subscribes to ServerSettings, and onPause unsubscribes, so a region change
 * that reaches ServerSettings while the screen is visible calls refresh. The login, registration
 * and order handlers detach every handler before they start their activity; the region handler
 * does not.
 */
package com.zenberel.delivery.client.ui.profile;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenberel.delivery.client.R;
import com.zenberel.delivery.client.analytics.AnalyticsTracker;
import com.zenberel.delivery.client.model.ServerSettings;
import com.zenberel.delivery.client.model.UpdatableModel;
import com.zenberel.delivery.client.remoteconfig.RemoteConfig;
import com.zenberel.delivery.client.ui.BaseFragment;
import com.zenberel.delivery.client.ui.main.MainActivity;
import com.zenberel.delivery.client.ui.authorization.LoginActivity;
import com.zenberel.delivery.client.ui.authorization.RegistrationActivity;
import com.zenberel.delivery.client.ui.orders.create.newform.OrderCreateRecyclerActivity;
import com.zenberel.delivery.client.ui.orders.create.oldform.OrderCreateViewPagerActivity;
import com.zenberel.delivery.client.ui.select_region.SelectRegionActivity;
import com.zenberel.delivery.client.ui.utils.ButtonPlus;

import java.util.List;

/**
 * Экран профиля для неавторизованного клиента
 */

public class NotAuthorizedFragment extends BaseFragment implements UpdatableModel.UpdateListener<ServerSettings> {

    /**
     * Filled by refresh only when ServerSettings has a current region; otherwise it keeps whatever
     * text the layout gives it.
     */
    private TextView currentRegionTextView;
    private TextView loginTextView;
    private ButtonPlus createOrderButton;
    private LinearLayout currentRegionContainer;
    private LinearLayout createAccountContainer;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.not_authorized_profile_fragment, container, false);

        currentRegionTextView = rootView.findViewById(R.id.currentRegionTextView);
        loginTextView = rootView.findViewById(R.id.loginTextView);
        createOrderButton = rootView.findViewById(R.id.createOrderButton);
        currentRegionContainer = rootView.findViewById(R.id.currentRegionContainer);
        createAccountContainer = rootView.findViewById(R.id.createAccountContainer);

        setListeners();
        refresh();

        return rootView;
    }

    /**
     * Called from both onCreateView and onResume, so handlers removed by clearListeners are back
     * the next time the fragment resumes.
     */
    private void setListeners() {
        // The tap acts only when the host activity is MainActivity; under any other host it does
        // nothing. Unlike the other three handlers, this one leaves all handlers attached.
        currentRegionContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() instanceof MainActivity) {
                    if (getActivity() instanceof MainActivity) {
                        AnalyticsTracker.trackEvent(getContext(), AnalyticsTracker.AnalyticsEvent.CHANGE_REGION_BUTTON_TAP);
                        SelectRegionActivity.launch(getActivity(), false, true);
                    }
                }
            }
        });

        loginTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All four handlers are detached before navigating, so a second quick tap cannot
                // start a second activity. Handlers are set again in onResume, so they return
                // when the guest comes back to this screen.
                clearListeners();

                Intent intent = new Intent(getActivity(), LoginActivity.class);
                startActivity(intent);
            }
        });

        createAccountContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearListeners();

                Intent intent = new Intent(getActivity(), RegistrationActivity.class);
                startActivity(intent);
            }
        });

        createOrderButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clearListeners();

                // The analytics event is sent before the order screen starts, so it is recorded
                // even if the user backs out at once.
                AnalyticsTracker.trackEvent(getContext(), AnalyticsTracker.AnalyticsEvent.UNAUTHORIZED_SCREEN_ORDER_BUTTON_TAP);

                Intent intent;
                // The remote flag chooses the order form: true opens OrderCreateRecyclerActivity,
                // false opens OrderCreateViewPagerActivity.
                if (RemoteConfig.getInstance().shouldUseNewForm()) {
                    intent = new Intent(getContext(), OrderCreateRecyclerActivity.class);
                } else {
                    intent = new Intent(getContext(), OrderCreateViewPagerActivity.class);
                }
                startActivity(intent);
            }
        });
    }

    @Override
    protected String getAnalyticsScreenName() {
        return "not_authorized_screen";
    }

    /**
     * Passing null removes each handler, so taps on these four views do nothing until setListeners
     * runs again.
     */
    private void clearListeners() {
        currentRegionContainer.setOnClickListener(null);
        loginTextView.setOnClickListener(null);
        createAccountContainer.setOnClickListener(null);
        createOrderButton.setOnClickListener(null);
    }

    /**
     * The null check keeps the label unchanged until ServerSettings has a region to show.
     */
    private void refresh() {
        if (ServerSettings.getInstance().getCurrentRegion() != null) {
            currentRegionTextView.setText(ServerSettings.getInstance().getCurrentRegion().getName());
        }
    }

    @Override
    public String getTitle() {
        return getAppContext().getString(R.string.profile_title);
    }

    @Override
    public void onResume() {
        super.onResume();

        setListeners();

        // Paired with removeListener in onPause, so settings updates reach this fragment only
        // while it is resumed.
        ServerSettings.getInstance().addListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();

        ServerSettings.getInstance().removeListener(this);
    }

    /**
     * The start of an update needs no change on screen; the label changes only when the update
     * ends.
     */
    @Override
    public void updateStarted(ServerSettings updatableModel, boolean force) {

    }

    /**
     * refresh runs whether or not the update succeeded; after a failure it shows whatever region
     * ServerSettings still holds.
     */
    @Override
    public void onUpdated(ServerSettings updatableModel, boolean success, List<com.zenberel.delivery.client.api.Error> errors) {
        refresh();
    }
}
