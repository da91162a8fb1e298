/*
 * Appends the current locale's currency symbol after an amount, taking the text as given or
 * formatting a Double with up to three fraction digits.
 */
package com.zenberel.delivery.client.localization;

import java.text.DecimalFormat;
import java.text.NumberFormat;

public class SimpleCurrencyFormatter {
	public static String getFormattedCurrency(String value) {
		return String.format("%s %s", value,
				LocaleFactory.getInstance().getCurrencySymbol());
	}

	public static String getFormattedCurrency(Double value) {
		// For example, 12.3456 prints as 12.346, and trailing zeros are dropped.
		NumberFormat nf = new DecimalFormat("##.###");
		return String.format("%s %s", nf.format(value),
				LocaleFactory.getInstance().getCurrencySymbol());
	}

}
