/*
 * Closes the finish prompt with cancel, which also fires any cancel listener on the dialog; the
 * click does nothing else.
 */
package com.lorsatec.funnycamera.pendant;

import android.content.DialogInterface;

/**
 * Negative button of the finish prompt; it closes only the dialog.
 */
final class FinishCancelListener implements DialogInterface.OnClickListener {
	final SaveShareClickListener parent;

	FinishCancelListener(SaveShareClickListener arg0) {
		this.parent = arg0;
	}

	@Override
	public final void onClick(DialogInterface d, int arg1) {
		d.cancel();
	}
}
