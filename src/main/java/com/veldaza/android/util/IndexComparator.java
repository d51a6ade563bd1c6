package com.veldaza.android.util;

import java.util.Comparator;

public class IndexComparator implements Comparator {

	public IndexComparator() {
	}

	@Override
	public int compare(Object o1, Object o2) {
		// Both arguments must be KeyValueHolder, or the cast throws ClassCastException.
		return compareEntries((KeyValueHolder) o1, (KeyValueHolder) o2);
	}

	public int compareEntries(KeyValueHolder e1, KeyValueHolder e2) {
		// "@" 排在最前，"#" 排在最后
		if (e1.getValue().equals("@") || e2.getValue().equals("#")) {
			return -1;
		} else if (e1.getValue().equals("#") || e2.getValue().equals("@")) {
			return 1;
		}
		// Any other pair of values keeps String's natural ordering.
		return e1.getValue().compareTo(e2.getValue());
	}

}
