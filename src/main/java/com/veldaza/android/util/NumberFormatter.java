package com.veldaza.android.util;

import java.text.DecimalFormat;

public class NumberFormatter {

	/**
	 * 格式化小数 ###.##
	 * @param d 要格式化的数
	 */
	public static String formatDecimal(Float d) {
		// Drops trailing zeros and rounds to at most two decimals: 3.10 gives "3.1".
		return new DecimalFormat("###.##").format(d);
	}

	/**
	 * 格式化小数 ###.##
	 * @param d 要格式化的数字字符串
	 */
	public static String formatDecimal(String d) {
		// Throws NumberFormatException on a non-numeric string and NullPointerException on null.
		Float f = Float.parseFloat(d);
		return new DecimalFormat("###.##").format(f);
	}
	
}
