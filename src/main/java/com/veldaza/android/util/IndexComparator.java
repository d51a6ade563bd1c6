/*
 * Orders Pair objects by value string: "@" sorts first, "#" sorts last, and every other value
 * follows String.compareTo.
 */
package com.veldaza.android.util;

import java.util.Comparator;

import app.model.Pair;

public class IndexComparator implements Comparator {

	public IndexComparator() {
	}

	@Override
	public int compare(Object o1, Object o2) {
		// Both arguments must be Pair, or the cast throws ClassCastException.
		return compareEntries((Pair) o1, (Pair) o2);
	}

	public int compareEntries(Pair e1, Pair e2) {
		// "@" 排在最前，"#" 排在最后
		if (e1.getValue().equals(e2.getValue())) {
			return 0;
		} else if (e1.getValue().equals("@") || e2.getValue().equals("#")) {
			return -1;
		} else if (e1.getValue().equals("#") || e2.getValue().equals("@")) {
			return 1;
		}
		return e1.getValue().compareTo(e2.getValue());
	}

}
