/*
 * Fetches the ad list off the main thread and hands the response to AdCache.parseAdList. Once that
 * succeeds, asks the cache's ImageCache to load each queued ad's pic into its local path.
 */
package com.lorsatec.funnycamera.ads;

import android.os.AsyncTask;

import com.lorsatec.funnycamera.config.ApiException;
import com.lorsatec.funnycamera.http.HttpRequestUtil;

import java.util.Queue;

final class AdLoadTask extends AsyncTask {
	
	final AdCache cache;
	
	AdLoadTask(AdCache cache)
	{
		this.cache = cache;
	}

	/**
	 * Yields false when the request throws ApiException or the response cannot be parsed.
	 */
	private Boolean fetchAds() {

		Boolean ok = false;
		try {
			String rsp = HttpRequestUtil.get(this.cache.context, AdCache.adListUrl);
			ok = this.cache.parseAdList(rsp);
		} catch (ApiException e2) {
			e2.printStackTrace();
		}

		return ok;
	}

	@Override
	protected Object doInBackground(Object... params) {
		return this.fetchAds();
	}

	@Override
	protected void onPostExecute(Object result) {
		// onPostExecute runs on the main thread. Image loading is requested only when parsing
		// succeeded, for every ad still in the queue at that moment.
		if ((Boolean) result) {
			Queue adQueue = cache.pendingAds;
			for(Object item: adQueue)
			{
				AdItem ad = (AdItem)item;
				this.cache.pendantCache.loadImage(ad.getPic(), ad.getLocalPath());
			}
		}
	}
	
	
}
