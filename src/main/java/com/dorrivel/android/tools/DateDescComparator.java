/*
 * Orders resume entries newest first: compare returns 1 when the first entry's date is earlier
 * than the second's, -1 when it is later, and 0 when the dates are equal.
 */
package com.dorrivel.android.tools;

import java.util.Comparator;

import unnamed.ResumeEntry;

final class DateDescComparator implements Comparator<ResumeEntry> {
	public int compareByDateDesc(final ResumeEntry first, final ResumeEntry second) {
		if (first.getDate().before(second.getDate())) {
			return 1;
		}else if (first.getDate().after(second.getDate())) {
			return -1;
		}
		return 0;
	}

	@Override
	public int compare(ResumeEntry object1, ResumeEntry object2) {
		return compareByDateDesc(object1, object2);
	}
}
