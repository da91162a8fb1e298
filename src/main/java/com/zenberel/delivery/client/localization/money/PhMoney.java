/*
 * Money in PHILIPPINIAN_PESO and PHILIPPINIAN_SENTIMO at 100 to one, printed symbol first with a
 * dot separator: 5 and 75 give P5.7, and P5.7+ in the more format.
 */
package com.zenberel.delivery.client.localization.money;

public class PhMoney extends Money {

	private static final int sentimoInPeso = 100;
	
	protected CurrencyFormat getShortCurrencyFormat() {
		return CurrencyFormat.SHORT_REVERSED;
	}
	
	public CurrencyFormat getShortCurrencyMoreFormat() {
		return CurrencyFormat.MORE_FORMAT_REVERSED;
	}

	public PhMoney(int baseValue, int bargainValue) {
		super(baseValue, bargainValue, Currency.PHILIPPINIAN_PESO, Currency.PHILIPPINIAN_SENTIMO, sentimoInPeso);
	}
	
	public PhMoney(String jsonValue) {
		super(jsonValue, Currency.PHILIPPINIAN_PESO, Currency.PHILIPPINIAN_SENTIMO, sentimoInPeso);
	}

	@Override
	protected String getSeparator() {
		return ".";
	}

}
