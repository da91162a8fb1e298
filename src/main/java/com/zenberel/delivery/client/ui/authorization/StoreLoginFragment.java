/*
 * Email-and-password login page for corporate clients. Login needs both fields non-empty and hands
 * them to AuthorizationManager.loginStore; on success a LOGIN event tagged legal_person is tracked
 * and the host activity finishes. Password restore needs only a non-empty email and runs a
 * SendRecoveryEmailTask on the network executor. Success shows a message containing the email, and
 * failure shows a generic warning.
 */
package com.zenberel.delivery.client.ui.authorization;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.zenberel.delivery.client.App;
import com.zenberel.delivery.client.R;
import com.zenberel.delivery.client.analytics.AnalyticsTracker;
import com.zenberel.delivery.client.api.Response;
import com.zenberel.delivery.client.api.tasks.OnTaskListener;
import com.zenberel.delivery.client.api.tasks.SendRecoveryEmailTask;
import com.zenberel.delivery.client.model.AuthorizationManager;
import com.zenberel.delivery.client.ui.BaseFragment;
import com.zenberel.delivery.client.ui.alerts.Icon;
import com.zenberel.delivery.client.ui.alerts.MessageBox;
import com.zenberel.delivery.client.ui.utils.ButtonPlus;
import com.zenberel.utils.AppExecutors;

public class StoreLoginFragment extends BaseFragment {


    private EditText passwordEditText;
    private EditText emailEditText;
    private ButtonPlus loginButton;
    private ButtonPlus restoreButton;

    OnTaskListener recoveryEmailListener = new OnTaskListener() {
        @Override
        public void onTaskComplete(Response response) {
            // Strings come from App.getAppContext rather than the fragment, so building them does
            // not depend on the fragment being attached; the email is read from the field again at
            // this moment.
            MessageBox.show(App.getAppContext().getString(R.string.verify_email_sent_title),
                    App.getAppContext().getString(R.string.email_recovery_sent_success, emailEditText.getText().toString()),
                    Icon.WARNING);
        }

        @Override
        public void onTaskFailed(Response response) {
            MessageBox.show(R.string.error, R.string.error_send_email_verify, Icon.WARNING);
        }
    };


    OnTaskListener loginListener = new OnTaskListener() {
        @Override
        public void onTaskComplete(Response response) {
            // The legal_person value sets this login apart from the natural_person event sent by
            // PersonLoginFragment.
            AnalyticsTracker.trackEvent(getContext(), AnalyticsTracker.AnalyticsEvent.LOGIN, "user_type", "legal_person");
            // getActivity is null if the fragment was detached before the response arrived.
            if (getActivity() != null) {
                getActivity().finish();
            }
        }

        @Override
        public void onTaskFailed(Response response) {

        }
    };


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View rootView = inflater.inflate(R.layout.store_login_fragment, container, false);

        passwordEditText = rootView.findViewById(R.id.passwordEditText);
        emailEditText = rootView.findViewById(R.id.emailEditText);
        loginButton = rootView.findViewById(R.id.loginButton);
        restoreButton = rootView.findViewById(R.id.restorePasswordButton);

        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });


        restoreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                restorePassword();
            }
        });

        return rootView;
    }

    @Override
    public String getTitle() {
        return getAppContext().getString(R.string.login_title);
    }

    private void login() {
        String email = emailEditText.getText().toString();
        String password = passwordEditText.getText().toString();

        // Only emptiness is checked; no email format check happens here.
        if (TextUtils.isEmpty(email) || TextUtils.isEmpty(password)) {
            MessageBox.show(R.string.auth_all_fields_requared, Icon.WARNING);
        } else {
            AuthorizationManager.getInstance().loginStore(getActivity(), email, password, loginListener);
        }
    }

    private void restorePassword() {
        String email = emailEditText.getText().toString();
        // Recovery uses only the email; the password field is ignored.
        if (TextUtils.isEmpty(email)) {
            MessageBox.show(R.string.please_enter_email_address, Icon.WARNING);
        } else {
            SendRecoveryEmailTask sendRecoveryEmailTask = new SendRecoveryEmailTask(email, getContext());
            sendRecoveryEmailTask.addOnTaskListener(recoveryEmailListener);
            // Runs on AppExecutors.networkIO instead of a plain execute(), unlike the tasks on the
            // other authorization pages.
            sendRecoveryEmailTask.executeOnExecutor(AppExecutors.networkIO());
        }
    }

    @Override
    protected String getAnalyticsScreenName() {
        return "legal_login_screen";
    }
}
