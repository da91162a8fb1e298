/*
 * Builds a count followed by a noun form chosen from the count's last digits, with separate forms
 * for one, two to four, and many.
 */
package com.zenberel.utils;

import android.content.Context;
import androidx.annotation.StringRes;

import com.zenberel.delivery.client.App;

public class CountableTitle {
	private CountableTitle() {
		throw new UnsupportedOperationException();
	}

	public static String getTitle(int count, @StringRes int res_1, @StringRes int res_2_4, @StringRes int res_5_0) {
		return count + " " + getSuffix(count, res_1, res_2_4, res_5_0);
	}

	public static String getSuffix(int count, @StringRes int res_1, @StringRes int res_2_4, @StringRes int res_5_0) {
		Context context = App.getInstance();

		// For example, 21 gives res_1, 23 gives res_2_4, 12 gives res_5_0 through the teen rule,
		// and 25 gives res_5_0.
		int rem = count % 10;
		// 10..20 in the last two digits always take the "many" form
		int rem100 = count % 100;
		return rem100 >= 10 && rem100 <= 20 ? context.getString(res_5_0)
		: rem == 1 ? context.getString(res_1)
		: (rem >= 2 && rem <= 4) ? context.getString(res_2_4)
		: context.getString(res_5_0);
	}
}
