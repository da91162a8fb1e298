/*
 * A menu of three information buttons, with this fragment as the click listener for all of them.
 * The service-information button opens ProfileActivity with a fragment type ordinal, the about
 * button opens ServiceActivity with a service type ordinal, and the terms button opens the
 * locale's service-rules link in a browser. A private helper builds an email chooser to the
 * support address with a combined log attached.
 */
package com.zenberel.delivery.client.ui.info;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenberel.delivery.client.App;
import com.zenberel.delivery.client.R;
import com.zenberel.delivery.client.localization.LocaleFactory;
import com.zenberel.delivery.client.ui.BaseFragment;
import com.zenberel.delivery.client.ui.profile.ProfileActivity;
import com.zenberel.delivery.client.ui.service.ServiceActivity;
import com.zenberel.delivery.client.ui.utils.ProfileButton;
import com.zenberel.utils.AdvancedLogger;
import com.zenberel.utils.Log;

import java.io.File;

public class InfoFragment extends BaseFragment implements View.OnClickListener {
    private final static String FEEDBACK_EMAIL = "support@mail.example";
    
    ProfileButton serviceInfoButton;
    private ProfileButton aboutButton;
    private ProfileButton termsAndConditionsButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View rootView = inflater.inflate(R.layout.info_fragment, container, false);

        serviceInfoButton = (ProfileButton) rootView.findViewById(R.id.informationButton);
        aboutButton = (ProfileButton) rootView.findViewById(R.id.aboutButton);
        termsAndConditionsButton = (ProfileButton) rootView.findViewById(R.id.termsAndConditionsButton);

        serviceInfoButton.setOnClickListener(this);
        aboutButton.setOnClickListener(this);
        termsAndConditionsButton.setOnClickListener(this);

        return rootView;
    }

    @Override
    public String getTitle() {
        return getAppContext().getString(R.string.info_title);
    }

    @Override
    public void onClick(View v) {
        // Only the service-information branch sets type, so the ProfileActivity launch below runs
        // for that button alone, while the other two branches start their activities directly.
        ProfileActivity.ProfileFragmentType type = null;
        if (v.equals(serviceInfoButton)) {
            type = ProfileActivity.ProfileFragmentType.SERVICE_INFORMATION;
        } else if (v.equals(aboutButton)) {
            Intent intent = new Intent(getContext(), ServiceActivity.class);
            // The enum is sent as its ordinal, so ServiceActivity must read it back using the same
            // ServiceType order.
            intent.putExtra("SERVICE_TYPE", ServiceActivity.ServiceType.ABOUT.ordinal());
            getContext().startActivity(intent);
        } else if (v.equals(termsAndConditionsButton)) {
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(LocaleFactory.getInstance().getServiceRulesPath()));
            startActivity(browserIntent);
        }

        if (type != null) {
            Intent intent = new Intent(getActivity(), ProfileActivity.class);
            // Also sent as an ordinal, under the key that ProfileActivity.Companion supplies, so
            // sender and receiver share both the key and the enum order.
            intent.putExtra(ProfileActivity.Companion.getFragmentTypeKey(), type.ordinal());
            startActivity(intent);
        }
    }

    private void sendReport(Context context) {
        File logFile = null;
        // Failure to build the log is only logged, and logFile stays null.
        try {
            logFile = AdvancedLogger.getCombinedLog(App.getInstance());
        } catch (Exception ex) {
            Log.e("Cannot form log", ex);
        }
        // The recipient appears in both the mailto URI and EXTRA_EMAIL, so mail apps that read
        // either one get the address.
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", FEEDBACK_EMAIL, null));
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{FEEDBACK_EMAIL});
        emailIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(logFile));
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, context.getResources().getString(R.string.report));
        getActivity().startActivity(Intent.createChooser(emailIntent, "Send email..."));
    }

    @Override
    protected String getAnalyticsScreenName() {
        return "info_screen";
    }

}
