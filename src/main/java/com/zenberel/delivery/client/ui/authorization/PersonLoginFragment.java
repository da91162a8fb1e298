/*
 * Phone-and-password login page for individual clients, with password recovery by SMS. The login
 * button checks that both fields are filled and passes them to AuthorizationManager.loginPerson;
 * on success a LOGIN analytics event is sent and the host activity finishes. The restore button
 * checks the phone, starts a recovery SendCodeTask, and on completion opens ServiceActivity in
 * restore-password mode with the phone as an extra. The running task is kept in a field so its
 * listener can be detached in onPause and reattached in onResume.
 */
package com.zenberel.delivery.client.ui.authorization;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.zenberel.delivery.client.R;
import com.zenberel.delivery.client.analytics.AnalyticsTracker;
import com.zenberel.delivery.client.api.Response;
import com.zenberel.delivery.client.api.tasks.OnTaskListener;
import com.zenberel.delivery.client.api.tasks.SendCodeTask;
import com.zenberel.delivery.client.localization.LocaleFactory;
import com.zenberel.delivery.client.model.AuthorizationManager;
import com.zenberel.delivery.client.ui.BaseFragment;
import com.zenberel.delivery.client.ui.alerts.Icon;
import com.zenberel.delivery.client.ui.alerts.MessageBox;
import com.zenberel.delivery.client.ui.service.ServiceActivity;
import com.zenberel.delivery.client.ui.utils.ButtonPlus;
import com.zenberel.delivery.client.ui.utils.MaskedEditText;
import com.zenberel.utils.Utils;

public class PersonLoginFragment extends BaseFragment {


    private EditText passwordEditText;
    private MaskedEditText phoneEditText;
    private ButtonPlus loginButton;
    private ButtonPlus restoreButton;
    /**
     * Non-null only while a recovery SMS request is running; both callbacks of smsListener set it
     * back to null.
     */
    private SendCodeTask sendCodeTask;


    private OnTaskListener smsListener = new OnTaskListener() {
        @Override
        public void onTaskComplete(Response response) {
            Intent intent = new Intent(getContext(), ServiceActivity.class);
            // The service type travels as the enum ordinal, so reordering the ServiceType
            // constants changes the int that is sent.
            intent.putExtra("SERVICE_TYPE", ServiceActivity.ServiceType.PERSON_RESTORE_PASSWORD.ordinal());
            // The phone is read from the field again at completion time, so later edits to the
            // field are what ServiceActivity receives.
            intent.putExtra("PHONE", phoneEditText.getText().toString());
            getContext().startActivity(intent);
            sendCodeTask = null;
        }

        @Override
        public void onTaskFailed(Response response) {
            sendCodeTask = null;
        }
    };


    private OnTaskListener loginListener = new OnTaskListener() {
        @Override
        public void onTaskComplete(Response response) {
            AnalyticsTracker.trackEvent(getContext(), AnalyticsTracker.AnalyticsEvent.LOGIN, "user_type", "natural_person");
            // The response can arrive after the fragment has been detached, when getActivity
            // returns null.
            if (getActivity() != null) {
                getActivity().finish();
            }
        }

        @Override
        public void onTaskFailed(Response response) {

        }
    };


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View rootView = inflater.inflate(R.layout.person_login_fragment, container, false);

        passwordEditText = rootView.findViewById(R.id.passwordEditText);
        phoneEditText = rootView.findViewById(R.id.phoneEditText);
        loginButton = rootView.findViewById(R.id.loginButton);
        restoreButton = rootView.findViewById(R.id.restorePassword);
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });

        restoreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                restore();
            }
        });

        // The keyboard opens on the phone field at once and is hidden again in onPause.
        Utils.showKeyboard(PersonLoginFragment.this.phoneEditText);
        return rootView;
    }

    @Override
    public String getTitle() {
        return getAppContext().getString(R.string.login_title);
    }

    private void login() {
        String phone = phoneEditText.getText().toString();
        String password = passwordEditText.getText().toString();

        // Only emptiness is checked before login; unlike restore, the phone format is not
        // validated here.
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(password)) {
            MessageBox.show(R.string.auth_all_fields_requared, Icon.WARNING);
        } else {
            AuthorizationManager.getInstance().loginPerson(getActivity(), phone, password, loginListener);
        }
    }

    private void restore() {
        String phone = phoneEditText.getText().toString();

        // Empty text is rejected first, before isValidNumber is consulted.
        if (TextUtils.isEmpty(phone) || !LocaleFactory.getInstance().getPhoneNumberUtils().isValidNumber(phone)) {
            MessageBox.show(R.string.restore_phone_number_is_requared, Icon.WARNING);
        } else {
            sendCodeTask = new SendCodeTask(phone, getContext(), SendCodeTask.SmsRequestContext.RECOVER_PASSWORD);
            // The task's own dialogs are turned off; on failure smsListener only clears the task
            // reference.
            sendCodeTask.setDoNotShowDialogs(true);
            sendCodeTask.addOnTaskListener(smsListener);
            sendCodeTask.execute();
        }
    }

    @Override
    public Integer getNavigationIcon() {
        return R.drawable.ic_arrow_back;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Если запущен сендер смс для напоминания пин-кода, вешаем на него лисенер
        if (null != sendCodeTask) {
            sendCodeTask.addOnTaskListener(smsListener);
        }
    }

    @Override
    public void onPause() {
        // While paused, completion does not reach smsListener; sendCodeTask stays set, so onResume
        // can attach the listener again.
        Utils.hideKeyboard(phoneEditText);
        if (sendCodeTask != null) {
            sendCodeTask.removeOnTaskListener(smsListener);
        }
        super.onPause();
    }

    @Override
    protected String getAnalyticsScreenName() {
        return "person_login_screen";
    }
}
