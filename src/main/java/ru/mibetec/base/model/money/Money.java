/*
 * Wraps a BigDecimal as an immutable amount whose arithmetic returns new instances; equality and
 * ordering ignore scale, so 1.0 and 1.00 are the same amount.
 */
package ru.mibetec.base.model.money;

import java.math.BigDecimal;

/**
 * An amount of money in the account currency. Amounts under 0.001 count as zero, like
 * BigDecimal.isZero in base utils.
 */
public final class Money implements Comparable<Money> {

    public static final Money ZERO = new Money(BigDecimal.ZERO);

    private static final BigDecimal TINY = new BigDecimal("0.001");

    private final BigDecimal amount;

    public Money(BigDecimal amount) {
        // A null amount becomes zero, so the other methods never see null.
        this.amount = amount == null ? BigDecimal.ZERO : amount;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public boolean isZero() {
        return amount.abs().compareTo(TINY) < 0;
    }

    /**
     * Unlike isZero, these compare with exact zero: 0.0005 is positive here although isZero calls
     * it zero.
     */
    public boolean isPositive() {
        return amount.compareTo(BigDecimal.ZERO) > 0;
    }

    public boolean isNegative() {
        return amount.compareTo(BigDecimal.ZERO) < 0;
    }

    public Money plus(Money other) {
        return new Money(amount.add(other.amount));
    }

    public Money minus(Money other) {
        return new Money(amount.subtract(other.amount));
    }

    @Override
    public int compareTo(Money other) {
        return amount.compareTo(other.amount);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Money && ((Money) o).amount.compareTo(amount) == 0;
    }

    @Override
    public int hashCode() {
        // Stripping trailing zeros gives 1.0 and 1.00 one hash, matching equals.
        return amount.stripTrailingZeros().hashCode();
    }

    @Override
    public String toString() {
        return amount.toPlainString();
    }
}
