/*
 * Holds one server answer for the form as public mutable fields with getters, filled by the remote
 * layer. The three error lists start empty, and the lookup and validity methods only read them:
 * getError finds an order parameter's errors, getAddressErrors those of one point, and isValid or
 * isValidIgnoring decide whether the answer may go on to submit.
 */
package ru.mibetec.model.compose_order.local;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import com.zenberel.delivery.client.api.ParameterError;
import ru.mibetec.model.compose_order.remote.OrderParameter;
import ru.mibetec.model.order.local.Order;

/**
 * The server's answer to a calculate or create call for the form: the price, the order as the
 * server would store it, and every error it found in what was sent.
 */
public class ComposeOrderCalculation {

    /**
     * What an external payment flow needs before a created order counts as paid: the kind of
     * flow, the payment page ([paymentSession]) and the payment system's own settings.
     */
    public static class PaymentData {
        /**
         * All three are set once, at construction.
         */
        public final String paymentFlow;
        public final String paymentSession;
        public final String acquiringConfig;

        public PaymentData(String paymentFlow, String paymentSession, String acquiringConfig) {
            this.paymentFlow = paymentFlow;
            this.paymentSession = paymentSession;
            this.acquiringConfig = acquiringConfig;
        }

        public String getPaymentFlow() { return paymentFlow; }
        public String getPaymentSession() { return paymentSession; }
        public String getAcquiringConfig() { return acquiringConfig; }
    }

    public ComposeOrderMoneyInfo moneyInfo;
    public Order order;
    public BigDecimal availableBuyoutAmount;
    /**
     * Start as empty lists, so lookups on a fresh object need no null checks.
     */
    public List<ComposeOrderGenericError> errors = new ArrayList<>();
    public List<ComposeOrderParameterError> parameterErrors = new ArrayList<>();
    public List<ComposeAddressParameterError> addressErrors = new ArrayList<>();
    public boolean isClientCreated;
    public boolean isPossiblyLoadingRequired;
    public PaymentData paymentData;

    public ComposeOrderMoneyInfo getMoneyInfo() { return moneyInfo; }
    public Order getOrder() { return order; }
    public BigDecimal getAvailableBuyoutAmount() { return availableBuyoutAmount; }
    public List<ComposeOrderGenericError> getErrors() { return errors; }
    public List<ComposeOrderParameterError> getParameterErrors() { return parameterErrors; }
    public boolean isClientCreated() { return isClientCreated; }
    public boolean isPossiblyLoadingRequired() { return isPossiblyLoadingRequired; }
    public PaymentData getPaymentData() { return paymentData; }

    /** The errors of one order parameter, or null when it has none. */
    public ComposeOrderParameterError getError(OrderParameter parameter) {
        // Linear scan returning the first match, compared by identity as enum constants are; a
        // second entry for the same parameter is never returned.
        for (ComposeOrderParameterError error : parameterErrors) {
            if (error.getParameter() == parameter) return error;
        }
        return null;
    }

    /**
     * The same lookup as getError under another name, as is getOrderParameterError.
     */
    public ComposeOrderParameterError getParameterError(OrderParameter parameter) {
        return getError(parameter);
    }

    public ComposeOrderParameterError getOrderParameterError(OrderParameter parameter) {
        return getError(parameter);
    }

    /** The parameter errors of the address at the given index, empty when it has none. */
    public List<ComposeAddressParameterError> getAddressErrors(ComposeOrderItem item) {
        // Matches by the item's current index, so it relies on the form having renumbered its
        // points after any move.
        return getAddressErrors(item.index);
    }

    public List<ComposeAddressParameterError> getAddressErrors(int addressIndex) {
        // A new list on each call, holding every parameter's errors for that address, possibly
        // several.
        List<ComposeAddressParameterError> result = new ArrayList<>();
        for (ComposeAddressParameterError error : addressErrors) {
            if (error.getAddressIndex() == addressIndex) result.add(error);
        }
        return result;
    }

    public boolean isValid() {
        // Any entry counts, even one whose own error list is empty.
        return errors.isEmpty() && parameterErrors.isEmpty() && addressErrors.isEmpty();
    }

    /**
     * True when nothing is wrong but the given (parameter, error) pairs. An ignored pair names one
     * parameter and one error each; a parameter with further errors still counts.
     */
    public boolean isValidIgnoring(List<ComposeOrderParameterError> ignored) {
        // Generic and address errors can't be ignored: any one of them fails at once.
        if (!errors.isEmpty() || !addressErrors.isEmpty()) return false;
        for (ComposeOrderParameterError error : parameterErrors) {
            for (ParameterError code : error.getErrors()) {
                boolean isIgnored = false;
                for (ComposeOrderParameterError ignoredError : ignored) {
                    // contains uses ParameterError's equals. Example: a parameter has errors a and
                    // b, and the ignored list names that parameter with a only; a is skipped, b is
                    // not, so the result is false.
                    if (ignoredError.getParameter() == error.getParameter() && ignoredError.getErrors().contains(code)) {
                        isIgnored = true;
                        break;
                    }
                }
                // A parameter error with an empty list never gets here, so it doesn't fail the
                // check.
                if (!isIgnored) return false;
            }
        }
        return true;
    }
}
