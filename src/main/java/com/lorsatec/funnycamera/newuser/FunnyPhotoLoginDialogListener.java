/*
 * Confirm handler for the detail screen's login prompt. It opens LoginActivity with
 * FLAG_ACTIVITY_CLEAR_TOP, so a LoginActivity already in the task is brought forward and
 * activities above it are finished.
 */
package com.lorsatec.funnycamera.newuser;

import android.content.DialogInterface;
import android.content.Intent;

import com.lorsatec.funnycamera.LoginActivity;

final class FunnyPhotoLoginDialogListener implements DialogInterface.OnClickListener {
	final NewUserFunnyPhotoActivity activity;

	FunnyPhotoLoginDialogListener(NewUserFunnyPhotoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		Intent i = new Intent();
		i.setClass(activity, LoginActivity.class);
		i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activity.startActivity(i);
	}
}
