/*
 * A plain holder for the money side of one answer. Every amount starts at zero, so readers never
 * see null for them, while finalPrice and surgeCoefficient stay null until something sets them.
 */
package ru.mibetec.model.compose_order.local;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import ru.mibetec.base.model.money.Money;
import ru.mibetec.model.order.local.PaymentDetails;

/**
 * The money side of a calculation: what the order costs, what the client pays and what moves
 * through the couriers' hands at the addresses.
 */
public class ComposeOrderMoneyInfo {

    public Money price = Money.ZERO;
    public Money total = Money.ZERO;
    public Money paymentAmount = Money.ZERO;
    public Money deliveryFeeAmount = Money.ZERO;
    public Money insuranceFeeAmount = Money.ZERO;
    public Money buyoutAmount = Money.ZERO;
    public Money totalBuyoutAmount = Money.ZERO;
    public Money buybackAmount = Money.ZERO;
    public Money backpaymentAmount = Money.ZERO;
    public Money finalPrice;
    public boolean isFinalPrice;
    public boolean isSurgePricingApplied;
    public BigDecimal surgeCoefficient;
    /**
     * The remote fills this list with a delivery fee entry always, and with an insurance fee entry
     * only when that fee is not zero. The list is mutable and is returned as is by its getter.
     */
    public List<PaymentDetails> paymentDetails = new ArrayList<>();

    public Money getPrice() { return price; }
    public Money getTotal() { return total; }
    public Money getPaymentAmount() { return paymentAmount; }
    public Money getDeliveryFeeAmount() { return deliveryFeeAmount; }
    public Money getInsuranceFeeAmount() { return insuranceFeeAmount; }
    public Money getBuyoutAmount() { return buyoutAmount; }
    public Money getTotalBuyoutAmount() { return totalBuyoutAmount; }
    public Money getBuybackAmount() { return buybackAmount; }
    public Money getBackpaymentAmount() { return backpaymentAmount; }
    public Money getFinalPrice() { return finalPrice; }
    public boolean isFinalPrice() { return isFinalPrice; }
    public boolean isSurgePricingApplied() { return isSurgePricingApplied; }
    /**
     * The same flag as isSurgePricingApplied, under a second name.
     */
    public boolean isSurge() { return isSurgePricingApplied; }
    public BigDecimal getSurgeCoefficient() { return surgeCoefficient; }
    public List<PaymentDetails> getPaymentDetails() { return paymentDetails; }
}
