/*
 * Holds the stops and the position of the slider for one form. applyVehicleType has to run first:
 * until then there are no stops, so every move and every weight is ignored.
 */
package ru.mibetec.model.compose_order.local;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.zenberel.delivery.client.model.VehicleType;
import ru.mibetec.model.appconfig.server.local.PriceEntry;

/**
 * The weight slider of the order form: its stops are the weights of the chosen vehicle type's
 * price entries, and moving it sets the form's total weight to the weight under it.
 */
public final class WeightSlider {
    private final ComposeOrderForm form;
    private List<Integer> weights = Collections.emptyList();
    private int position;

    WeightSlider(ComposeOrderForm form) {
        this.form = form;
    }

    public List<Integer> getWeights() { return weights; }
    public int getPosition() { return position; }

    /** Takes the stops of [vehicleType] and stands at the form's weight, or at the first stop. */
    public void applyVehicleType(VehicleType vehicleType) {
        List<Integer> stops = new ArrayList<>();
        for (PriceEntry entry : form.getSettings().getPriceEntries(vehicleType, form.getData().getFormType())) {
            stops.add(entry.getWeight());
        }
        weights = stops;
        int index = weights.indexOf(form.getData().getTotalWeight());
        // A form weight that is null or is not one of the stops gives -1. The slider then stands
        // at the first stop, and the form's weight is not changed.
        position = Math.max(index, 0);
    }

    /** Stands at the stop of [weight]; a weight with no stop leaves the slider where it is. */
    public void applyWeight(Integer weight) {
        int index = weights.indexOf(weight);
        if (index >= 0) position = index;
    }

    public void setPosition(int newPosition) {
        // Out-of-range positions are ignored and leave the form untouched, including any position
        // while there are no stops. For example, with stops [1, 5, 10], position 2 sets the weight
        // to 10.
        if (newPosition < 0 || newPosition >= weights.size()) return;
        position = newPosition;
        form.setTotalWeight(weights.get(newPosition), true);
    }
}
