package com.lorsatec.funnycamera;

import android.content.Intent;
import android.view.View;

import com.lorsatec.funnycamera.data.Message;
import com.lorsatec.funnycamera.pendantmarket.PendantmarketActivity;

/**
 * This is the event that occurs when the user touches a pendant.
 */
final class PendantClickListener implements View.OnClickListener {
	private final Message pendant;
	final MainEntryActivity activity;
	PendantClickListener(final MainEntryActivity activity, final Message pendant){
		this.activity = activity;
		this.pendant = pendant;
	}
	/**
	 * The pendant is removed whether or not it has a url. Removal runs later, when the handler
	 * processes message 1.
	 */
	@Override
	public final void onClick(final View v) {
		// Open the pendant page if the pendant has a url.
		if (pendant.getUrl() != null) {
			// Only a non-null url opens the market page, passed as the "url" extra.
			Intent intent = new Intent();
			intent.putExtra("url", pendant.getUrl());
			intent.setClass(activity.getApplicationContext(),
					PendantmarketActivity.class);
			activity.startActivity(intent);
		}
		// Remove the pendant.
		activity.handler.sendEmptyMessage(1);
		
	}
}
