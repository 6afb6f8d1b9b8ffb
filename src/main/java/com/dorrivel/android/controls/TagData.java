/*
 * Holds a tag's label, index, category and payload object; the three-argument constructor sets
 * category to 0.
 */
package com.dorrivel.android.controls;

public class TagData {
    public String label;
    public int index;
    public int category;
    public Object payload;

    public TagData(int category, int index, String label, Object payload) {
       this.category = category;
       this.index = index;
       this.payload = payload;
       this.label = label;
    }

    public TagData(int index, String label, Object payload) {
        this(0, index, label, payload);
    }
}
