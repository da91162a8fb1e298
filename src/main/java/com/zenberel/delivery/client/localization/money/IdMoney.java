/*
 * Money in INDONESIA_RUPEE with PICE as the sub unit, 100 to one, printed symbol first: 1500 and
 * 50 show as Rp1500.5.
 */
package com.zenberel.delivery.client.localization.money;

public class IdMoney extends Money {
	private static final int piceInRupee = 100;
	protected CurrencyFormat getShortCurrencyFormat() {
		return CurrencyFormat.SHORT_REVERSED;
	}
	
	public CurrencyFormat getShortCurrencyMoreFormat() {
		return CurrencyFormat.MORE_FORMAT_REVERSED;
	}
	
	public IdMoney(int baseValue, int bargainValue) {
		super(baseValue, bargainValue, Currency.INDONESIA_RUPEE, Currency.PICE, piceInRupee);
	}
	
	public IdMoney(String jsonValue) {
		super(jsonValue, Currency.INDONESIA_RUPEE, Currency.PICE, piceInRupee);
	}

	@Override
	protected String getSeparator() {
		return ".";
	}
}
