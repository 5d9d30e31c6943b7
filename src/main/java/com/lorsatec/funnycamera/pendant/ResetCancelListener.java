/*
 * Negative button of the reset dialog opened by the mirror button; cancelling leaves the image
 * unrotated and the pendants untouched.
 */
package com.lorsatec.funnycamera.pendant;

import android.content.DialogInterface;

final class ResetCancelListener implements DialogInterface.OnClickListener {
	final MainClickListener parent;

	ResetCancelListener(MainClickListener arg0) {
		this.parent = arg0;
	}

	@Override
	public final void onClick(DialogInterface d, int arg1) {
		d.cancel();
	}
}
