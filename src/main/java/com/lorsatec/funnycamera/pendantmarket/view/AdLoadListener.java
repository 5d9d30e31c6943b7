/*
 * AdCache calls this when ads are ready, and it runs the bar's deferred loadAd.
 */
package com.lorsatec.funnycamera.pendantmarket.view;

import com.lorsatec.funnycamera.ads.AdCallback;

final class AdLoadListener implements AdCallback {

	final AdBar bar;
	
	AdLoadListener(AdBar bar){
		this.bar = bar;
	}
	
	@Override
	public final void onReady() {
		
		bar.loadAd();
	}
}
