/*
 * Shows and edits the current user's passport data. The five text fields are registered in the
 * tracked fields map. The two date pickers are not in that map: their selection listeners mark
 * BIRTH_DATE or PASSPORT_ISSUE_DATE as modified, and getChangedFields adds their formatted values
 * to the base result. Under the MX locale the issue date picker and the issuer field are hidden.
 */
package com.zenberel.delivery.client.ui.profile;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenberel.delivery.client.R;
import com.zenberel.delivery.client.localization.BaseLocale;
import com.zenberel.delivery.client.localization.Locale;
import com.zenberel.delivery.client.model.AuthorizationManager;
import com.zenberel.delivery.client.ui.utils.EditTextPlus;
import com.zenberel.delivery.client.ui.utils.pickers.DatePicker;

import java.util.EnumMap;
import java.util.HashMap;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class PassportDataFragment extends BaseProfileFragment
{
    private EditTextPlus nameEditText;
    private EditTextPlus surnameEditText;
    private EditTextPlus passportNumberEditText;
    private EditTextPlus passportIssuerEditText;
    private EditTextPlus passportAddressEditText;
    private DatePicker issueDatePicker;
    private DatePicker birthDatePicker;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.passport_data_fragment, container, false);

        nameEditText = (EditTextPlus)rootView.findViewById(R.id.nameEditText);
        surnameEditText = (EditTextPlus)rootView.findViewById(R.id.surnameEditText);
        passportNumberEditText = (EditTextPlus)rootView.findViewById(R.id.passportNumberEditText);
        passportIssuerEditText = (EditTextPlus)rootView.findViewById(R.id.passportIssuerEditText);
        passportAddressEditText = (EditTextPlus)rootView.findViewById(R.id.passportAddressEditText);
        issueDatePicker = (DatePicker)rootView.findViewById(R.id.passportIssueDatePicker);
        birthDatePicker = (DatePicker)rootView.findViewById(R.id.birthDatePicker);
        // Both pickers reject future dates, offer dates from 1 January 1910 onward and display
        // them day-first, for example 05.03.1990.
        issueDatePicker.setAllowFuture(false);
        birthDatePicker.setAllowFuture(false);
        DateTimeFormatter formater = DateTimeFormat.forPattern("dd.MM.YYYY");
        issueDatePicker.setFormatter(formater);
        birthDatePicker.setFormatter(formater);
        issueDatePicker.setStartDate(new LocalDate(1910, 1, 1));
        birthDatePicker.setStartDate(new LocalDate(1910, 1, 1));
        // Only the visibility changes under MX; the issuer field is still filled by update and
        // stays in the tracked map.
        if (BaseLocale.is(Locale.MX))
        {
            issueDatePicker.setVisibility(View.GONE);
            passportIssuerEditText.setVisibility(View.GONE);
        }

        // update fills the views before initTrackedFields, so the loaded values become the
        // baseline. The date listeners are attached only afterwards, so setting the stored dates
        // does not mark either date as modified.
        update();
        initTrackedFields();

        birthDatePicker.addOnDateSelectedListener(new DatePicker.OnDateSelectedListener() {
            @Override
            public void onDateSelected(LocalDate selectedDate) {
                changedFields.addModifiedField(Field.BIRTH_DATE);
            }
        });
        issueDatePicker.addOnDateSelectedListener(new DatePicker.OnDateSelectedListener() {
            @Override
            public void onDateSelected(LocalDate selectedDate) {
                changedFields.addModifiedField(Field.PASSPORT_ISSUE_DATE);
            }
        });

        return rootView;
    }

    /**
     * Starts from the base result and, for each date field marked as modified, reads the picker's
     * LocalDate, converts it to milliseconds and prints it with formatter. A date the user never
     * picked is left out; for example, choosing only a birth date adds a BIRTH_DATE entry and no
     * PASSPORT_ISSUE_DATE entry.
     */
    protected HashMap<Field, Object> getChangedFields() {
        HashMap<Field, Object> result = super.getChangedFields();

        for (Field field: changedFields.getModifiedFields()) {
            if (field.equals(Field.PASSPORT_ISSUE_DATE)) {
                result.put(Field.PASSPORT_ISSUE_DATE, formatter.print(issueDatePicker.getDate().toDate().getTime()));
            }

            if (field.equals(Field.BIRTH_DATE)) {
                result.put(Field.BIRTH_DATE, formatter.print(birthDatePicker.getDate().toDate().getTime()));
            }

        }

        return result;
    }

    @Override
    protected void initTrackedFields()
    {
        fields = new EnumMap<Field, View>(Field.class);

        // Only text fields go into the map; the two dates are tracked through the picker
        // listeners.
        fields.put(Field.PASSPORT_NAME, nameEditText);
        fields.put(Field.PASSPORT_SURNAME, surnameEditText);
        fields.put(Field.PASSPORT_NUMBER, passportNumberEditText);
        fields.put(Field.PASSPORT_ISSUER, passportIssuerEditText);
        fields.put(Field.PASSPORT_ADDRESS, passportAddressEditText);

        initChangedFields();
    }

    @Override
    public String getTitle()
    {
        return getAppContext().getString(R.string.passport_data_title);
    }

    @Override
    public Integer getNavigationIcon()
    {
        return R.drawable.ic_arrow_back;
    }

    @Override
    protected void update()
    {
        currentUser = AuthorizationManager.getInstance().getCurrentUser();
        nameEditText.setText(currentUser.getPassportName());
        surnameEditText.setText(currentUser.getPassportSurname());
        passportNumberEditText.setText(currentUser.getPassportNumber());
        passportIssuerEditText.setText(currentUser.getPassportIssuer());
        // The pickers take the user's stored dates here, before any listener is attached.
        issueDatePicker.setDate(currentUser.getPassportIssueDate());
        birthDatePicker.setDate(currentUser.getBirthDate());
        passportAddressEditText.setText(currentUser.getPassportAddress());
    }

    @Override
    protected String getAnalyticsScreenName() {
        return "passport_settings_screen";
    }
}
