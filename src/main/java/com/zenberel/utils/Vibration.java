/*
 * Runs a single vibration of the given length; on API 26 and later the amplitude goes into a
 * one-shot effect, while older devices vibrate at their default strength and ignore it.
 */
package com.zenberel.utils;

import android.content.Context;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;

public class Vibration {
	public static void vibrate(Context context, long milliseconds, int amplitude) {
		Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			vibrator.vibrate(VibrationEffect.createOneShot(milliseconds, amplitude));
		} else {
			vibrator.vibrate(milliseconds);
		}
	}
}
