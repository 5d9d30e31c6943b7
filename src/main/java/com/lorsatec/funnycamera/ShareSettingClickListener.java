/*
 * Starts ShareSettingActivity from the main entry activity on click, with no extras and no
 * analytics event.
 */
package com.lorsatec.funnycamera;

import android.content.Intent;
import android.view.View;

import com.lorsatec.funnycamera.share.ShareSettingActivity;

final class ShareSettingClickListener implements View.OnClickListener {
	final MainEntryActivity activity;
	ShareSettingClickListener(final MainEntryActivity activity){
		this.activity = activity;
	}
	@Override
	public final void onClick(final View v) {
		 Intent intent = new Intent();
		    intent.setClass(activity,
		     ShareSettingActivity.class);
		    activity.startActivity(intent);

	}
}
