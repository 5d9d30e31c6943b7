/*
 * Logs a click_funny_self analytics event tagged with the device channel, using the application
 * context. It then hands navigation to the main entry activity's openSelfPage.
 */
package com.lorsatec.funnycamera;

import android.view.View;

import com.analytics.agent.Analytics;
import com.lorsatec.funnycamera.config.DeviceCache;

/**
 * Viewing funny photos about self.
 */
final class SelfClickListener implements View.OnClickListener {
	final MainEntryActivity activity;
	SelfClickListener(final MainEntryActivity activity){
		this.activity = activity;
	}
	@Override
	public final void onClick(View v) {
		Analytics.onEvent(activity.getApplicationContext(),
				"click_funny_self", DeviceCache.getChannel(activity.getApplicationContext()));
		activity.openSelfPage();
	}
}
