package com.dorrivel.android.tools;

import java.util.Comparator;

import unnamed.ResumeEntry;

final class DateDescComparator implements Comparator<ResumeEntry> {
	public int compareByDateDesc(final ResumeEntry first, final ResumeEntry second) {
		if (first.getDate().before(second.getDate())) {
			return 1;
		}else {
			return -1;
		}
	}

	@Override
	public int compare(ResumeEntry object1, ResumeEntry object2) {
		return compareByDateDesc(object1, object2);
	}
}
