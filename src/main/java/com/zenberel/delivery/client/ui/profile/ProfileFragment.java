/*
 * Builds the profile screen and sends each tap to the matching action. onCreateView inflates the
 * layout, binds the views, routes every button's clicks to onClick and fills the header from the
 * signed-in user, or hides the header when there is none. onResume subscribes to the current
 * user's updates and refreshes right away, and onPause unsubscribes, so refresh redraws the
 * legal-balance block and the balance texts only while the screen is in the foreground. onClick
 * compares the tapped view with the stored buttons. The four data buttons open ProfileActivity
 * with a screen type; the others start region selection, a logout confirmation, an emailed report,
 * the About screen or statistics.
 */
package com.zenberel.delivery.client.ui.profile;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.zenberel.delivery.client.App;
import com.zenberel.delivery.client.R;
import com.zenberel.delivery.client.analytics.AnalyticsTracker;
import com.zenberel.delivery.client.localization.LocaleFactory;
import com.zenberel.delivery.client.localization.SimpleCurrencyFormatter;
import com.zenberel.delivery.client.model.AuthorizationManager;
import com.zenberel.delivery.client.model.UpdatableModel;
import com.zenberel.delivery.client.model.User;
import com.zenberel.delivery.client.ui.BaseFragment;
import com.zenberel.delivery.client.ui.main.MainActivity;
import com.zenberel.delivery.client.ui.select_region.SelectRegionActivity;
import com.zenberel.delivery.client.ui.alerts.Messenger;
import com.zenberel.delivery.client.ui.service.ServiceActivity;
import com.zenberel.delivery.client.ui.statistics.StatisticsActivity;
import com.zenberel.delivery.client.ui.utils.ProfileButton;
import com.zenberel.utils.AdvancedLogger;
import com.zenberel.utils.Log;

import java.io.File;
import java.util.List;

import ru.mibetec.client.model.auth.AuthProviderContract;
import ru.mibetec.client.model.auth.local.AuthSession;

// User's profile screen
public class ProfileFragment extends BaseFragment implements View.OnClickListener, UpdatableModel.UpdateListener<User> {
    /**
     * The same recipient is used both in the mailto URI and in EXTRA_EMAIL when the report email
     * is built.
     */
    private static final String FEEDBACK_EMAIL = "feedback@company.example";

    private ProfileButton personalDataButton;
    private ProfileButton passportDataButton;
    private ProfileButton orderSettingsButton;
    private ProfileButton serviceInfoButton;
    private ProfileButton aboutButton;
    private ProfileButton reportButton;
    private ProfileButton regionSelectButton;
    private ProfileButton statisticsButton;
    private Button exitButton;

    private TextView credentialsTextView;
    private TextView nameTextView;
    private TextView balanceTextView;
    private TextView balanceAvailableTextView;
    private View otherContainer;
    private View otherDivider;
    private View credentialsDivider;
    private View legalBalanceContainer;
    private View legalBalanceDivider;

    /**
     * Supplies the session whose balance refresh shows. refresh uses it with no null check, so it
     * must be assigned before the fragment resumes with a signed-in user.
     */
    public AuthProviderContract authProvider;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // Inflated with attachToRoot false, so the container adds the view itself when this method
        // returns it.
        View result = inflater.inflate(R.layout.profile_fragment, container, false);

        this.personalDataButton = (ProfileButton) result.findViewById(R.id.personalDataButton);
        this.passportDataButton = (ProfileButton) result.findViewById(R.id.passportDataButton);
        this.orderSettingsButton = (ProfileButton) result.findViewById(R.id.ordersSettingsButton);
        this.serviceInfoButton = (ProfileButton) result.findViewById(R.id.informationButton);
        this.statisticsButton = (ProfileButton) result.findViewById(R.id.statisticsButton);
        this.aboutButton = (ProfileButton) result.findViewById(R.id.aboutButton);
        this.exitButton = (Button) result.findViewById(R.id.exitButton);
        this.reportButton = (ProfileButton) result.findViewById(R.id.reportButton);
        this.regionSelectButton = (ProfileButton) result.findViewById(R.id.changeRegionButton);

        this.credentialsTextView = (TextView) result.findViewById(R.id.phoneTextView);
        this.nameTextView = (TextView) result.findViewById(R.id.nameTextView);

        this.otherContainer = result.findViewById(R.id.otherContainer);
        this.otherDivider = result.findViewById(R.id.otherDivider);

        this.credentialsDivider = result.findViewById(R.id.credentialsDivider);

        this.balanceTextView = (TextView) result.findViewById(R.id.balanceTextView);
        this.balanceAvailableTextView = (TextView) result.findViewById(R.id.balanceAvailableTextView);

        this.legalBalanceContainer = result.findViewById(R.id.legalBalanceContainer);
        this.legalBalanceDivider = result.findViewById(R.id.legalBalanceDivider);

        // All buttons share this one listener, and onClick tells them apart by comparing the
        // clicked view with each stored field.
        this.personalDataButton.setOnClickListener(this);
        this.passportDataButton.setOnClickListener(this);
        this.orderSettingsButton.setOnClickListener(this);
        this.serviceInfoButton.setOnClickListener(this);
        this.aboutButton.setOnClickListener(this);
        this.exitButton.setOnClickListener(this);
        this.reportButton.setOnClickListener(this);
        this.regionSelectButton.setOnClickListener(this);
        this.statisticsButton.setOnClickListener(this);

        // These are hidden for every user, whatever the account type.
        this.passportDataButton.setVisibility(View.GONE);
        this.otherContainer.setVisibility(View.GONE);
        this.otherDivider.setVisibility(View.GONE);
        this.orderSettingsButton.setVisibility(View.GONE);
        this.reportButton.setVisibility(View.GONE);

        // A person account shows its phone in decorated form and hides the legal balance block.
        // Any other account shows its email and shows the block. With no user, the credentials
        // line, its divider and the name are hidden. legalBalanceDivider is set later by refresh.
        if (AuthorizationManager.getInstance().getCurrentUser() != null) {
            User user = AuthorizationManager.getInstance().getCurrentUser();
            if (user.isPerson()) {
                this.credentialsTextView.setText(LocaleFactory.getInstance().getPhoneNumberUtils().toDecoratedForm(user.getPhone()));
                this.legalBalanceContainer.setVisibility(View.GONE);
            } else {
                this.credentialsTextView.setText(user.getEmail());
                this.legalBalanceContainer.setVisibility(View.VISIBLE);
            }
            this.nameTextView.setText(user.getName());
        } else {
            this.credentialsDivider.setVisibility(View.GONE);
            this.credentialsTextView.setVisibility(View.GONE);
            this.nameTextView.setVisibility(View.GONE);
        }

        return result;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshing right after subscribing shows the current state at once, without waiting for
        // the next update.
        if (AuthorizationManager.getInstance().getCurrentUser() != null) {
            AuthorizationManager.getInstance().getCurrentUser().addListener(this);
            this.refresh(AuthorizationManager.getInstance().getCurrentUser());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Undoes the subscription made in onResume, so updates arriving while paused do not touch
        // the views.
        if (AuthorizationManager.getInstance().getCurrentUser() != null) {
            AuthorizationManager.getInstance().getCurrentUser().removeListener(this);
        }
    }

    /**
     * Visibility is reapplied on every update, since the user's person/legal status may change.
     * The balance text is replaced only when the session holds a balance; otherwise the previous
     * text stays.
     */
    private void refresh(User updatableModel) {
        if (updatableModel.isPerson()) {
            this.legalBalanceContainer.setVisibility(View.GONE);
            this.legalBalanceDivider.setVisibility(View.GONE);
        } else {
            this.legalBalanceContainer.setVisibility(View.VISIBLE);
            this.legalBalanceDivider.setVisibility(View.VISIBLE);
        }
        // Both balance views get the same amount, converted to double before formatting.
        AuthSession session = authProvider.getCurrentUser();
        if (session != null && session.getBalance() != null) {
            this.balanceTextView.setText(SimpleCurrencyFormatter.getFormattedCurrency(session.getBalance().getAmount().doubleValue()));
            this.balanceAvailableTextView.setText(SimpleCurrencyFormatter.getFormattedCurrency(session.getBalance().getAmount().doubleValue()));
        }
    }

    /**
     * Nothing changes while an update runs; only onUpdated redraws the screen.
     */
    @Override
    public void updateStarted(User updatableModel, boolean force) {

    }

    @Override
    public void onUpdated(User updatableModel, boolean success, List<com.zenberel.delivery.client.api.Error> errors) {
        // refresh runs whatever the success flag says, and the error list is not read.
        this.refresh(updatableModel);
    }

    @Override
    public String getTitle() {
        return getAppContext().getString(R.string.profile_title);
    }

    @Override
    public void onClick(View v) {
        // Stays null for the branches that start their own activity. Only the four data buttons
        // set it, and the block at the end then opens ProfileActivity with it.
        ProfileActivity.ProfileFragmentType type = null;
        if (v.equals(personalDataButton)) {
            type = ProfileActivity.ProfileFragmentType.PERSONAL_DATA;
        } else if (v.equals(passportDataButton)) {
            type = ProfileActivity.ProfileFragmentType.PASSPORT_DATA;
        } else if (v.equals(orderSettingsButton)) {
            type = ProfileActivity.ProfileFragmentType.ORDERS_SETTINGS;
        } else if (v.equals(serviceInfoButton)) {
            type = ProfileActivity.ProfileFragmentType.SERVICE_INFORMATION;
        } else if (v.equals(regionSelectButton)) {
            // Region selection starts only when the host is MainActivity; in any other host the
            // tap does nothing.
            if (getActivity() instanceof MainActivity) {
                AnalyticsTracker.trackEvent(getContext(), AnalyticsTracker.AnalyticsEvent.CHANGE_REGION_BUTTON_TAP);
                SelectRegionActivity.launch(getActivity(), false, true);
            }
        } else if (v.equals(exitButton)) {
            // Logout happens only after confirmation. The negative button has no listener, so it
            // only closes the dialog, and the positive button calls AuthorizationManager.logout
            // with the host activity.
            Messenger.MessageBuilder messageBuilder = new Messenger.MessageBuilder();
            messageBuilder.setMessage(R.string.are_you_sure_to_logout);
            messageBuilder.setTitle(R.string.logout);
            messageBuilder.setCancelable(true);
            messageBuilder.setNegativeButton(R.string.no, null);
            messageBuilder.setPositiveButton(R.string.logout, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    AuthorizationManager.getInstance().logout(ProfileFragment.this.getActivity(), null);
                }
            });
            messageBuilder.create().show();
        } else if (v.equals(reportButton)) {
            // Any failure while zipping the logs is logged and swallowed, so the email can still
            // be composed without an attachment.
            File zippedLog = null;
            try {
                zippedLog = AdvancedLogger.getCombinedLog(App.getInstance());
            } catch (Exception e) {
                Log.e("Cannot form log", e);
            }

            // ACTION_SENDTO with a mailto URI offers only apps that handle mailto, and the chooser
            // lets the user pick one of them.
            final Intent emailIntent = new Intent(android.content.Intent.ACTION_SENDTO, Uri.fromParts(
                    "mailto", FEEDBACK_EMAIL, null));
            emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{FEEDBACK_EMAIL});
            // The report is still sent when the log could not be formed
            if (zippedLog != null) {
                emailIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(zippedLog));
            }
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, v.getContext().getResources().getString(R.string.report));
            getActivity().startActivity(Intent.createChooser(emailIntent, "Send email..."));
        } else if (v.equals(aboutButton)) {
            Intent intent = new Intent(getContext(), ServiceActivity.class);
            // ServiceActivity receives the enum ordinal under the SERVICE_TYPE key, so reordering
            // ServiceType changes which screen opens.
            intent.putExtra("SERVICE_TYPE", ServiceActivity.ServiceType.ABOUT.ordinal());
            getContext().startActivity(intent);
        } else if (v.equals(statisticsButton)) {
            Intent intent = new Intent(getContext(), StatisticsActivity.class);
            getContext().startActivity(intent);
        }
        if (type != null) {
            // Only the ordinal of the type is passed. ProfileActivity must map it back, so
            // reordering ProfileFragmentType changes which screen opens.
            Intent intent = new Intent(getActivity(), ProfileActivity.class);
            intent.putExtra(ProfileActivity.Companion.getFragmentTypeKey(), type.ordinal());
            startActivity(intent);
        }

    }

    @Override
    protected String getAnalyticsScreenName() {
        // Fixed screen name reported to analytics for this screen.
        return "profile_screen";
    }
}
