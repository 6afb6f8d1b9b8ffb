/*
 * Holds one list entry's tag data, selection flag and position, together with the EndlessListView
 * that hosts it.
 */
package com.dorrivel.android.controls;

public class EndlessListItem {
    public TagData tag;
    public boolean selected;
    public int position;
    final EndlessListView listView;

    public EndlessListItem(EndlessListView host, boolean selected, int position, final TagData data) {
        listView = host;
        this.selected = selected;
        this.position = position;
        tag = data;
    }
}
