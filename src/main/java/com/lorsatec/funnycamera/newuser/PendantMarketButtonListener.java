/*
 * Bottom-bar pendant market handler. It logs a click_pendantmarket event with the device channel,
 * then opens PendantmarketActivity.
 */
package com.lorsatec.funnycamera.newuser;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.lorsatec.funnycamera.config.DeviceCache;
import com.lorsatec.funnycamera.pendantmarket.PendantmarketActivity;
import com.analytics.agent.Analytics;

final class PendantMarketButtonListener implements OnClickListener {
	final NewUserActivity activity;

	PendantMarketButtonListener(NewUserActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		Analytics.onEvent(activity.getApplicationContext(), "click_pendantmarket", DeviceCache.getChannel(activity.getApplicationContext()));

		Intent i = new Intent();
		i.setClass(activity.getApplicationContext(), PendantmarketActivity.class);
		// With CLEAR_TOP, a PendantmarketActivity already in the task is reused and the activities
		// above it are finished, unlike the plain launch in NewUserActivity.onClick.
		i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activity.startActivity(i);
	}
}
