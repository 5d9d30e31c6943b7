/*
 * Receives a load result: onSuccess gets a non-empty response body, and onFailure covers an empty
 * one.
 */
package com.lorsatec.funnycamera.pendantmarket.net;

public interface LoadCallback {

	public void onFailure();
	
	public void onSuccess(String response);
}
