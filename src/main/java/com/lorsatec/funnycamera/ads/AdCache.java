/*
 * Keeps one process-wide queue of ads fetched from the server, leaving out ids the user has
 * dismissed. getInstance builds the single instance. It first reads dismissed ids from the
 * "adlist" preferences and then starts an AdLoadTask, which passes the server response to
 * parseAdList. Each ad queued there fires onReady on every registered listener. Callers read the
 * head with nextAd and drop it with dismissAd, which also saves the id so the ad is skipped on
 * later loads.
 */
package com.lorsatec.funnycamera.ads;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.lorsatec.funnycamera.config.ApiConfig;
import com.lorsatec.funnycamera.config.UrlEncoder;
import com.lorsatec.funnycamera.pendant.image.ImageCache;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Queue;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AdCache {

	/**
	 * Endpoint that AdLoadTask requests. Its response must be a JSON object with a "results"
	 * array.
	 */
	static final String adListUrl = ApiConfig.apiBaseUrl+"pendantNew/ad";
	private static AdCache instance;
	Context context;
	/**
	 * FIFO of AdItem entries in server order; nextAd reads the head.
	 */
	Queue pendingAds;
	/**
	 * Ids as strings; parseAdList skips any ad whose id is in this list.
	 */
	private ArrayList ignoredIds;
	private Vector listeners;
	/**
	 * Becomes true only once at least one ad has been queued, not merely when the request
	 * finishes.
	 */
	private boolean loaded = false;
	ImageCache pendantCache;
	
	private AdCache(Context context) {
		this.context = context;
		pendingAds = new LinkedList();
		ignoredIds = new ArrayList();
		this.listeners = new Vector();
		pendantCache = new ImageCache(context);
		// Must run before the task starts so that parseAdList can already filter dismissed ids.
		this.loadIgnoredIds();
		
		AdLoadTask task = new AdLoadTask(this);
		task.execute();
	}
	
	/**
	 * Returns null when "id", "url" or "pic" is missing, so one incomplete entry is skipped rather
	 * than failing the whole list.
	 */
	private static AdItem parseAd(JSONObject obj)
	{
		AdItem ad = new AdItem();
		
		try {
			ad.setId(obj.getString("id"));
			ad.setUrl(obj.getString("url"));
			ad.setPic(obj.getString("pic"));
		} catch (JSONException e) {
			Log.d("digufunnycamera debug", e.getMessage());
			ad = null;
		}
		
		return ad;		
	}
	
	/**
	 * The first call creates the instance and starts the download; later calls return it and
	 * ignore their context argument.
	 */
	public static AdCache getInstance(Context context)
	{
		if(instance == null)
		{
			instance = new AdCache(context);
		}
		
		return instance;
	}
	
	/**
	 * Called from AdLoadTask.doInBackground, so listeners are notified on that background thread.
	 * On a malformed response or entry it returns false, but ads queued before the bad entry stay
	 * in the queue.
	 */
	boolean parseAdList(final String rsp) {
		try {
			JSONObject obj = new JSONObject(rsp);
			JSONArray arr = obj.getJSONArray("results");
			int count = arr.length();
			for(int i = 0; i < count; i++)
			{	
				AdItem ad = parseAd(arr.getJSONObject(i));
				if(ad != null && !ignoredIds.contains(ad.getId()))
				{
					ad.setLocalPath(context.getCacheDir() + File.separator + UrlEncoder.encode(ad.getPic()));
					this.pendingAds.add(ad);
					// Fires once per queued ad, so a listener may receive onReady several times
					// for one load.
					this.notifyListeners();
				}
			}
			
			return true;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return false;
	}
	
	private void loadIgnoredIds()
	{
		SharedPreferences preference = context.getSharedPreferences("adlist", Context.MODE_PRIVATE);
		if(preference != null)
		{
			String ids = preference.getString("ignoreAdIds", "");
			// Trace: the stored value "[7, 12]" loses its brackets to give "7, 12", splits into
			// "7" and " 12", and trims to the ids 7 and 12.
			if(ids != null && !ids.equals(""))
			{
				// stored in List.toString() form: "[id1, id2, ...]"
				String[] idarray = ids.substring(1, ids.length() - 1).split(",");
				for(String id : idarray)
				{
					this.ignoredIds.add(id.trim());
				}
			}			
		}
	}
	
	private void notifyListeners()
	{
		this.loaded = true;
		for(Object listener : this.listeners)
		{
			((AdCallback) listener).onReady();
		}
	}
	
	/**
	 * Peeks without removing, so the same ad keeps coming back until dismissAd removes it; returns
	 * null when the queue is empty.
	 */
	public final AdItem nextAd()
	{
		AdItem item = (AdItem)this.pendingAds.peek();
		return item;
	}
	
	public final void addListener(AdCallback listener)
	{
		this.listeners.add(listener);
	}
	 
	public final boolean dismissAd(AdItem ad)
	{
		this.pendingAds.remove(ad);
		String id = ad.getId();
		ignoredIds.add(id);
		
		// List.toString produces the "[id1, id2]" form that loadIgnoredIds parses back.
		String ids = ignoredIds.toString().trim();
				
		SharedPreferences preference = context.getSharedPreferences("adlist", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preference.edit();
		editor.putString("ignoreAdIds", ids);
		// commit writes synchronously, so the id is stored before this method returns.
		editor.commit();
		
		return true;
	}
	
	public final boolean isLoaded()
	{
		return this.loaded;
	}
}
