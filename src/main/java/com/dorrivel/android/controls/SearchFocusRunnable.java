/*
 * Runnable that requests input focus for the search view's focusView when run.
 */
package com.dorrivel.android.controls;

class SearchFocusRunnable
  implements Runnable
{
  final MySearchView searchView;

  SearchFocusRunnable(MySearchView searchview)
  {
    this.searchView = searchview;
  }

  public void run()
  {
    searchView.focusView.requestFocus();
  }
}
