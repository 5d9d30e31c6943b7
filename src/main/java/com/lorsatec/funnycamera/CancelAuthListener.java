package com.lorsatec.funnycamera;

import android.content.DialogInterface;

import com.lorsatec.funnycamera.share.model.ShareAccount;

/**
 * Callback for canceling authorization.
 */
final class CancelAuthListener implements DialogInterface.OnClickListener {
	final LoginActivity activity;
	CancelAuthListener(final LoginActivity activity, final ShareAccount platform){
		this.activity = activity;
		this.platform = platform;
	}
	private final ShareAccount platform;
	
	@Override
	public final void onClick(final DialogInterface dialog, int which) {
		// Closes the dialog first, then reports the result under this platform's blog name.
		dialog.cancel();
		LoginActivity.deliverResult(activity, platform.getBlogName());
	}
}
