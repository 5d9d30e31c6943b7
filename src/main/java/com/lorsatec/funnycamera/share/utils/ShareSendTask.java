package com.lorsatec.funnycamera.share.utils;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.lorsatec.funnycamera.http.HttpRequestUtil;
import com.lorsatec.funnycamera.http.PostParameter;

/**
 * One-shot task: the first execute() argument is the target URL, and the constructor's parameters
 * form the POST body.
 */
final class ShareSendTask extends AsyncTask
{
	private String url; 
	ShareCallback  callback;
	Context 	   context;
	PostParameter[] params;

	public ShareSendTask(PostParameter[] p ,Context c, ShareCallback listener)
	{
		super();
		this.callback = listener;
		this.context = c;
		this.params =p;
		
	}
	
	/**
	* Posts the parameters to the url given as first argument.
	* @return Result String, or null on failure
	*/
	private String doRequest(String... params) 
	{
	    String result = "";
	    this.url = params[0];
	    try 
	    {
	    	result = HttpRequestUtil.request(this.context,this.url, "POST", this.params);
	    	Log.d("acmefunnycamera debug", result);
	    	
	    } 
	    catch (final Exception ex) 
	    {
	    	ex.printStackTrace();
	     
	    	// On failure the result becomes null, so onPostExecute calls onShareError.
	    	result = null;
	    }
	
	    return result;
	}
	
	/**
	* AsyncTask
	* @param params Array of parameters.
	* @return Result String
	*/
	@Override
	protected final Object doInBackground(Object... params) {
	
	    return doRequest((String) params[0]);
	}
	
	@Override
	protected final void onProgressUpdate(Object ... values) {
	
	}
	
	@Override
	protected final void onPostExecute(Object result) 
	{				
	    String jsonString = (String)result;
	    // Nothing is reported without a callback. An empty or null result calls onShareError with
	    // an empty string.
	    if (callback != null) 
	    {
	      if (!TextUtils.isEmpty(jsonString))
	      {
	    	  
	    	  callback.onShareResult(jsonString);
	    	  
	      }
	      	else
	    	  callback.onShareError("");
	      
	    }
	}
	
	@Override
	protected final void onCancelled()
	{
	}
}
