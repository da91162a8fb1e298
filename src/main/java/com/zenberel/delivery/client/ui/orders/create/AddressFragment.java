/*
 * Runs one address step of the multi-step order form. onCreateView binds the widgets, sets input
 * types and visibility from locale flags, fills the money-operation choices and attaches the
 * listeners. The listeners form a guided chain: date, then from-time dialog, then till-time
 * dialog, then comment keyboard. initFromStep copies the Step's stored values into the widgets and
 * then calls checkDateTimeRules. That method recomputes the earliest pickable times from the date,
 * the step's position and the first step's values. addObserver binds each widget to its Step
 * field, and setFillErrors maps validation errors back onto the widgets.
 */
package com.zenberel.delivery.client.ui.orders.create;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenberel.delivery.client.R;
import com.zenberel.delivery.client.localization.BaseLocale;
import com.zenberel.delivery.client.localization.Locale;
import com.zenberel.delivery.client.localization.LocaleFactory;
import com.zenberel.delivery.client.model.AuthorizationManager;
import com.zenberel.delivery.client.model.MoneyOperation;
import com.zenberel.delivery.client.model.User;
import com.zenberel.delivery.client.ui.BaseActivity;
import com.zenberel.delivery.client.ui.orders.create.oldform.step.FillErrors;
import com.zenberel.delivery.client.ui.orders.create.oldform.step.Step;
import com.zenberel.delivery.client.ui.orders.create.oldform.step.StepType;
import com.zenberel.delivery.client.ui.utils.AddressSelectFragment;
import com.zenberel.delivery.client.ui.utils.MaskedEditText;
import com.zenberel.delivery.client.ui.utils.TitledEditText;
import com.zenberel.delivery.client.ui.utils.pickers.DatePicker;
import com.zenberel.delivery.client.ui.utils.pickers.MoneyOperationPicker;
import com.zenberel.delivery.client.ui.utils.pickers.segmented.OnItemSelectedListener;
import com.zenberel.delivery.client.ui.utils.pickers.TimePicker;
import com.zenberel.delivery.client.ui.utils.pickers.TitledAddressPicker;
import com.zenberel.utils.Log;
import com.zenberel.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;
import org.joda.time.LocalTime;

/**
 * Экран "промежуточного" адреса
 */
public class AddressFragment extends OrderStepFragment {

    /**
     * View references assigned in onCreateView; they are null until the view has been created, so
     * the other methods depend on onCreateView having run first.
     */
    protected LinearLayout root;
    protected TitledAddressPicker titledAddressPicker;
    protected MaskedEditText phoneEditText;
    protected TitledEditText contactPersonEditText;
    protected TitledEditText innerNumberEditText;
    protected TitledEditText apartmentNumberEditText;
    protected EditText earningsEditText;
    protected DatePicker datePicker;
    protected TimePicker fromTimePicker;
    protected TimePicker tillTimePicker;
    protected ImageView chooseFromContacts;
    protected TitledEditText commentEditText;
    protected MoneyOperationPicker moneyOperationPicker;
    protected View codContainer;

    /**
     * Optional lower bound supplied from outside through setMinAllowedTime; it is only read at the
     * end of checkDateTimeRules, where it overrides the from-picker start.
     */
    protected TimePicker.Time minAllowedTime;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment returns the view and its container attaches
        // it.
        View view = inflater.inflate(R.layout.address_fragment, container, false);

        root = (LinearLayout) view.findViewById(R.id.root);
        titledAddressPicker = (TitledAddressPicker) view.findViewById(R.id.addressPicker);
        phoneEditText = (MaskedEditText) view.findViewById(R.id.phoneEditText);
        contactPersonEditText = (TitledEditText) view.findViewById(R.id.contactEditText);
        innerNumberEditText = (TitledEditText) view.findViewById(R.id.innerNumberEditText);
        apartmentNumberEditText = (TitledEditText) view.findViewById(R.id.apartmentNumberEditText);
        earningsEditText = (EditText) view.findViewById(R.id.earningsEditText);
        commentEditText = (TitledEditText) view.findViewById(R.id.commentEditText);
        fromTimePicker = (TimePicker) view.findViewById(R.id.fromTimePicker);
        tillTimePicker = (TimePicker) view.findViewById(R.id.tillTimePicker);
        datePicker = (DatePicker) view.findViewById(R.id.datePicker);
        chooseFromContacts = (ImageView) view.findViewById(R.id.choseFromContacts);
        moneyOperationPicker = (MoneyOperationPicker) view.findViewById(R.id.moneyOperationPicker);
        codContainer = view.findViewById(R.id.codContainer);

        commentEditText.setRestrictNewLine(true);

        // Only the input class is set here; the phone mask itself comes from MaskedEditText.
        phoneEditText.setInputType(InputType.TYPE_CLASS_PHONE);
        contactPersonEditText.setInputType(InputType.TYPE_CLASS_TEXT);
        innerNumberEditText.setInputType(InputType.TYPE_CLASS_TEXT);
        earningsEditText.setInputType(InputType.TYPE_CLASS_NUMBER);

        commentEditText.setImeOptions(EditorInfo.IME_ACTION_DONE);

        // Marks the address as required, so it is the one field made mandatory unconditionally in
        // this screen.
        titledAddressPicker.setMandatory(true);

        fromTimePicker.setDialogTitle(getContext().getResources().getString(R.string.arrive_time_from));
        tillTimePicker.setDialogTitle(getContext().getResources().getString(R.string.arrive_time_until));

        // Caps the from-picker's range at 23:00, while checkDateTimeRules only moves its start.
        fromTimePicker.setEndTime(new LocalTime(23, 00));

        contactPersonEditText.setRestrictNewLine(true);
        innerNumberEditText.setRestrictNewLine(true);

        // Opens the address search dialog with this step's id, the picker's vertical position in
        // the window (location[1]), and the text typed so far, so the dialog can start from it.
        titledAddressPicker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int [] location = new int[2];
                titledAddressPicker.getLocationInWindow(location);
                ((BaseActivity) getActivity()).openNewDialog(AddressSelectFragment.getInstance(
                        step.getStepId(), location[1], titledAddressPicker.getEditText().getText().toString()));
            }
        });

        // A new date can change which times are allowed, so the rules are recomputed before the
        // from-time dialog is shown; that dialog opens only if no from time has been chosen yet.
        datePicker.addOnDateSelectedListener(new DatePicker.OnDateSelectedListener() {
            @Override
            public void onDateSelected(LocalDate date) {
                checkDateTimeRules();
                if (fromTimePicker.getItem() == null)
                {
                    fromTimePicker.showPickDialog();
                }
            }
        });
        // Pressing the keyboard's Next on the phone field jumps straight to the date dialog;
        // returning true consumes the action so the default focus move does not also happen.
        phoneEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    datePicker.showPickDialog();
                    handled = true;
                }
                return handled;
            }
        });
        // The earnings amount only matters when money changes hands, so the field is shown for
        // BUYOUT and TAKE_MONEY and hidden for any other operation.
        moneyOperationPicker.addOnItemSelectedListener(new OnItemSelectedListener<MoneyOperation>() {
            @Override
            public void onItemSelected(MoneyOperation item) {
                if (MoneyOperation.BUYOUT.equals(item) || MoneyOperation.TAKE_MONEY.equals(item))
                {
                    earningsEditText.setVisibility(View.VISIBLE);
                }
                else
                {
                    earningsEditText.setVisibility(View.GONE);
                }
            }
        });

        // Cash-on-delivery and apartment number sections depend on the active locale
        // configuration.
        codContainer.setVisibility(LocaleFactory.getInstance().isCODEnabled() ? View.VISIBLE : View.GONE);

        apartmentNumberEditText.setVisibility(LocaleFactory.getInstance().isApartmentNumberEnabled() ? View.VISIBLE : View.GONE);
        // Mandatory follows visibility, so a hidden apartment field is never required.
        apartmentNumberEditText.setMandatory(LocaleFactory.getInstance().isApartmentNumberEnabled());

        // With no logged-in user, buyout is treated as not allowed.
        User user = AuthorizationManager.getInstance().getCurrentUser();

        boolean buyoutAllowed = user != null && user.isBuyoutAllowed();
        List<MoneyOperation> availableMoneyOperations = getAvailableMoneyOperations(isFirstStep(), buyoutAllowed);
        moneyOperationPicker.setAvailableMoneyOperations(availableMoneyOperations);

        // If the only choice is NO_OPERATION, for example a first step whose user has no buyout
        // right, the picker is hidden because there is nothing to choose.
        if (availableMoneyOperations.size() == 1 && availableMoneyOperations.get(0).equals(MoneyOperation.NO_OPERATION))
        {
            moneyOperationPicker.setVisibility(View.GONE);
        }
        else
        {
            moneyOperationPicker.setVisibility(View.VISIBLE);
        }


        chooseFromContacts.setOnClickListener(chooseFromContactsListener);

        fromTimePicker.addOnItemSelectedListener(fromTimeSelectedListener);
        tillTimePicker.addOnItemSelectedListener(tillTimeSelectedListener);

        // Hides the keyboard as soon as the text ends in a newline, for example when Enter is
        // pressed at the end of the comment.
        commentEditText.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0 && s.subSequence(s.length() - 1, s.length()).toString().equalsIgnoreCase("\n")) {
                    Utils.hideKeyboard(commentEditText);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        return view;
    }

    /**
     * Builds the choices in a fixed order: NO_OPERATION always, TAKE_MONEY only when this is not
     * the first step, and BUYOUT only when allowed. Example: first step with buyout allowed gives
     * [NO_OPERATION, BUYOUT]; a later step without buyout gives [NO_OPERATION, TAKE_MONEY].
     */
    private List<MoneyOperation> getAvailableMoneyOperations(boolean first, boolean buyoutAllowed)
    {
        List<MoneyOperation> availableMoneyOperations = new ArrayList<MoneyOperation>();
        availableMoneyOperations.add(MoneyOperation.NO_OPERATION);

        if (!first)
        {
            availableMoneyOperations.add(MoneyOperation.TAKE_MONEY);
        }

        if (buyoutAllowed)
        {
            availableMoneyOperations.add(MoneyOperation.BUYOUT);
        }

        return availableMoneyOperations;
    }

    /**
     * Rounds up to a half-hour boundary. Minutes 0–30 become :30, so 14:00 and 14:10 give 14:30
     * and 14:30 stays. Minutes 31–59 give the next full hour, so 14:45 gives 15:00. In hour 23,
     * minutes above 30 are left as they are, so 23:45 stays 23:45, because moving to the next hour
     * would wrap. Seconds and milliseconds are not touched, so 14:10:25 gives 14:30:25.
     */
    @NonNull
    private LocalTime getRoundTime(LocalTime newStartTime)
    {
        if (newStartTime.getMinuteOfHour() >= 0 && newStartTime.getMinuteOfHour() <= 30)
        {
            newStartTime = newStartTime.withMinuteOfHour(30);
        }
        else
        {
            if (newStartTime.getHourOfDay() != 23)
            {
                newStartTime = newStartTime.withHourOfDay(newStartTime.getHourOfDay() + 1).withMinuteOfHour(0);
            }
        }
        return newStartTime;
    }

    /**
     * A from item with a null time is one of the extra choices rather than a clock time. Today,
     * the till picker then starts at now rounded by getRoundTime; on other days its start hour is
     * reset. A real from time makes the till picker start 30 minutes later, for example 10:00
     * gives 10:30. Joda LocalTime wraps past midnight, so 23:45 gives 00:15.
     */
    OnItemSelectedListener<TimePicker.Time> fromTimeSelectedListener = new OnItemSelectedListener<TimePicker.Time>() {
        @Override
        public void onItemSelected(final TimePicker.Time item) {

            if (item.getTime() == null)
            {
                if (datePicker.isToday())
                {
                    // если sinceTime = "не важно", то подставить на tillTime текущее время
                    LocalTime newStartTime = LocalTime.now();
                    newStartTime = getRoundTime(newStartTime);
                    tillTimePicker.setStartTime(newStartTime);
                }
                else
                {
                    tillTimePicker.resetStartHour();
                }
            }
            else
            {
                // иначе - на sinceTime + 30 минут
                tillTimePicker.setStartTime(item.getTime().plusMinutes(30));
            }

            // Continues the guided chain to the till dialog only when no till time is set yet and
            // the locale is not IN.
            if (tillTimePicker.getItem() == null && BaseLocale.not(Locale.IN))
            {
                tillTimePicker.showPickDialog();
            }
        }
    };

    /**
     * After a till time is picked, focus moves to the comment and the keyboard is shown, but only
     * if the comment is still empty, so existing text is not interrupted.
     */
    OnItemSelectedListener<TimePicker.Time> tillTimeSelectedListener = new OnItemSelectedListener<TimePicker.Time>() {
        @Override
        public void onItemSelected(TimePicker.Time item) {
            if (TextUtils.isEmpty(commentEditText.getEditText().getText()))
            {
                commentEditText.setFocus();
                Utils.showKeyboard(commentEditText);
            }
        }
    };

    /**
     * Launches the system contact picker restricted to phone entries; the result comes back
     * through onActivityResult with the PICK_CONTACT request code.
     */
    private View.OnClickListener chooseFromContactsListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent contactPickerIntent = new Intent(Intent.ACTION_PICK,ContactsContract.PhoneLookup.CONTENT_FILTER_URI);
            contactPickerIntent.setType("vnd.android.cursor.dir/phone");
            startActivityForResult(contactPickerIntent, PICK_CONTACT);
        }
    };

    /**
     * Request code that onActivityResult matches to recognise the contact-picker result.
     */
    private static final int PICK_CONTACT = 101;

    /**
     * Handles only the contact-picker result with RESULT_OK. It reads the first row of the
     * returned URI and tries the "number" column first, then Phone.NUMBER; a missing column is
     * logged and the next lookup is tried. The cursor is closed before the number is used. A found
     * number is converted to the locale's local form and written into the masked phone field.
     */
    @Override
    public void onActivityResult(int reqCode, int resultCode, Intent data) {
        super.onActivityResult(reqCode, resultCode, data);
        if (reqCode == PICK_CONTACT && resultCode == Activity.RESULT_OK) {
            Uri contactData = data.getData();
            Cursor cursor = getActivity().getContentResolver().query(contactData, null, null, null, null);
            cursor.moveToFirst();
            String number = null;
            try {
                number = cursor.getString(cursor.getColumnIndexOrThrow("number"));
            } catch (Exception e) {
                Log.e(e.getMessage());
            }
            if (number == null) {
                try {
                    number = cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.NUMBER));
                } catch (Exception e) {
                    Log.e(e.getMessage());
                }
            }
            cursor.close();
            if (number != null) {
                phoneEditText.setMaskedText(LocaleFactory.getInstance().getPhoneNumberUtils().toLocalForm(number));
            }
        }
    }

    /**
     * No analytics screen name is supplied for this fragment.
     */
    @Override
    protected String getAnalyticsScreenName() {
        return null;
    }

    /**
     * Registers each widget as the watcher of its Step field, which keeps the step's values in
     * sync with the UI; apartment number and earnings are registered even when their widgets are
     * hidden.
     */
    @Override
    protected void addObserver(Step step)
    {
        step.addFieldWatcher(Field.COMMENT, commentEditText);
        step.addFieldWatcher(Field.PHONE, phoneEditText);
        step.addFieldWatcher(Field.CONTACT_PERSON, contactPersonEditText);
        step.addFieldWatcher(Field.INNER_ORDER_NUMBER, innerNumberEditText);
        step.addFieldWatcher(Field.ADDRESS_ARRIVE_DATE, datePicker);

        step.addFieldWatcher(Field.ADDRESS, titledAddressPicker);
        step.addFieldWatcher(Field.ADDRESS_ARRIVE_TIME_SINCE, fromTimePicker);
        step.addFieldWatcher(Field.ADDRESS_ARRIVE_TIME_UNTIL, tillTimePicker);
        step.addFieldWatcher(Field.MONEY_OPERATION, moneyOperationPicker);
        step.addFieldWatcher(Field.ADDRESS_EARNINGS, earningsEditText);
        step.addFieldWatcher(Field.APARTMENT_NUMBER, apartmentNumberEditText);
    }

    @Override
    protected void removeObservers(Step step) {
    }

    /**
     * Recomputes the earliest selectable from/till times and the extra choices (NOW,
     * DOESNT_MATTER) of both pickers. It does nothing when no date is set or for a DELIVERY step.
     * First step: the rules depend on whether the date is today. Later steps: date and times are
     * bounded by the first step's values. A non-null minAllowedTime is applied last and wins for
     * the from picker.
     */
    @Override
    public void checkDateTimeRules()
    {
        if (datePicker.getDate() == null || step.getStepType() == StepType.DELIVERY)
        {
            return;
        }

        // Midnight is the default start whenever no rule below sets a later one.
        LocalTime startTime = new LocalTime(0, 0, 0, 0);
        if (isFirstStep())
        {
            if (datePicker.isToday())
            {
                // Example: now 14:10 plus 30 minutes is 14:40, which getRoundTime turns into
                // 15:00, the earliest from time offered.
                LocalTime now = LocalTime.now();
                LocalTime newStartTime = now.plusMinutes(30);

                newStartTime = getRoundTime(newStartTime);
                // если сегодня -> sincetime если не выбран = текущее время +30 минут (минуты: если от 00 до 30, то округляем до 30, иначе до следующего часа)
                fromTimePicker.setStartTime(newStartTime);

                // настроить тилтайм. если sinceTime выбран = от него (настроить на время +30 минут)
                LocalTime fromTime = fromTimePicker.getTime();
                // The till picker starts 30 minutes after the chosen from time, or after the
                // computed start if none is chosen: 15:00 gives 15:30.
                tillTimePicker.setStartTime(fromTime == null ? newStartTime.plusMinutes(30) : fromTime.plusMinutes(30));
            }
            else
            {
                // если завтра -> sincetime не выбран = от 0:00
                fromTimePicker.setStartTime(startTime);

                // если из времени выбран = стартовое с 0:00 + 30 минут
                tillTimePicker.setStartTime(startTime.plusMinutes(30));
            }

            // если расчетная дата = сегодня -> сделать дополнительное поле "Как можно скорее"
            if (datePicker.isToday())
            {
                // On today's date the from picker offers NOW as an extra choice, while the till
                // picker offers DOESNT_MATTER.
                fromTimePicker.setAdditionalTimeParam(TimePicker.AdditionalTimeParam.NOW);
                tillTimePicker.setAdditionalTimeParam(TimePicker.AdditionalTimeParam.DOESNT_MATTER);
            }
            else
            {
                // если завтра -->, поле не нужно
                fromTimePicker.setAdditionalTimeParam(TimePicker.AdditionalTimeParam.DOESNT_MATTER);
                tillTimePicker.setAdditionalTimeParam(TimePicker.AdditionalTimeParam.DOESNT_MATTER);
            }
        }
        else
        {
            // isLastAddressStep comes from the base class; for the last address step the till
            // picker gets no extra choice.
            if (isLastAddressStep)
            {
                tillTimePicker.setAdditionalTimeParam(null);
            }

            // если дата меньше даты первого экрана -> выставить на дату первого экрана
            LocalDate date = (LocalDate) firstStep.getValue(Field.ADDRESS_ARRIVE_DATE);
            // A later stop cannot be dated before the first stop. The date is raised to the first
            // step's date, both on the picker and in this step's stored value.
            if (datePicker.getDate().isBefore(date))
            {
                datePicker.setDate(date);
                step.setValue(Field.ADDRESS_ARRIVE_DATE, date);
            }

            // The first step's from time is read here and checked only when the dates match.
            TimePicker.Time sinceTimeFirstStep = (TimePicker.Time) firstStep.getValue(Field.ADDRESS_ARRIVE_TIME_SINCE);

            // Same date as the first stop: a chosen first-step from time of 12:00 gives a start of
            // 12:30 and a till start of 13:00. With no first-step time and today's date, the start
            // is now plus 30 minutes, rounded. Any other case keeps midnight.
            if (datePicker.getDate().isEqual(date))
            {
                //если время с предыдущего экрана выбрано
                if (sinceTimeFirstStep.getTime() != null)
                {
                    //выставляем получившемуся времени на 30 мин больше
                    if (sinceTimeFirstStep.getTime() != null)
                        startTime = sinceTimeFirstStep.getTime().plusMinutes(30);
                }
                else if (datePicker.isToday())
                {
                    //Сегодня
                    startTime = getRoundTime(new LocalTime(DateTime.now().plusMinutes(30)));
                }
            }
            // The till start always follows the from start by 30 minutes in this branch.
            fromTimePicker.setStartTime(startTime);

            tillTimePicker.setStartTime(startTime.plusMinutes(30));

            if (datePicker.isToday())
            {
                fromTimePicker.setAdditionalTimeParam(TimePicker.AdditionalTimeParam.NOW);
            }
            else
            {
                fromTimePicker.setAdditionalTimeParam(TimePicker.AdditionalTimeParam.DOESNT_MATTER);
            }
        }

        // The external bound moves only the from picker's start, to minAllowedTime plus 30
        // minutes; the till start computed above is left as it is.
        if (minAllowedTime != null && minAllowedTime.getTime() != null)
        {
            fromTimePicker.setStartTime(minAllowedTime.getTime().plusMinutes(30));
        }

    }

    @Override
    public void onFragmentSelected() {
    }

    /**
     * Copies each stored field into its widget using the null-tolerant set*Safe helpers from the
     * base class. checkDateTimeRules runs only after the date and times are restored, so it works
     * on the stored date. The earnings visibility then repeats the money-operation listener's rule
     * for the stored operation.
     */
    @Override
    public void initFromStep(Step step) {
        //Initial UI data
        setTextSafe(commentEditText, step.getValue(Field.COMMENT));
        setTextSafe(phoneEditText, step.getValue(Field.PHONE));
        setTextSafe(contactPersonEditText, step.getValue(Field.CONTACT_PERSON));
        setTextSafe(innerNumberEditText, step.getValue(Field.INNER_ORDER_NUMBER));
        setDateSafe(datePicker, step.getValue(Field.ADDRESS_ARRIVE_DATE));
        setValueSafe(fromTimePicker, step.getValue(Field.ADDRESS_ARRIVE_TIME_SINCE));
        setValueSafe(tillTimePicker, step.getValue(Field.ADDRESS_ARRIVE_TIME_UNTIL));

        setValueSafe(titledAddressPicker, step.getValue(Field.ADDRESS));

        setValueSafe(moneyOperationPicker, step.getValue(Field.MONEY_OPERATION));
        setTextSafe(earningsEditText, step.getValue(Field.ADDRESS_EARNINGS));
        setTextSafe(apartmentNumberEditText, step.getValue(Field.APARTMENT_NUMBER));

        checkDateTimeRules();

        if (MoneyOperation.BUYOUT.equals(step.getValue(Field.MONEY_OPERATION)) || MoneyOperation.TAKE_MONEY.equals(step.getValue(Field.MONEY_OPERATION)))
        {
            earningsEditText.setVisibility(View.VISIBLE);
        }
        else
        {
            earningsEditText.setVisibility(View.GONE);
        }
    }

    /**
     * Shows each validation error on the widget for its field. For address and apartment the error
     * goes on the inner EditText. Fields with no case here, such as comment or contact person, are
     * ignored. Several errors for one field leave the last one shown.
     */
    @Override
    public void setFillErrors(List<FillErrors.Error> errors) {
        for (FillErrors.Error error : errors)
        {
            switch (error.getField())
            {
                case ADDRESS:
                    titledAddressPicker.getEditText().setError(error.getDescription());
                    break;
                case PHONE:
                    phoneEditText.setError(error.getDescription());
                    break;
                case ADDRESS_ARRIVE_DATE:
                    datePicker.setError(error.getDescription());
                    break;
                case ADDRESS_ARRIVE_TIME_UNTIL:
                    tillTimePicker.setError(error.getDescription());
                    break;
                case ADDRESS_ARRIVE_TIME_SINCE:
                    fromTimePicker.setError(error.getDescription());
                    break;
                case ADDRESS_EARNINGS:
                    earningsEditText.setError(error.getDescription());
                    break;
                case APARTMENT_NUMBER:
                    apartmentNumberEditText.getEditText().setError(error.getDescription());
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Only stored here; it has no effect until the next checkDateTimeRules call, for example from
     * a date selection or initFromStep.
     */
    public void setMinAllowedTime(TimePicker.Time minAllowedTime) {
        this.minAllowedTime = minAllowedTime;
    }

}
