/*
 * Mutable per-row record: selection flag, index, tag data and the owning MultiLayoutListView.
 */
package com.dorrivel.android.controls;

public class ListItemState {
  public boolean selected;
  public int index;
  public TagData item;
  final MultiLayoutListView listView;

  public ListItemState(MultiLayoutListView parent, boolean is_selected, int ind, TagData item)
  {
    listView = parent;
    selected = is_selected;
    index = ind;
    this.item = item;
  }
}
