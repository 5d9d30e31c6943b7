/*
 * Once the ad image arrives, asks the bar to show again through its handler; a null bitmap sends
 * nothing.
 */
package com.lorsatec.funnycamera.pendantmarket.view;

import android.graphics.Bitmap;

final class AdImageLoadListener extends com.daltarix.BitmapCallback {

	final AdBar bar;
	
	AdImageLoadListener(AdBar bar){
		this.bar = bar;
	}

	@Override
	public final void onBitmap(Bitmap b) {
		if(b != null){
			bar.handler.sendEmptyMessage(0);
		}
		super.onBitmap(b);
	}   
}
