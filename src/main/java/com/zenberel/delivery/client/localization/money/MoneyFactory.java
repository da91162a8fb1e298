/*
 * Builds the Money subclass that matches the locale LocaleFactory reports as current, either from
 * decimal text or from base and sub unit counts. Both overloads check the same locale list in the
 * same order. Any other locale is logged and rejected with IllegalStateException, so a new locale
 * must be added to both. Points are made without regard to locale.
 */
package com.zenberel.delivery.client.localization.money;

import com.zenberel.delivery.client.localization.Locale;
import com.zenberel.delivery.client.localization.LocaleFactory;
import com.zenberel.utils.Log;

public class MoneyFactory {

	/**
	 * Text is split into base and sub units by the Money string constructor, e.g. "12.5" with
	 * ratio 100 gives 12 and 50.
	 */
	public static Money createMoney(String value) {
		Locale currentLocale = LocaleFactory.getInstance().getCurrentLocale();
		Money result;

		if (currentLocale == Locale.RU)
			result = new RuMoney(value);
		else if (currentLocale == Locale.IN)
			result = new InMoney(value);
		else if (currentLocale == Locale.KO)
			result = new KoMoney(value);
		else if (currentLocale == Locale.TR)
			result = new TrMoney(value);
		else if (currentLocale == Locale.MX)
			result = new MxMoney(value);
		else if (currentLocale == Locale.ID)
			result = new IdMoney(value);
		else if (currentLocale == Locale.BR)
			result = new BrMoney(value);
		else if (currentLocale == Locale.TH)
			result = new ThMoney(value);
		else if (currentLocale == Locale.VN)
			result = new VnMoney(value);
		else if (currentLocale == Locale.PH)
			result = new PhMoney(value);
		else {
			Log.e("Can`t create Money for locale: " + currentLocale);
			throw new IllegalStateException("Can`t create Money for locale: " + currentLocale);
		}
			
		return result;
	}

	/**
	 * Values are stored as given, with no carry: 1 and 150 stay 1 and 150 until arithmetic
	 * normalizes them.
	 */
	public static Money createMoney(int baseValue, int bargainValue) {
		Locale currentLocale = LocaleFactory.getInstance().getCurrentLocale();
		Money result;

		if (currentLocale == Locale.RU)
			result = new RuMoney(baseValue, bargainValue);
		else if (currentLocale == Locale.IN)
			result = new InMoney(baseValue, bargainValue);
		else if (currentLocale == Locale.KO)
			result = new KoMoney(baseValue, bargainValue);
		else if (currentLocale == Locale.TR)
			result = new TrMoney(baseValue, bargainValue);
		else if (currentLocale == Locale.MX)
			result = new MxMoney(baseValue, bargainValue);
		else if (currentLocale == Locale.ID)
			result = new IdMoney(baseValue, bargainValue);
		else if (currentLocale == Locale.BR)
			result = new BrMoney(baseValue, bargainValue);
		else if (currentLocale == Locale.TH)
			result = new ThMoney(baseValue, bargainValue);
		else if (currentLocale == Locale.VN)
			result = new VnMoney(baseValue, bargainValue);
		else if (currentLocale == Locale.PH)
			result = new PhMoney(baseValue, bargainValue);
		else {
			Log.e("Can`t create Money for locale: " + currentLocale);
			throw new IllegalStateException("Can`t create Money for locale: " + currentLocale);
		}

		return result;
	}

	/**
	 * Points text goes straight to BigDecimal, and empty text gives zero.
	 */
	public static Points createPoints(String value) {
		return new Points(value);
	}
}
