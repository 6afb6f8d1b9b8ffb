/*
 * Handles the ad list fetched from the server. A non-OK status or an empty body falls back to the
 * default ad. Otherwise the list is parsed and, only when it differs from the ads on show, the raw
 * response is cached, the shared ad array is replaced and the pager is redrawn. Comparing first
 * keeps an identical reply from jumping the pager back to its middle page, as showAds does.
 */
package com.dorrivel.android.framework;

import android.view.View;

import com.dorrivel.android.tools.DataCodec;
import com.dorrivel.android.tools.ResponseCache;
import com.dorrivel.android.tools.ResultCallback;

import org.apache.http.HttpStatus;

import unnamed.AdItem;

class AdsLoadCallback implements ResultCallback
{
	final MainHomeFragment fragment;
	AdsLoadCallback(MainHomeFragment fragment)
	{
		this.fragment = fragment;
	}
	
	@Override
	public void onSizeChanged(int size, int limit)
	{
	}

	@Override
	public void onResult(String data, View view, int status)
	{
		if (status != HttpStatus.SC_OK)
		{
			// useDefaultAds installs its placeholder only when no ads are held, so a failed fetch
			// keeps cached ads on screen.
			fragment.useDefaultAds();
		}
		else
		{
			if (data != null && !data.isEmpty())
			{
				AdItem[] adList = DataCodec.parseEntriesArray(data);
				boolean changed = false;

				if (MainHomeFragment.adItems == null)
				{
					changed = true;
				}
				else if (adList.length != MainHomeFragment.adItems.length)
				{
					changed = true;
				}
				else
				{
					// Ads are compared pairwise in order by id, link and name. A null against a
					// non-null value counts as different and two nulls as equal. The first
					// difference ends the loop, so the same ads in a new order count as changed.
					for (int i=0; i<MainHomeFragment.adItems.length; i++)
					{
						if (!MainHomeFragment.adItems[i].getId().equals(adList[i].getId()))
						{
							changed = true;
							break;
						}
						if (MainHomeFragment.adItems[i].getLink() != null && adList[i].getLink() != null)
						{
							if (!MainHomeFragment.adItems[i].getLink().equals(adList[i].getLink()))
							{
								changed = true;
								break;
							}
						}
						else if (MainHomeFragment.adItems[i].getLink() != null && adList[i].getLink() == null)
						{
							changed = true;
							break;
						}
						else if (MainHomeFragment.adItems[i].getLink() == null && adList[i].getLink() != null)
						{
							changed = true;
							break;
						}
						
						if (MainHomeFragment.adItems[i].getName() != null && adList[i].getName() != null)
						{
							if (!MainHomeFragment.adItems[i].getName().equals(adList[i].getName()))
							{
								changed = true;
								break;
							}
						}
						else if (MainHomeFragment.adItems[i].getName() != null && adList[i].getName() == null)
						{
							changed = true;
							break;
						}
						else if (MainHomeFragment.adItems[i].getName() == null && adList[i].getName() != null)
						{
							changed = true;
							break;
						}
					}
				}
				if (changed)
				{
					// Caching the raw text lets initAds show these ads at the next start before
					// the network answers.
					ResponseCache.writeCache(ResponseCache.homeAds, data);
					MainHomeFragment.adItems = adList;
					fragment.showAds();
				}
			}
			else
			{
				fragment.useDefaultAds();
			}
		}
	}
}
