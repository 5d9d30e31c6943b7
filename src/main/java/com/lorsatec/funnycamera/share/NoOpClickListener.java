/*
 * Dialog button handler whose click does nothing; the activity it holds is never read here.
 */
package com.lorsatec.funnycamera.share;

import android.content.DialogInterface;

final class NoOpClickListener implements DialogInterface.OnClickListener {
	final SaveAndShareActivity3 activity;

	NoOpClickListener(SaveAndShareActivity3 activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
	}
}
