/*
 * Fetches one URL on a background thread through HttpRequestUtil and hands the body to a
 * LoadCallback on the main thread. doInBackground takes the URL as its first string parameter. An
 * ApiException turns into an empty response. onPostExecute sends an empty response to onFailure
 * and any other to onSuccess, and reports nothing when the callback is null.
 */
package com.lorsatec.funnycamera.pendantmarket.net;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.lorsatec.funnycamera.config.ApiException;
import com.lorsatec.funnycamera.http.HttpRequestUtil;

import java.util.Locale;

final class PendantLoadTask extends AsyncTask {

	private String url;
	final PendantLoader owner;
	LoadCallback callback;
	Context context;
	
	public PendantLoadTask(PendantLoader owner, Context context, LoadCallback callback) {
		this.owner = owner;
		this.callback = callback;
		this.context = context;
	}

	private String fetch(String... params) {
		
		url = params[0];

		// Append the device language and fetch the response for the URL.
		String response = null;
		try {
			
			// Joined with "&", so the URL must already carry a query: "...?page=2" becomes
			// "...?page=2&locale=en" under an English default locale.
			url += "&locale=" + Locale.getDefault().getLanguage();
			response = HttpRequestUtil.get(context, url);

			Log.d("digufunnycamera debug", response);
			
		} catch (ApiException e) {
			e.printStackTrace();
			response = "";
		}
		return response;
	}

	@Override
	protected final void onCancelled() {
		
	}

	@Override
	protected final void onPostExecute(Object object) {
		
		String result = (String)object;
		
		// Notify our callback handler if there is one.
		if (callback != null) {

			if(!result.equals("")){
				callback.onSuccess(result);
			}else{
				callback.onFailure();
			}
		}
	}

	@Override
	protected final void onProgressUpdate(Object... progress) {
		
	}

	@Override
	protected final Object doInBackground(Object... params) {

		// The parameters arrive as the String[] that PendantLoader passes to execute, which is why
		// the cast holds.
		return fetch((String[])params);
	}
}
