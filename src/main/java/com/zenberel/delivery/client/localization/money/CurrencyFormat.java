/*
 * Argument 1 is the amount and argument 2 the symbol. REVERSED puts the symbol first with no
 * space, and MORE appends a plus sign.
 */
package com.zenberel.delivery.client.localization.money;

public enum CurrencyFormat {
	SHORT("%1$s %2$s"), SHORT_REVERSED("%2$s%1$s"),
	MORE_FORMAT("%1$s+ %2$s"), MORE_FORMAT_REVERSED("%2$s%1$s+");

	private String format;
	
	CurrencyFormat(String format) {
		this.format = format;
	}

	public String format(String amount, String currency) {
		return String.format(format, amount, currency);
	}
}
