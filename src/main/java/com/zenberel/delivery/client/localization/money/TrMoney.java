/*
 * Turkish money type over LIRA and KURUSH with ratio 100 and a dot separator; it mixes formats,
 * keeping the plain short format but the reversed more format.
 */
package com.zenberel.delivery.client.localization.money;

public class TrMoney extends Money {
    private static final int kurushInLira = 100;
    public TrMoney(int baseValue, int bargainValue) {
        super(baseValue, bargainValue, Currency.LIRA, Currency.KURUSH, kurushInLira);
    }

    public TrMoney(String jsonValue) {
        super(jsonValue, Currency.LIRA, Currency.KURUSH, kurushInLira);
    }

    @Override
    protected CurrencyFormat getShortCurrencyFormat() {
        // Unlike the more format below, the short format here is not the reversed variant.
        return CurrencyFormat.SHORT;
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
