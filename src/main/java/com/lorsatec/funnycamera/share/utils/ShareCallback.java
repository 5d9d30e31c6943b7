/*
 * Receives the outcome of a share request, either the response text or an error.
 */
package com.lorsatec.funnycamera.share.utils;

public interface ShareCallback {
	
	public void onShareResult(String result);
	
	public void onShareError(String error);

}
