/*
 * Negative-button handler for the exit confirmation dialog: onClick does nothing, so the
 * AlertDialog simply dismisses and the screen stays open.
 */
package com.lorsatec.funnycamera.newuser;

import android.content.DialogInterface;

final class DialogCancelListener implements DialogInterface.OnClickListener {
	final NewUserActivity activity;

	DialogCancelListener(NewUserActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
	}
}
