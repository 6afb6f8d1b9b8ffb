/*
 * Session listener that does nothing for anonymous sessions. On a session update it passes each
 * query in the current profile's search history, in order, to saveSearchQuery. It needs a non-null
 * profile at that time.
 */
package com.dorrivel.android.controls;

import java.util.Iterator;

import com.dorrivel.android.tools.ProfileStore;
import com.dorrivel.android.tools.SessionListener;

class SearchClearCallback
  implements SessionListener
{
  final MySearchView searchView;

  SearchClearCallback(MySearchView searchview)
  {
    this.searchView = searchview;
  }

  public void onAnonymousSession()
  {
  }

  public void onSessionUpdated()
  {
    for (Iterator localIterator = ProfileStore.getProfile().getSearchHistory().iterator(); localIterator.hasNext(); ) { final String str = (String)localIterator.next();
      ProfileStore.saveSearchQuery(str);
    }
  }
}
