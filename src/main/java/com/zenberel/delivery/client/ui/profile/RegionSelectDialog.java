/*
 * Shows a dialog that lists the given regions as radio buttons in one RadioGroup. It can add a
 * final "not listed" option, and it pre-checks the button whose id equals the current region's.
 * onCreate inflates the layout, wires the ok button and builds the buttons through initRegions.
 * The map from region id to button lets getSelectedItem turn the checked button id back into a
 * Region, and lets isUnknownRegionSelected find the extra option. The dialog cannot be dismissed
 * by back or outside taps; the ok button closes it by way of the cancel listener and cancel().
 */
package com.zenberel.delivery.client.ui.profile;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatRadioButton;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.zenberel.delivery.client.R;
import com.zenberel.delivery.client.model.Region;
import com.zenberel.delivery.client.ui.utils.TextViewPlus;
import com.zenberel.delivery.client.ui.utils.pickers.OnDialogCancelListener;
import com.zenberel.delivery.client.ui.utils.pickers.segmented.OnItemSelectedListener;
import com.zenberel.utils.DIP;
import com.zenberel.utils.Utils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RegionSelectDialog extends AlertDialog {
    private List<Region> regions;
    private Button okButton;
    private OnItemSelectedListener<Region> listener;
    private OnDialogCancelListener cancelListener;
    private Region currentRegion;
    private boolean autoDismiss = true;
    protected TextViewPlus titleTextView;
    private boolean showUnknownRegion;

    /**
     * Keyed by region id. If two regions share an id, the later button replaces the earlier one
     * here, and getSelectedItem can no longer resolve the earlier button.
     */
    Map<Long, RadioButton> radioButtonHashMap = new HashMap<Long, RadioButton>();

    private RadioGroup radioGroup;

    public RegionSelectDialog(Context context, List<Region> regions, Region currentRegion, boolean showUnknownRegion, OnItemSelectedListener<Region> listener, OnDialogCancelListener dialogCancelListener) {
        super(context);
        this.regions = regions;
        this.listener = listener;
        this.cancelListener = dialogCancelListener;
        this.currentRegion = currentRegion;
        this.showUnknownRegion = showUnknownRegion;
        // Back presses and outside taps do nothing, so the ok button is the only way out that the
        // dialog itself offers.
        setCancelable(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views must be looked up before initRegions runs, because it adds buttons to
        // radioGroup.
        setContentView(R.layout.region_picker_dialog);

        radioGroup = (RadioGroup) findViewById(R.id.radioGroup);
        okButton = (Button) findViewById(R.id.ok);
        titleTextView = (TextViewPlus) findViewById(R.id.titleTextView);
        titleTextView.setText(R.string.pick_region);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cancel listener is optional and is called before cancel() closes the dialog.
                if (cancelListener != null) {
                    cancelListener.onCanceled();
                }
                cancel();
            }
        });
        initRegions();
    }


    private void initRegions() {
        // The top margin is 8 dp converted to pixels and applied above every button, including the
        // first.
        final int margin = DIP.toPx(8);
        for (Region region : regions) {
            AppCompatRadioButton radioButton = new AppCompatRadioButton(getContext());
            // Each button needs a unique id, because RadioGroup tracks the checked button by id
            // and getSelectedItem matches buttons by id.
            radioButton.setId(Utils.generateViewId());
            // getDimension returns pixels, while setTextSize(float) reads its value as sp, so the
            // size goes through DIP.toDp first.
            radioButton.setTextSize(DIP.toDp((int) getContext().getResources().getDimension(R.dimen.radio_button_font_size)));
            RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            radioButtonHashMap.put(region.getRegionId(), radioButton);
            params.setMargins(0, margin, 0, 0);
            radioGroup.addView(radioButton, params);
            radioButton.setText(region.getName());
            // When currentRegion is null or its id is not in the list, no button starts checked.
            if (currentRegion != null && (currentRegion.getRegionId() == region.getRegionId())) {
                radioButton.setChecked(true);
            }
            applyStyle(radioButton);
        }
        if (showUnknownRegion) {
            AppCompatRadioButton radioButton = new AppCompatRadioButton(getContext());
            radioButton.setId(Utils.generateViewId());
            radioButton.setText(getContext().getString(R.string.region_not_listed_above));
            radioButton.setTextSize(DIP.toDp((int) getContext().getResources().getDimension(R.dimen.radio_button_font_size)));
            // -1 marks the "not listed" option, which matches no region
            radioButtonHashMap.put(-1L, radioButton);
            RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, margin, 0, 0);
            applyStyle(radioButton);
            radioGroup.addView(radioButton, params);
        }
    }

    private void applyStyle(AppCompatRadioButton radioButton) {
        // The states are checked in order: not-checked gives dark gray and checked gives dark
        // pink. The minus sign on state_checked means the state is absent.
        ColorStateList colorStateList = new ColorStateList(
                new int[][]{
                        new int[]{-android.R.attr.state_checked},
                        new int[]{android.R.attr.state_checked}
                },
                new int[]{
                        Color.DKGRAY,
                        ContextCompat.getColor(getContext(), R.color.dark_pink)
                }
        );
        radioButton.setSupportButtonTintList(colorStateList);
    }

    public Region getSelectedItem() {
        // RadioGroup gives -1 when nothing is checked, so no button matches and the result is
        // null. The checked "not listed" button finds no region with its -1 key and also ends in
        // null.
        int checked = radioGroup.getCheckedRadioButtonId();
        for (Map.Entry<Long, RadioButton> entry : radioButtonHashMap.entrySet()) {
            if (entry.getValue().getId() == checked) {
                for (Region region :regions) {
                    if (region.getRegionId() == entry.getKey()) {
                        return region;
                    }
                }
            }
        }
        return null;
    }

    /** Whether the "not listed" option is the one chosen. */
    public boolean isUnknownRegionSelected() {
        // When showUnknownRegion was false the option does not exist, so the lookup is null and
        // the answer is false.
        RadioButton unknown = radioButtonHashMap.get(-1L);
        return unknown != null && unknown.isChecked();
    }

    public void setAutoDismiss(boolean autoDismiss) {
        this.autoDismiss = autoDismiss;
    }
}
