/*
 * Dialog button handler that cancels its own dialog; onClick never reads the activity it stores.
 */
package com.lorsatec.funnycamera.pendant;

import android.content.DialogInterface;

final class CancelDialogListener implements DialogInterface.OnClickListener {
	final PendantActivity parent;

	CancelDialogListener(PendantActivity pendantActivity) {
		this.parent = pendantActivity;
	}

	@Override
	public final void onClick(DialogInterface d, int arg1) {
		d.cancel();
	}
}
