/*
 * Holds the weight row's state: the preset weights offered, the chosen preset, a manually typed
 * weight string and whether the manual input is shown. The preset list and visibility flag are
 * fixed at construction, while the chosen preset and manual text have setters that return this.
 */
package com.zenberel.delivery.client.ui.orders.create.newform.items;

import com.zenberel.delivery.client.R;
import com.zenberel.delivery.client.ui.orders.create.Field;
import com.zenberel.delivery.client.ui.utils.pickers.WeightPicker;

import java.util.List;

public class WeightModel extends AbstractOrderCreateModel {
    private List<WeightPicker.Weight> availableWeights;
    private WeightPicker.Weight selectedWeight;
    /**
     * Kept as raw text; nothing here parses it.
     */
    private String manualWeight;
    private boolean isManualEditVisible;

    /**
     * Nothing ties selectedWeight to availableWeights or manualWeight to the visibility flag; each
     * value is stored as passed.
     */
    public WeightModel(String id, List<WeightPicker.Weight> availableWeights, WeightPicker.Weight selectedWeight, String manualWeight, boolean isManualEditVisible) {
        super(id);
        this.availableWeights = availableWeights;
        this.selectedWeight = selectedWeight;
        this.manualWeight = manualWeight;
        this.isManualEditVisible = isManualEditVisible;
    }

    @Override
    public int getType() {
        return R.id.weight_vh;
    }

    public String getManualWeight() {
        return manualWeight;
    }

    public WeightPicker.Weight getSelectedWeight() {
        return selectedWeight;
    }

    public WeightModel setSelectedWeight(WeightPicker.Weight selectedWeight) {
        this.selectedWeight = selectedWeight;
        return this;
    }

    public boolean isManualEditVisible() {
        return isManualEditVisible;
    }

    public List<WeightPicker.Weight> getAvailableWeights() {
        return availableWeights;
    }

    public WeightModel setManualWeight(String manualWeight) {
        this.manualWeight = manualWeight;
        return this;
    }

    @Override
    public void setAllFieldsVisible() {
        addVisitedField(Field.WEIGHT_MANUAL);
    }
}
