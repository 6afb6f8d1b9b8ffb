/*
 * Turns a list's TagData items into one encoded string: each item's label is collected in order,
 * wrapped in StringArrayData and passed to DataCodec.encode.
 */
package com.dorrivel.android.tools;

import com.dorrivel.android.controls.ObjectListFormatter;
import com.dorrivel.android.controls.TagData;

import java.util.ArrayList;

import unnamed.StringArrayData;

final class ItemSerializer implements ObjectListFormatter {
	@Override
    public String format(ArrayList<Object> data) {
        // A null or empty list yields null rather than an encoded empty array.
        if (data == null || data.size() == 0)
            return null;
        ArrayList<String> domainList = new ArrayList<String>();
        for (Object object : data) {
            TagData tagData = (TagData) object;
            domainList.add(tagData.label);
        }
        StringArrayData domains = new StringArrayData(domainList);
        return DataCodec.encode(domains);
    }
}
