/*
 * Bottom-bar funny photo handler on the new-user screen. It logs a click_funnyphoto event tagged
 * with the device channel, then shows dialog 0, the login prompt built in
 * NewUserActivity.onCreateDialog.
 */
package com.lorsatec.funnycamera.newuser;

import android.view.View;
import android.view.View.OnClickListener;

import com.lorsatec.funnycamera.config.DeviceCache;
import com.analytics.agent.Analytics;

final class FunnyPhotoButtonListener implements OnClickListener {
	final NewUserActivity activity;

	FunnyPhotoButtonListener(NewUserActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		Analytics.onEvent(activity.getApplicationContext(), "click_funnyphoto", DeviceCache.getChannel(activity.getApplicationContext()));

		activity.showDialog(0);
	}
}
