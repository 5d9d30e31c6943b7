/*
 * Logs a click_funny_square analytics event tagged with the device channel, then starts
 * SquareActivity from the main entry activity.
 */
package com.lorsatec.funnycamera;

import android.content.Intent;
import android.view.View;

import com.analytics.agent.Analytics;
import com.lorsatec.funnycamera.config.DeviceCache;
import com.lorsatec.funnycamera.square.SquareActivity;

/**
 * Show the public funny-square.
 */
final class SquareClickListener implements View.OnClickListener {
	final MainEntryActivity activity;
	SquareClickListener(final MainEntryActivity activity){
		this.activity = activity;
	}
	@Override
	public final void onClick(View v) {
		// Logging comes before the launch and uses the application context rather than the
		// activity.
		Analytics.onEvent(activity.getApplicationContext(),
				"click_funny_square", DeviceCache.getChannel(activity.getApplicationContext()));
		Intent intent = new Intent();
		intent.setClass(activity, SquareActivity.class);
		activity.startActivity(intent);
	}
}
