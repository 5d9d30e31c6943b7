package com.lorsatec.funnycamera;

import android.app.ProgressDialog;
import android.view.View;

import com.lorsatec.funnycamera.config.DeviceCache;

/**
 * 开始按钮点击事件，载入图片后进入饰品页面
 */
final class FunnyPeopleShareListener implements View.OnClickListener {

	final FunnyPeopleActivity activity;
	FunnyPeopleShareListener(FunnyPeopleActivity funnyPeopleactivity) {
		activity = funnyPeopleactivity;
	}

	@Override
	public final void onClick(View v) {
		com.analytics.agent.Analytics.onEvent(activity.getApplicationContext(),
				"click_start_funny_people",
				DeviceCache.getChannel(activity.getApplicationContext()));
		// Without a source picture URL, only the click is logged. Otherwise the picture is saved
		// as Photo~camera.jpg, and the callback dismisses the dialog shown before the load call
		// (a cached picture reaches the callback during that call).
		if (activity.srcImageUrl != null && !activity.srcImageUrl.equals("")) {
			String tempPhotoUrl = FunnyPeopleActivity.photoDir + "Photo~camera.jpg";
			activity.progressDialog = ProgressDialog
					.show(activity,
							activity.getString(R.string.uploadcontent),
							activity.getString(R.string.uploadingContentText),
							true, true);
			activity.imageLoader.loadWithListener(activity.srcImageUrl,
					null, new FunnyPeopleImageCallback(activity,
							tempPhotoUrl));
		}
	}
}
