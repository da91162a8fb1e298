/*
 * Represents a decimal count of points kept as a BigDecimal, formatted with the locale's decimal
 * format and a plural word form.
 */
package com.zenberel.delivery.client.localization.money;

import android.text.TextUtils;

import com.zenberel.delivery.client.R;
import com.zenberel.delivery.client.localization.LocaleFactory;
import com.zenberel.utils.CountableTitle;

import java.io.Serializable;
import java.math.BigDecimal;
import java.text.DecimalFormat;

public class Points extends EstimatedValue implements Serializable {
	private static final long serialVersionUID = 5042621564977659888L;
	private BigDecimal amount;

	@Deprecated
	private transient DecimalFormat decimalFormat;

	/**
	 * Null or empty text gives zero, and other non-numeric text throws NumberFormatException.
	 */
	public Points(String value) {
		if (!TextUtils.isEmpty(value)) {
			amount = new BigDecimal(value);
		} else {
			amount = new BigDecimal(0);
		}
	}

	public Points(BigDecimal amount, DecimalFormat decimalFormat) {
		this.amount = amount;
	}

	@Override
	public String getShortFormatString() {
		// The plural form is chosen from the absolute integer part, so 2.7 points uses the form
		// for 2.
		String pointStr = CountableTitle.getSuffix(Math.abs(amount.intValue()), R.string.points_1, R.string.points_2_4, R.string.points_5_0);
		DecimalFormat decimalFormat = LocaleFactory.getInstance().getDecimalFormat();
		return String.format("%s %s", decimalFormat.format(amount), pointStr);
	}

	@Override
	public boolean isZero() {
		// compareTo ignores scale, so 0.00 counts as zero.
		return (amount.compareTo(BigDecimal.ZERO) == 0);
	}

    public boolean isNegative() {
        return (amount.compareTo(BigDecimal.ZERO) < 0);
    }
}
