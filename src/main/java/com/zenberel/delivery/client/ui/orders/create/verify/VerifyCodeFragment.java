/*
 * Screen where the user enters the SMS code sent to the phone number passed in the fragment
 * arguments. Confirming runs a VerifyPhoneTask. On success it hands the phone and code to the
 * hosting activity, but only while that activity is attached as OnPhoneVerifiedListener between
 * onResume and onPause. Resending runs a SendCodeTask and starts a countdown runnable on a static
 * main-thread handler. The countdown hides the resend button, shows the seconds left and re-posts
 * itself every 250 ms until three minutes have passed. The same countdown starts when the view is
 * created, so resending is blocked for the first three minutes on this screen.
 */
package com.zenberel.delivery.client.ui.orders.create.verify;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import androidx.annotation.NonNull;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.zenberel.delivery.client.R;
import com.zenberel.delivery.client.api.Response;
import com.zenberel.delivery.client.api.tasks.OnTaskListener;
import com.zenberel.delivery.client.api.tasks.SendCodeTask;
import com.zenberel.delivery.client.api.tasks.VerifyPhoneTask;
import com.zenberel.delivery.client.ui.BaseFragment;
import com.zenberel.delivery.client.ui.alerts.Icon;
import com.zenberel.delivery.client.ui.alerts.MessageBox;
import com.zenberel.delivery.client.ui.utils.ButtonPlus;
import com.zenberel.utils.Utils;

import java.util.concurrent.TimeUnit;

public class VerifyCodeFragment extends BaseFragment {

    /**
     * Argument key under which newItem stores the phone number and onCreate reads it back.
     */
    public static String PHONE = "PHONE";

    private OnPhoneVerifiedListener onPhoneVerifiedListener;

    /**
     * Stays null when the arguments lack the key, and becomes an empty string if the stored value
     * itself is null, because of the default passed to getString.
     */
    private String phone;
    /**
     * Set on every confirm click, so verifyCodeListener reports the value from the most recent
     * submission.
     */
    private String code;
    private EditText codeEditText;
    private TextView phoneTextView;
    private ButtonPlus confirmButton;
    private ButtonPlus resendButton;
    private TextView resendRulesTextView;
    /**
     * Three minutes, that is 180000 ms, between allowed code sends.
     */
    private final long RESEND_CODE_AWAITING_MS = TimeUnit.MINUTES.toMillis(3);

    /**
     * Static and bound to the main looper, so the static countdown runnable can post itself here
     * and touch views on the UI thread.
     */
    private static Handler mainThreadHandler = new Handler(Looper.getMainLooper());

    public VerifyCodeFragment() {
    }

    /**
     * Keeping the phone in the arguments bundle lets the framework restore it when the fragment is
     * recreated.
     */
    public static VerifyCodeFragment newItem(@NonNull String phone) {
        final VerifyCodeFragment fragment = new VerifyCodeFragment();
        final Bundle bundle = new Bundle();
        bundle.putString(PHONE, phone);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Success is reported only to an activity that implements the interface; any other host
        // never hears about it.
        if (getActivity() instanceof OnPhoneVerifiedListener) {
            this.onPhoneVerifiedListener = (OnPhoneVerifiedListener) getActivity();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // With the listener cleared, a verification that finishes while the fragment is paused
        // does not advance the flow.
        onPhoneVerifiedListener = null;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // The key check keeps the phone null rather than replacing it with the default when no
        // number was supplied.
        if (arguments != null && arguments.containsKey(PHONE)) {
            this.phone = arguments.getString(PHONE, "");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        final View rootView = inflater.inflate(R.layout.verify_code_fragment, container, false);

        codeEditText = (EditText) rootView.findViewById(R.id.codeEditText);
        phoneTextView = (TextView) rootView.findViewById(R.id.phoneTextView);
        resendButton = (ButtonPlus) rootView.findViewById(R.id.resendSmsButton);
        resendRulesTextView = (TextView) rootView.findViewById(R.id.resendRulesTextView);

        phoneTextView.setText(phone);

        confirmButton = (ButtonPlus) rootView.findViewById(R.id.confirmButton);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stored before validation so that the success callback passes exactly this code
                // along with the phone.
                code = codeEditText.getText().toString();
                // Empty input only shows an error; no request is sent.
                if (TextUtils.isEmpty(code)) {
                    MessageBox.show(R.string.error_enter_code, Icon.NONE);
                } else {
                    VerifyPhoneTask verifyPhoneTask = new VerifyPhoneTask(getContext(), phone, code);
                    verifyPhoneTask.addOnTaskListener(verifyCodeListener);
                    verifyPhoneTask.execute();
                }
            }
        });

        resendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Requests a new SMS in the same order-creation context that VerifyPhoneFragment
                // uses for the first send.
                SendCodeTask sendCodeTask = new SendCodeTask(phone, getContext(), SendCodeTask.SmsRequestContext.CREATE_ORDER);
                sendCodeTask.addOnTaskListener(smsCodeSendListener);
                sendCodeTask.execute();
                // A fresh runnable restarts the three-minute lock. Its constructor disables the
                // button at once, and its first run comes 250 ms later.
                PreventSmsSpamRunnable r = new PreventSmsSpamRunnable(resendButton, resendRulesTextView, RESEND_CODE_AWAITING_MS);
                mainThreadHandler.postDelayed(r, 250);
            }
        });

        codeEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard's Go action behaves like the confirm button. Returning false lets
                // the framework still apply its own handling of the action.
                if(actionId == EditorInfo.IME_ACTION_GO){
                    confirmButton.performClick();
                }
                return false;
            }
        });

        // Locks resending on first display too, because VerifyPhoneFragment has just sent a code.
        PreventSmsSpamRunnable r = new PreventSmsSpamRunnable(resendButton, resendRulesTextView, RESEND_CODE_AWAITING_MS);
        mainThreadHandler.postDelayed(r, 250);

        // Focus goes to the code field before the keyboard is shown, so typing lands there.
        codeEditText.requestFocus();
        Utils.showKeyboard(codeEditText);

        return rootView;
    }

    /**
     * Only reports the outcome of a resend. The countdown already started whether or not the send
     * succeeds.
     */
    private OnTaskListener smsCodeSendListener = new OnTaskListener() {
        @Override
        public void onTaskComplete(Response response) {
            MessageBox.show(R.string.verifying_phone_sms_success, Icon.NONE);
        }

        @Override
        public void onTaskFailed(Response response) {
            MessageBox.show(R.string.error_send_sms_request, Icon.NONE);
        }
    };


    private OnTaskListener verifyCodeListener = new OnTaskListener() {
        @Override
        public void onTaskComplete(Response response) {
            // When no listener is attached, the result is dropped and the keyboard stays open.
            if (onPhoneVerifiedListener != null) {
                Utils.hideKeyboard(codeEditText);
                onPhoneVerifiedListener.onPhoneVerified(phone, code);
            }
        }

        @Override
        public void onTaskFailed(Response response) {
            // A failed check keeps the user here and leaves the entered code in the field for
            // correction.
            MessageBox.show(R.string.error_verify_code, Icon.NONE);
        }
    };

    @Override
    public String getTitle() {
        return getActivity().getResources().getString(R.string.phone_code_title);
    }

    @Override
    public Integer getNavigationIcon() {
        return R.drawable.ic_arrow_back;
    }

    @Override
    protected String getAnalyticsScreenName() {
        return "verify_code_screen";
    }

    /**
     * Countdown that keeps the resend button disabled and hidden. While it runs, a text view shows
     * the remaining seconds, and it polls the clock every 250 ms on the main handler.
     */
    private static class PreventSmsSpamRunnable implements Runnable {
        /**
         * Taken at construction, so the wait is measured from creation and not from the first run
         * 250 ms later.
         */
        private long startTime = System.currentTimeMillis();
        private long duration;
        private ButtonPlus button;
        private TextView textView;

        public PreventSmsSpamRunnable(ButtonPlus button, TextView textView, long duration) {
            this.duration = duration;
            this.button = button;
            this.textView = textView;
            // Disabling here closes the 250 ms gap before the first run hides the button.
            button.setEnabled(false);
        }

        @Override
        public void run() {
            long now = System.currentTimeMillis();
            long timePassed = now - startTime;
            // Integer division truncates. With the 180000 ms duration and 250 ms passed, 179750 /
            // 1000 gives 179. Once fewer than 1000 ms remain, the result is 0, so the button
            // returns up to a second early. The Math.max guard keeps overshoot from turning
            // negative.
            long secondsRemaining = Math.max(0, (duration - timePassed) / 1000);
            // At zero the runnable stops re-posting itself, ending the loop.
            if (secondsRemaining == 0) {
                button.setEnabled(true);
                button.setVisibility(View.VISIBLE);
                textView.setVisibility(View.GONE);
            } else {
                button.setVisibility(View.GONE);
                textView.setVisibility(View.VISIBLE);
                textView.setText(String.format(textView.getResources().getString(R.string.resend_sms_description), String.valueOf(secondsRemaining)));
                // The short interval makes the shown number change close to each real second
                // boundary.
                mainThreadHandler.postDelayed(this, 250);
            }
        }
    }

}
