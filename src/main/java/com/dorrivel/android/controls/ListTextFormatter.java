package com.dorrivel.android.controls;

import java.util.ArrayList;

/**
 * Formats a list of objects as a string.
 */
public interface ListTextFormatter {
    /**
     * @param matter Objects to be formatted as a list.
     * @return String representation of the list.
     */
    String format(ArrayList<Object> matter);
}
