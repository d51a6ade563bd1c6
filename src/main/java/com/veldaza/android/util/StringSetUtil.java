/*
 * Two null-tolerant address trims; both return the input unchanged when their marker is absent.
 */
package com.veldaza.android.util;

/**
 * Trims location address strings for display.
 */
public class StringSetUtil {

	/**
	 * The address with the leading part removed, e.g. "中国北京市海淀区" and "中国" give
	 * "北京市海淀区". A null address gives "".
	 */
	public static String differenceOrEmpty(String address, String prefix) {
		if (address == null) {
			return "";
		}
		// A null prefix, or one the address does not start with, leaves the address whole.
		if (prefix != null && address.startsWith(prefix)) {
			return address.substring(prefix.length());
		}
		return address;
	}

	/**
	 * The part of an address after the city, e.g. "北京市海淀区中关村" gives "海淀区中关村". An
	 * address without "市" is returned whole; null gives "".
	 */
	public static String afterCity(String address) {
		if (address == null) {
			return "";
		}
		// Only the first "市" counts, so the cut is made after the earliest one.
		int index = address.indexOf("市");
		return index < 0 ? address : address.substring(index + 1);
	}
}
