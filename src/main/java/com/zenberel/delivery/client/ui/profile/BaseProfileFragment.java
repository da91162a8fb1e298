/*
 * Serves as the base for profile-editing screens. Subclasses fill fields with one view per Field
 * and then call initChangedFields, which attaches ChangedFields watchers to those views. The first
 * edit reveals a Save button placed in the toolbar. Save sends only the modified values through
 * ChangeProfileTask, and on success forces a reload of the current user. The resulting onUpdated
 * calls the subclass update(), clears the tracked changes and hides the button. Back with unsaved
 * changes asks for confirmation. The fragment listens to the current user only between onResume
 * and onPause.
 */
package com.zenberel.delivery.client.ui.profile;

import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.zenberel.delivery.client.R;
import com.zenberel.delivery.client.api.Response;
import com.zenberel.delivery.client.api.tasks.ChangeProfileTask;
import com.zenberel.delivery.client.api.tasks.OnTaskListener;
import com.zenberel.delivery.client.model.AuthorizationManager;
import com.zenberel.delivery.client.model.UpdatableModel;
import com.zenberel.delivery.client.model.User;
import com.zenberel.delivery.client.ui.BaseFragment;
import com.zenberel.delivery.client.ui.alerts.Messenger;
import com.zenberel.delivery.client.ui.utils.CheckBoxWithHint;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;

import org.joda.time.format.DateTimeFormatter;
import org.joda.time.format.ISODateTimeFormat;

public abstract class BaseProfileFragment extends BaseFragment implements UpdatableModel.UpdateListener<User>, ChangedFields.FieldChangeListener {

    /**
     * Uses the ISO date-time format without milliseconds; it is static, so all instances share it.
     */
    protected static DateTimeFormatter formatter = ISODateTimeFormat.dateTimeNoMillis();

    protected User currentUser;
    protected Button doneButton;
    protected ChangedFields changedFields;
    /**
     * Must be filled before initChangedFields and before any back press or save. Only views in
     * this map are tracked and sent, and EnumMap walks its keys in Field declaration order.
     */
    protected EnumMap<Field, View> fields;

    /**
     * On success the user model is reloaded with force, which leads to onUpdated. On failure
     * nothing happens, so the Save button and the tracked changes stay as they were.
     */
    OnTaskListener changeProfileListener = new OnTaskListener() {
        @Override
        public void onTaskComplete(Response response) {
            currentUser.update(true);
        }

        @Override
        public void onTaskFailed(Response response) {

        }
    };

    @Override
    public void onResume() {
        super.onResume();
        currentUser = AuthorizationManager.getInstance().getCurrentUser();
        // There may be no logged-in user; then no listener is added, and a successful save's
        // currentUser.update would throw.
        if (currentUser != null) {
            currentUser.addListener(this);
        }
        // A new button is inflated and hidden on every resume. changedFields is not reset here, so
        // earlier edits stay tracked even though the button stays hidden until the next change.
        doneButton = (Button) LayoutInflater.from(getContext()).inflate(R.layout.text_button, null);
        doneButton.setText(getActivity().getString(R.string.profile_save));
        doneButton.setVisibility(View.GONE);
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                acceptChanges();
            }
        });
        // activity is a BaseFragment field; the toolbar slot receives the new button on every
        // resume.
        activity.setRightToolbarView(doneButton);
    }

    @Override
    public void onPause() {
        super.onPause();
        currentUser = AuthorizationManager.getInstance().getCurrentUser();
        if (currentUser != null) {
            // Removing the listener keeps the user model from calling this fragment while it is
            // paused.
            currentUser.removeListener(this);
        }
    }

    @Override
    public boolean onBackPress() {
        // Returning false leaves the back press to the caller; true consumes it and shows the
        // confirmation instead.
        if (!changedFields.hasChanges()) {
            return false;
        } else {
            Messenger.MessageBuilder messageBuilder = new Messenger.MessageBuilder();
            messageBuilder.setTitle(R.string.profile_exit_no_save);
            messageBuilder.setMessage(R.string.sure_to_exit_without_saving);
            messageBuilder.setPositiveButton(R.string.profile_exit_no_save, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // By the time the button is tapped the fragment may be detached, and then
                    // getActivity returns null.
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                }
            });
            messageBuilder.setNegativeButton(R.string.cancel, null);
            messageBuilder.create().show();
            return true;
        }
    }

    protected abstract void initTrackedFields();

    protected abstract void update();

    /**
     * Each view gets a watcher by type: an EditText tracks text, and a CheckBoxWithHint tracks its
     * inner CheckBox. Views of any other type are not tracked.
     */
    protected void initChangedFields() {
        changedFields = new ChangedFields(this);
        for (Field field : fields.keySet()) {
            if (fields.get(field) instanceof EditText) {
                changedFields.addTextWatcher(field, (EditText) fields.get(field));
            }
            if (fields.get(field) instanceof CheckBoxWithHint) {
                changedFields.addCheckBoxWatcher(field, ((CheckBoxWithHint) fields.get(field)).getCheckBox());
            }
            if (fields.get(field) instanceof CheckBox) {
                changedFields.addCheckBoxWatcher(field, (CheckBox) fields.get(field));
            }
        }
    }

    protected void acceptChanges() {
        // The map holds only modified fields. The button that calls this is shown only after a
        // change, but a tracked field without a view gives an empty map.
        ChangeProfileTask changeProfileTask = new ChangeProfileTask(getChangedFields(), getContext());
        changeProfileTask.addOnTaskListener(changeProfileListener);
        changeProfileTask.execute();
    }

    protected HashMap<Field, Object> getChangedFields() {
        HashMap<Field, Object> changedFieldsValues = new HashMap<>();
        for (Field field : changedFields.getModifiedFields()) {
            // A field can be marked modified without a view in fields, for example through
            // addModifiedField; such fields are skipped. EditText values are sent as String and
            // check boxes as Boolean.
            if (fields.get(field) == null) {
                continue;
            }
            if (fields.get(field) instanceof EditText) {
                changedFieldsValues.put(field, ((EditText) fields.get(field)).getText().toString());
            }
            if (fields.get(field) instanceof CheckBoxWithHint) {
                changedFieldsValues.put(field, ((CheckBoxWithHint) fields.get(field)).getCheckBox().isChecked());
            }
            if (fields.get(field) instanceof CheckBox) {
                changedFieldsValues.put(field, ((CheckBox) fields.get(field)).isChecked());
            }
        }
        return changedFieldsValues;
    }

    @Override
    public void OnFieldChanged() {
        // This only shows the button and never hides it; hiding happens in onUpdated.
        if (changedFields.hasChanges()) {
            doneButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void updateStarted(User updatableModel, boolean force) {

    }

    @Override
    public void onUpdated(User updatableModel, boolean success, List<com.zenberel.delivery.client.api.Error> errors) {
        // Any successful refresh of the user, not only one started by Save, reloads the views and
        // drops the tracked changes.
        if (success) {
            update();
            // This runs after update(): if update() writes into the tracked views, their watchers
            // mark those fields as modified, and the reset clears that.
            changedFields.reset();
            doneButton.setVisibility(View.GONE);
        }
    }
}
