/*
 * Dialog button handler that reopens the activity's share menu, so the user can pick a share
 * target again.
 */
package com.lorsatec.funnycamera.share;

import android.content.DialogInterface;

final class RetryClickListener implements DialogInterface.OnClickListener {
	final SaveAndShareActivity3 activity;
	
	RetryClickListener(SaveAndShareActivity3 activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(DialogInterface arg0, int arg1) {
		activity.showShareMenu();
	}
}
