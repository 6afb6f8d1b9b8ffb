/*
 * Query-text listener that sets tipSearchMore from 0 to 1 once any text is typed and stores each
 * non-empty submitted query. Both events are then forwarded to the search view's queryListener,
 * and false is returned when none is set.
 */
package com.dorrivel.android.controls;

import com.actionbarsherlock.widget.SearchView;
import com.dorrivel.android.tools.ProfileStore;

class SearchQueryListener
  implements SearchView.OnQueryTextListener
{
  final MySearchView searchView;

  SearchQueryListener(MySearchView searchview)
  {
    this.searchView = searchview;
  }

  public boolean onQueryTextChange(String newText)
  {
    // newText must be non-null, because isEmpty is called on it.
    if ((!newText.isEmpty()) && (ProfileStore.getIntSetting("tipSearchMore", 0) == 0))
      ProfileStore.putIntSetting("tipSearchMore", 1);
    return searchView.queryListener != null ? searchView.queryListener.onQueryTextChange(newText) : false;
  }

  public boolean onQueryTextSubmit(String query)
  {
    // Focus is cleared before any storage or forwarding happens.
    searchView.clearFocus();

    if ((query != null) && (!query.isEmpty()))
    {
      // With no signed-in profile, the query goes to the anonymous profile and is persisted there.
      // Otherwise the current profile is saved. Either way, saveSearchQuery then runs.
      if (ProfileStore.getProfile() == null)
      {
        ProfileStore.getAnonymousProfile().getSearchHistory().add(query);
        ProfileStore.persistAnonymousProfile();
      }
      else
      {
        ProfileStore.getProfile().getSearchHistory().add(query);
        ProfileStore.saveCurrentProfile();
      }

      ProfileStore.saveSearchQuery(query);
    }
    return searchView.queryListener != null ? searchView.queryListener.onQueryTextSubmit(query) : false;
  }
}
