/*
 * Confirmation handler for unbinding. It matches the settings button to its platform by identity
 * and asks that account to unbind, reporting to activity.authListener. A progress dialog stored on
 * the activity covers the wait until an auth event closes it.
 */
package com.lorsatec.funnycamera.share;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.widget.Button;

import com.lorsatec.funnycamera.R;

final class ShareSettingPlatformListener implements DialogInterface.OnClickListener {

	final ShareSettingActivity activity;
	private final Button button;

	ShareSettingPlatformListener(ShareSettingActivity activity, Button button) {
		this.activity = activity;
		this.button = button;
	}

	@Override
	public void onClick(DialogInterface dialog, int id) {
		if (button == activity.sinaButton) {
			activity.sinaPlatform.unbind(activity, activity.authListener);
		} else if (button == activity.qqButton) {
			activity.qqPlatform.unbind(activity, activity.authListener);
		} else if (button == activity.renrenButton) {
			activity.renrenPlatform.unbind(activity, activity.authListener);
		} else if (button == activity.qzoneButton) {
			activity.qzonePlatform.unbind(activity, activity.authListener);
		} else if (button == activity.diguButton) {
			activity.diguPlatform.unbind(activity, activity.authListener);
		}
		// The dialog is shown whichever branch ran, including when the button matched no platform
		// and no unbind started.
		activity.progressDialog = ProgressDialog.show(activity,
				activity.getString(R.string.start_authorized),
				activity.getString(R.string.unbind), true, true);
	}
}
