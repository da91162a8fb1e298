/*
 * Money in KRW with HVAN sub units at ten per unit, so each sub unit is one printed decimal digit:
 * 3 and 7 print as the symbol followed by 3.7.
 */
package com.zenberel.delivery.client.localization.money;

public class KoMoney extends Money {
	private static final int hvanInKrw = 10;
	protected CurrencyFormat getShortCurrencyFormat() {
		return CurrencyFormat.SHORT_REVERSED;
	}

	public CurrencyFormat getShortCurrencyMoreFormat() {
		return CurrencyFormat.MORE_FORMAT_REVERSED;
	}
	
	public KoMoney(int baseValue, int bargainValue) {
		super(baseValue, bargainValue, Currency.KRW, Currency.HVAN, hvanInKrw);
	}
	
	public KoMoney(String jsonValue) {
		super(jsonValue, Currency.KRW, Currency.HVAN, hvanInKrw);
	}

	@Override
	protected String getSeparator() {
		return ".";
	}
}
