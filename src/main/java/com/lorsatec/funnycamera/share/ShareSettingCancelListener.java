/*
 * Dialog button handler that cancels the dialog it belongs to and changes no activity or account
 * state.
 */
package com.lorsatec.funnycamera.share;

import android.content.DialogInterface;

final class ShareSettingCancelListener implements DialogInterface.OnClickListener {

	final ShareSettingActivity activity;

	ShareSettingCancelListener(ShareSettingActivity activity) {
        this.activity = activity;
    }

	@Override
	public void onClick(DialogInterface dialog, int id) {
		dialog.cancel();
	}
}
