/*
 * Maps a duration in milliseconds onto the two toast lengths; exactly 2000 still gives the short
 * one.
 */
package com.veldaza.android.util;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

/**
 * Short toasts; a duration above 2000 ms shows the long toast.
 */
public class ToastUtil {

	public static void showToast(Context context, String text, int ms) {
		Toast.makeText(context, text, ms > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
	}

	public static void showCenter(Context context, String text, int ms) {
		Toast toast = Toast.makeText(context, text, ms > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
		// CENTER with zero offsets moves the toast from its default spot to the middle of the
		// screen.
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}
}
