/*
 * Thai money type: builds Money from either two ints or a JSON string, over the
 * THAI_BAT/THAI_SATANG pair with ratio 100, using reversed short and more formats and a dot
 * separator.
 */
package com.zenberel.delivery.client.localization.money;

public class ThMoney extends Money {
    /**
     * Passed to Money in both constructors together with the bat/satang currency pair.
     */
    private static final int satangInBat = 100;
    public ThMoney(int baseValue, int bargainValue) {
        super(baseValue, bargainValue, Currency.THAI_BAT, Currency.THAI_SATANG, satangInBat);
    }

    public ThMoney(String jsonValue) {
        super(jsonValue, Currency.THAI_BAT, Currency.THAI_SATANG, satangInBat);
    }

    @Override
    protected CurrencyFormat getShortCurrencyFormat() {
        return CurrencyFormat.SHORT_REVERSED;
    }

    @Override
    public CurrencyFormat getShortCurrencyMoreFormat() {
        return CurrencyFormat.MORE_FORMAT_REVERSED;
    }

    @Override
    protected String getSeparator() {
        return ".";
    }
}
