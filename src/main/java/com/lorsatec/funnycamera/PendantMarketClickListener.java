/*
 * Opens PendantmarketActivity, then sends message 1 to the activity's handler. MainEntryHandler
 * treats that message as removing the pendant badge and clearing new-pendant messages.
 */
package com.lorsatec.funnycamera;

import android.content.Intent;
import android.view.View;

import com.lorsatec.funnycamera.pendantmarket.PendantmarketActivity;

final class PendantMarketClickListener implements View.OnClickListener {
	final MainEntryActivity activity;
	PendantMarketClickListener(final MainEntryActivity activity){
		this.activity = activity;
	}
	@Override
	public final void onClick(final View v) {
    	Intent intent = new Intent();
		intent.setClass(activity, PendantmarketActivity.class);
		activity.startActivity(intent);
		activity.handler.sendEmptyMessage(1);
	}
}
