/*
 * Reads the display metrics of a context's resources for the screen size and for turning dp into
 * pixels.
 */
package com.veldaza.android.util;

import android.content.Context;

/**
 * Screen size in pixels and dp to pixel conversion.
 */
public class DensityUtil {

	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getScreenHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}

	public static int dp2px(Context context, int dp) {
		// Adding 0.5 before the cast rounds to nearest, e.g. 7 dp at density 1.5 is 10.5, plus 0.5
		// gives 11, where a plain cast would give 10.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
