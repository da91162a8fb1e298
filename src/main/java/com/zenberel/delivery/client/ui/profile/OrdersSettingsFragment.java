/*
 * Edits a customer's order defaults, which are kept in two stores. The courier comment, order
 * contents, payment data and push flag stay on the device in the ORDER_SETTINGS shared
 * preferences: onResume loads them and onPause writes them back. The two email checkboxes mirror
 * the current user and are handed to the base profile fragment as tracked fields. onCreateView
 * calls update before initTrackedFields, so the checkboxes already hold the user's values when
 * tracking starts.
 */
package com.zenberel.delivery.client.ui.profile;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenberel.delivery.client.R;
import com.zenberel.delivery.client.model.AuthorizationManager;
import com.zenberel.delivery.client.ui.utils.CheckBoxWithHint;
import com.zenberel.delivery.client.ui.utils.EditTextPlus;

import java.util.EnumMap;

public class OrdersSettingsFragment extends BaseProfileFragment
{
    /**
     * Name of the shared preferences file; the keys below are the entries that onResume reads and
     * onPause writes.
     */
    public static final String ORDER_SETTINGS = "ORDER_SETTINGS";
    public static final String COMMENT_FOR_COURIER_PREF = "COMMENT_FOR_COURIER_PREF";
    public static final String ORDER_CONTENTS_PREF = "ORDER_CONTENTS_PREF";
    public static final String PAYMENT_DATA_PREF = "PAYMENT_DATA_PREF";
    public static final String EMAIL_NEWS_PREF = "EMAIL_NEWS_PREF";
    public static final String EMAIL_NOTIFICATIONS_PREF = "EMAIL_NOTIFICATIONS_PREF";
    /**
     * The push flag lives only in local preferences and is not a tracked field; it defaults to
     * false when no value has been saved.
     */
    public static final String PUSH_NOTIFICATIONS_PREF = "PUSH_NOTIFICATIONS_PREF";

    private EditTextPlus commentForCourierEditText;
    private EditTextPlus orderContentsEditText;
    private EditTextPlus paymentDataEditText;
    private CheckBoxWithHint emailNewsCheckbox;
    private CheckBoxWithHint emailNotificationsCheckbox;
    private CheckBoxWithHint pushNotificationsCheckbox;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.orders_settings_fragment, container, false);

        commentForCourierEditText = (EditTextPlus)rootView.findViewById(R.id.commentToCourier);
        orderContentsEditText = (EditTextPlus)rootView.findViewById(R.id.orderContents);
        paymentDataEditText = (EditTextPlus)rootView.findViewById(R.id.requisites);
        emailNotificationsCheckbox = (CheckBoxWithHint)rootView.findViewById(R.id.notificationsByEmailCheckBox);
        emailNewsCheckbox = (CheckBoxWithHint)rootView.findViewById(R.id.newsByEmailCheckBox);
        pushNotificationsCheckbox = (CheckBoxWithHint)rootView.findViewById(R.id.pushNotificationsCheckBox);

        update();
        initTrackedFields();

        return rootView;
    }

    @Override
    public void onResume()
    {
        super.onResume();

        // Runs on every resume, so values saved at the last pause reappear. A key that is missing
        // gives an empty string or false.
        SharedPreferences sharedPref = getContext().getSharedPreferences(ORDER_SETTINGS, Context.MODE_APPEND);
        commentForCourierEditText.setText(sharedPref.getString(COMMENT_FOR_COURIER_PREF, ""));
        orderContentsEditText.setText(sharedPref.getString(ORDER_CONTENTS_PREF, ""));
        paymentDataEditText.setText(sharedPref.getString(PAYMENT_DATA_PREF, ""));
        pushNotificationsCheckbox.setChecked(sharedPref.getBoolean(PUSH_NOTIFICATIONS_PREF, false));
    }

    @Override
    protected void initTrackedFields()
    {
        // Only the inner CheckBox views of the two email options are tracked. The text fields and
        // the push checkbox are handled through preferences instead.
        fields = new EnumMap<Field, View>(Field.class);

        fields.put(Field.EMAIL_NEWS, emailNewsCheckbox.getCheckBox());
        fields.put(Field.EMAIL_NOTIFICATIONS, emailNotificationsCheckbox.getCheckBox());

        // Called after the map is filled, so change tracking covers both entries.
        initChangedFields();
    }

    @Override
    public void onPause()
    {
        super.onPause();

        SharedPreferences sharedPref = getContext().getSharedPreferences(ORDER_SETTINGS, Context.MODE_APPEND);

        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString(COMMENT_FOR_COURIER_PREF, commentForCourierEditText.getText().toString());
        editor.putString(ORDER_CONTENTS_PREF, orderContentsEditText.getText().toString());
        editor.putString(PAYMENT_DATA_PREF, paymentDataEditText.getText().toString());
        editor.putBoolean(PUSH_NOTIFICATIONS_PREF, pushNotificationsCheckbox.isChecked());
        // commit writes synchronously, so the values are stored before the fragment goes on past
        // the pause.
        editor.commit();
    }

    @Override
    protected void update()
    {
        // currentUser is fetched again on every update, and the email checkboxes take the user's
        // current flags.
        currentUser = AuthorizationManager.getInstance().getCurrentUser();
        emailNotificationsCheckbox.setChecked(currentUser.isEmailNotificationsEnabled());
        emailNewsCheckbox.setChecked(currentUser.isEmailNewsEnabled());
    }

    @Override
    public String getTitle()
    {
        return getAppContext().getString(R.string.orders_settings_title);
    }

    @Override
    public Integer getNavigationIcon()
    {
        return R.drawable.ic_arrow_back;
    }

    @Override
    protected String getAnalyticsScreenName() {
        return "order_settings_screen";
    }
}
