/*
 * Dialog button handler that cancels its dialog; it does the same as ShareSettingCancelListener
 * and reads no activity state.
 */
package com.lorsatec.funnycamera.share;

import android.content.DialogInterface;

final class ShareSettingDismissListener implements DialogInterface.OnClickListener {
	final ShareSettingActivity activity;

	ShareSettingDismissListener(ShareSettingActivity activity) {
        this.activity = activity;
    }
	
	@Override
	public void onClick(DialogInterface dialog, int id) {
		dialog.cancel();
	}
}
