/*
 * Registration form for an individual client: name, phone, SMS code and password. The send-code
 * button checks the phone and requests a signup SMS. Each password edit cancels any earlier
 * VerifyRegistrationTask and starts a new one, whose warnings can flag the password as too easy.
 * The register button checks the fields in order, confirms phone and code with VerifyPhoneTask,
 * and only on success calls AuthorizationManager.registerPerson. registrationListener then logs
 * analytics and closes the activity, or turns server errors into a message or a random-password
 * request.
 */
package com.zenberel.delivery.client.ui.authorization;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zenberel.delivery.client.R;
import com.zenberel.delivery.client.analytics.AnalyticsTracker;
import com.zenberel.delivery.client.api.ParameterError;
import com.zenberel.delivery.client.api.Response;
import com.zenberel.delivery.client.api.tasks.OnTaskListener;
import com.zenberel.delivery.client.api.tasks.RandomPasswordTask;
import com.zenberel.delivery.client.api.tasks.SendCodeTask;
import com.zenberel.delivery.client.api.tasks.VerifyPhoneTask;
import com.zenberel.delivery.client.api.tasks.VerifyRegistrationTask;
import com.zenberel.delivery.client.localization.LocaleFactory;
import com.zenberel.delivery.client.model.AuthorizationManager;
import com.zenberel.delivery.client.model.translations.TranslateList;
import com.zenberel.delivery.client.model.translations.TranslationCode;
import com.zenberel.delivery.client.ui.BaseFragment;
import com.zenberel.delivery.client.ui.alerts.Icon;
import com.zenberel.delivery.client.ui.alerts.MessageBox;
import com.zenberel.delivery.client.ui.utils.MaskedEditText;
import com.zenberel.utils.Utils;

public class PersonRegistrationFragment extends BaseFragment {
    private EditText nameEditText;
    private EditText codeEditText;
    private Button sendCodeButton;
    private EditText passwordEditText;
    private Button registerButton;
    private MaskedEditText phoneEditText;
    private TextView passwordHintTextView;

    /**
     * Holds the most recent live password check so the next keystroke can cancel it before
     * starting another.
     */
    private VerifyRegistrationTask verifyRegistrationTask;

    private OnTaskListener passwordVerificationListener = new OnTaskListener() {
        @Override
        public void onTaskComplete(Response response) {
            // Reads the warning list, not the error list, so a weak password is only marked on the
            // field and nothing else is blocked.
            if (response.getParameterWarnings().contains(ParameterError.INVALID_PASSWORD_EASY)) {
                passwordEditText.setError(getContext().getResources().getString(R.string.password_too_easy));
            }
        }

        @Override
        public void onTaskFailed(Response response) {
        }
    };

    TextWatcher passwordTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Cancels the check started for the earlier text before a check for the new text
            // begins.
            if (verifyRegistrationTask != null) {
                verifyRegistrationTask.cancel(true);
            }
            startVerifyTask();
        }
    };

    OnTaskListener verifyPhoneTaskListener = new OnTaskListener() {

        @Override
        public void onTaskComplete(Response response) {
            // Fields are read again after verification, so edits made while VerifyPhoneTask ran
            // are what gets registered; the phone is converted to server form first.
            String phone = LocaleFactory.getInstance().getPhoneNumberUtils().toServerForm(phoneEditText.getText().toString());
            String code = codeEditText.getText().toString();
            String userName = nameEditText.getText().toString();
            String password = passwordEditText.getText().toString();
            AuthorizationManager.getInstance().registerPerson(getContext(), userName, phone, code, password, registrationListener);
        }

        @Override
        public void onTaskFailed(Response response) {
            // When verification fails, registerPerson is never called.
            MessageBox.show(R.string.error_verify_phone, Icon.NONE);
        }
    };

    /**
     * Both callbacks are empty, so this fragment does not react to the signup SMS result;
     * setDoNotShowDialogs is not called on this task, unlike the recovery task on the login page.
     */
    OnTaskListener sendCodeTaskListener = new OnTaskListener() {
        @Override
        public void onTaskComplete(Response response) {
        }

        @Override
        public void onTaskFailed(Response response) {
        }
    };

    OnTaskListener registrationListener = new OnTaskListener() {

        @Override
        public void onTaskComplete(Response response) {
            AnalyticsTracker.trackEvent(getContext(), AnalyticsTracker.AnalyticsEvent.REGISTRATION);
            AnalyticsTracker.trackEvent(getContext(), AnalyticsTracker.AnalyticsEvent.METRICA_REGISTRATION);
            if (getActivity() != null) {
                getActivity().finish();
            }
        }

        @Override
        public void onTaskFailed(Response response) {
            // A reused password is checked before an easy one, and any other failure gets the
            // generic registration error.
            if (response.getParameterErrors().contains(ParameterError.INVALID_PASSWORD_REUSED)) {
                MessageBox.show(R.string.password_had_been_alredy_used, Icon.NONE);
            } else if (response.getParameterErrors().contains(ParameterError.INVALID_PASSWORD_EASY)) {
                PersonRegistrationFragment.this.suggestRandomPassword();
            } else {
                MessageBox.show(R.string.error_register, Icon.NONE);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View rootView = inflater.inflate(R.layout.person_registration_fragment, container, false);
        nameEditText = rootView.findViewById(R.id.nameEditText);
        phoneEditText = rootView.findViewById(R.id.phoneEditText);
        codeEditText = rootView.findViewById(R.id.codeEditText);
        sendCodeButton = rootView.findViewById(R.id.sendRegistrationCode);
        passwordEditText = rootView.findViewById(R.id.passwordEditText);
        registerButton = rootView.findViewById(R.id.registerButton);
        passwordHintTextView = rootView.findViewById(R.id.passwordHintTextView);

        sendCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The raw field text is validated here; it is converted to server form only after
                // it passes.
                if (!LocaleFactory.getInstance().getPhoneNumberUtils().isValidNumber(phoneEditText.getText().toString())) {
                    MessageBox.show(R.string.error, R.string.error_phone);
                } else {
                    String phone =
                            LocaleFactory.getInstance().getPhoneNumberUtils().toServerForm(phoneEditText.getText().toString());
                    // The SIGNUP context sets this request apart from the RECOVER_PASSWORD request
                    // sent from the login page.
                    SendCodeTask sendCodeTask = new SendCodeTask(phone, getContext(), SendCodeTask.SmsRequestContext.SIGNUP);
                    sendCodeTask.addOnTaskListener(sendCodeTaskListener);
                    sendCodeTask.execute();
                }
            }
        });

        // Attached after every field is bound, because startVerifyTask reads all four fields on
        // each edit.
        passwordEditText.addTextChangedListener(passwordTextWatcher);

        registerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The phone is converted to server form before the checks, so the emptiness and
                // validity tests below run on the converted value, unlike in the send-code button.
                String phone = LocaleFactory.getInstance().getPhoneNumberUtils().toServerForm(phoneEditText.getText().toString());
                String code = codeEditText.getText().toString();
                String userName = nameEditText.getText().toString();
                String password = passwordEditText.getText().toString();

                // Checks run in this order: name, password, phone, phone format, code; focus moves
                // to the first failing field, so an empty name and an empty code focus the name
                // field.
                if (TextUtils.isEmpty(userName)) {
                    nameEditText.requestFocus();
                    MessageBox.show(R.string.error, R.string.register_all_fields_requared);

                } else if (TextUtils.isEmpty(password)) {
                    passwordEditText.requestFocus();
                    MessageBox.show(R.string.error, R.string.register_all_fields_requared);

                } else if (TextUtils.isEmpty(phone)) {
                    phoneEditText.requestFocus();
                    MessageBox.show(R.string.error, R.string.register_all_fields_requared);

                } else if (!LocaleFactory.getInstance().getPhoneNumberUtils().isValidNumber(phone)) {
                    phoneEditText.requestFocus();
                    MessageBox.show(R.string.error, R.string.error_phone);

                } else if (TextUtils.isEmpty(code)) {
                    codeEditText.requestFocus();
                    MessageBox.show(R.string.error, R.string.register_all_fields_requared);

                } else {
                    // Registration itself happens only in verifyPhoneTaskListener, once this task
                    // confirms the code.
                    VerifyPhoneTask verifyPhoneTask = new VerifyPhoneTask(getContext(), phone, code);
                    verifyPhoneTask.addOnTaskListener(verifyPhoneTaskListener);
                    verifyPhoneTask.execute();
                }
            }
        });

        TextView agreementText = rootView.findViewById(R.id.agreementTextView);
        // The agreement text is built from the register button's label, so changing that label
        // changes the agreement wording.
        agreementText.setText(Utils.formatAgreementString(registerButton.getText().toString()));
        agreementText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the text opens the locale's service-rules address through ACTION_VIEW.
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(LocaleFactory.getInstance().getServiceRulesPath()));
                startActivity(browserIntent);
            }
        });
        agreementText.setVisibility(View.VISIBLE);


        // The hint is replaced only when a translation exists; otherwise the view keeps the text
        // set by the layout.
        if (TranslateList.getInstance().getByCode(TranslationCode.REGISTRATION_PASSWORD_HINT) != null) {
            passwordHintTextView.setText(
                    TranslateList.getInstance().getByCode(
                            TranslationCode.REGISTRATION_PASSWORD_HINT).getValue());
        }
        return rootView;
    }

    private void setPasswordError(boolean error) {
        passwordEditText.setError(error ? (getResources().getString(R.string.password_too_short)) : null);
    }

    /**
     * Sends the raw phone text, not the server form used for registration, along with the current
     * name, code and password.
     */
    private void startVerifyTask() {
        String phone = phoneEditText.getText().toString();
        String code = codeEditText.getText().toString();
        String userName = nameEditText.getText().toString();
        String password = passwordEditText.getText().toString();
        verifyRegistrationTask = new VerifyRegistrationTask(phone, userName, code, password, getContext());
        verifyRegistrationTask.addOnTaskListener(passwordVerificationListener);
        verifyRegistrationTask.execute();
    }

    /**
     * Starts a RandomPasswordTask with no listener attached from this fragment.
     */
    private void suggestRandomPassword() {
        RandomPasswordTask randomPasswordTask = new RandomPasswordTask(getContext());
        randomPasswordTask.execute();
    }

    @Override
    public String getTitle() {
        return getAppContext().getString(R.string.register_title);
    }

    @Override
    public Integer getNavigationIcon() {
        return R.drawable.ic_arrow_back;
    }

    @Override
    protected String getAnalyticsScreenName() {
        return "person_registration_screen";
    }
}
