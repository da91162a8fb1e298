/*
 * Money in RUPEE with PICE as the sub unit, 100 to one, printed symbol first. For example, 3 and
 * 25 show as ₹3.2 because only one truncated fractional digit is kept.
 */
package com.zenberel.delivery.client.localization.money;

public class InMoney extends Money {
    private static final int piceInRupee = 100;

    protected CurrencyFormat getShortCurrencyFormat() {
        return CurrencyFormat.SHORT_REVERSED;
    }

    public CurrencyFormat getShortCurrencyMoreFormat() {
        return CurrencyFormat.MORE_FORMAT_REVERSED;
    }

    public InMoney(int baseValue, int bargainValue) {
        super(baseValue, bargainValue, Currency.RUPEE, Currency.PICE, piceInRupee);
    }

    public InMoney(String jsonValue) {
        super(jsonValue, Currency.RUPEE, Currency.PICE, piceInRupee);
    }

    @Override
    protected String getSeparator() {
        return ".";
    }
}
