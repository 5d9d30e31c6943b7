/*
 * Handles the two buttons of FunnyCompletedActivity: a click logs an analytics event, starts the
 * matching screen, and then finishes the completed screen.
 */
package com.lorsatec.funnycamera;

import android.content.Intent;
import android.view.View;

final class FunnyCompletedButtonListener implements View.OnClickListener {

	final FunnyCompletedActivity activity;

	FunnyCompletedButtonListener(FunnyCompletedActivity funnyCompletedactivity) {
		activity = funnyCompletedactivity;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent();
		// With CLEAR_TOP, an instance of the target already in the task is brought forward and the
		// activities above it are removed, rather than a second copy being stacked.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		if (v == activity.firstButton) {
			com.analytics.agent.Analytics.onEvent(activity, "click_sharesave_fanhui");
			intent.setClass(activity, MainEntryActivity.class);
		} else if (v == activity.secondButton) {
			com.analytics.agent.Analytics.onEvent(activity, "click_sharesave_play");
			intent.setClass(activity, FunnyPeopleActivity.class);
		}
		activity.startActivity(intent);
		activity.finish();
	}
}
