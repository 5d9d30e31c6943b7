/*
 * Confirm handler for the new-user screen's dialog 0. It opens LoginActivity with
 * FLAG_ACTIVITY_CLEAR_TOP, the same launch that LoginButtonListener performs.
 */
package com.lorsatec.funnycamera.newuser;

import android.content.DialogInterface;
import android.content.Intent;

import com.lorsatec.funnycamera.LoginActivity;

final class LoginDialogListener implements DialogInterface.OnClickListener {
	final NewUserActivity activity;

	LoginDialogListener(NewUserActivity activity) {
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
