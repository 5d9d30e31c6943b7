/*
 * Dialog button handler that restarts authorization for one account from the settings screen and
 * reports to activity.authListener.
 */
package com.lorsatec.funnycamera.share;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.lorsatec.funnycamera.R;
import com.lorsatec.funnycamera.share.model.ShareAccount;

final class ShareBindConfirmListener implements
		DialogInterface.OnClickListener {

	final ShareSettingActivity activity;
	private final ShareAccount platform;

	ShareBindConfirmListener(ShareSettingActivity activity,
			ShareAccount platform) {
		this.activity = activity;
		this.platform = platform;
	}

	@Override
	public void onClick(DialogInterface dialog, int id) {
		platform.reauthorize(activity, activity.authListener);
		// The indeterminate, cancelable dialog is stored on the activity, where
		// ShareSettingCallback closes activity.progressDialog when an auth event arrives.
		activity.progressDialog = ProgressDialog.show(activity,
				activity.getString(R.string.start_authorized),
				activity.getString(R.string.authorize_again), true, true);

	}
}
