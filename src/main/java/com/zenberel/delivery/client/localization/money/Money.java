/*
 * Holds an amount as a whole count of base units plus a count of sub units, where convertRatio sub
 * units make one base unit. Arithmetic converts both parts to a single sub-unit total with
 * toCountable, then splits the total back with setFromBargain, which keeps both parts the same
 * sign. Subclasses fix the currency pair, ratio, separator and display formats. The static helpers
 * build new instances through MoneyFactory, so their subclass follows the current locale.
 */
package com.zenberel.delivery.client.localization.money;

import android.text.TextUtils;

import java.io.Serializable;
import java.math.BigDecimal;

public abstract class Money extends EstimatedValue implements Serializable {

    private static final long serialVersionUID = -173366701135427703L;

    protected abstract CurrencyFormat getShortCurrencyFormat();

    protected abstract CurrencyFormat getShortCurrencyMoreFormat();

    /**
     * Mutable pair of amount and currency; only the amount changes after construction.
     */
    private static class Value implements Serializable {
        private static final long serialVersionUID = -675565377221630109L;
        private int amount;
        private Currency currency;

        public Value(int amount, Currency currency) {
            this.amount = amount;
            this.currency = currency;
        }

        public int getAmount() {
            return amount;
        }

        public Currency getCurrency() {
            return currency;
        }

        public void setAmount(int amount) {
            this.amount = amount;
        }

    }

    private Value baseValue;
    private Value bargainValue;
    private Currency baseCurrency;
    private Currency bargainCurrency;
    /**
     * Number of sub units per base unit, e.g. 100 in BrMoney and 10 in KoMoney.
     */
    private int convertRatio;

    public Money(Currency baseCurrency, Currency bargainCurrency, int convertRatio) {
        this.baseCurrency = baseCurrency;
        this.bargainCurrency = bargainCurrency;
        this.convertRatio = convertRatio;
    }

    public Money(int baseValue, int bargainValue, Currency baseCurrency, Currency bargainCurrency, int convertRatio) {
        this(baseCurrency, bargainCurrency, convertRatio);
        this.baseValue = new Value(baseValue, baseCurrency);
        this.bargainValue = new Value(bargainValue, bargainCurrency);
    }

    public Money(String jsonValue, Currency baseCurrency, Currency bargainCurrency, int convertRatio) {
        this(baseCurrency, bargainCurrency, convertRatio);
        if (!TextUtils.isEmpty(jsonValue)) {
            // Example with ratio 100: "12.345" gives remainder 0.345, times 100 is 34.5, and
            // intValue truncates that to 34, so the parts are 12 and 34. "-1.5" gives -1 and -50.
            // Null or empty text means zero, and non-numeric text throws NumberFormatException.
            BigDecimal valueInBigDecimal = new BigDecimal(jsonValue);
            BigDecimal pounds = valueInBigDecimal.remainder(BigDecimal.ONE);
            BigDecimal pennyBigDecimal = pounds.multiply(new BigDecimal(convertRatio));
            int pennies = pennyBigDecimal.intValue();

            baseValue = new Value(valueInBigDecimal.intValue(), baseCurrency);
            bargainValue = new Value(pennies, bargainCurrency);
        } else {
            baseValue = new Value(0, baseCurrency);
            bargainValue = new Value(0, bargainCurrency);
        }
    }

    public void add(Money value) {
        if (!isSameCurrency(value))
            throw new IllegalArgumentException("Cannot add values with different currency");

        // Works in sub units so that carries happen: 1.70 plus 0.50 is 170 + 50 = 220, stored as 2
        // and 20. This object changes and the argument is left untouched.
        int sum = toCountable(this) + toCountable(value);
        setFromBargain(sum);
    }

    public void subtract(Money value) {
        if (!isSameCurrency(value))
            throw new IllegalArgumentException("Cannot subtract values with different currency");

        int res = toCountable(this) - toCountable(value);
        setFromBargain(res);
    }

    private void setFromBargain(int valueBargain) {
        baseValue.setAmount(getBaseValue(valueBargain, convertRatio));
        bargainValue.setAmount(getBargainValue(valueBargain, convertRatio));
    }

    /**
     * Uses int arithmetic, so totals beyond Integer.MAX_VALUE sub units wrap.
     */
    public static int toCountable(Money money) {
        return money.getBaseValue().getAmount() * money.getConvertRatio() + money.getBargainValue().getAmount();
    }

    private static int getBaseValue(int convertValue, int convertRatio) {
        // Division truncates toward zero: -250 / 100 gives -2.
        int baseValue = convertValue / convertRatio;
        return baseValue;
    }

    private static int getBargainValue(int convertValue, int convertRatio) {
        // Reapplies the sign to the remainder: -250 gives 50, then -50, matching the -2 base part.
        int sign = (int) Math.signum(convertValue);
        int abs = Math.abs(convertValue);
        int baseValue = abs / convertRatio;
        int bargainValue = abs - baseValue * convertRatio;
        return bargainValue * sign;
    }

    public static Money getAbsoluteValue(Money money) {
        int basValue = Math.abs(money.baseValue.getAmount());
        int bargainValue = Math.abs(money.bargainValue.getAmount());

        // Built through the factory, so the result's subclass follows the current locale rather
        // than the argument's.
        Money absoluteMoney = MoneyFactory.createMoney(basValue, bargainValue);
        return absoluteMoney;
    }

    public static Money inverse(Money money) {
        int bargainSum = toCountable(money);
        bargainSum = -bargainSum;
        Money result = MoneyFactory.createMoney(getBaseValue(bargainSum, money.getConvertRatio()), getBargainValue(bargainSum, money.getConvertRatio()));
        return result;
    }

    private boolean isSameCurrency(Money money) {
        return (money.getBargainCurrency() == this.bargainCurrency && money.getBaseCurrency() == this.baseCurrency);
    }

    public int getConvertRatio() {
        return convertRatio;
    }

    public boolean isNegative() {
        return (toCountable(this) < 0);
    }

    public boolean isPositive() {
        // Zero counts as positive.
        return !isNegative();
    }

    public boolean isZero() {
        return (toCountable(this) == 0);
    }

    public Value getBaseValue() {
        return baseValue;
    }

    public Value getBargainValue() {
        return bargainValue;
    }

    public Currency getBaseCurrency() {
        return baseCurrency;
    }

    public Currency getBargainCurrency() {
        return bargainCurrency;
    }

    protected abstract String getSeparator();

    /**
     * Shows at most one fractional digit, truncated. With ratio 100, 34 sub units give 340 / 100 =
     * 3, so 12 and 34 print as 12.3, while 5 sub units give 0, so no fraction is printed.
     */
    public String getShortString() {
        int pennies = bargainValue.getAmount();
        int weightBargainValue = pennies * 10;
        int pennyValue = weightBargainValue / convertRatio;
        StringBuilder builder = new StringBuilder();
        // A negative amount under one base unit has base 0, which prints no sign, so the minus is
        // added here: base 0 with bargain -50 prints -0.5, while base -1 already carries its own
        // sign.
        if (baseValue.getAmount() == 0 && pennyValue < 0) {
            builder.append('-');
        }
        builder.append(baseValue.getAmount());
        if (pennyValue != 0) {
            builder.append(getSeparator()).append(Math.abs(pennyValue));
        }
        return builder.toString();
    }

    public String getShortFormatString() {
        return getShortCurrencyFormat().format(getShortString(), baseCurrency.getSymbol());
    }

    public String getShortMoreFormatString() {
        return getShortCurrencyMoreFormat().format(getShortString(), baseCurrency.getSymbol());
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (o == null) {
            return false;
        }

        if (!(o instanceof Money)) {
            return false;
        }

        Money money = (Money) o;
        // Only sub-unit totals are compared, so currency and subclass do not affect equality.
        if (toCountable(this) != toCountable(money))
            return false;

        return true;
    }


}
