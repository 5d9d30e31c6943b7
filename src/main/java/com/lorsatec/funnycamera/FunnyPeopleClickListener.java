/*
 * Click handler that logs a click_funny_people analytics event tagged with the device channel. It
 * then starts FunnyPeopleActivity from the main entry activity.
 */
package com.lorsatec.funnycamera;

import android.content.Intent;
import android.view.View;

import com.analytics.agent.Analytics;
import com.lorsatec.funnycamera.config.DeviceCache;

/**
 * Show the page of funny-people.
 */
final class FunnyPeopleClickListener implements View.OnClickListener {
	final MainEntryActivity activity;
	FunnyPeopleClickListener(final MainEntryActivity activity){
		this.activity = activity;
	}
	@Override
	public final void onClick(View v) {
		// The event is recorded with the application context before the launch, so it is logged
		// even if the new screen never opens.
		Analytics.onEvent(activity.getApplicationContext(),
				"click_funny_people", DeviceCache.getChannel(activity.getApplicationContext()));
		Intent intent = new Intent();
		intent.setClass(activity, FunnyPeopleActivity.class);
		activity.startActivity(intent);
	}
}
