/*
 * Callback that AdCache invokes each time it queues an ad.
 */
package com.lorsatec.funnycamera.ads;

public interface AdCallback {
	
	public void onReady();
}
