/*
 * Runs the password-recovery screen for a phone number passed in as an argument, where the user
 * enters an SMS code and a new password. On submit, the code is first checked with
 * VerifyPhoneTask, and that task's success listener sets phoneVerified and immediately starts
 * ChangePersonPasswordTask, so later submits skip the code check. Each edit of the password field
 * cancels the previous VerifyChangePasswordTask and starts a new one, whose listener flags the
 * field when the server warns the password is too easy. PreventSmsSpamRunnable, reposted every 250
 * ms on the shared main-thread handler, hides the resend button for 30 seconds after the screen
 * opens and after each resend. A successful change shows a dialog whose OK refreshes the auth
 * state and restarts MainActivity as a fresh task.
 */
package com.zenberel.delivery.client.ui.service;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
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
import com.zenberel.delivery.client.api.ParameterError;
import com.zenberel.delivery.client.api.Response;
import com.zenberel.delivery.client.api.tasks.ChangePersonPasswordTask;
import com.zenberel.delivery.client.api.tasks.OnTaskListener;
import com.zenberel.delivery.client.api.tasks.RandomPasswordTask;
import com.zenberel.delivery.client.api.tasks.SendCodeTask;
import com.zenberel.delivery.client.api.tasks.VerifyChangePasswordTask;
import com.zenberel.delivery.client.api.tasks.VerifyPhoneTask;
import com.zenberel.delivery.client.localization.LocaleFactory;
import com.zenberel.delivery.client.model.AuthorizationManager;
import com.zenberel.delivery.client.model.translations.TranslateList;
import com.zenberel.delivery.client.model.translations.TranslationCode;
import com.zenberel.delivery.client.ui.BaseActivity;
import com.zenberel.delivery.client.ui.BaseFragment;
import com.zenberel.delivery.client.ui.main.MainActivity;
import com.zenberel.delivery.client.ui.alerts.Icon;
import com.zenberel.delivery.client.ui.alerts.MessageBox;
import com.zenberel.delivery.client.ui.alerts.Messenger;
import com.zenberel.delivery.client.ui.utils.ButtonPlus;

public class PersonRestorePasswordFragment extends BaseFragment {
    /**
     * Bundle key under which newItem stores the phone and onCreateView reads it back.
     */
    private static final String PHONE = "PHONE";
    /**
     * Static handler on the main looper, shared by every instance and by the static countdown
     * runnable, so the countdown always updates views on the UI thread.
     */
    private static Handler mainThreadHandler = new Handler(Looper.getMainLooper());

    private String phone;
    private TextView phoneTextView;
    private EditText codeEditText;
    private EditText passwordEditText;
    private Button changePasswordButton;
    private Button resendSmsButton;
    private TextView resendRulesTextView;
    private TextView passwordHintTextView;

    /**
     * Set to true only by verifyPhoneTaskListener on success; once true, submit goes straight to
     * ChangePersonPasswordTask without sending the code again.
     */
    private boolean phoneVerified = false;
    /**
     * Latest password-strength check, kept so the text watcher can cancel it before starting the
     * next one.
     */
    private VerifyChangePasswordTask verifyChangePasswordTask;

    /**
     * The fragment must be created through this factory, because onCreateView reads the phone from
     * getArguments() without a null check.
     */
    public static PersonRestorePasswordFragment newItem(String phone) {
        final PersonRestorePasswordFragment f = new PersonRestorePasswordFragment();

        Bundle bundle = new Bundle();
        bundle.putString(PHONE, phone);
        f.setArguments(bundle);

        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Инфлейтим layout для фрагмента
        final View rootView = inflater.inflate(R.layout.person_restore_password_fragment, container, false);

        // Kept in the raw form passed to newItem: SendCodeTask, VerifyPhoneTask and
        // VerifyChangePasswordTask get it as is, while ChangePersonPasswordTask gets it converted
        // with toServerForm.
        this.phone = getArguments().getString(PHONE);

        //находим кнопки и поля на экране по id и сохраняем ссылки на них в классе
        this.resendSmsButton = (ButtonPlus) rootView.findViewById(R.id.resendSmsButton);
        this.changePasswordButton = (ButtonPlus) rootView.findViewById(R.id.changePasswordButton);

        this.codeEditText = rootView.findViewById(R.id.codeEditText);
        this.passwordEditText = rootView.findViewById(R.id.passwordEditText);

        this.phoneTextView = rootView.findViewById(R.id.phoneTextView);
        this.resendRulesTextView = rootView.findViewById(R.id.resendRulesTextView);
        this.passwordHintTextView = rootView.findViewById(R.id.passwordHintTextView);

        // Only the displayed number is decorated; the field keeps the raw form.
        this.phoneTextView.setText(LocaleFactory.getInstance().getPhoneNumberUtils().toDecoratedForm(this.phone));

        //блокируем кнопку для отправки смс
        PreventSmsSpamRunnable r = new PreventSmsSpamRunnable(this.resendSmsButton, this.resendRulesTextView, 30000);
        // The runnable's constructor disables the button at once; its first run 250 ms later hides
        // the button and shows the countdown text.
        mainThreadHandler.postDelayed(r, 250);

        //обработчик нажатий на кнопку для отправки смс с кодом
        this.resendSmsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No listener is attached, so this screen neither shows nor reacts to the result
                // of sending the code.
                SendCodeTask sendCodeTask = new SendCodeTask(phone, getContext(), SendCodeTask.SmsRequestContext.RECOVER_PASSWORD);
                sendCodeTask.execute();
                //снова блокируем кнопку на время ожидания
                PreventSmsSpamRunnable r = new PreventSmsSpamRunnable(resendSmsButton, resendRulesTextView, 30000);
                // A new runnable gets a fresh start time, so the 30-second window restarts from
                // this click; the button can only be clicked after the previous runnable has
                // finished and stopped reposting itself.
                mainThreadHandler.postDelayed(r, 250);
            }
        });

        //обработчик нажатий на кнопку для смены пароля
        changePasswordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Берем код и пароль из полей ввода
                String code = codeEditText.getText().toString();
                // Both fields are read on every submit, even when phoneVerified means the code
                // will not be sent.
                String newPassword = passwordEditText.getText().toString();
                // Проверяем заполненность полей код и пароль
                if (TextUtils.isEmpty(code)) {
                    // Если поле пустое, выводим соответствующее сообщение и выходим
                    MessageBox.show(R.string.code_required, Icon.NONE);
                    return;
                }
                // The code check runs first and still applies after verification, so an empty code
                // field blocks a retry of the password change.
                if (TextUtils.isEmpty(newPassword)) {
                    // Если поле пустое, выводим соответствующее сообщение и выходим
                    MessageBox.show(R.string.password_required, Icon.NONE);
                    return;
                }
                // Запускаем verifyphone или changepassword в зависимости от значения phoneVerified
                if(phoneVerified) {
                    // Если телефон уже подтвержден, для смены пароля достаточно вызвать changepassword без кода
                    ChangePersonPasswordTask changePersonPasswordTask = new ChangePersonPasswordTask(LocaleFactory.getInstance().getPhoneNumberUtils().toServerForm(phone), newPassword, getContext());
                    // Same listener as the post-verification path, so both routes end in one
                    // success and failure handling.
                    changePersonPasswordTask.addOnTaskListener(changePasswordListener);
                    changePersonPasswordTask.execute();
                } else {
                    // Если телефон еще не подтвержден, но ввел код, отправляем verifyphone, а changepassword позже
                    VerifyPhoneTask verifyPhoneTask = new VerifyPhoneTask(getContext(), phone, code);
                    // On success its listener starts the password change itself, so this handler
                    // starts nothing more.
                    verifyPhoneTask.addOnTaskListener(verifyPhoneTaskListener);
                    verifyPhoneTask.execute();
                }
            }
        });

        // The hint is replaced only when the translation list has an entry for
        // CHANGE_PASSWORD_HINT; otherwise the layout's own text stays.
        if(TranslateList.getInstance().getByCode(TranslationCode.CHANGE_PASSWORD_HINT) != null) {
            passwordHintTextView.setText(TranslateList.getInstance().getByCode(TranslationCode.CHANGE_PASSWORD_HINT).getValue());
        }

        // From here on every edit of the password field triggers a server-side strength check.
        this.passwordEditText.addTextChangedListener(passwordTextWatcher);

        return rootView;
    }

    //обработчик верификации номера телефона
    private OnTaskListener verifyPhoneTaskListener = new OnTaskListener() {
        // The password is read again when verification completes, so edits made while the request
        // ran are the ones sent.
        @Override
        public void onTaskComplete(Response response) {
            // Если верификация успешна, ставим переменную phoneVerified в значение true
            phoneVerified = true;
            // Берем новый пароль из поля ввода
            String newPassword = passwordEditText.getText().toString();
            // Вызываем changePassword
            ChangePersonPasswordTask changePersonPasswordTask = new ChangePersonPasswordTask(LocaleFactory.getInstance().getPhoneNumberUtils().toServerForm(phone), newPassword, getContext());
            changePersonPasswordTask.addOnTaskListener(changePasswordListener);
            changePersonPasswordTask.execute();
        }

        // phoneVerified stays false, so the next submit sends the code for verification again.
        @Override
        public void onTaskFailed(Response response) {
            MessageBox.show(R.string.error_verify_phone, Icon.NONE);
        }
    };

    //обработчик проверки валидности введенного пароля
    private OnTaskListener passwordVerificationListener = new OnTaskListener() {
        // Only parameter warnings are inspected here; the field gets an error only for
        // INVALID_PASSWORD_EASY.
        @Override
        public void onTaskComplete(Response response) {
            if (response.getParameterWarnings().contains(ParameterError.INVALID_PASSWORD_EASY)) {
                // Устанавливаем соответствующую ошибку в поле ввода пароля
                passwordEditText.setError(getContext().getResources().getString(R.string.password_too_easy));
            }
        }

        // A failed strength check leaves the field as it is.
        @Override
        public void onTaskFailed(Response response) {
            // nop
        }
    };

    //слушатель для поля ввода пароля
    TextWatcher passwordTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        // Each edit cancels the pending check and starts a new one, so typing "abc" starts three
        // checks and requests cancellation of the first two as the next characters arrive.
        @Override
        public void afterTextChanged(Editable s) {
            // Запускаем проверку пароля на валидность после изменения текста
            // Если есть запущенная задача, отменяем её
            if (verifyChangePasswordTask != null) {
                verifyChangePasswordTask.cancel(true);
            }
            // И запускаем новую
            startVerifyTask();
        }
    };

    //функция для запуска задачи по проверке пароля на валидность
    private void startVerifyTask() {
        // The password is read when the task is created, not when the text watcher fired.
        String password = passwordEditText.getText().toString();
        // Replacing the field makes this task the one the next edit cancels.
        verifyChangePasswordTask = new VerifyChangePasswordTask(phone, password, getContext());
        verifyChangePasswordTask.addOnTaskListener(passwordVerificationListener);
        verifyChangePasswordTask.execute();
    }

    // метод, который вызывает задачу для полученеия пользователю сгенерированного пароля
    private void suggestRandomPassword() {
        // создаем задачу
        RandomPasswordTask randomPasswordTask = new RandomPasswordTask(getContext());
        // вызываем её
        randomPasswordTask.execute();
    }

    //обработчик на результат попытки изменения пароля
    private OnTaskListener changePasswordListener = new OnTaskListener() {
        // Used both for the direct change and for the change started after verification.
        @Override
        public void onTaskComplete(Response response) {
            Messenger.MessageBuilder messageBuilder = new Messenger.MessageBuilder();
            messageBuilder.setTitle(R.string.change_password_title);
            messageBuilder.setMessage(R.string.change_password_success);
            messageBuilder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Auth state is refreshed before MainActivity starts; the NEW_TASK and
                    // CLEAR_TASK flags drop the back stack, so Back cannot return to this screen.
                    AuthorizationManager.getInstance().updateAuthState();
                    Intent mainIntent = new Intent(BaseActivity.getCurrentActivity(), MainActivity.class);
                    mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(mainIntent);
                }
            });
            messageBuilder.create().show();
        }

        // Reuse is checked first, so when both errors are present the reuse message wins; a
        // too-easy password starts RandomPasswordTask with no listener attached here, and any
        // other failure shows the generic registration error.
        @Override
        public void onTaskFailed(Response response) {
            if (response.getParameterErrors().contains(ParameterError.INVALID_PASSWORD_REUSED)) {
                MessageBox.show(R.string.password_had_been_alredy_used, Icon.NONE);
            } else if (response.getParameterErrors().contains(ParameterError.INVALID_PASSWORD_EASY)) {
                suggestRandomPassword();
            } else {
                MessageBox.show(R.string.error_register, Icon.NONE);
            }
        }
    };

    /**
     * Static, so it holds only the button and the text view, not the fragment.
     */
    private static class PreventSmsSpamRunnable implements Runnable {
        /**
         * Start time is captured at construction, not at the first run, so the initial 250 ms
         * delay counts toward the duration.
         */
        private long startTime = System.currentTimeMillis();
        private long duration;
        private Button button;
        private TextView textView;

        public PreventSmsSpamRunnable(Button button, TextView textView, long duration) {
            this.duration = duration;
            this.button = button;
            this.textView = textView;
            // Disabling the button here takes effect before the first delayed run hides it.
            button.setEnabled(false);
        }

        @Override
        public void run() {
            long now = System.currentTimeMillis();
            long timePassed = now - startTime;
            // Integer division truncates: 29 750 ms left shows 29, and under 1000 ms left gives 0,
            // so the button returns up to a second before the full duration; Math.max keeps late
            // runs from going negative.
            long secondsRemaining = Math.max(0, (duration - timePassed) / 1000);
            // The only branch that stops reposting, which is what ends the countdown.
            if (secondsRemaining == 0) {
                button.setEnabled(true);
                button.setVisibility(View.VISIBLE);
                textView.setVisibility(View.GONE);
            } else {
                button.setVisibility(View.GONE);
                textView.setVisibility(View.VISIBLE);
                textView.setText(String.format(textView.getResources().getString(R.string.resend_sms_description),
                        String.valueOf(secondsRemaining)));
                // Reposting every 250 ms keeps the shown second at most a quarter of a second
                // behind.
                mainThreadHandler.postDelayed(this, 250);
            }
        }
    }

    @Override
    public String getTitle() {
        return getAppContext().getString(R.string.restore_password_title);
    }

    @Override
    public Integer getNavigationIcon() {
        return R.drawable.ic_arrow_back;
    }

    @Override
    protected String getAnalyticsScreenName() {
        return "person_restore_password_screen";
    }
}
