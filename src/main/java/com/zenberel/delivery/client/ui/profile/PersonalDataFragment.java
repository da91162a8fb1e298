/*
 * Edits the current user's name, surname, patronymic and email through tracked fields, and starts
 * password recovery. The change password button sends an SMS code in the RECOVER_PASSWORD context
 * when the user has a phone. When that request succeeds, it opens ServiceActivity in
 * restore-password mode with that phone. A watcher on the email field disables the done button
 * while a user who is not a person has an empty email.
 */
package com.zenberel.delivery.client.ui.profile;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.zenberel.delivery.client.R;
import com.zenberel.delivery.client.api.Response;
import com.zenberel.delivery.client.api.tasks.OnTaskListener;
import com.zenberel.delivery.client.api.tasks.SendCodeTask;
import com.zenberel.delivery.client.localization.BaseLocale;
import com.zenberel.delivery.client.localization.Locale;
import com.zenberel.delivery.client.model.AuthorizationManager;
import com.zenberel.delivery.client.ui.alerts.Icon;
import com.zenberel.delivery.client.ui.alerts.MessageBox;
import com.zenberel.delivery.client.ui.service.ServiceActivity;
import com.zenberel.delivery.client.ui.utils.EditTextPlus;

import java.util.EnumMap;

/**
 * Экран настроек профиля
 */

public class PersonalDataFragment extends BaseProfileFragment {
    // start inplace editing fields
    private EditTextPlus nameEditText;
    private EditTextPlus surnameEditText;
    private EditTextPlus patronymicEditText;
    /**
     * Besides being a tracked field, this one is validated by the watcher attached in
     * onCreateView.
     */
    private EditTextPlus emailEditText;
    // end inplace editing fields

    private Button changePasswordButton;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.personal_data_fragment, container, false);

        nameEditText = rootView.findViewById(R.id.nameEditText);
        surnameEditText = rootView.findViewById(R.id.surnameEditText);
        patronymicEditText = rootView.findViewById(R.id.patronymicEditText);
        emailEditText = rootView.findViewById(R.id.emailEditText);
        changePasswordButton = rootView.findViewById(R.id.changePasswordButton);

        changePasswordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String phone = AuthorizationManager.getInstance().getCurrentUser().getPhone();
                // With a null or empty phone no code can be sent, so a warning is shown and no
                // request is made.
                if (TextUtils.isEmpty(phone)) {
                    MessageBox.show(R.string.restore_phone_number_is_requared, Icon.WARNING);
                } else {
                    SendCodeTask sendCodeTask = new SendCodeTask(phone, getContext(), SendCodeTask.SmsRequestContext.RECOVER_PASSWORD);
                    // The task is told not to show its own dialogs, and the failure callback below
                    // does nothing, so a failed request leaves the screen as it is.
                    sendCodeTask.setDoNotShowDialogs(true);
                    sendCodeTask.addOnTaskListener(new OnTaskListener() {
                        @Override
                        public void onTaskFailed(Response response) {
                            // do nothing
                        }

                        @Override
                        public void onTaskComplete(Response response) {
                            Intent intent = new Intent(getContext(), ServiceActivity.class);
                            // The service type travels as its ordinal, so the receiver has to map
                            // it back with the same enum order. The phone is passed so the next
                            // screen knows where the code was sent.
                            intent.putExtra("SERVICE_TYPE", ServiceActivity.ServiceType.PERSON_RESTORE_PASSWORD.ordinal());
                            intent.putExtra("PHONE", phone);
                            getContext().startActivity(intent);
                        }
                    });
                    sendCodeTask.execute();
                }
            }
        });
        // update runs before initTrackedFields so the loaded values are the baseline. The email
        // watcher is added only afterwards, so filling the field here does not run the validation.
        update();
        initTrackedFields();

        emailEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // An empty email is an error only for users who are not persons. A person who
                // clears the field keeps the done button enabled with no error. A user who is not
                // a person and clears it gets the button disabled and the error shown, and typing
                // any character clears both.
                boolean emailErrorVisible =  !currentUser.isPerson() && TextUtils.isEmpty(s);

                doneButton.setEnabled(!emailErrorVisible);
                final String emailError = emailErrorVisible ? getContext().getResources().getString(R.string.error_email_cannot_be_empty) : null;
                emailEditText.setError(emailError);
            }
        });

        return rootView;
    }

    @Override
    protected void initTrackedFields() {
        fields = new EnumMap<Field, View>(Field.class);

        fields.put(Field.NAME, nameEditText);
        fields.put(Field.SURNAME, surnameEditText);
        fields.put(Field.MIDDLENAME, patronymicEditText);
        fields.put(Field.EMAIL, emailEditText);

        initChangedFields();
    }

    @Override
    public String getTitle() {
        return getAppContext().getString(R.string.personal_data_title);
    }

    @Override
    public Integer getNavigationIcon() {
        return R.drawable.ic_arrow_back;
    }

    @Override
    protected void update() {
        // Under MX the patronymic field is only hidden; it is still filled below and stays in the
        // tracked map.
        if (BaseLocale.is(Locale.MX)) {
            patronymicEditText.setVisibility(View.GONE);
        }
        currentUser = AuthorizationManager.getInstance().getCurrentUser();
        // The change password button is hidden for users who are not persons, so only persons can
        // reach the SMS recovery flow from here.
        if (!currentUser.isPerson()) {
            changePasswordButton.setVisibility(View.GONE);
        }
        nameEditText.setText(currentUser.getName());
        surnameEditText.setText(currentUser.getSurname());
        patronymicEditText.setText(currentUser.getMiddlename());
        emailEditText.setText(currentUser.getEmail());
    }

    @Override
    protected String getAnalyticsScreenName() {
        return "personal_settings_screen";
    }
}
