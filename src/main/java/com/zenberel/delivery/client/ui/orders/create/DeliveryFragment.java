/*
 * Builds the delivery step of order creation: what is being sent, vehicle type, weight, insurance
 * and the cash amounts to collect or pay out. Each input view is bound to a field of the form step
 * through addObserver, and initFromStep fills the views back from that step. Edits to the
 * insurance sum start a debounced recalculation: a CalculateOrderRunnable is posted to the main
 * thread and asks the hosting OrderManager to recalculate only once typing has paused. The result
 * comes back through onOrderCalculated and shows the insurance fee. The host is attached in
 * onResume and detached in onPause, and every call to it is skipped while it is detached.
 */
package com.zenberel.delivery.client.ui.orders.create;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import androidx.annotation.Nullable;
import android.text.Editable;
import android.text.InputType;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.StyleSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenberel.delivery.client.R;
import com.zenberel.delivery.client.api.ParameterError;
import com.zenberel.delivery.client.api.tasks.OrderCalculatedListener;
import com.zenberel.delivery.client.localization.BaseLocale;
import com.zenberel.delivery.client.localization.Locale;
import com.zenberel.delivery.client.localization.LocaleFactory;
import com.zenberel.delivery.client.model.ServerSettings;
import com.zenberel.delivery.client.model.VehicleTag;
import com.zenberel.delivery.client.model.VehicleType;
import com.zenberel.delivery.client.model.order.Order;
import com.zenberel.delivery.client.ui.alerts.Icon;
import com.zenberel.delivery.client.ui.alerts.MessageBox;
import com.zenberel.delivery.client.ui.orders.create.oldform.step.FillErrors;
import com.zenberel.delivery.client.ui.orders.create.oldform.step.Step;
import com.zenberel.delivery.client.ui.service.WebViewActivity;
import com.zenberel.delivery.client.ui.utils.TitledEditText;
import com.zenberel.delivery.client.ui.utils.WeightEditText;
import com.zenberel.delivery.client.ui.utils.pickers.segmented.OnItemSelectedListener;
import com.zenberel.delivery.client.ui.utils.pickers.WeightPicker;
import com.zenberel.delivery.client.ui.utils.pickers.transport.TransportTypePicker;
import com.zenberel.utils.Log;
import com.zenberel.utils.Utils;

import java.util.List;

import org.joda.time.DateTime;

public class DeliveryFragment extends OrderStepFragment implements OrderCalculatedListener {
    /**
     * Quiet period for the insurance debounce; it is used both as the posting delay and as the
     * minimum gap since the last edit that CalculateOrderRunnable requires.
     */
    private final static long DELAY_BEFORE_CALCULATION_MILLIS = 1500;
    /**
     * Static, so one main-looper handler is shared by every instance; posted runnables are never
     * removed, which is why CalculateOrderRunnable checks orderManager before calling it.
     */
    private static Handler mainThreadHandler = new Handler(Looper.getMainLooper());

    private RelativeLayout takingsContainer;
    private RelativeLayout backpaymentContainer;
    private RelativeLayout buyoutContainer;

    private CheckBox agreementCheckbox;
    private CheckBox motoboxRequiredCheckbox;
    private View motoboxContainer;
    private TitledEditText insuranceTitledEditText;
    private TitledEditText matterEditText;

    private View insuranceRulesContainer;
    private TextView insuranceRules;

    private Button materialLiabilityRulesButton;
    private EditText backpaymentDetailsEditText;
    private TextView buyoutTextView;
    private TextView takingsTextView;
    private TextView backpaymentTextView;
    private TransportTypePicker transportTypePicker;
    private WeightPicker weightPicker;
    private WeightEditText weightEditText;

    private View liabilityContainer;

    private View liabilityHelpImageView;
    private View transportTypeHelpImageView;

    /**
     * Set only between onResume and onPause, and only when the hosting activity implements
     * OrderManager; null means sums are not refreshed and no recalculation is requested.
     */
    private OrderManager orderManager;
    /**
     * Epoch milliseconds of the latest insurance edit made while the agreement box was checked; 0
     * until the first such edit, so runnables posted before any edit pass the debounce check at
     * once.
     */
    private long lastSumChange = 0;
    /**
     * When non-empty, onCreateView restores this text into the insurance field, checks the
     * agreement box and schedules a calculation.
     */
    private String insuranceValue = "";

    @Override
    public void onResume() {
        super.onResume();
        // The host must implement OrderManager; otherwise the fragment gets no calculation
        // callbacks and the cash rows are left untouched.
        if (getActivity() instanceof OrderManager) {
            orderManager = (OrderManager) getActivity();
            orderManager.addOrderCalculatedListener(this);
            // Refreshes the cash rows as soon as the host is known, because updateEarningsSum does
            // nothing while orderManager is null.
            updateEarningsSum();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (orderManager != null) {
            // Unregisters before clearing the reference so that no onOrderCalculated arrives while
            // the fragment is paused.
            orderManager.removeOrderCalculatedListener(this);
        }
        orderManager = null;
    }

    /**
     * Creates the fragment with the buyout flag stored in its arguments bundle under
     * FRAGMENT_ARGUMENT_BUYOUT_ALLOWED, so the flag survives the fragment being recreated by the
     * system.
     */
    public static DeliveryFragment getInstance(boolean buyoutAllowed) {
        DeliveryFragment deliveryFragment = new DeliveryFragment();
        Bundle args = new Bundle();
        args.putBoolean("FRAGMENT_ARGUMENT_BUYOUT_ALLOWED", buyoutAllowed);
        deliveryFragment.setArguments(args);
        return deliveryFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.delivery_fragment, container, false);
        matterEditText = (TitledEditText) view.findViewById(R.id.matterEditText);
        takingsTextView = (TextView) view.findViewById(R.id.takingTextView);
        backpaymentTextView = (TextView) view.findViewById(R.id.backpaymentTextView);
        backpaymentContainer = (RelativeLayout) view.findViewById(R.id.backpaymentContainer);
        buyoutContainer = (RelativeLayout) view.findViewById(R.id.buyoutContainer);
        buyoutTextView = (TextView) view.findViewById(R.id.buyoutTextView);
        takingsContainer = (RelativeLayout) view.findViewById(R.id.takingContainer);
        transportTypePicker = (TransportTypePicker) view.findViewById(R.id.transportTypePicker);
        weightPicker = (WeightPicker) view.findViewById(R.id.weightPicker);
        weightEditText = (WeightEditText) view.findViewById(R.id.weightEditText);
        insuranceRulesContainer = view.findViewById(R.id.insuranceRulesContainer);
        liabilityHelpImageView = view.findViewById(R.id.liabilityHelpImageView);
        transportTypeHelpImageView = view.findViewById(R.id.transportTypeHelpImageView);
        liabilityContainer = view.findViewById(R.id.liabilityContainer);
        backpaymentDetailsEditText = (EditText) view.findViewById(R.id.backpaymentDetailsEditText);
        motoboxRequiredCheckbox = (CheckBox) view.findViewById(R.id.motoboxRequiredCheckbox);
        motoboxContainer = view.findViewById(R.id.motoboxContainer);

        // The subject field is a single mandatory line of plain text; with new lines restricted,
        // the keyboard's next action reaches the listener set further down.
        matterEditText.setRestrictNewLine(true);
        matterEditText.setInputType(InputType.TYPE_CLASS_TEXT);
        matterEditText.setMandatory(true);

        insuranceTitledEditText = (TitledEditText) view.findViewById(R.id.insuranceEditText);
        agreementCheckbox = (CheckBox) view.findViewById(R.id.agreementCheckbox);
        insuranceRules = (TextView) view.findViewById(R.id.insuranceRulesTextView);

        materialLiabilityRulesButton = (Button) view.findViewById(R.id.materialLiabilityRulesButton);

        // Restricts the insurance field to digits, so its watcher should normally see only whole
        // numbers or empty text.
        insuranceTitledEditText.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER);

        // In these locales neither the insurance agreement box nor the liability block is shown.
        if (BaseLocale.is(Locale.MX) || BaseLocale.is(Locale.PH) || BaseLocale.is(Locale.TH) || BaseLocale.is(Locale.VN)) {
            agreementCheckbox.setVisibility(View.GONE);
            liabilityContainer.setVisibility(View.GONE);
        }

        agreementCheckbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateInsuranceRulesContainerVisibility();
            }
        });

        // Opens the refund rules of the current locale in the in-app web view, with a regulations
        // title and copying blocked.
        materialLiabilityRulesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), WebViewActivity.class);
                intent.putExtra("URL_EXTRA", LocaleFactory.getInstance().getRefundUrl());
                intent.putExtra("TITLE_EXTRA_EXTRA", getResources().getString(R.string.regulations));
                intent.putExtra("BLOCK_COPY_EXTRA", true);
                getContext().startActivity(intent);
            }
        });

        weightEditText.addTextChangedListener(new TextWatcher() {
            // Set just before the watcher rewrites the text itself, so that the extra
            // afterTextChanged caused by that setText is consumed once instead of clamping again.
            boolean programmaticaly = false;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(final Editable s) {
                if (programmaticaly) {
                    programmaticaly = false;
                } else {
                    // Example: with a maximum of 500 kg, typing 650 replaces the text with 500 and
                    // shows a toast; the call that follows only resets the flag. Empty or
                    // non-numeric text makes parseInt throw, and that input is left as it is.
                    String kgs = weightEditText.getValue();
                    try {
                        int intValue = Integer.parseInt(kgs);
                        if (intValue > ServerSettings.getInstance().getMaxTotalWeightKg()) {
                            programmaticaly = true;
                            weightEditText.setText(String.valueOf(ServerSettings.getInstance().getMaxTotalWeightKg()));
                            Toast.makeText(getContext(), R.string.weight_max_value, Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                    }
                }
            }
        });

        insuranceTitledEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(final Editable s) {
                // Stays null for empty text or a failed parse; in both cases no clamping happens,
                // but a recalculation is still scheduled if the agreement box is checked.
                Integer insuranceAmount = null;
                if (!TextUtils.isEmpty(s.toString())) {
                    try {
                        insuranceAmount = Integer.parseInt(s.toString());
                    } catch (Exception e) {
                        Log.e("error during parsing insurance sum", e);
                    }
                }

                if (insuranceAmount != null && insuranceAmount > LocaleFactory.getInstance().getMaxInsuranceValue()) {
                    // The setText call runs this watcher again; on that pass the value equals the
                    // maximum rather than exceeding it, so the clamping stops after one round.
                    insuranceTitledEditText.setText(String.valueOf(LocaleFactory.getInstance().getMaxInsuranceValue()));
                    String msg = String.format(getResources().getString(R.string.insurance_max_value), String.valueOf(LocaleFactory.getInstance().getMaxInsuranceValue()));
                    Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
                }

                // Debounce: every edit stamps lastSumChange and posts its own runnable, and only
                // the runnable posted after the last edit finds the full delay elapsed and calls
                // the host.
                if (agreementCheckbox.isChecked()) {
                    lastSumChange = DateTime.now().getMillis();
                    CalculateOrderRunnable calculation = new CalculateOrderRunnable();
                    mainThreadHandler.postDelayed(calculation, DELAY_BEFORE_CALCULATION_MILLIS);
                }
            }
        });

        // Restores a previously entered insurance sum; that setText goes through the watcher above
        // before the box is checked, so the recalculation here is posted explicitly.
        if (!TextUtils.isEmpty(insuranceValue)) {
            insuranceTitledEditText.setText(insuranceValue);
            agreementCheckbox.setChecked(true);
            insuranceTitledEditText.setEnabled(true);
            CalculateOrderRunnable calculation = new CalculateOrderRunnable();
            mainThreadHandler.postDelayed(calculation, DELAY_BEFORE_CALCULATION_MILLIS);
        } else {
            // With no stored sum, the agreement starts unchecked and the insurance field disabled
            // until the box is ticked.
            agreementCheckbox.setChecked(false);
            insuranceTitledEditText.setEnabled(false);
        }

        matterEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Pressing next on the keyboard in the subject field opens the vehicle picker
                // dialog, so entry continues straight to the vehicle choice; other actions keep
                // their default handling.
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    transportTypePicker.showPickDialog();
                    return true;
                } else {
                    return false;
                }
            }
        });

        transportTypePicker.addOnItemSelectedListener(transportTypeOnItemSelectedListener);

        weightPicker.addOnItemSelectedListener(new OnItemSelectedListener<WeightPicker.Weight>() {
            @Override
            public void onItemSelected(WeightPicker.Weight item) {
                // move focus to the insurance field while it is still empty
                if (TextUtils.isEmpty(insuranceTitledEditText.getEditText().getText())) {
                    insuranceTitledEditText.setFocus();
                    Utils.showKeyboard(insuranceTitledEditText);
                }
            }
        });

        // Sets the starting visibility of the weight inputs and the insurance block before any
        // vehicle or agreement event has fired.
        updateWeightOptionsVisibility();
        updateInsuranceRulesContainerVisibility();

        // The motorbox box is shown or hidden from the vehicle already saved in the step; a null
        // vehicle hides it.
        if (step.getValue(Field.VEHICLE_TYPE) != null) {
            updateMotoboxCheckboxVisibility((VehicleType) step.getValue(Field.VEHICLE_TYPE));
        } else {
            updateMotoboxCheckboxVisibility(null);
        }

        if (BaseLocale.is(Locale.IN)) {
            materialLiabilityRulesButton.setVisibility(View.GONE);
        }

        liabilityHelpImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MessageBox.show(R.string.mibetec_material_liability, R.string.liability_help, Icon.NONE);
            }
        });
        transportTypeHelpImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MessageBox.show(R.string.transport_type, R.string.transport_type_help, Icon.NONE);
            }
        });

        return view;
    }

    /**
     * Ties the insurance field and rules block to the agreement box: both are shown only when it
     * is checked, and the rules block also stays hidden while the sum is empty. It is called on
     * box clicks and after step values are restored.
     */
    private void updateInsuranceRulesContainerVisibility() {
        insuranceTitledEditText.getEditText().setEnabled(agreementCheckbox.isChecked());
        insuranceTitledEditText.setVisibility(agreementCheckbox.isChecked() ? View.VISIBLE : View.GONE);
        insuranceRulesContainer.setVisibility(agreementCheckbox.isChecked() ? View.VISIBLE : View.GONE);
        if (TextUtils.isEmpty(insuranceTitledEditText.getEditText().getText())) {
            insuranceRulesContainer.setVisibility(View.GONE);
        }

        // A checked box with a non-empty sum needs a fresh fee, so a debounced calculation is
        // posted; it still respects a recent edit stamped in lastSumChange.
        if (agreementCheckbox.isChecked() && !TextUtils.isEmpty(insuranceTitledEditText.getEditText().getText().toString())) {
            CalculateOrderRunnable calculation = new CalculateOrderRunnable();
            mainThreadHandler.postDelayed(calculation, DELAY_BEFORE_CALCULATION_MILLIS);
        }
    }

    /**
     * When a vehicle is picked, the preset weights are rebuilt from that vehicle's server
     * weight-fee settings, then the weight inputs and motorbox option are refreshed for it. The
     * selected item is dereferenced, so it must not be null here.
     */
    OnItemSelectedListener<VehicleType> transportTypeOnItemSelectedListener = new OnItemSelectedListener<VehicleType>() {
        @Override
        public void onItemSelected(VehicleType item) {
            weightPicker.setAvailableWeights(WeightPicker.getAvailableWeights(
                    getContext(),
                    item,
                    ServerSettings.getInstance().getWeightFeeSettingsForVehicleId(item.getVehicleId())));
            updateWeightOptionsVisibility();
            updateMotoboxCheckboxVisibility(item);
        }
    };

    /**
     * With no vehicle selected both weight inputs are hidden; car, walking and motorbike types use
     * the preset picker; trucks and any other types use the free-entry field.
     */
    private void updateWeightOptionsVisibility() {
        VehicleType vehicleType = transportTypePicker.getItem();

        if (vehicleType == null) {
            weightPicker.setVisibility(View.GONE);
            weightEditText.setVisibility(View.GONE);
        } else if (vehicleType.containsTag(VehicleTag.CAR)
                || vehicleType.containsTag(VehicleTag.WALK)
                || vehicleType.containsTag(VehicleTag.MOTORBIKE)) {
            weightPicker.setVisibility(View.VISIBLE);
            weightEditText.setVisibility(View.GONE);
        } else {
            if (vehicleType.containsTag(VehicleTag.TRUCK)) {
                weightPicker.setVisibility(View.GONE);
                weightEditText.setVisibility(View.VISIBLE);
            } else {
                weightPicker.setVisibility(View.GONE);
                weightEditText.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The motorbox option appears only when the server setting asks for it and the vehicle carries
     * the motorbike tag; both must hold.
     */
    private void updateMotoboxCheckboxVisibility(VehicleType vehicleType) {
        boolean motoboxRequired = ServerSettings.getInstance().isMotoboxRequired();
        boolean motoboxAllowed = (vehicleType != null) && vehicleType.containsTag(VehicleTag.MOTORBIKE);

        motoboxContainer.setVisibility(motoboxRequired && motoboxAllowed ?
                View.VISIBLE : View.GONE);
    }

    @Override
    public String getTitle() {
        return getAppContext().getString(R.string.delivery_title);
    }

    @Override
    protected void addObserver(Step from) {
        // Binds each step field to the view that edits it: subject, vehicle, preset and manual
        // weight, insurance sum, agreement, backpayment details and motorbox.
        from.addFieldWatcher(Field.MATTER, matterEditText);
        from.addFieldWatcher(Field.VEHICLE_TYPE, transportTypePicker);
        from.addFieldWatcher(Field.WEIGHT, weightPicker);
        from.addFieldWatcher(Field.WEIGHT_MANUAL, weightEditText);
        from.addFieldWatcher(Field.INSURANCE, insuranceTitledEditText);
        from.addFieldWatcher(Field.INSURANCE_AGREEMENT_ACCEPTED, agreementCheckbox);
        from.addFieldWatcher(Field.BACKPAYMENT_DETAILS, backpaymentDetailsEditText);
        from.addFieldWatcher(Field.MOTOBOX_REQUIRED, motoboxRequiredCheckbox);
    }

    @Override
    protected void removeObservers(Step from) {

    }

    /**
     * Copies saved step values into the views, then rebuilds the weight options for the saved
     * vehicle, since the picker's list otherwise reflects no vehicle.
     */
    @Override
    public void initFromStep(Step from) {
        setTextSafe(matterEditText, from.getValue(Field.MATTER));
        setValueSafe(transportTypePicker, from.getValue(Field.VEHICLE_TYPE));
        setValueSafe(weightPicker, from.getValue(Field.WEIGHT));
        setTextSafe(weightEditText, from.getValue(Field.WEIGHT_MANUAL));
        setTextSafe(insuranceTitledEditText, from.getValue(Field.INSURANCE));
        setCheckedSafe(agreementCheckbox, from.getValue(Field.INSURANCE_AGREEMENT_ACCEPTED));
        setTextSafe(backpaymentDetailsEditText, from.getValue(Field.BACKPAYMENT_DETAILS));

        VehicleType vehicleType = (VehicleType) from.getValue(Field.VEHICLE_TYPE);
        if (vehicleType != null) {
            weightPicker.setAvailableWeights(WeightPicker.getAvailableWeights(
                    getContext(), vehicleType, ServerSettings.getInstance().getWeightFeeSettingsForVehicleId(vehicleType.getVehicleId())));
        }

        // Visibility is refreshed after all values are set, because both methods read the restored
        // vehicle, agreement state and insurance text.
        updateWeightOptionsVisibility();
        updateInsuranceRulesContainerVisibility();
    }

    @Override
    public void setFillErrors(List<FillErrors.Error> fillErrors) {
        // Only subject and agreement errors are shown here; errors for any other field are passed
        // over by the switch.
        for (FillErrors.Error error : fillErrors) {
            switch (error.getField()) {
                case MATTER:
                    matterEditText.getEditText().setError(error.getDescription());
                    break;
                case INSURANCE_AGREEMENT_ACCEPTED:
                    agreementCheckbox.setError(error.getDescription());
                    break;
            }
        }
    }

    @Override
    public void checkDateTimeRules() {
        // ignore
    }

    @Override
    public void onFragmentSelected() {
        // Refreshes the cash rows each time this step is selected, because the amounts are taken
        // from the host's current order.
        updateEarningsSum();
    }

    @Override
    protected String getAnalyticsScreenName() {
        return null;
    }

    /**
     * Each amount row is shown with its short formatted value only when the amount is not zero,
     * and hidden otherwise. The backpayment details field follows the takings amount, not the
     * backpayment amount.
     */
    private void updateEarningsSum() {
        if (orderManager != null) {
            if (!orderManager.getTakingAmount().isZero()) {
                takingsTextView.setText(orderManager.getTakingAmount().getShortFormatString());
                takingsContainer.setVisibility(View.VISIBLE);
                backpaymentDetailsEditText.setVisibility(View.VISIBLE);
            } else {
                takingsContainer.setVisibility(View.GONE);
                backpaymentDetailsEditText.setVisibility(View.GONE);
            }
            if (!orderManager.getBuyoutAmount().isZero()) {
                buyoutTextView.setText(orderManager.getBuyoutAmount().getShortFormatString());
                buyoutContainer.setVisibility(View.VISIBLE);
            } else {
                buyoutContainer.setVisibility(View.GONE);
            }
            if (!orderManager.getBackpaymentAmount().isZero()) {
                backpaymentTextView.setText(orderManager.getBackpaymentAmount().getShortFormatString());
                backpaymentContainer.setVisibility(View.VISIBLE);
            } else {
                backpaymentContainer.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onOrderCalculated(Order order, List<com.zenberel.delivery.client.api.Error> errors, List<ParameterError> parameterErrors, int ordersCount) {
        // A null order changes nothing; a missing or zero insurance fee hides the rules block.
        if (order != null) {
            if (order.getInsuranceFee() != null && !order.getInsuranceFee().isZero()) {
                insuranceRulesContainer.setVisibility(View.VISIBLE);
                String insuranceFeeFormatted = order.getInsuranceFee().getShortFormatString();
                SpannableString hint = new SpannableString(String.format(getContext().getResources().getString(R.string.insurance_hint), insuranceFeeFormatted, String.valueOf(LocaleFactory.getInstance().getMaxInsuranceValue())));
                // Bolds the first characters of the hint, as many as the formatted fee has, which
                // covers the fee only when the localized insurance_hint text begins with its fee
                // placeholder.
                hint.setSpan(new StyleSpan(Typeface.BOLD), 0, insuranceFeeFormatted.length(), 0);
                insuranceRules.setText(hint);

            } else {
                insuranceRulesContainer.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Debounced trigger for recalculation; it holds no state and reads lastSumChange and
     * orderManager from the fragment at run time.
     */
    private class CalculateOrderRunnable implements Runnable {
        @Override
        public void run() {
            long now = System.currentTimeMillis();
            // Example: edits at 0 ms and 1000 ms post runnables that fire at 1500 and 2500; the
            // first sees a 500 ms gap and skips, the second sees 1500 ms and calls the host. A
            // detached fragment skips too.
            if (now - lastSumChange >= DELAY_BEFORE_CALCULATION_MILLIS && orderManager != null) {
                orderManager.calculateOrder(false, false);
            }
        }
    }
}
