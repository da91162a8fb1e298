/*
 * British money type over POUND and PENNY with ratio 100; both the short and more formats are the
 * reversed variants, and the separator is a dot.
 */
package com.zenberel.delivery.client.localization.money;

public class UkMoney extends Money {

    /**
     * Supplied to Money by both constructors along with the pound/penny pair.
     */
    private static final int pennyInPound = 100;
    public UkMoney(int baseValue, int bargainValue) {
        super(baseValue, bargainValue, Currency.POUND, Currency.PENNY, pennyInPound);
    }

    public UkMoney(String jsonValue) {
        super(jsonValue, Currency.POUND, Currency.PENNY, pennyInPound);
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
