/*
 * Money in reais and centavos, 100 to one, with the symbol before the amount: 12 reais 50 centavos
 * print as R$12.5, or R$12.5+ in the more format.
 */
package com.zenberel.delivery.client.localization.money;

public class BrMoney extends Money {
	private static final int centavosInReal = 100;
	protected CurrencyFormat getShortCurrencyFormat() {
		return CurrencyFormat.SHORT_REVERSED;
	}
	
	public CurrencyFormat getShortCurrencyMoreFormat() {
		return CurrencyFormat.MORE_FORMAT_REVERSED;
	}
	
	public BrMoney(int baseValue, int bargainValue) {
		super(baseValue, bargainValue, Currency.REAL, Currency.CENTAVO, centavosInReal);
	}
	
	public BrMoney(String jsonValue) {
		super(jsonValue, Currency.REAL, Currency.CENTAVO, centavosInReal);
	}

	@Override
	protected String getSeparator() {
		return ".";
	}
}
