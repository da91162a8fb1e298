/*
 * Holds the weight unit suffix, read from string resources once when the enum first loads, so the
 * app context must exist by then.
 */
package com.zenberel.delivery.client.localization;

import com.zenberel.delivery.client.App;
import com.zenberel.delivery.client.R;

public enum WeightUnit {
	WEIGHT_UNITS_KILOS(App.getAppContext().getString(R.string.weight_unit));

	private String suffix;

	WeightUnit(String suffix) {
		this.suffix = suffix;
	}

	public String getSuffix() {
		return suffix;
	}

}
