/*
 * Detail-screen funny photo handler. It logs click_funnyphoto2 with the device channel, then shows
 * dialog 0, which NewUserFunnyPhotoActivity.onCreateDialog builds as a prompt whose confirm opens
 * LoginActivity.
 */
package com.lorsatec.funnycamera.newuser;

import android.view.View;
import android.view.View.OnClickListener;

import com.lorsatec.funnycamera.config.DeviceCache;
import com.analytics.agent.Analytics;

final class FunnyPhotoDialogButtonListener implements OnClickListener {
	final NewUserFunnyPhotoActivity activity;

	FunnyPhotoDialogButtonListener(NewUserFunnyPhotoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		Analytics.onEvent(activity.getApplicationContext(), "click_funnyphoto2", DeviceCache.getChannel(activity.getApplicationContext()));

		activity.showDialog(0);
	}
}
