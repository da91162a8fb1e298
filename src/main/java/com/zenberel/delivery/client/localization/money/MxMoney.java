/*
 * Money in PESO and CENTAVO, 100 centavos per peso, printed symbol first: 20 and 99 show as $20.9,
 * since the fraction keeps one truncated digit.
 */
package com.zenberel.delivery.client.localization.money;

public class MxMoney extends Money {
	private static final int centavoInPeso = 100;
	protected CurrencyFormat getShortCurrencyFormat() {
		return CurrencyFormat.SHORT_REVERSED;
	}
	
	public CurrencyFormat getShortCurrencyMoreFormat() {
		return CurrencyFormat.MORE_FORMAT_REVERSED;
	}
	
	public MxMoney(int baseValue, int bargainValue) {
		super(baseValue, bargainValue, Currency.PESO, Currency.CENTAVO, centavoInPeso);
	}
	
	public MxMoney(String jsonValue) {
		super(jsonValue, Currency.PESO, Currency.CENTAVO, centavoInPeso);
	}

	@Override
	protected String getSeparator() {
		return ".";
	}
}
