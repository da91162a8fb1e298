/*
 * Turns a tariff's weight fee settings into Weight choices, which the owner hands over with
 * setAvailableWeights, and opens a WeightPickerDialog with them on a tap. The picker passes itself
 * as the dialog's listener, so the pick comes back through Picker's onItemSelected. A Weight
 * renders its own text from a format string and compares by its maximum weight only.
 */
package com.zenberel.delivery.client.ui.utils.pickers;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Window;

import com.zenberel.delivery.client.R;
import com.zenberel.delivery.client.model.VehicleType;
import com.zenberel.delivery.client.model.tariff.WeightFeeSetting;

import java.util.ArrayList;
import java.util.List;

/**
 * Chooses a weight class ("up to N kg") among those the tariff gives the vehicle type.
 */
public class WeightPicker extends Picker<WeightPicker.Weight> {
	private List<Weight> availableWeights = new ArrayList<>();

	public WeightPicker(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public WeightPicker(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/** One weight class per weight fee setting of the vehicle, in the settings' order. */
	public static List<Weight> getAvailableWeights(Context context, VehicleType vehicleType, List<WeightFeeSetting> settings) {
		List<Weight> result = new ArrayList<>();
		if (settings == null) {
			// No settings gives an empty list, and the dialog then has nothing to offer.
			return result;
		}
		String format = context.getString(R.string.weight_max_);
		for (WeightFeeSetting setting : settings) {
			// The format is read once and shared by all weights; Boolean.TRUE.equals counts a
			// missing default flag as false.
			result.add(new Weight(setting.getMaxWeightKg(), setting.getDefaultWeightKg(), format, Boolean.TRUE.equals(setting.getDefault())));
		}
		return result;
	}

	public void setAvailableWeights(List<Weight> availableWeights) {
		// The given list itself is kept, not a copy; null becomes an empty list.
		this.availableWeights = availableWeights == null ? new ArrayList<Weight>() : availableWeights;
	}

	@Override
	protected void onClick() {
		WeightPickerDialog dialog = new WeightPickerDialog(getContext(), availableWeights, this);
		// Requested before show, since a window feature can only be requested before the dialog's
		// content is set.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.show();
	}

	@Override
	protected void updateView() {
		setText(item == null ? "" : item.getText());
	}

	/**
	 * A weight class: the most it allows, the weight sent to the server for it, and whether the
	 * tariff marks it as the default one.
	 */
	public static class Weight {
		private final int weight;
		private final int weightToSend;
		private final String format;
		private final boolean isDefault;

		public Weight(int weight, int weightToSend, String format, boolean isDefault) {
			this.weight = weight;
			this.weightToSend = weightToSend;
			this.format = format;
			this.isDefault = isDefault;
		}

		public int getWeight() {
			return weight;
		}

		public int getWeightToSend() {
			return weightToSend;
		}

		public boolean isDefault() {
			return isDefault;
		}

		/** The format with the weight put in, or the weight after it if it has no place for one. */
		public String getText() {
			if (format == null) {
				return String.valueOf(weight);
			}
			// A format of "up to %d kg" with 20 gives "up to 20 kg"; a format of "Max" with no %
			// gives "Max 20".
			return format.contains("%") ? String.format(format, weight) : format + " " + weight;
		}

		@Override
		public boolean equals(Object o) {
			// Two classes with the same maximum are equal even if their weights to send differ;
			// hashCode returns that same maximum, consistent with this.
			return o instanceof Weight && ((Weight) o).weight == weight;
		}

		@Override
		public int hashCode() {
			return weight;
		}

		@Override
		public String toString() {
			return getText();
		}
	}
}
