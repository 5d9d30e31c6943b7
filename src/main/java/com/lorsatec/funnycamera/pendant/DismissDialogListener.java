/*
 * Negative button of the send-to-author dialog; it dismisses the dialog without uploading and
 * ignores the stored listener.
 */
package com.lorsatec.funnycamera.pendant;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener {
	final SaveShareClickListener parent;

	DismissDialogListener(SaveShareClickListener parent) {
		this.parent = parent;
	}

	@Override
	public final void onClick(DialogInterface d, int arg1) {
		d.dismiss();
	}
}
