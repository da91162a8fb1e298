/*
 * Runs the region choice as a loop around one RegionSelectDialog. With regions cached the dialog
 * opens at once, else a forced reload is awaited in onUpdated. Each close goes through
 * onRegionDialogClosed, which sends the pick, hands over to the custom city screen, reopens the
 * dialog or cancels; a failed send reopens it too.
 */
package com.zenberel.delivery.client.ui.select_region;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.zenberel.delivery.client.api.Error;
import com.zenberel.delivery.client.api.Response;
import com.zenberel.delivery.client.api.tasks.OnTaskListener;
import com.zenberel.delivery.client.api.tasks.SetRegionTask;
import com.zenberel.delivery.client.model.Region;
import com.zenberel.delivery.client.model.ServerSettings;
import com.zenberel.delivery.client.model.UpdatableModel;
import com.zenberel.delivery.client.ui.BaseActivity;
import com.zenberel.delivery.client.ui.profile.RegionSelectDialog;
import com.zenberel.delivery.client.ui.service.ServiceActivity;

import java.util.List;

/**
 * The region choice: the regions of the server settings in a {@link RegionSelectDialog}, the one
 * picked sent to the server. On the first choice the region must be picked (or, with "not listed",
 * the city asked for); later the choice may be left as it is.
 */
public class SelectRegionActivity extends BaseActivity implements UpdatableModel.UpdateListener<ServerSettings> {

    private static final String EXTRA_FIRST_SELECT = "INTENT_PARAM_FIRST_SELECT";
    private static final String EXTRA_SKIP_ONBOARDING = "INTENT_PARAM_SHOULD_SKIP_ONBOARDING";

    private RegionSelectDialog dialog;

    public static Intent createIntent(Context context, boolean firstSelect, boolean skipOnboarding) {
        Intent intent = new Intent(context, SelectRegionActivity.class);
        intent.putExtra(EXTRA_FIRST_SELECT, firstSelect);
        intent.putExtra(EXTRA_SKIP_ONBOARDING, skipOnboarding);
        return intent;
    }

    public static void launch(Context context, boolean firstSelect, boolean skipOnboarding) {
        context.startActivity(createIntent(context, firstSelect, skipOnboarding));
    }

    /**
     * A launch without the extra counts as a later choice, which may be cancelled.
     */
    private boolean isFirstSelect() {
        return getIntent().getBooleanExtra(EXTRA_FIRST_SELECT, false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRootScreen(true);
        ServerSettings settings = ServerSettings.getInstance();
        // Registered before update is asked for, so the result's onUpdated call can't be missed.
        settings.addListener(this);
        List<Region> regions = settings.getRegions();
        // No regions yet: the dialog waits for onUpdated.
        if (regions == null || regions.isEmpty()) {
            settings.update(true);
        } else if (savedInstanceState == null || getSupportFragmentManager().getFragments().isEmpty()) {
            showRegions();
        }
    }

    @Override
    protected void onDestroy() {
        ServerSettings.getInstance().removeListener(this);
        // A dialog still showing when the activity is destroyed would leak its window.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        super.onDestroy();
    }

    private void showRegions() {
        // Keeps a second dialog from opening, for example when onUpdated arrives while one is up,
        // and keeps one off a finishing activity.
        if (isFinishing() || (dialog != null && dialog.isShowing())) {
            return;
        }
        ServerSettings settings = ServerSettings.getInstance();
        final boolean firstSelect = isFirstSelect();
        dialog = new RegionSelectDialog(this, settings.getRegions(), settings.getCurrentRegion(), firstSelect,
                null, this::onRegionDialogClosed);
        dialog.show();
    }

    private void onRegionDialogClosed() {
        Region region = dialog.getSelectedItem();
        if (region != null) {
            setRegion(region);
        } else if (isFirstSelect() && dialog.isUnknownRegionSelected()) {
            // "Not listed": the city is asked for instead.
            startActivity(new Intent(this, ServiceActivity.class)
                    .putExtra("SERVICE_TYPE", ServiceActivity.ServiceType.SELECT_CUSTOM_REGION.ordinal()));
            // The ordinal, 4, is what ServiceActivity maps back to SelectCustomRegionFragment;
            // finishing keeps back from returning to the dialog.
            finish();
        } else if (isFirstSelect()) {
            // The first choice can't be left without a region.
            showRegions();
        } else {
            // Only a later choice gets here: the caller sees RESULT_CANCELED and the region stays
            // as it was.
            setResult(Activity.RESULT_CANCELED);
            finish();
        }
    }

    private void setRegion(Region region) {
        // Any completion counts as success; a failure reopens the dialog, so the person retries
        // or, on a later choice, cancels.
        SetRegionTask task = new SetRegionTask(region.getRegionId(), this);
        task.addOnTaskListener(new OnTaskListener() {
            @Override
            public void onTaskComplete(Response response) {
                setResult(Activity.RESULT_OK);
                finish();
            }

            @Override
            public void onTaskFailed(Response response) {
                showRegions();
            }
        });
        task.execute();
    }

    @Override
    public void updateStarted(ServerSettings updatableModel, boolean force) {
    }

    @Override
    public void onUpdated(ServerSettings updatableModel, boolean success, List<Error> errors) {
        // The success flag and errors are not read: only whether regions exist now decides, so a
        // failed reload with regions still cached shows the dialog.
        List<Region> regions = updatableModel.getRegions();
        if (regions != null && !regions.isEmpty()) {
            showRegions();
        } else if (!isFirstSelect()) {
            finish();
        } else if (!isFinishing()) {
            // No regions to pick from: the city is asked for instead.
            startActivity(new Intent(this, ServiceActivity.class)
                    .putExtra("SERVICE_TYPE", ServiceActivity.ServiceType.SELECT_CUSTOM_REGION.ordinal()));
            finish();
        }
    }
}
