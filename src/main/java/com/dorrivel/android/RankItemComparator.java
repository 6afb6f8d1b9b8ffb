/*
 * Orders RankedItem objects by ascending rank. The raw compare casts both arguments, so any other
 * input throws ClassCastException, and a null rank throws NullPointerException.
 */
package com.dorrivel.android;

import java.util.Comparator;

class RankItemComparator implements Comparator {
    final BaseDetailPage panel;

    RankItemComparator(BaseDetailPage parent) {
        this.panel = parent;
    }

    @Override
    public int compare(Object arg0, Object arg1) {
    	return compareRanks((RankedItem)arg0, (RankedItem)arg1);
    }

    public int compareRanks(RankedItem arg0, RankedItem arg1) {
        return arg0.getRank().compareTo(arg1.getRank());
    }
}
