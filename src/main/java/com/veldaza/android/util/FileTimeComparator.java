/*
 * Orders File objects by last-modified time, oldest first; as a raw Comparator it casts both
 * arguments, so a non-File throws ClassCastException.
 */
package com.veldaza.android.util;

import java.io.File;
import java.util.Comparator;

class FileTimeComparator implements Comparator {

	@Override
	public int compare(Object o1, Object o2) {
		return compareLastModified((File) o1, (File) o2);
	}

	public int compareLastModified(File f1, File f2) {
		return (f1.lastModified() > f2.lastModified()) ? 1 : (f1
				.lastModified() == f2.lastModified()) ? 0 : -1;
	}
}
