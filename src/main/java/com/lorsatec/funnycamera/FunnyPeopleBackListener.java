/*
 * Returns from FunnyPeopleActivity to MainEntryActivity. It logs the back click tagged with the
 * device channel, starts the main screen with FLAG_ACTIVITY_CLEAR_TOP, and finishes itself so it
 * leaves the back stack.
 */
package com.lorsatec.funnycamera;

import android.content.Intent;
import android.view.View;

import com.lorsatec.funnycamera.config.DeviceCache;

final class FunnyPeopleBackListener implements View.OnClickListener {

	final FunnyPeopleActivity activity;
	FunnyPeopleBackListener(FunnyPeopleActivity funnyPeopleactivity) {
		activity = funnyPeopleactivity;
	}

	@Override
	public final void onClick(View v) {
		com.analytics.agent.Analytics.onEvent(activity.getApplicationContext(),
				"click_funny_people_back",
				DeviceCache.getChannel(activity.getApplicationContext()));
		Intent intent = new Intent();
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.setClass(activity, MainEntryActivity.class);
		activity.startActivity(intent);
		activity.finish();
	}
}
