/*
 * Dialog button handler that restarts authorization for the stored platform through the activity's
 * authListener. Unless the activity is finishing, it also shows a cancelable progress dialog, kept
 * in activity.progressDialog so the OAuth callbacks can dismiss it.
 */
package com.lorsatec.funnycamera;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.lorsatec.funnycamera.share.model.ShareAccount;

/**
 * Callback for reauthorize action.
 */
final class ReauthorizeListener implements
		DialogInterface.OnClickListener {
	final LoginActivity activity;
	ReauthorizeListener(final LoginActivity activity, final ShareAccount platform){
		this.activity = activity;
		this.platform = platform;
	}
	private final ShareAccount platform;
	
	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		platform.reauthorize(activity, activity.authListener);
		if(!activity.isFinishing())
			activity.progressDialog = ProgressDialog.show(
					activity,
					activity.getString(R.string.loading),
					activity.getString(R.string.login_loading),
					true, true);
	}
}
