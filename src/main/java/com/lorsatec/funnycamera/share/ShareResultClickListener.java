/*
 * Dialog button handler that sends empty message 4 to resultHandler, which leads to the completed
 * screen.
 */
package com.lorsatec.funnycamera.share;

import android.content.DialogInterface;

final class ShareResultClickListener implements DialogInterface.OnClickListener {
	final SaveAndShareActivity3 activity;

	ShareResultClickListener(SaveAndShareActivity3 activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface arg0, int arg1) {
		activity.resultHandler.sendEmptyMessage(4);
	}
}
