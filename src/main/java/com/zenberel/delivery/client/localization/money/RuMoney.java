/*
 * Russian money type: ties the RUBLE and KOPECK currency pair to Money with a ratio of 100, the
 * non-reversed short and more formats, and a comma as separator.
 */
package com.zenberel.delivery.client.localization.money;

public class RuMoney extends Money {
    /**
     * Handed to Money with the RUBLE/KOPECK pair as the fifth constructor argument, in both
     * constructors.
     */
    private static final int kopeckInRuble = 100;
    public RuMoney(int baseValue, int bargainValue) {
        super(baseValue, bargainValue, Currency.RUBLE, Currency.KOPECK, kopeckInRuble);
    }

    public RuMoney(String jsonValue) {
        super(jsonValue, Currency.RUBLE, Currency.KOPECK, kopeckInRuble);
    }

    @Override
    protected CurrencyFormat getShortCurrencyFormat() {
        return CurrencyFormat.SHORT;
    }

    @Override
    public CurrencyFormat getShortCurrencyMoreFormat() {
        return CurrencyFormat.MORE_FORMAT;
    }

    @Override
    protected String getSeparator() {
        // Among these locale types, only this one returns a comma; the others return a dot.
        return ",";
    }

}
