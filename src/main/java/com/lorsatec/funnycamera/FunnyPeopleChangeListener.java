/*
 * Swaps the shown picture on FunnyPeopleActivity: a click logs an analytics event tagged with the
 * device channel, then calls the activity's loadRandomPic to load another picture.
 */
package com.lorsatec.funnycamera;

import android.view.View;

import com.lorsatec.funnycamera.config.DeviceCache;

/**
 * 变换图片事件
 */
final class FunnyPeopleChangeListener implements View.OnClickListener {

	final FunnyPeopleActivity activity;
	FunnyPeopleChangeListener(FunnyPeopleActivity funnyPeopleactivity) {
		activity = funnyPeopleactivity;
		
	}

	@Override
	public final void onClick(View v) {
		com.analytics.agent.Analytics.onEvent(activity.getApplicationContext(),
				"click_funny_people_change",
				DeviceCache.getChannel(activity.getApplicationContext()));
		activity.loadRandomPic();
	}
}
