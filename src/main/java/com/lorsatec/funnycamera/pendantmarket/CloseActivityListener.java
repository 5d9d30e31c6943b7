/*
 * Closes a market screen on tap: all in-memory cached images are cleared first, and then the
 * activity passed in is finished.
 */
package com.lorsatec.funnycamera.pendantmarket;

import android.view.View;

import com.lorsatec.funnycamera.pendant.image.ImageCache;

final class CloseActivityListener implements View.OnClickListener {
	final AbsMarketActivity activity;

	CloseActivityListener(AbsMarketActivity activity){
		this.activity = activity;
	}
	@Override
	public final void onClick(View v) {
		ImageCache.clearAllMemory();
		activity.finish();
	}
}
