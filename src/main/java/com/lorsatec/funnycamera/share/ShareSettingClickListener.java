/*
 * Routes clicks on the settings screen's back button and platform buttons to the activity. The
 * current text of each platform button decides the action: text equal to bindLabel starts binding,
 * text equal to unbindLabel asks for unbind confirmation, and any other text does nothing. Binding
 * differs by platform: sina, renren and qq set the platformManager index and call bindPlatform,
 * qzone authorizes directly, and digu opens a ShareInputDialog.
 */
package com.lorsatec.funnycamera.share;

import android.view.View;

final class ShareSettingClickListener implements View.OnClickListener {

	final ShareSettingActivity activity;

	ShareSettingClickListener(ShareSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// 返回键点击事件
		if (view == activity.backButton) {
			// finish() does not return from onClick, so the platform checks below are still
			// evaluated for this view.
			activity.finish();
		}

		// The sina check stands outside the else-if chain below, so the renren, qq, qzone and digu
		// checks are still evaluated after it.
		if (view == activity.sinaButton) {
			if (activity.sinaButton.getText().equals(ShareSettingActivity.bindLabel)) {
				activity.platformManager.setIndex(2);
				activity.bindPlatform(activity.sinaPlatform);
			} else if (activity.sinaButton.getText().equals(ShareSettingActivity.unbindLabel)) {
				activity.confirmUnbind(activity.sinaButton);
			}
		}

		if (view == activity.renrenButton) {
			if (activity.renrenButton.getText().equals(ShareSettingActivity.bindLabel)) {
				activity.platformManager.setIndex(3);
				activity.bindPlatform(activity.renrenPlatform);
			} else if (activity.renrenButton.getText().equals(ShareSettingActivity.unbindLabel)) {
				activity.confirmUnbind(activity.renrenButton);
			}
		} else if (view == activity.qqButton) {
			if (activity.qqButton.getText().equals(ShareSettingActivity.bindLabel)) {
				activity.platformManager.setIndex(1);
				activity.bindPlatform(activity.qqPlatform);
			} else if (activity.qqButton.getText().equals(ShareSettingActivity.unbindLabel)) {
				activity.confirmUnbind(activity.qqButton);
			}
		} else if (view == activity.qzoneButton) {
			if (activity.qzoneButton.getText().equals(ShareSettingActivity.bindLabel)) {
				// qzone skips setIndex and bindPlatform and authorizes directly with
				// activity.authListener.
				activity.qzonePlatform.startAuthorize(
						activity, activity.authListener);
			} else if (activity.qzoneButton.getText().equals(ShareSettingActivity.unbindLabel)) {
				activity.confirmUnbind(activity.qzoneButton);
			}
		} else if (view == activity.diguButton) {
			if (activity.diguButton.getText().equals(ShareSettingActivity.bindLabel)) {
				// digu binding goes through a ShareInputDialog that reports to
				// activity.authListener instead of through bindPlatform.
				ShareInputDialog dialog = new ShareInputDialog(activity,
						activity.diguPlatform, activity.authListener);
				dialog.show();
			} else if (activity.diguButton.getText().equals(ShareSettingActivity.unbindLabel)) {
				activity.confirmUnbind(activity.diguButton);
			}
		}

	}
}
