/*
 * Background job that deletes the cache root and, when set, the internal cache directory,
 * swallowing any exception.
 */
package com.dorrivel.android.framework;

import com.dorrivel.android.tools.AppUtils;

final class LogoPrefetchTask implements Runnable
{
	@Override
	public void run()
	{
		try
		{
			AppUtils.deleteFile(AppUtils.cacheRoot, false);
			if (AppUtils.internalCacheDir != null)
			{
				AppUtils.deleteFile(AppUtils.internalCacheDir, false);
			}
		}
		catch(Exception ex) {}
	}
}
