/*
 * Vietnamese money type over VIETNAM_DONG and VIETNAM_HAO using reversed short and more formats
 * and a dot separator, set up from ints or a JSON string.
 */
package com.zenberel.delivery.client.localization.money;

public class VnMoney extends Money {
    /**
     * Ten rather than the 100 used by the other locale types shown, so Money receives a different
     * ratio for this currency pair.
     */
    private static final int haoInDong = 10;
    public VnMoney(int baseValue, int bargainValue) {
        super(baseValue, bargainValue, Currency.VIETNAM_DONG, Currency.VIETNAM_HAO, haoInDong);
    }

    public VnMoney(String jsonValue) {
        super(jsonValue, Currency.VIETNAM_DONG, Currency.VIETNAM_HAO, haoInDong);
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
