/*
 * Handles taps on the ad bar: the close button dismisses the current ad, and the ad image opens
 * the ad's URL through an ACTION_VIEW intent.
 */
package com.lorsatec.funnycamera.pendantmarket.view;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class AdClickListener implements View.OnClickListener {

	final AdBar bar;
	
	AdClickListener(AdBar bar) {
		this.bar = bar;
	}
	
	@Override
	public final void onClick(View v) {

		if(v == bar.closeButton){
			bar.getAd().getId();
			bar.close();
		}else if(v == bar.adImage){

			final Uri uri = Uri.parse(bar.getAd().getUrl());
			
			final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			bar.getContext().startActivity(intent);	
		}
	}
}
