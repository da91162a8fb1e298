/*
 * First step of phone verification during order creation. The user types a number into a masked
 * field, and the current locale's phone-number rules check it. A valid number triggers a
 * SendCodeTask that requests an SMS code. When that task succeeds, the current activity switches
 * to VerifyCodeFragment for the number read from the field, and that screen then handles code
 * entry and resending.
 */
package com.zenberel.delivery.client.ui.orders.create.verify;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.zenberel.delivery.client.R;
import com.zenberel.delivery.client.api.Response;
import com.zenberel.delivery.client.api.tasks.OnTaskListener;
import com.zenberel.delivery.client.api.tasks.SendCodeTask;
import com.zenberel.delivery.client.localization.LocaleFactory;
import com.zenberel.delivery.client.ui.BaseActivity;
import com.zenberel.delivery.client.ui.BaseFragment;
import com.zenberel.delivery.client.ui.alerts.MessageBox;
import com.zenberel.delivery.client.ui.utils.ButtonPlus;
import com.zenberel.delivery.client.ui.utils.MaskedEditText;
import com.zenberel.utils.Utils;

public class VerifyPhoneFragment extends BaseFragment {

    /**
     * Masked input whose text is read as the phone number, both when the send button is clicked
     * and again when the send completes.
     */
    private MaskedEditText phoneEditText;
    private ButtonPlus nextButton;

    public VerifyPhoneFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        final View rootView = inflater.inflate(R.layout.verify_phone_fragment, container, false);
        phoneEditText = (MaskedEditText) rootView.findViewById(R.id.phoneEditText);
        nextButton = (ButtonPlus) rootView.findViewById(R.id.sendButton);
        // The same handler serves the button and the keyboard's Go action.
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phoneNumber = phoneEditText.getText().toString();
                // Invalid numbers show an error dialog and nothing is sent. Validity depends on
                // whatever phone rules LocaleFactory currently supplies.
                if (!LocaleFactory.getInstance().getPhoneNumberUtils().isValidNumber(phoneNumber)) {
                    MessageBox.show(R.string.error, R.string.error_phone);
                } else {
                    // The order-creation context matches the one VerifyCodeFragment uses for
                    // resends.
                    SendCodeTask sendCodeTask = new SendCodeTask(phoneNumber, getContext(), SendCodeTask.SmsRequestContext.CREATE_ORDER);
                    sendCodeTask.addOnTaskListener(sendCodeListener);
                    sendCodeTask.execute();
                }
            }
        });

        phoneEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Go triggers the send button. Returning false leaves the framework's default
                // handling of the action in place.
                if(actionId == EditorInfo.IME_ACTION_GO){
                    nextButton.performClick();
                }
                return false;
            }
        });

        // Focus is requested first so the shown keyboard types into the phone field.
        phoneEditText.requestFocus();
        Utils.showKeyboard(phoneEditText);

        return rootView;
    }

    /**
     * Reads the number from the field again at completion time, so it reflects the text at that
     * moment rather than the value validated at click time.
     */
    private OnTaskListener sendCodeListener = new OnTaskListener() {
        @Override
        public void onTaskComplete(Response response) {
            // enter code fragment
            BaseActivity.getCurrentActivity().setCurrentFragment(VerifyCodeFragment.newItem(phoneEditText.getText().toString()), true, false);
        }

        @Override
        public void onTaskFailed(Response response) {
        }
    };



    @Override
    public String getTitle() {
        return getActivity().getResources().getString(R.string.phone_verify_title);
    }

    @Override
    public Integer getNavigationIcon() {
        return R.drawable.ic_arrow_back;
    }

    @Override
    protected String getAnalyticsScreenName() {
        return "verify_phone_screen";
    }
}
